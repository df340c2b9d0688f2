package media.gallery.app.core.model;

import java.util.ArrayList;

import app.model.FolderItem;

/**
 * One tile of the places grid: a place name and the photos taken there.
 */
public class ListItem {
    public String name;
    public ArrayList<FolderItem> items;

    public ListItem(String name, ArrayList<FolderItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FolderItem> getItems() {
        return items;
    }
}
