/*
 * Holds one media record's id, type, date taken, bucket and path.
 */
package app.model;

public class GalleryMedia {
    public int id;
    public int mediaType;
    public long dateTaken;
    public String bucketId;
    public String bucketName;
    public String path;
}
