// Stand-in for a Minecraft server, not a real one: a block of the world, AIR until set.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class StandinBlock implements Block {
    // The legacy ids of Material's constants, in their order.
    private static final int[] LEGACY_IDS = {0, 44, 128, 173, 339, 351, 387, 397};
    private final StandinServer world;
    private final int x;
    private final int y;
    private final int z;
    final String position;

    public StandinBlock(StandinServer world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.position = x + " " + y + " " + z;
    }

    public Material getType() {
        Material type = world.blocks.get(position);
        return type == null ? Material.AIR : type;
    }

    public void setType(Material type) {
        if (type == Material.AIR) {
            world.blocks.remove(position);
        } else {
            world.blocks.put(position, type);
        }
    }

    /**
     * Only the eight ids in LEGACY_IDS are known here. Any other id, even one Bukkit accepts,
     * leaves the block unchanged and returns false.
     */
    public boolean setTypeId(int type) {
        for (Material material : Material.values()) {
            if (LEGACY_IDS[material.ordinal()] == type) {
                setType(material);
                return true;
            }
        }
        return false;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return new StandinBlock(world, x + modX, y + modY, z + modZ);
    }
}
