// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit;

public enum Effect {
    EXTINGUISH, CRIT, CLOUD
}
