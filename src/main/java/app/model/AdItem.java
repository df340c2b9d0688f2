package app.model;

/**
 * An ad slot between runs of images in the grid list.
 */
public class AdItem extends GalleryItem {
}
