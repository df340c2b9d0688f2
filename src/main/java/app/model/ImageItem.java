package app.model;

/**
 * An image entry of the grid list.
 */
public class ImageItem extends GalleryItem {
}
