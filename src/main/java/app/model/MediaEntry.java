/*
 * Holds one media record's id, date taken, bucket and path.
 */
package app.model;

public class MediaEntry {
    public int id;
    public long dateTaken;
    public String bucketId;
    public String bucketName;
    public String path;
}
