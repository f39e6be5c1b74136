package org.bukkit.command;

/** Stand-in for the Bukkit API's CommandSender, not the real one. */
public interface CommandSender{
	void sendMessage(String message);
}
