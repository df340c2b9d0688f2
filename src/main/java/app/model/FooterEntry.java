package app.model;

/**
 * A footer row closing a run of images in the grid list.
 */
public class FooterEntry extends GalleryItem {
}
