/*
 * Runnable that turns one armor stand a little on each run; spawnNiCameraAlt schedules it every
 * tick on the skull stand.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

final class NiCamSpinnerAlt
  implements Runnable
{
  private final ArmorStand armorStand;
  
  NiCamSpinnerAlt(ArmorStand s)
  {
    this.armorStand = s;
  }
  
  public final void run()
  {
    double rand = Math.round(Math.random() * 6.0D);
    double rand2 = rand / 100.0D;
    this.armorStand.setHeadPose(this.armorStand.getHeadPose().add(0.0D, -rand2, 0.0D));
    Location loc = this.armorStand.getLocation();
    loc.setYaw(loc.getYaw() + 4.0F);
    // The yaw change takes effect only through teleport, since getLocation returns a separate
    // Location; at 4 degrees per run, a full turn takes 90 runs.
    this.armorStand.teleport(loc);
  }
}
