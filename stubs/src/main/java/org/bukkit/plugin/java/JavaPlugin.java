package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API's JavaPlugin, not the real one: the stand-in server gives it its data folder. */
public class JavaPlugin implements Plugin{
	private File configFile;
	private FileConfiguration config;

	public void init(File dataFolder){
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	/**
	 * Bukkit also sets the config.yml bundled in the jar as defaults, but this reads only the file
	 * on disk.
	 */
	public FileConfiguration getConfig(){
		if (config == null){
			config = new FileConfiguration(configFile);
		}
		return config;
	}

	public void saveDefaultConfig(){
		if (!configFile.exists()){
			configFile.getParentFile().mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")){
				Files.copy(in, configFile.toPath());
			}catch (IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig(){
		getConfig().save(configFile);
	}
}
