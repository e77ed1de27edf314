package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a YAML file read into nested maps, paths joined by dots.
 */
public class FileConfiguration {
	private final Map<?, ?> root;
	
	public FileConfiguration(InputStream in) {
		Map<?, ?> root = new Yaml().load(in);
		this.root = root == null ? Map.of() : root;
	}
	
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		collectKeys(root, "", deep, keys);
		return keys;
	}
	
	private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map)
				collectKeys((Map<?, ?>) entry.getValue(), prefix + entry.getKey() + ".", deep, keys);
		}
	}
	
	/** The entries of the list at that path as text, or an empty list. */
	public List<String> getStringList(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		List<String> strings = new ArrayList<String>();
		if (value instanceof List)
			for (Object entry : (List<?>) value)
				strings.add(String.valueOf(entry));
		return strings;
	}
}
