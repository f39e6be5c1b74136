package org.bukkit.command;

/** Stand-in for the Bukkit API's Command, not the real one. */
public class Command{
}
