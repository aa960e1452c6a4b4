// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

import standin.StandinServer;

public final class Bukkit {
    private Bukkit() {
    }

    public static Server getServer() {
        return StandinServer.running;
    }

    public static World getWorld(String name) {
        return StandinServer.running.getWorld(name);
    }

    public static BukkitScheduler getScheduler() {
        return getServer().getScheduler();
    }

    public static int broadcastMessage(String message) {
        return StandinServer.running.broadcastMessage(message);
    }
}
