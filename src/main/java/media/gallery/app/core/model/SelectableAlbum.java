package media.gallery.app.core.model;

import java.util.ArrayList;

import app.model.FolderItem;

/**
 * A place tile that takes part in the grid's multi-select; selected draws its highlight.
 */
public class SelectableAlbum extends ListItem {
    public boolean selected;

    public SelectableAlbum(String name, ArrayList<FolderItem> items) {
        super(name, items);
    }
}
