package app.model;

import java.util.ArrayList;

/**
 * One place of the places list: its name (the city) and its files.
 */
public class ListItem {
    public String name;
    public ArrayList<FolderItem> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<FolderItem> getItems() {
        return items;
    }
}
