package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API's FileConfiguration, not the real one: the top-level keys of one YAML file. */
public class FileConfiguration{
	private final Map<String, Object> values;

	public FileConfiguration(File file){
		try (Reader in = Files.newBufferedReader(file.toPath())){
			values = new Yaml().load(in);
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A path is looked up as one top-level key here, whereas Bukkit splits a dotted path into
	 * nested sections.
	 */
	public String getString(String path){
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path){
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value){
		values.put(path, value);
	}

	public void save(File file){
		try (Writer out = Files.newBufferedWriter(file.toPath())){
			new Yaml().dump(values, out);
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
