// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends Entity {
    void setVisible(boolean visible);

    void setGravity(boolean gravity);

    void setHealth(double health);

    void setHelmet(ItemStack item);

    void setSmall(boolean small);

    EulerAngle getHeadPose();

    void setHeadPose(EulerAngle pose);

    EntityEquipment getEquipment();

    Location getEyeLocation();
}
