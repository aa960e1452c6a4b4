/*
 * Runs the BetterPrinter plugin end to end. start builds a fresh StandinServer over a temporary
 * folder and loads the compiled plugin from target/classes. Each test then feeds console lines
 * through run and advances time through tick; both clear the shared output buffer first, so their
 * result holds only what that step printed. Checks read the world listing, the live configuration
 * through config(), and the Printers section parsed from config.yml on disk through saved(), which
 * shows only what the plugin has saved. A change made through config() reaches the plugin at once,
 * without a save.
 */
package com.quatenix.BetterPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.StandinServer;

/**
 * Drives the plugin as the stand-in server loads it from target/classes, with the player's console
 * lines and the server's ticks.
 */
public class BetterPrinterTest {
    /**
     * The listing line of the armor stand for a printer at block 0 64 0. It is named with the id
     * 1, centred at 0.5 on x and z, half a block below the stairs at y 63.5, and carries the flags
     * StandinArmorStand.toString appends.
     */
    private static final String STAND = "ARMOR_STAND 1 at 0.5 63.5 0.5 invisible gravity-free\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandinServer server;

    @Before
    public void start() {
        // Autoflush is on, so each printed line is in the buffer as soon as it is written.
        server = new StandinServer(folder.getRoot(), new PrintStream(output, true));
        // Enabling happens here, before any test body runs, so the enable message and the first
        // save already exist when a test starts.
        server.load(new File("target/classes"));
    }

    private String run(String... lines) {
        // The lines run in order, so a tp decides where a following /printer create puts its
        // printer.
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString();
    }

    private String tick(int ticks) {
        output.reset();
        server.tick(ticks);
        return output.toString();
    }

    private FileConfiguration config() {
        // This is the first loaded plugin's live configuration: a set here is seen by the plugin's
        // next read, but reaches saved() only once the plugin saves.
        return server.plugins.get(0).plugin.getConfig();
    }

    // The Printers section as config.yml holds it.
    private Map<?, ?> saved() throws IOException {
        try (InputStream in = new FileInputStream(new File(folder.getRoot(), "plugins/BetterPrinter/config.yml"))) {
            // Ids come back as String keys because StandinConfig writes every key as a string.
            return (Map<?, ?>) ((Map<?, ?>) new Yaml().load(in)).get("Printers");
        }
    }

    private Object saved(String printer, String key) throws IOException {
        // assertEquals compares boxed values, so 25 matches only an Integer and 20.0 only a
        // Double, as SnakeYAML read them.
        return ((Map<?, ?>) saved().get(printer)).get(key);
    }

    @Test
    public void startSavesDefaultsAndBroadcastsTheBanner() throws IOException {
        // This reads output without a reset, so it holds what loading printed in start; the {}
        // check shows enabling saved an empty Printers section.
        assertTrue(output.toString().startsWith("Enabled BetterPrinter 1.0.3"));
        assertEquals("{}", saved().toString());
        assertTrue(tick(1).startsWith("[Broadcast] "));
        assertTrue(output.toString().contains("BetterPrinter plugin is made by Orvel!"));
    }

    @Test
    public void bannerComesAgainEvery6000Ticks() {
        tick(1);
        // The first banner came on tick 1, ticks 2 to 6000 stay silent, and tick 6001 brings the
        // next one, a period of 6000.
        assertEquals("", tick(5999));
        assertTrue(tick(1).contains("BetterPrinter plugin is made by Orvel!"));
    }

    @Test
    public void enableReplacesTheStandsNearEachPrinter() {
        run("/printer create", "tp 10 64 10");
        // Entity 1 is the printer's stand, listed after the player. Renaming it shows that
        // enabling again removes the stands near each printer and spawns one freshly named 1.
        server.entities.get(1).setCustomName("old");
        run("reload");
        assertEquals("SANDSTONE_STAIRS at 0 64 0\nPLAYER null at 10.0 64.0 10.0\n" + STAND, run("world"));
    }

    @Test
    public void printerAndHelpListTheSubCommands() {
        assertTrue(run("/printer").contains("/printer repair [printer]"));
        assertTrue(run("/printer help").contains("/printer remove [printer]"));
    }

    @Test
    public void givepaperGives64CopyPaper() {
        assertTrue(run("/printer givepaper").contains("You have got 64 paper."));
        assertEquals("slot 0 (hand): PAPER x64 name=§7Copy Paper lore=[§7-[ Copy Paper ]-] enchants={DURABILITY=1}\n", run("inv"));
    }

    @Test
    public void giveinkGivesOneCopyInk() {
        run("/printer giveink");
        assertEquals("slot 0 (hand): INK_SACK x1 name=§0Copy Ink lore=[§0-[ Copy Ink ]-] enchants={DURABILITY=1}\n", run("inv"));
    }

    @Test
    public void createPlacesPrinterWithTheNextId() throws IOException {
        assertTrue(run("/printer create").contains("You placed a printer"));
        // The player starts at 0.5 64 0.5, and the stairs land on the floored block 0 64 0.
        assertEquals("SANDSTONE_STAIRS at 0 64 0\nPLAYER null at 0.5 64.0 0.5\n" + STAND, run("world"));
        assertEquals("{x=0.5, y=64.0, z=0.5, world=world, type=Orvel.V1, paper=0, ink=0, prints=0}", saved().get("1").toString());
        run("tp 20 64 20", "/printer create");
        assertEquals(20.0, saved("2", "x"));
        // Trace: ids 1 and 2 exist, 3 is made at x 40, and 2 is removed. The next printer, at x
        // 60, gets 4, not the freed 2.
        run("tp 40 64 40", "/printer create", "/printer remove 2", "tp 60 64 60", "/printer create");
        assertEquals("[1, 3, 4]", saved().keySet().toString());
        assertEquals(40.0, saved("3", "x"));
    }

    @Test
    public void removeTakesStandStairsAndEntry() throws IOException {
        run("/printer create");
        assertTrue(run("/printer remove 1").contains("Succesfull removed 1"));
        assertEquals("PLAYER null at 0.5 64.0 0.5\n", run("world"));
        assertEquals("{}", saved().toString());
        // At x -3.3 the printer's block is floor(-3.3) = -4, not the -3 an int cast gives; the
        // listing with only the player shows the stairs there were cleared too.
        run("tp -3.3 64 -3.3", "/printer create", "/printer remove 1");
        assertEquals("PLAYER null at -3.3 64.0 -3.3\n", run("world"));
    }

    @Test
    public void repairResetsPrintsPastAReload() throws IOException {
        run("/printer create");
        // Saving first puts 251 on disk, so a 0 after the reload can only come from repair saving
        // its reset.
        config().set("Printers.1.prints", 251);
        server.plugins.get(0).plugin.saveConfig();
        assertTrue(run("/printer repair 1").contains("You repaired the printer 1"));
        run("reload");
        assertEquals(0, config().getInt("Printers.1.prints"));
    }

    @Test
    public void unknownIdIsRefused() throws IOException {
        run("/printer create");
        assertTrue(run("/printer remove 9").contains("That printer does not exist!"));
        assertTrue(run("/printer repair 9").contains("That printer does not exist!"));
        // With no id at all, remove and repair give the same refusal as for an unknown id.
        assertTrue(run("/printer remove").contains("That printer does not exist!"));
        assertTrue(run("/printer repair").contains("That printer does not exist!"));
        assertTrue(run("world").contains(STAND));
        assertEquals(1, saved().size());
    }

    @Test
    public void subCommandsNeedTheirPermission() throws IOException {
        run("/printer create", "deop");
        // After deop every sub-command prints nothing. inv also prints nothing for an empty
        // inventory, so no paper or ink was given.
        assertEquals("", run("/printer givepaper", "/printer giveink", "/printer create", "/printer remove 1", "/printer repair 1", "inv"));
        assertEquals("[1]", saved().keySet().toString());
        assertTrue(run("world").contains(STAND));
    }

    @Test
    public void infoTellsMakerAndVersion() {
        String said = run("/printer info");
        assertTrue(said.contains("This plugin is made by Orvel!") && said.contains("v1.0.3"));
    }

    @Test
    public void copyInkAdds25InkAndIsTaken() throws IOException {
        run("/printer create", "/printer giveink", "/printer giveink", "hold INK_SACK");
        // One of the two inks is taken, leaving x1, and the refill adds 25.
        assertTrue(run("click 1").contains("You filled the Ink!"));
        assertEquals(25, saved("1", "ink"));
        assertTrue(run("inv").contains("INK_SACK x1 "));
    }

    @Test
    public void plainOrRenamedInkAndStandsWithoutANameAreNoRefill() throws IOException {
        run("/printer create");
        ItemStack renamed = new ItemStack(Material.INK_SACK, 1);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("Copy Ink");
        renamed.setItemMeta(meta);
        server.player.addItem(new ItemStack(Material.INK_SACK, 1), renamed);
        // hold picks the first ink, the plain one. Both it and the stack named Copy Ink without
        // colour code or lore are refused silently.
        assertEquals("", run("hold INK_SACK", "click 1"));
        server.player.held = 1;
        assertEquals("", run("click 1"));
        server.spawnEntity(new Location(server, 5, 64, 5), EntityType.ARMOR_STAND);
        // The stand spawned without a name lists as null, and clicking it refills nothing.
        assertEquals("", run("click null"));
        assertEquals(0, saved("1", "ink"));
    }

    @Test
    public void copyPaperAddsTheHeldCountAndIsTaken() throws IOException {
        run("/printer create", "/printer givepaper", "hold PAPER");
        assertTrue(run("click 1").contains("You filled the paper!"));
        assertEquals(64, saved("1", "paper"));
        assertEquals("", run("inv"));
        run("/printer givepaper");
        ItemStack ten = new ItemStack(Material.PAPER, 10);
        // ItemStack's amount is fixed, so a new 10-stack takes the Copy Paper meta and goes into
        // the hand, while the 64 move to slot 1.
        ten.setItemMeta(server.player.slots[0].getItemMeta());
        server.player.slots[1] = server.player.slots[0];
        server.player.slots[0] = ten;
        run("click 1");
        // 64 + 10 = 74: only the held stack counts, and slot 1 keeps its 64.
        assertEquals(74, saved("1", "paper"));
        assertTrue(run("inv").startsWith("slot 1: PAPER x64 "));
    }

    @Test
    public void bookIsCopiedAfter100Ticks() throws IOException {
        run("/printer create", "/printer givepaper", "/printer giveink", "hold PAPER", "click 1", "hold INK_SACK", "click 1");
        run("book Tale|Ann|one|two", "hold WRITTEN_BOOK");
        assertTrue(run("click 1").contains("Start printing..."));
        String effects = tick(99);
        // split gives one piece more than the number of matches, so 99 means one CRIT effect per
        // tick while printing.
        assertEquals(99, effects.split("Effect CRIT").length - 1);
        assertFalse(effects.contains("Book is copied"));
        assertTrue(tick(1).contains("Book is copied"));
        // One print costs one paper (64 to 63) and one ink (25 to 24) and adds one to prints.
        assertEquals("{x=0.5, y=64.0, z=0.5, world=world, type=Orvel.V1, paper=63, ink=24, prints=1}", saved().get("1").toString());
        // The copy joins the held book, giving x2.
        assertEquals("slot 0 (hand): WRITTEN_BOOK x2 name=null lore=null enchants={} title=Tale author=Ann pages=[one, two]\n", run("inv"));
        // A print is started and its printer removed; when the 100 ticks run out, the entry must
        // not come back.
        run("click 1", "/printer remove 1");
        tick(100);
        assertEquals("{}", saved().toString());
    }

    @Test
    public void eachPrintCopiesTheBookThatStartedIt() {
        run("/printer create", "tp 20 64 20", "/printer create", "book Tale|Ann|one", "book Saga|Bob|two", "hold WRITTEN_BOOK");
        for (String printer : new String[] {"1", "2"}) {
            // One paper and one ink each, set in memory without a save, are enough for one print.
            config().set("Printers." + printer + ".paper", 1);
            config().set("Printers." + printer + ".ink", 1);
        }
        run("click 1");
        server.player.held = 1;
        // The hand ends on Saga, yet each slot doubled its own book, so each copy is taken from
        // the book that started it.
        run("click 2");
        tick(100);
        assertEquals("slot 0: WRITTEN_BOOK x2 name=null lore=null enchants={} title=Tale author=Ann pages=[one]\n"
                + "slot 1 (hand): WRITTEN_BOOK x2 name=null lore=null enchants={} title=Saga author=Bob pages=[two]\n", run("inv"));
    }

    @Test
    public void printIsRefusedWithoutPaperInkOrRepairAndWhilePrinting() {
        run("/printer create", "book Tale|Ann|one", "hold WRITTEN_BOOK");
        // The checks come in this order: paper, then ink, then wear, then a print already running.
        assertTrue(run("click 1").contains("Sorry, you don't have enough paper"));
        run("/printer givepaper", "hold PAPER", "click 1", "hold WRITTEN_BOOK");
        assertTrue(run("click 1").contains("Sorry, you don't have enough ink"));
        run("/printer giveink", "hold INK_SACK", "click 1", "hold WRITTEN_BOOK");
        config().set("Printers.1.prints", 251);
        assertTrue(run("click 1").contains("PFFFF..... Broken.... Replace or Repair...."));
        // 251 is refused and 250 still prints, so a printer breaks once prints go above 250; the
        // finished print then raises 250 to 251.
        config().set("Printers.1.prints", 250);
        assertTrue(run("click 1").contains("Start printing..."));
        assertTrue(run("click 1").contains("Printer is already printing..."));
        tick(100);
        assertEquals(251, config().getInt("Printers.1.prints"));
    }

    @Test
    public void placePrinterPlacesAQuatenixPrinter() throws Exception {
        // The class is loaded through the plugin's own class loader, so the call reaches the same
        // classes and state as the running plugin. placePrinter is static, hence the null
        // receiver.
        Method placePrinter = server.plugins.get(0).plugin.getClass().getClassLoader().loadClass("com.quatenix.BetterPrinter.PrinterPlacer").getMethod("placePrinter", Location.class, Player.class);
        placePrinter.invoke(null, new Location(server, 3, 64, 3), server.player);
        assertTrue(output.toString().contains("You placed a printer"));
        assertEquals("Quatenix.V1", saved("1", "type"));
        // The printer goes to the given Location at 3 64 3, while the player stays at 0.5 64 0.5.
        assertTrue(run("world").contains("SANDSTONE_STAIRS at 3 64 3\nPLAYER null at 0.5 64.0 0.5\nARMOR_STAND 1 at 3.5 63.5 3.5 invisible gravity-free\n"));
        // Trace: create gives id 2 as Orvel.V1, removing 1 leaves only 2, and the next
        // placePrinter gets 3 as Quatenix.V1.
        run("/printer create", "/printer remove 1");
        placePrinter.invoke(null, new Location(server, 6, 64, 6), server.player);
        assertEquals("Orvel.V1", saved("2", "type"));
        assertEquals("Quatenix.V1", saved("3", "type"));
    }
}
