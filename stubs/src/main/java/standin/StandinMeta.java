// Stand-in for a Minecraft server, not a real one: the meta of an item. A written book's meta is
// this class as a BookMeta, a skull's as a SkullMeta. The item's damage is kept here too.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandinMeta implements ItemMeta, Cloneable {
    private short damage;
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();
    private String owner;

    public static StandinMeta of(Material type, short damage) {
        StandinMeta meta = type == Material.WRITTEN_BOOK ? new Book() : type == Material.SKULL_ITEM ? new Skull() : new StandinMeta();
        meta.damage = damage;
        return meta;
    }

    public StandinMeta copy() {
        try {
            StandinMeta copy = (StandinMeta) clone();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.pages = new ArrayList<>(pages);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }

    public String getTitle() {
        return title;
    }

    public boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPage(int page) {
        return pages.get(page - 1);
    }

    public int getPageCount() {
        return pages.size();
    }

    public void addPage(String... pages) {
        Collections.addAll(this.pages, pages);
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    private List<Object> fields() {
        return Arrays.asList(getClass(), damage, displayName, lore, enchants, title, author, pages, owner);
    }

    // Two stacks of one type are alike when their metas are equal.
    @Override
    public boolean equals(Object other) {
        return other instanceof StandinMeta && fields().equals(((StandinMeta) other).fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    @Override
    public String toString() {
        String text = "name=" + displayName + " lore=" + lore + " enchants=" + enchants;
        return this instanceof BookMeta ? text + " title=" + title + " author=" + author + " pages=" + pages : text;
    }

    public static class Book extends StandinMeta implements BookMeta {
    }

    public static class Skull extends StandinMeta implements SkullMeta {
    }
}
