package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

import app.model.MediaItem;

/**
 * One page per media item for the full-screen viewers. Each page root is tagged with its position,
 * so a screen finds the visible page with findViewWithTag(pager.getCurrentItem()). The image and
 * the video mark (shown for type 3) report taps to the given listener.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<MediaItem> items;
    public View.OnClickListener clickListener;

    public ImagePagerAdapter(Context context, ArrayList<MediaItem> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.superadapter_image_pager, container, false);
        page.setTag(position);
        ImageView image = page.findViewById(R.id.image);
        ImageView videoMark = page.findViewById(R.id.ivVideo);
        MediaItem item = items.get(position);
        Glide.with(context).load(item.path).into(image);
        videoMark.setVisibility(item.mediaType == 3 ? View.VISIBLE : View.GONE);
        image.setOnClickListener(clickListener);
        videoMark.setOnClickListener(clickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every change, so that the position tags stay right after a removal or
     * an insert.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
