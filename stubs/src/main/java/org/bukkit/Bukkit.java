package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

/** Stand-in for the Bukkit API's Bukkit, not the real one: it hands on to the stand-in server. */
public final class Bukkit{
	private static Server server;

	public static void setServer(Server newServer){
		server = newServer;
	}

	public static BukkitScheduler getScheduler(){
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}
}
