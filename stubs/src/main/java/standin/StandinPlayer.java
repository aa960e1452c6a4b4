// Stand-in for a Minecraft server, not a real one: the player Steve and the inventory in hand.
package standin;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer extends StandinEntity implements Player, PlayerInventory {
    public final ItemStack[] slots = new ItemStack[36];
    public int held;
    boolean operator = true;

    StandinPlayer(Location location) {
        super(location, EntityType.PLAYER, 0.6, 1.8);
    }

    public PlayerInventory getInventory() {
        return this;
    }

    public ItemStack getItemInHand() {
        return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held];
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void sendMessage(String message) {
        world.out.println("[Steve] " + message);
    }

    // No plugin.yml here declares a permission, and undeclared ones belong to operators.
    public boolean hasPermission(String name) {
        return operator;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] != null && alike(slots[slot], items[i])) {
                    int count = Math.min(64, slots[slot].getAmount() + amount);
                    amount -= count - slots[slot].getAmount();
                    slots[slot] = withAmount(items[i], count);
                }
            }
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = withAmount(items[i], Math.min(64, amount));
                    amount -= slots[slot].getAmount();
                }
            }
            if (amount > 0) {
                left.put(i, withAmount(items[i], amount));
            }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] != null && alike(slots[slot], items[i])) {
                    int taken = Math.min(amount, slots[slot].getAmount());
                    amount -= taken;
                    slots[slot] = slots[slot].getAmount() == taken ? null : withAmount(items[i], slots[slot].getAmount() - taken);
                }
            }
            if (amount > 0) {
                left.put(i, withAmount(items[i], amount));
            }
        }
        return left;
    }

    private static boolean alike(ItemStack one, ItemStack other) {
        return one.getType() == other.getType() && one.getItemMeta().equals(other.getItemMeta());
    }

    private static ItemStack withAmount(ItemStack item, int amount) {
        ItemStack stack = new ItemStack(item.getType(), amount);
        stack.setItemMeta(item.getItemMeta());
        return stack;
    }

    void hold(Material type) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == type) {
                held = slot;
                return;
            }
        }
        world.out.println("No " + type + " in the inventory");
    }

    void list() {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                world.out.println("slot " + slot + (slot == held ? " (hand): " : ": ") + slots[slot].getType() + " x" + slots[slot].getAmount() + " " + slots[slot].getItemMeta());
            }
        }
    }
}
