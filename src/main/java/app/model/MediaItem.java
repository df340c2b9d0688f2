package app.model;

/**
 * One photo or video of the media store, as every screen lists it. id is the media store _id,
 * mediaType its media_type (1 image, 3 video), path its _data.
 */
public class MediaItem {
    public int id;
    public int mediaType;
    public String label;
    public long dateTaken;
    public String bucketId;
    public String bucketName;
    public String path;
    public String folderPath;
    public String name;
    public String size;
    public String dateModified;
    public boolean selected;

    public String getSize() {
        return size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "MediaItem{id=" + id + ", path=" + path + "}";
    }
}
