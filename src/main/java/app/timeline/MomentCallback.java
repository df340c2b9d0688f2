package app.timeline;

/**
 * What a timeline cell reports: a tap or a long press on the item at an absolute position, that is
 * the item's index in the timeline list (headers not counted).
 */
public interface MomentCallback {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
