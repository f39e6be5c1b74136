package org.bukkit.inventory;

import java.util.HashMap;

/** Stand-in for the Bukkit API's Inventory, not the real one. */
public interface Inventory{
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
