/*
 * Finishes one print job after its delay. It frees the printer's name, takes one paper and one
 * ink, counts the print, saves the config, and gives the player the book that was captured when
 * the job started.
 */
package com.quatenix.BetterPrinter;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

final class PrintFinishTask implements Runnable {

    private PrinterListener owner;
    private final String printerName;
    private final ConfigurationSection section;
    private final Player player;
    // The held book is read when the job starts, so switching items meanwhile changes nothing.
    private final BookSnapshot bookSnapshot;

    PrintFinishTask(PrinterListener owner, String printerName, ConfigurationSection section, Player player) {
        this.owner = owner;
        this.printerName = printerName;
        this.section = section;
        this.player = player;
        this.bookSnapshot = new BookSnapshot(player.getItemInHand());
    }

    @Override
    public final void run() {
        // Removed before the entry check, so the printer is freed and its effect task stops even
        // when the entry no longer exists.
        owner.printingPrinters.remove(printerName);
        // A printer removed while it printed keeps no entry and gives no copy.
        if (!section.contains(printerName)) {
            return;
        }
        // Example: paper 5, ink 3 and prints 10 become 4, 2 and 11.
        section.set(printerName + ".paper", section.getInt(printerName + ".paper") - 1);
        section.set(printerName + ".ink", section.getInt(printerName + ".ink") - 1);
        section.set(printerName + ".prints", section.getInt(printerName + ".prints") + 1);
        // Saving here makes the new counts persist across restarts.
        Main.plugin.saveConfig();
        player.getInventory().addItem(new ItemStack[]{bookSnapshot.toItemStack(1)});
        player.sendMessage(ChatColor.DARK_GREEN + "Book is copied");
    }
}
