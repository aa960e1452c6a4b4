// Stand-in for a Minecraft server, not a real one: an entity of the world, with the box that
// getNearbyEntities measures: width wide around x and z, from y up to y + height.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandinEntity implements Entity {
    final StandinServer world;
    private final EntityType type;
    private Location location;
    private String customName;
    double width;
    double height;

    StandinEntity(Location location, EntityType type, double width, double height) {
        this.world = (StandinServer) location.getWorld();
        this.type = type;
        this.width = width;
        this.height = height;
        teleport(location);
        world.entities.add(this);
    }

    public Location getLocation() {
        return copy(location);
    }

    private static Location copy(Location location) {
        Location copy = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
        copy.setYaw(location.getYaw());
        copy.setPitch(location.getPitch());
        return copy;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (StandinEntity other : world.entities) {
            if (other != this
                    && Math.abs(other.location.getX() - location.getX()) < (width + other.width) / 2 + x
                    && Math.abs(other.location.getZ() - location.getZ()) < (width + other.width) / 2 + z
                    && other.location.getY() < location.getY() + height + y
                    && other.location.getY() + other.height > location.getY() - y) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    public EntityType getType() {
        return type;
    }

    public void remove() {
        world.entities.remove(this);
    }

    public boolean teleport(Location location) {
        this.location = copy(location);
        return true;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public String toString() {
        return type + " " + customName + " at " + location.getX() + " " + location.getY() + " " + location.getZ();
    }

    static class Arrow extends StandinEntity implements org.bukkit.entity.Arrow {
        Arrow(Location location) {
            super(location, EntityType.ARROW, 0.5, 0.5);
        }
    }
}
