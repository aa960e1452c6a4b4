// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public interface World {
    Entity spawnEntity(Location location, EntityType type);

    Arrow spawnArrow(Location location, Vector direction, float speed, float spread);

    void playEffect(Location location, Effect effect, int data);

    String getName();

    World.Spigot spigot();

    public static class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
            throw new UnsupportedOperationException("Not supported by this world");
        }
    }
}
