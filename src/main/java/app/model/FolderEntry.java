package app.model;

/**
 * A section header of the Moment list: label is the day, firstIndex the index of its first item.
 */
public class FolderEntry {
    public String label;
    public int firstIndex;
}
