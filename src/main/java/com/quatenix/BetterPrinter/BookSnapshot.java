/*
 * Captures a written book's author, title and page text as plain fields so the book can be rebuilt
 * later or stored with Java object serialization. The public constructor reads them from an
 * ItemStack's BookMeta, and toItemStack turns them back into a new written book. saveToFile and
 * loadFromFile are a pair built on ObjectOutputStream and ObjectInputStream. loadFromFile reports
 * a failed read by returning null.
 */
package com.quatenix.BetterPrinter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public final class BookSnapshot implements Serializable {

    /**
     * This must stay unchanged, or files written with the old value fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 271998645261L;
    /**
     * Being static, this is not written out with the object's state.
     */
    private static String defaultPath = "plugins//BookCopier/FirstJoinBook.book";
    private String author;
    private String title;
    private String[] pages;

    public BookSnapshot(ItemStack book) {
        // The cast requires the item's meta to be a BookMeta; any other meta throws
        // ClassCastException.
        BookMeta bookMeta = (BookMeta) book.getItemMeta();
        author = bookMeta.getAuthor();
        title = bookMeta.getTitle();
        String pages[] = new String[bookMeta.getPageCount()];
        for (int i = 0; i < bookMeta.getPageCount(); i++) {
            // BookMeta pages are 1-based, so array slot i holds page i+1; a 3-page book fills
            // slots 0 to 2 from pages 1 to 3.
            pages[i] = bookMeta.getPage(i + 1);
        }
        this.pages = pages;
    }

    private BookSnapshot(String title, String author, String[] pages) {
        this.title = title;
        this.author = author;
        this.pages = pages;
    }

    private String getAuthor() {
        return author;
    }

    private void setAuthor(String author) {
        this.author = author;
    }

    private String getTitle() {
        return title;
    }

    private String[] getPages() {
        return pages;
    }

    // Always builds a single book; the argument is not used
    public final ItemStack toItemStack(int amount) {
        ItemStack localItemStack = new ItemStack(Material.WRITTEN_BOOK, 1);
        BookMeta localBookMeta = (BookMeta) localItemStack.getItemMeta();
        localBookMeta.setAuthor(author);
        localBookMeta.setTitle(title);
        for (int i = 0; i < pages.length; i++) {
            // Pages are appended in array order, which keeps the source book's page order.
            localBookMeta.addPage(new String[]{pages[i]});
        }
        localItemStack.setItemMeta(localBookMeta);
        return localItemStack;
    }

    /**
     * Returns true only when writing and both closes finish without an IOException; any
     * IOException gives false.
     */
    private boolean saveToFile(String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.close();
            fos.close();
            return true;
        } catch (IOException ioe) {
        }
        return false;
    }

    private static BookSnapshot loadFromFile(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The stream must hold a BookSnapshot written with the same serialVersionUID.
            BookSnapshot snapshot = (BookSnapshot) ois.readObject();
            ois.close();
            fis.close();
            return snapshot;
        } catch (IOException ioe) {
            // Both failure branches return null, so callers must check for null before using the
            // result.
            System.out.println("De-serializing failed. IOEx.!");
            return null;
        } catch (ClassNotFoundException cnfe) {
            System.out.println("De-serializing failed. ClassNotFoundEx!");
        }
        return null;
    }
}
