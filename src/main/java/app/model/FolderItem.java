package app.model;

/**
 * A file of one place, as the places database lists it.
 */
public class FolderItem extends GalleryItem {
}
