/*
 * Runnable that turns one armor stand on each run; spawnSecurityCamera schedules it every tick on
 * the camera's skull stand.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

final class SecurityCamSpinner
  implements Runnable
{
  private final ArmorStand armorStand;
  
  SecurityCamSpinner(ArmorStand s)
  {
    this.armorStand = s;
  }
  
  public final void run()
  {
    // A whole number from 0 to 6, so the head pose loses 0 to 0.06 radians about y each run, while
    // the yaw below grows 4 degrees.
    double rand = Math.round(Math.random() * 6.0D);
    double rand2 = rand / 100.0D;
    this.armorStand.setHeadPose(this.armorStand.getHeadPose().add(0.0D, -rand2, 0.0D));
    Location loc = this.armorStand.getLocation();
    loc.setYaw(loc.getYaw() + 4.0F);
    this.armorStand.teleport(loc);
  }
}
