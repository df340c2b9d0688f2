/*
 * Holds the fields that every grid entry shares; the subclasses add nothing. In getByCity, rows of
 * the places database fill id, name, path, size, bucketName, folderPath and lastModified, the last
 * taken from date_modified. The accessors only read or write a field, with no checks. cached has a
 * setter but no getter.
 */
package app.model;

/**
 * An entry of the shared grid list (GalleryData.items); the subclasses tell images, ads, folders
 * and footers apart.
 */
public class GalleryItem {
    public int id;
    public String bucketId;
    public String bucketName;
    public String path;
    public String name;
    public String size;
    public String lastModified;
    public String folderPath;
    public boolean cached;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
