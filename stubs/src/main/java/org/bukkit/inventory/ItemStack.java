// Stand-in for the Spigot 1.8.8 API, not the real one: only what the plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandinMeta;

// The damage is kept in the meta, so that a stack built from another's meta keeps it.
public class ItemStack {
    private final Material type;
    private final int amount;
    private StandinMeta meta;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.meta = StandinMeta.of(type, damage);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = ((StandinMeta) meta).copy();
        return true;
    }
}
