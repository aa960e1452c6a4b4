/*
 * Handles right-clicks on armor stands whose custom name is a key under "Printers" in the config.
 * Matching Copy Ink adds 25 ink, and matching Copy Paper adds the held stack's count as paper. A
 * written book starts a print if the printer is idle, has paper and ink, and has no more than 250
 * prints. Starting a print puts the name in printingPrinters. PrintEffectTask checks that list
 * every tick, and PrintFinishTask clears the name 100 ticks later after charging supplies. The
 * shared list is what stops a second print on a busy printer.
 */
package com.quatenix.BetterPrinter;

import java.util.ArrayList;
import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class PrinterListener implements Listener {
    // Names of the printers that are currently printing
    ArrayList<String> printingPrinters = new ArrayList<String>();

    @EventHandler
    private void handleInteract(PlayerInteractAtEntityEvent event) {
        Entity rightClicked = event.getRightClicked();
        Player player = event.getPlayer();

        // These stacks are templates for removeItem. It removes only items whose meta matches, so
        // only a held item with the same name, lore and enchant is credited.
        ItemStack copyInk = new ItemStack(Material.INK_SACK, 1);
        ItemMeta copyInkMeta = copyInk.getItemMeta();
        copyInkMeta.setDisplayName(ChatColor.BLACK + "Copy Ink");
        copyInkMeta.setLore(Arrays.asList(ChatColor.BLACK + "-[ Copy Ink ]-"));
        copyInkMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        copyInk.setItemMeta(copyInkMeta);

        ItemStack copyPaper = new ItemStack(Material.PAPER, player.getItemInHand().getAmount());
        ItemMeta copyPaperMeta = copyPaper.getItemMeta();
        copyPaperMeta.setDisplayName(ChatColor.GRAY + "Copy Paper");
        copyPaperMeta.setLore(Arrays.asList(ChatColor.GRAY + "-[ Copy Paper ]-"));
        copyPaperMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        copyPaper.setItemMeta(copyPaperMeta);

        if(rightClicked.getType() == EntityType.ARMOR_STAND){
            String name = rightClicked.getCustomName();
            // Each printer's entry holds the x, y, z, world, type, paper, ink and prints keys that
            // PrinterPlacer writes.
            ConfigurationSection printers = Main.plugin.getConfig().getConfigurationSection("Printers");
            // Unnamed armor stands give null and are skipped before the config lookup.
            if(name != null && printers.contains(name)) {
                double x = printers.getDouble(name + ".x");
                double y = printers.getDouble(name + ".y");
                double z = printers.getDouble(name + ".z");
                // Built from the stored coordinates and used only as the place where effects are
                // played.
                Location printerLoc = new Location(Bukkit.getWorld(printers.getString(name + ".world")), x, y, z);
                if (player.getItemInHand().getType() == Material.INK_SACK) {
                    // Meta equality compares display name, lore and enchant together. A plain or
                    // differently named ink sack does nothing, and the click falls through without
                    // being cancelled.
                    if (copyInkMeta.equals(player.getItemInHand().getItemMeta())) {
                        // Each click adds 25 ink and removes one item, because the template's
                        // amount is 1; ink 0 becomes 25.
                        printers.set(name + ".ink", printers.getInt(name + ".ink") + 25);
                        Main.plugin.saveConfig();
                        player.getInventory().removeItem(new ItemStack[]{copyInk});
                        player.sendMessage(ChatColor.GREEN + "You filled the Ink!");
                        return;
                    }
                } else if (player.getItemInHand().getType() == Material.PAPER) {
                    if (copyPaperMeta.equals(player.getItemInHand().getItemMeta())) {
                        // Paper is credited by the held stack's count, and that many sheets are
                        // taken. Holding 40 sheets adds 40.
                        printers.set(name + ".paper", printers.getInt(name + ".paper") + player.getItemInHand().getAmount());
                        Main.plugin.saveConfig();
                        player.getInventory().removeItem(copyPaper);
                        player.sendMessage(ChatColor.GREEN + "You filled the paper!");
                        return;
                    }
                } else if (player.getItemInHand().getType() == Material.WRITTEN_BOOK) {
                    // The checks run in order: busy, paper, ink, then wear. Only the first one
                    // that fails sends its message.
                    if (printingPrinters.contains(name)) {
                        player.sendMessage(ChatColor.RED + "Printer is already printing...");
                        return;
                    }
                    if (printers.getInt(name + ".paper") <= 0) {
                        player.sendMessage(ChatColor.RED + "Sorry, you don't have enough paper");
                        return;
                    }
                    if (printers.getInt(name + ".ink") <= 0) {
                        player.sendMessage(ChatColor.RED + "Sorry, you don't have enough ink");
                        return;
                    }
                    // Because the test is strictly greater than 250, a printer at 250 prints can
                    // still print once, reaching 251, and is refused after that.
                    if (printers.getInt(name + ".prints") > 250) {
                        player.sendMessage(ChatColor.RED + "PFFFF..... Broken.... Replace or Repair....");
                        return;
                    }
                    player.sendMessage(ChatColor.GREEN + "Start printing...");
                    // The name is added before the effect task is scheduled, so the task's first
                    // run finds it rather than cancelling at once.
                    printingPrinters.add(name);
                    // Repeats every tick with no initial delay, until the name leaves
                    // printingPrinters.
                    new PrintEffectTask(this, name, printerLoc).runTaskTimer(Main.plugin, 0L, 1L);
                    // Finish the copy after 100 ticks
                    Bukkit.getScheduler().runTaskLater(Main.plugin, new PrintFinishTask(this, name, printers, player), 100L);
                    // Only the print path cancels the event; the ink and paper paths leave it as
                    // is.
                    event.setCancelled(true);
                }
            }
        }
    }
}
