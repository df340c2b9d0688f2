package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView adapter whose rows are sections: each section is one header row followed by its
 * items. Subclasses give the section count, each section's item count and the binding of headers
 * and items; items are bound with their position inside the section and their absolute position
 * (the item's index counting items only, headers left out). Header rows have view type -2, item
 * rows -1, and a header spans the full width of a staggered grid.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getItemCount(section) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(place[1] < 0);
        }
        if (place[1] < 0) {
            onBindHeaderViewHolder(holder, place[0]);
        } else {
            onBindViewHolder(holder, place[0], place[1], place[2]);
        }
    }

    /**
     * Returns {section, relative position (-1 for the header), absolute position} for an adapter
     * position.
     */
    private int[] locate(int position) {
        int itemsBefore = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCount(section);
            if (position == 0) {
                return new int[]{section, -1, -1};
            }
            if (position <= items) {
                return new int[]{section, position - 1, itemsBefore + position - 1};
            }
            position -= items + 1;
            itemsBefore += items;
        }
        return new int[]{-1, -1, -1};
    }
}
