/*
 * Plugin entry point: on enable it creates SbManager and WorldChangeListener, passing this plugin
 * to both.
 */
package de.ixsaro.sb;

import de.ixsaro.sb.listener.SbManager;
import de.ixsaro.sb.listener.WorldChangeListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {

		new SbManager(this);
		
		new WorldChangeListener(this);
		
	}

	@Override
	public void onDisable() {

	}

}
