package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/** Stand-in for the Bukkit API's ItemStack, not the real one. */
public class ItemStack{
	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type){
		this(type, 1);
	}

	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public void addEnchantment(Enchantment ench, int level){
		if (!ench.canEnchantItem(this) || level < 1 || level > ench.getMaxLevel()){
			throw new IllegalArgumentException(ench + " " + level + " does not fit " + type);
		}
		enchantments.put(ench, level);
	}

	/**
	 * This prints "TYPE xN" plus any enchantments, which the tests match; Bukkit's ItemStack
	 * prints a different form.
	 */
	@Override
	public String toString(){
		return type + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
