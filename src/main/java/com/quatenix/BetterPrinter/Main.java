/*
 * Plugin entry point. On enable it registers listeners, starts a periodic chat broadcast,
 * publishes itself in the static plugin field, and rebuilds the invisible armor stand of every
 * printer saved under Printers in the config. The /printer command creates, removes and repairs
 * printers by editing that same Printers section and saving it, and also hands out paper and ink
 * items. Printer ids are the section keys, and a printer's armor stand carries its id as custom
 * name.
 */
package com.quatenix.BetterPrinter;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
extends JavaPlugin
implements Listener
{
private FileConfiguration config;
/**
 * Static handle to the enabled plugin, set in onEnable. CameraFactory schedules its tasks through
 * it and onCommand reads and saves the config through it, so it stays null until onEnable has
 * reached that line.
 */
public static Plugin plugin;
  /**
   * Caches the configuration object; onEnable later turns on copying of defaults on this cached
   * object before saving.
   */
  public Main() {
this.config = getConfig();
 
}
 
  public void onEnable()
  {
    getServer().getPluginManager().registerEvents(new PrinterListener(), this);
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
      String[] messages = {
			  ChatColor.BLUE + "-=-=-=-=-=- " + ChatColor.AQUA + "BetterPrinter" + ChatColor.BLUE + " -=-=-=-=-=-" + "\n" + ChatColor.GOLD + "BetterPrinter plugin is made by Orvel!" + "\n" + "Current version you are running v1.0.3" + "\n" + ChatColor.BLUE + "-=-=-=-=-=- " + ChatColor.AQUA  + "BetterPrinter" + ChatColor.BLUE + " -=-=-=-=-=-" + "\n"};
	    // RandomBroadcastTask runs at once and then every 6000 ticks, which is five minutes at the
	    // normal 20 ticks per second.
	    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new RandomBroadcastTask(this, messages), 0, 6000);
    // This must come before the loop below, which reads the config through plugin.
    this.plugin = this;
    getConfig();
    // The loop needs this section to exist; on a fresh server it comes from the defaults in config.yml.
    ConfigurationSection printers = this.plugin.getConfig().getConfigurationSection("Printers");
    // getKeys(false) returns only the printer ids, not their nested x, y, z and world keys.
    for (String id : printers.getKeys(false)) {
      double x = printers.getDouble(id + ".x");
      double y = printers.getDouble(id + ".y");
      double z = printers.getDouble(id + ".z");
      String world = printers.getString(id + ".world");
      // Coordinates are rounded to whole blocks with rint, which rounds halves to even: 10.5 gives
      // 10 and 11.5 gives 12.
      int arrowx = (int)Math.rint(x);
      int arrowy = (int)Math.rint(y);
      int arrowz = (int)Math.rint(z);
      // The add in the next call moves loc itself, so the arrow spawns half a block toward
      // negative x and positive z, and its direction vector is taken after that move.
      Location loc = new Location(Bukkit.getWorld(world), arrowx, arrowy, arrowz);
      // A temporary arrow is used to look up the entities around the printer
      Arrow arrow = loc.getWorld().spawnArrow(loc.add(-0.5D, 0.0D, 0.5D), loc.toVector(), 1.0F, 1.0F);
      // Searches a box reaching 2 blocks out along each axis from the arrow; the arrow itself is
      // not in the result.
      List<Entity> entities = arrow.getNearbyEntities(2.0D, 2.0D, 2.0D);
      for (Entity entity : entities) {
        Location current = entity.getLocation();
        // Each nearby armor stand is removed, and an invisible, gravity-free stand named with the
        // printer id is spawned at its position.
        if (entity.getType() == EntityType.ARMOR_STAND) {
          // The old stand is removed first, and its position, saved above, places the replacement.
          entity.remove();
          ArmorStand ent = (ArmorStand)current.getWorld().spawnEntity(current, EntityType.ARMOR_STAND);
          ent.setVisible(false);
          // Any armor stand in the box is replaced this way, whether or not it belonged to this
          // printer.
          ent.setCustomName(id);
          ent.setGravity(false);
        }
      }
      arrow.remove();
    }
    // Defaults are copied into the config and written to disk only after every printer has been
    // restored.
    this.config.options().copyDefaults(true);
    saveConfig();
  }
 
  public void onDisable()
  {
  }
    /**
     * Schedules the same kind of broadcast as onEnable: a RandomBroadcastTask with one message,
     * starting at once and repeating every 6000 ticks.
     */
    private void scheduleAnnouncements() {
    String[] messages = {
			  ChatColor.BLUE + "-=-=-=-=-=- " + ChatColor.AQUA + "BetterPrinter" + ChatColor.BLUE + " -=-=-=-=-=-" + "\n" + ChatColor.GOLD + "BetterPrinter plugin is made by Orvel!" + "\n" + "Current version you are running v1.0.3" + "\n" + ChatColor.BLUE + "-=-=-=-=-=- " + ChatColor.AQUA  + "BetterPrinter" + ChatColor.BLUE + " -=-=-=-=-=-" + "\n"};
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new RandomBroadcastTask(this, messages), 0, 6000);
  }
 
  /**
   * Handles /printer and always returns true, so the server never prints the command's usage text.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    // Only a Player sender is handled; any other sender is told so.
    if (!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.RED + "Only players can use this command!");
      return true;
    }
    Player player = (Player)sender;
    // The label check ignores case; any other label falls through to return true with no reply.
    if (commandLabel.equalsIgnoreCase("printer")) {
      // With no arguments the subcommands are listed; the checks below are then skipped, since
      // they need one or two arguments.
      if (args.length == 0) {
        player.sendMessage(ChatColor.AQUA + "-=-=-=-=- BetterPrinter -=-=-=-=-");
        player.sendMessage(ChatColor.GREEN + "/printer givepaper ");
        player.sendMessage(ChatColor.GREEN + "/printer giveink ");
        player.sendMessage(ChatColor.GREEN + "/printer create printer");
        player.sendMessage(ChatColor.GREEN + "/printer remove [printer]");
        player.sendMessage(ChatColor.GREEN + "/printer repair [printer]");
        player.sendMessage(ChatColor.GREEN + "/printer info");
      }
      // Each subcommand is a separate if. A missing permission makes a subcommand do nothing, with
      // no message, and more than two arguments get no reply at all.
      if ((args.length == 1) || (args.length == 2)) {
        if (args[0].equalsIgnoreCase("help")) {
          player.sendMessage(ChatColor.AQUA + "-=-=-=-=- BetterPrinter -=-=-=-=-");
          player.sendMessage(ChatColor.GREEN + "/printer givepaper ");
          player.sendMessage(ChatColor.GREEN + "/printer giveink ");
          player.sendMessage(ChatColor.GREEN + "/printer create printer");
          player.sendMessage(ChatColor.GREEN + "/printer remove [printer]");
          player.sendMessage(ChatColor.GREEN + "/printer repair [printer]");
          player.sendMessage(ChatColor.GREEN + "/printer info");
        }
        if ((args[0].equalsIgnoreCase("givepaper")) && (player.hasPermission("printer.givepaper")))
        {
          ItemStack paper = new ItemStack(Material.PAPER, 64);
          ItemMeta paperMeta = paper.getItemMeta();
          paperMeta.setDisplayName(ChatColor.GRAY + "Copy Paper");
          paperMeta.setLore(Arrays.asList(new String[] { ChatColor.GRAY + "-[ Copy Paper ]-" }));
          paperMeta.addEnchant(Enchantment.DURABILITY, 1, true);
          paper.setItemMeta(paperMeta);
          player.getInventory().addItem(new ItemStack[] { paper });
          player.sendMessage(ChatColor.GREEN + "You have got 64 paper.");
        }
        if ((args[0].equalsIgnoreCase("giveink")) && (player.hasPermission("printer.giveink")))
        {
          ItemStack ink = new ItemStack(Material.INK_SACK, 1);
          ItemMeta inkMeta = ink.getItemMeta();
          inkMeta.setDisplayName(ChatColor.BLACK + "Copy Ink");
          inkMeta.setLore(Arrays.asList(new String[] { ChatColor.BLACK + "-[ Copy Ink ]-" }));
          inkMeta.addEnchant(Enchantment.DURABILITY, 1, true);
          ink.setItemMeta(inkMeta);
          player.getInventory().addItem(new ItemStack[] { ink });
          player.sendMessage(ChatColor.GREEN + "You have got 1 Ink Bar");
        }
        // Creates a printer at the player's feet. It saves the position and counters under a new
        // id, places a sandstone stairs block, shows a cloud effect and spawns the named marker
        // stand.
        if ((args[0].equalsIgnoreCase("create")) && (player.hasPermission("printer.create"))) {
          Location location = player.getLocation();
          ConfigurationSection printers = plugin.getConfig().getConfigurationSection("Printers");
          // A config with no Printers section yet gets one here, so the first printer can be
          // stored.
          if (printers == null) {
            printers = plugin.getConfig().createSection("Printers");
          }
          // The new id is the count of existing printers plus one, e.g. with printers 1, 2 and 3
          // the next key is "4". An id still in use is skipped, so with printers 1 and 3 it is "4".
          int id = printers.getKeys(false).size() + 1;
          while (printers.contains(String.valueOf(id))) {
            id++;
          }
          ConfigurationSection createdPrinter = printers.createSection(String.valueOf(id));
          createdPrinter.set("x", Double.valueOf(location.getX()));
          createdPrinter.set("y", Double.valueOf(location.getY()));
          createdPrinter.set("z", Double.valueOf(location.getZ()));
          createdPrinter.set("world", location.getWorld().getName());
          createdPrinter.set("type", "Orvel.V1");
          // New printers start with zero paper, ink and prints; repair later sets prints back to
          // this same zero.
          createdPrinter.set("paper", Integer.valueOf(0));
          createdPrinter.set("ink", Integer.valueOf(0));
          createdPrinter.set("prints", Integer.valueOf(0));
          plugin.saveConfig();
          // The stairs replace the block at the player's feet, which is the block that remove
          // later checks and clears.
          location.getBlock().setType(Material.SANDSTONE_STAIRS);
          // Location.add changes location in place, so from here it is one block above the player's
          // feet.
          location.getWorld().spigot().playEffect(location.add(0.0D, 1.0D, 0.0D), Effect.CLOUD, 0, 0, 0.3F, 0.5F, 0.3F, 0.0F, 100, 40);
          // Snaps to the block's corner, dropping the fractional part of the position.
          Location loc = location.getBlock().getLocation();
          // With feet at y 64.0, location is now at 65, so the stand spawns at y 63.5, centred on
          // the block in x and z.
          Location finalloc = loc.add(0.5D, -1.5D, 0.5D);
          ArmorStand ent = (ArmorStand)location.getWorld().spawnEntity(finalloc, EntityType.ARMOR_STAND);
          ent.setVisible(false);
          // The id as name matches the name onEnable gives this stand when it rebuilds it.
          ent.setCustomName(String.valueOf(id));
          ent.setGravity(false);
 
          player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&2You placed a printer"));
        }
        // Remove needs the id as second argument; an unknown id and a missing argument get the
        // same error.
        if ((args[0].equalsIgnoreCase("remove")) && (player.hasPermission("printer.remove")))
        {
          ConfigurationSection printers = plugin.getConfig().getConfigurationSection("Printers");
          if ((args.length == 2) && (printers.contains(args[1]))) {
            ConfigurationSection removedPrinter = printers.getConfigurationSection(args[1]);
            // y is read as an int and raised by 2, e.g. a stored y of 64.0 centres the search at 66.
            Location loc1 = new Location(Bukkit.getWorld(removedPrinter.getString("world")), removedPrinter.getDouble("x"), removedPrinter.getInt("y") + 2, removedPrinter.getDouble("z"));
            // A temporary arrow is used to look up the entities around the printer
            Arrow arrow1 = loc1.getWorld().spawnArrow(loc1, loc1.toVector(), 1.0F, 1.0F);
            // Box of 2 blocks each way around the arrow; the loop below runs once for each entity
            // found.
            List<Entity> entities1 = arrow1.getNearbyEntities(2.0D, 2.0D, 2.0D);
            for (Entity entity1 : entities1) {
              // The block two below the search centre is at the stored height. It is cleared only
              // while it is still sandstone stairs, and only if the search found at least one
              // entity.
              if (loc1.getBlock().getRelative(0, -2, 0).getType() == Material.SANDSTONE_STAIRS) {
                loc1.getBlock().getRelative(0, -2, 0).setType(Material.AIR);
              }
              if (entity1.getType() == EntityType.ARMOR_STAND) {
                // Stands are removed only for the two type values checked here, and create writes
                // the second one, so stands near a printer of any other type are kept.
                if (removedPrinter.getString("type").equals("Printer")) {
                  entity1.remove();
                  arrow1.remove();
                }
                if (removedPrinter.getString("type").equals("Orvel.V1"))
                {
                  entity1.remove();
                  arrow1.remove();
                }
              }
            }
            // Setting the key to null deletes the whole printer entry, even when no stand was
            // found.
            printers.set(args[1], null);
            plugin.saveConfig();
            player.sendMessage(ChatColor.GREEN + "Succesfull removed " + args[1]);
          } else {
            player.sendMessage(ChatColor.RED + "That printer does not exist!");
          }
        }
        // Repair only resets the prints counter to zero; paper and ink stay as they are.
        if ((args[0].equalsIgnoreCase("repair")) && (player.hasPermission("printer.repair"))) {
          ConfigurationSection printers = plugin.getConfig().getConfigurationSection("Printers");
          if ((args.length == 2) && (printers.contains(args[1]))) {
            ConfigurationSection printer = printers.getConfigurationSection(args[1]);
            printer.set("prints", Integer.valueOf(0));
            plugin.saveConfig();
            player.sendMessage(ChatColor.GREEN + "You repaired the printer " + args[1]);
          } else {
            player.sendMessage(ChatColor.RED + "That printer does not exist!");
          }
        }
        // Like help, this needs no permission.
        if (args[0].equalsIgnoreCase("info")) {
          player.sendMessage(ChatColor.AQUA + "This plugin is made by Orvel!");
          player.sendMessage(ChatColor.GREEN + "Current version you are running v1.0.3");
        }
      }
    }
    return true;
  }
}
