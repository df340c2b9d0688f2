package app.model;

/**
 * One album of photos or of videos, shown as a card to pick a target folder.
 */
public class AlbumSummary extends FolderSummary {
    public int mediaType;
}
