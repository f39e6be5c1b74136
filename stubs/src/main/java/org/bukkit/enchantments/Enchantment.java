package org.bukkit.enchantments;

import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API's Enchantment, not the real one: each fits the items whose material ends as named. */
public enum Enchantment{
	PROTECTION_ENVIRONMENTAL(4, "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"),
	DAMAGE_ALL(5, "_SWORD"),
	DIG_SPEED(5, "_PICKAXE", "_AXE", "_SPADE");

	private final int maxLevel;
	private final List<String> endings;

	Enchantment(int maxLevel, String... endings){
		this.maxLevel = maxLevel;
		this.endings = Arrays.asList(endings);
	}

	public int getMaxLevel(){
		return maxLevel;
	}

	public boolean canEnchantItem(ItemStack item){
		String name = item.getType().name();
		return endings.contains(name.substring(name.indexOf('_')));
	}
}
