// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();

    List<Entity> getNearbyEntities(double x, double y, double z);

    EntityType getType();

    void remove();

    boolean teleport(Location location);

    String getCustomName();

    void setCustomName(String name);
}
