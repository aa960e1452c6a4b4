/*
 * Registers a new printer. It picks an unused numeric name in the Printers section, creating the
 * section if needed, and stores location, world, type and zeroed counters, then saves. It then
 * sets a stair block, plays a cloud effect, and spawns an invisible, gravity-free armor stand
 * carrying that number as its custom name. PrinterListener uses that name to find the config
 * entry.
 */
package com.quatenix.BetterPrinter;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class PrinterPlacer {

    public static void placePrinter(Location location, Player player) {
        ConfigurationSection printers;
        if((printers = (Main.plugin.getConfig()).getConfigurationSection("Printers")) == null)
            printers = Main.plugin.getConfig().createSection("Printers");
        // The new printer is named by its number, skipping any still in use
        int i = printers.getKeys(false).size() + 1;
        // Example: with keys "1" and "3", counting starts at 3, which is taken, so the new printer
        // is "4".
        while (printers.contains(String.valueOf(i)))
            i++;
        ConfigurationSection printer;
        (printer = printers.createSection(String.valueOf(i))).set("x", location.getX());
        printer.set("y", location.getY());
        printer.set("z", location.getZ());
        printer.set("world", location.getWorld().getName());
        printer.set("type", "Quatenix.V1");
        printer.set("paper", 0);
        printer.set("ink", 0);
        printer.set("prints", 0);
        Main.plugin.saveConfig();
        location.getBlock().setType(Material.SANDSTONE_STAIRS);
        location.getWorld().spigot().playEffect(location.add(0, 1, 0), Effect.CLOUD, 0, 0, 0.3F, 0.5F, 0.3F, 0.0F, 100, 40);
        // location.add on the line above changed location in place, so the block here is one above
        // the placed stair. Adding -1.5 then puts the stand half a block below the stair's block,
        // centered on x and z.
        ArmorStand entity;
        (entity = (ArmorStand) location.getWorld().spawnEntity(location.getBlock().getLocation().add(0.5, -1.5, 0.5), EntityType.ARMOR_STAND)).setVisible(false);
        entity.setCustomName(String.valueOf(i));
        entity.setGravity(false);
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&2You placed a printer"));
    }
}
