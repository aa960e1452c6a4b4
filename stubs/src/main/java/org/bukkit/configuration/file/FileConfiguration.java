// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

// standin.StandinConfig does the work.
public abstract class FileConfiguration implements ConfigurationSection {
    public abstract FileConfigurationOptions options();
}
