package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API's BukkitScheduler, not the real one. */
public interface BukkitScheduler{
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
