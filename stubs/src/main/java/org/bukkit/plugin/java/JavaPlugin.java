// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandinConfig;
import standin.StandinServer;

public abstract class JavaPlugin implements Plugin {
    // The stand-in server's loader holds the data folder before the main class's constructor runs.
    private final StandinServer.PluginLoader loader = (StandinServer.PluginLoader) getClass().getClassLoader();
    private StandinConfig config;

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new StandinConfig(new File(loader.folder, "config.yml"), loader.getResourceAsStream("config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        ((StandinConfig) getConfig()).save();
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
