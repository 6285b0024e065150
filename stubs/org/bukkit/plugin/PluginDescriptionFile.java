// Stand-in for the Bukkit API, not part of the plug-in: the contents of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		// Throws without commands here; Bukkit gives an empty map.
		return ((Map<String, Object>) yml.get("commands")).keySet();
	}
}
