/*
 * Turns RecyclerView scroll deltas into hide and show calls: dy is summed only while it moves away
 * from the current state, and passing 25 pixels fires onScrollDown or onScrollUp and flips
 * visible.
 */
package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    public boolean visible = true;
    public int scrollDistance = 0;

    public void onScrollUp() {
        throw null;
    }

    public void onScrollDown() {
        throw null;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The check runs before dy is added, so dy of 10, 10, 10, 10 fires on the fourth call.
        if (this.visible && this.scrollDistance > 25.0f) {
            onScrollDown();
            this.scrollDistance = 0;
            this.visible = false;
        } else if (!this.visible && this.scrollDistance < -25.0f) {
            onScrollUp();
            this.scrollDistance = 0;
            this.visible = true;
        }
        if ((this.visible && dy > 0) || (!this.visible && dy < 0)) {
            this.scrollDistance += dy;
        }
    }
}
