// Stand-in for a Minecraft server, not a real one: an armor stand.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class StandinArmorStand extends StandinEntity implements ArmorStand, EntityEquipment {
    public boolean visible = true;
    public boolean gravity = true;
    private double health = 20;
    private ItemStack helmet;
    private EulerAngle headPose = new EulerAngle(0, 0, 0);

    StandinArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND, 0.5, 1.975);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    /**
     * This takes any value, unlike Bukkit, which throws IllegalArgumentException for health below
     * zero or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setSmall(boolean small) {
        width = small ? 0.25 : 0.5;
        height = small ? 0.9875 : 1.975;
    }

    public EulerAngle getHeadPose() {
        return headPose;
    }

    public void setHeadPose(EulerAngle pose) {
        headPose = pose;
    }

    public EntityEquipment getEquipment() {
        return this;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, height * 0.9, 0);
    }

    @Override
    public String toString() {
        return super.toString() + (visible ? " visible" : " invisible") + (gravity ? "" : " gravity-free");
    }
}
