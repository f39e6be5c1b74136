package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API's Player, not the real one. */
public interface Player extends CommandSender{
	String getName();

	boolean isOnline();

	boolean hasPermission(String permission);

	PlayerInventory getInventory();
}
