/*
 * Builds camera models out of invisible, gravity-free armor stands at a given location. Most
 * variants use three stands: one wearing a player-head skull, an empty one at the same spot, and a
 * small one wearing a coal block 1.2 blocks higher. Four of the five camera builders then schedule
 * a spinner task on Main.plugin that turns the skull stand every tick, so Main.plugin must already
 * be set when they run. Location.add changes the passed location in place, so each spawn offset
 * builds on the one before it, and the caller's Location is left moved.
 */
package com.quatenix.BetterPrinter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.EulerAngle;

public final class CameraFactory
{
  
  /**
   * Turns the block at l into a stone slab by its numeric id; only the block changes, and l itself
   * is not moved.
   */
  private static void replaceWithSlab(Location l)
  {
    Block block = l.getBlock();
    
    // 44 is the legacy block id of the stone slab
    block.setTypeId(44);
  }
  
  /**
   * Spawns the three-stand camera with its base at l and starts a SecurityCamSpinner on the skull
   * stand, after a one-tick delay. The returned task id is not kept, so nothing here can cancel
   * the task later.
   */
  private static void spawnSecurityCamera(Location l)
  {
	 // Player-head skull: the data value is the PLAYER ordinal, and the owner name set below picks
	 // the skin the head shows.
	 ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal()); 
	    SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
	    skullMeta.setOwner("SecurityCamera");
	    head.setItemMeta(skullMeta);
        // Coal block with data value 1, worn as the camera body by the small stand.
        ItemStack coal = new ItemStack(Material.COAL_BLOCK, 1, (short)1);
        // Adding zero leaves l where it is, so s1 and s2 share one spot.
        ArmorStand s1 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
        ArmorStand s2 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
        s2.setGravity(false);
        s2.setVisible(false);
		s2.setCustomName("BCam1");
        s2.setHealth(20D);
        s1.setGravity(false);
        s1.setVisible(false);
        s1.setHelmet(head);
        s1.setCustomName("BCam3");
        s1.setHealth(20D);
        s1.getEquipment().setHelmet(head);
        // This add raises l itself by 1.2, so the small coal stand sits above the other two, and l
        // stays raised after the call returns.
        ArmorStand s3 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 1.2D, 0D), EntityType.ARMOR_STAND);
        s3.setGravity(false);
        s3.setVisible(false);
        s3.setHelmet(coal);
        s3.setCustomName("BCam2");
        s3.setHealth(20D);
        s3.getEquipment().setHelmet(coal);
        s3.setSmall(true);
        // A period of one tick runs the spinner on every server tick, so s1 gains 4 degrees of yaw
        // each tick.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new SecurityCamSpinner(s1), 1, 1); 
  }
  /**
   * Same model as spawnSecurityCamera but 0.4 lower, turned by SecurityCamSpinnerAlt instead.
   */
  private static void spawnSecurityCameraOffset(Location l) {
		 ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal()); 
		    // base is the same object as l, not a copy, so l is lowered too. For example, l at y
		    // 70.0 puts s1 and s2 at 69.6 and, after the later add, s3 at 70.8.
		    Location base = l.add(0, -0.4, 0);
		    SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
		    skullMeta.setOwner("SecurityCamera");
		    head.setItemMeta(skullMeta);
	        ItemStack coal = new ItemStack(Material.COAL_BLOCK, 1, (short)1);
	        ArmorStand s1 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
	        ArmorStand s2 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
	        s2.setGravity(false);
	        s2.setVisible(false);
			s2.setCustomName("BCam1");
	        s2.setHealth(20D);
	        s1.setGravity(false);
	        s1.setVisible(false);
	        s1.setHelmet(head);
	        s1.setCustomName("BCam3");
	        s1.setHealth(20D);
	        s1.getEquipment().setHelmet(head);
	        ArmorStand s3 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 1.2D, 0D), EntityType.ARMOR_STAND);
	        s3.setGravity(false);
	        s3.setVisible(false);
	        s3.setHelmet(coal);
	        s3.setCustomName("BCam2");
	        s3.setHealth(20D);
	        s3.getEquipment().setHelmet(coal);
	        s3.setSmall(true);
	        // Only the skull stand s1 is handed to the spinner; s2 and s3 keep their place and
	        // facing.
	        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new SecurityCamSpinnerAlt(s1), 1, 1); 
	  }
  /**
   * Builds a fixed camera from four stacked stands: three small coal stands named NCam above a
   * skull stand named NCam1. No task is scheduled, so it does not spin.
   */
  private static void spawnPlayerCamera(Location l, Player p)
  {
    ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
    SkullMeta skullMeta = (SkullMeta)head.getItemMeta();
    skullMeta.setOwner("SecurityCamera");
    head.setItemMeta(skullMeta);
    ItemStack coal = new ItemStack(Material.COAL_BLOCK, 1, (short)1);

 
    
    // The player's eye pitch and yaw, converted from degrees to radians because EulerAngle works
    // in radians.
    double yPitch = Math.toRadians(p.getEyeLocation().getPitch());
    double yYaw = Math.toRadians(p.getEyeLocation().getYaw());
    EulerAngle rotation = new EulerAngle(yPitch, yYaw, 0.0D);
    
    // Each add moves l cumulatively. With l at y 64.0, s2 lands at 64.7, s3 at 65.0, s4 at 64.9
    // and s1 at 63.7.
    ArmorStand s2 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0.7D, 0D), EntityType.ARMOR_STAND);
    s2.setHelmet(coal);
    s2.setSmall(true);
    s2.setGravity(false);
    s2.setCustomName("NCam");
    s2.setVisible(false);
    ArmorStand s3 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0.3D, 0D), EntityType.ARMOR_STAND);
    ArmorStand s4 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, -0.1D, 0D), EntityType.ARMOR_STAND);
    s3.setHelmet(coal);
    s3.setSmall(true);
    s3.setGravity(false);
    s3.setCustomName("NCam");
    s3.setVisible(false);
    s4.setHelmet(coal);
    s4.setSmall(true);
    s4.setGravity(false);
    s4.setCustomName("NCam");
    s4.setVisible(false);
    ArmorStand s1 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, -1.2D, 0D), EntityType.ARMOR_STAND);
    s1.setHelmet(head);
    s1.setGravity(false);
    s1.getEyeLocation().setYaw(p.getEyeLocation().getYaw());
    s1.getEyeLocation().setPitch(p.getEyeLocation().getPitch());
    s1.setCustomName("NCam1");
    s1.setVisible(false);
    
  }
  
  /**
   * Same three-stand build as spawnSecurityCameraOffset, 0.4 below l, but with a different skull
   * owner and NiCam names, turned by NiCamSpinner.
   */
  private static void spawnNiCamera(Location l)
  {
    ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
    // As in the offset security camera, base aliases l, so the caller's location is lowered by 0.4
    // here and then raised by 1.2 when s3 is spawned.
    Location base = l.add(0,-0.4,0);
    SkullMeta skullMeta = (SkullMeta)head.getItemMeta();
    skullMeta.setOwner("SampleSkin");
    head.setItemMeta(skullMeta);
    ItemStack coal = new ItemStack(Material.COAL_BLOCK, 1, (short)1);

    ArmorStand s1 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
    ArmorStand s2 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
    s2.setGravity(false);
    s2.setVisible(false);
	s2.setCustomName("NiCam1");
    s2.setHealth(20D);
    s1.setGravity(false);
    s1.setVisible(false);
    s1.setHelmet(head);
    s1.setCustomName("NiCam3");
    s1.setHealth(20D);
    s1.getEquipment().setHelmet(head);
    ArmorStand s3 = (ArmorStand)l.getWorld().spawnEntity(base.add(0D, 1.2D, 0D), EntityType.ARMOR_STAND);
    s3.setGravity(false);
    s3.setVisible(false);
    s3.setHelmet(coal);
    s3.setCustomName("NiCam2");
    s3.setHealth(20D);
    s3.getEquipment().setHelmet(coal);
    s3.setSmall(true);
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new NiCamSpinner(s1), 1, 1); 
  }
  
  /**
   * Unshifted variant: two stands at l and the small coal stand 1.2 above it, turned by
   * NiCamSpinnerAlt.
   */
  private static void spawnNiCameraAlt(Location l)
  {
    ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
    SkullMeta skullMeta = (SkullMeta)head.getItemMeta();
    skullMeta.setOwner("SampleSkin");
    head.setItemMeta(skullMeta);
    ItemStack coal = new ItemStack(Material.COAL_BLOCK, 1, (short)1);

    ArmorStand s1 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
    ArmorStand s2 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 0D, 0D), EntityType.ARMOR_STAND);
    s2.setGravity(false);
    s2.setVisible(false);
	s2.setCustomName("NiCam1");
    s2.setHealth(20D);
    s1.setGravity(false);
    s1.setVisible(false);
    s1.setHelmet(head);
    s1.setCustomName("NiCam3");
    s1.setHealth(20D);
    s1.getEquipment().setHelmet(head);
    ArmorStand s3 = (ArmorStand)l.getWorld().spawnEntity(l.add(0D, 1.2D, 0D), EntityType.ARMOR_STAND);
    s3.setGravity(false);
    s3.setVisible(false);
    s3.setHelmet(coal);
    s3.setCustomName("NiCam2");
    s3.setHealth(20D);
    s3.getEquipment().setHelmet(coal);
    s3.setSmall(true);
    // The task repeats every tick after a one-tick delay and is never cancelled here.
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new NiCamSpinnerAlt(s1), 1, 1); 
  }
  
}
