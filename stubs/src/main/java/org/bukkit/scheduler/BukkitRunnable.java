// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandinServer;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = StandinServer.running.schedule(plugin, this, delay, period);
        return task;
    }

    public void cancel() {
        task.cancel();
    }
}
