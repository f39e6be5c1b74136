package org.bukkit;

/** Stand-in for the Bukkit API's Material, not the real one: the materials that the kits give. */
public enum Material{
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, IRON_SWORD, IRON_AXE, IRON_PICKAXE, IRON_SPADE,
	DIAMOND_HELMET, DIAMOND_BOOTS, DIAMOND_SWORD, DIAMOND_PICKAXE, COOKED_BEEF
}
