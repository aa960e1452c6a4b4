/*
 * Runs repeatedly and plays extinguish and crit effects at a printer's location while that
 * printer's name is in the listener's printingPrinters list. It cancels itself on the first run
 * after the name is gone, which PrintFinishTask causes by removing it.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

final class PrintEffectTask extends BukkitRunnable {

    private PrinterListener owner;
    private final String printerName;
    private final Location location;

    PrintEffectTask(PrinterListener owner, String printerName, Location location) {
        this.owner = owner;
        this.printerName = printerName;
        this.location = location;
    }

    // Shows effects while the printer is printing, stops once it is done
    @Override
    public final void run() {
        if(owner.printingPrinters.contains(printerName)) {
            location.getWorld().playEffect(location, Effect.EXTINGUISH, 100);
            location.getWorld().spigot().playEffect(location, Effect.CRIT, 15, 15, 0.5F, 0.5F, 0.5F, 0.0F, 9, 50);
        }
        if(!owner.printingPrinters.contains(printerName)) {
            this.cancel();
        }
    }
}
