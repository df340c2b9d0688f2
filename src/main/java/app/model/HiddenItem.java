package app.model;

/**
 * A row of the hide table: path is the private copy, originalPath where it is restored to.
 */
public class HiddenItem {
    public int id;
    public int mediaType;
    public long date;
    public String label;
    public String bucketId;
    public String originalPath;
    public String path;
}
