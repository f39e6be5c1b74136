package org.bukkit.inventory;

/** Stand-in for the Bukkit API's PlayerInventory, not the real one. */
public interface PlayerInventory extends Inventory{
}
