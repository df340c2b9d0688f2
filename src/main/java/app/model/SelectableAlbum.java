package app.model;

/**
 * A place of the places list that can be selected.
 */
public class SelectableAlbum extends ListItem {
    public boolean selected;
}
