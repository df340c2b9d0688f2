package app.model;

/**
 * One folder (media store bucket): path is the newest file in it, count its number of files.
 */
public class FolderSummary {
    public String bucketId;
    public String name;
    public String path;
    public int count;
}
