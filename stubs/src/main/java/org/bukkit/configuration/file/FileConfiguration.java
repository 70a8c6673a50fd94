/*
 * Stand-in for the Bukkit API's configuration kept in a YAML file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	private FileConfiguration(Map<String, Object> values) {
		this.values = (values == null) ? new LinkedHashMap<String, Object>() : values;
	}

	/**
	 * Reads the file; a missing one gives an empty configuration.
	 */
	public static FileConfiguration load(File file) {
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			return new FileConfiguration(new Yaml().load(in));
		} catch (FileNotFoundException e) {
			return new FileConfiguration(null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml().dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	/**
	 * A copy of the list at path, each item as text; empty when there is none.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (values.get(path) instanceof List) {
			for (Object item : (List<?>) values.get(path)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
