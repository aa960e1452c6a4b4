// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);

    boolean setTypeId(int type);

    Location getLocation();

    Block getRelative(int modX, int modY, int modZ);
}
