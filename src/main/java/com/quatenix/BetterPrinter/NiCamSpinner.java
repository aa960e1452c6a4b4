/*
 * Runnable that turns one armor stand a little on each run; spawnNiCamera schedules it every tick
 * on the camera's skull stand.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

final class NiCamSpinner
  implements Runnable
{
  private final ArmorStand armorStand;
  
  NiCamSpinner(ArmorStand s)
  {
    this.armorStand = s;
  }
  
  public final void run()
  {
    // Math.round gives a whole number from 0 to 6, so the head turns back 0 to 0.06 radians per
    // run while the body yaw gains 4 degrees.
    double rand = Math.round(Math.random() * 6.0D);
    double rand2 = rand / 100.0D;
    this.armorStand.setHeadPose(this.armorStand.getHeadPose().add(0.0D, -rand2, 0.0D));
    Location loc = this.armorStand.getLocation();
    loc.setYaw(loc.getYaw() + 4.0F);
    this.armorStand.teleport(loc);
  }
}
