// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit;

// In the order of their legacy ids, which StandinBlock.setTypeId reads.
public enum Material {
    AIR, STEP, SANDSTONE_STAIRS, COAL_BLOCK, PAPER, INK_SACK, WRITTEN_BOOK, SKULL_ITEM
}
