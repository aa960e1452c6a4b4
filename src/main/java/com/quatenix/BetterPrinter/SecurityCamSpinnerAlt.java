/*
 * Runnable that turns one armor stand on each run; spawnSecurityCameraOffset schedules it every
 * tick on the lowered camera's skull stand.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

final class SecurityCamSpinnerAlt
  implements Runnable
{
  private final ArmorStand armorStand;
  
  SecurityCamSpinnerAlt(ArmorStand s)
  {
    this.armorStand = s;
  }
  
  public final void run()
  {
    double rand = Math.round(Math.random() * 6.0D);
    double rand2 = rand / 100.0D;
    // The head pose loses 0 to 0.06 radians about y per run; the yaw gains 4 degrees, a full turn
    // every 90 runs.
    this.armorStand.setHeadPose(this.armorStand.getHeadPose().add(0.0D, -rand2, 0.0D));
    Location loc = this.armorStand.getLocation();
    loc.setYaw(loc.getYaw() + 4.0F);
    this.armorStand.teleport(loc);
  }
}
