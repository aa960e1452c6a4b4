// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PlayerInteractAtEntityEvent {
    private final Player player;
    private final Entity clickedEntity;
    private boolean cancelled;

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, Vector position) {
        this.player = who;
        this.clickedEntity = clickedEntity;
    }

    public Entity getRightClicked() {
        return clickedEntity;
    }

    public Player getPlayer() {
        return player;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
