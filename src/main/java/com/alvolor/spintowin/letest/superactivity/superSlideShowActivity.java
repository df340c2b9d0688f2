package com.alvolor.spintowin.letest.superactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

import app.gallery.IntentKeys;
import app.gallery.SortPrefs;
import app.model.MediaItem;

/**
 * Shows the viewer's list (superShowImageActivity.mediaItems) one item after the other, from the position
 * given in IntentKeys.positionKey, each for "SlideTimeDelay" seconds (the setting, 2 when unset).
 * It closes after the last item or on a tap.
 */
public class superSlideShowActivity extends AppCompatActivity {

    public ImageView slideImage;
    public ArrayList<MediaItem> items;
    public int position;
    public long delayMillis;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            position++;
            if (position < slideCount()) {
                showSlide();
            } else {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_slide_show);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideImage = findViewById(R.id.slideImage);
        slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        items = superShowImageActivity.mediaItems;
        position = getIntent().getIntExtra(IntentKeys.positionKey, 0);
        // Settings offers 1 to 9 seconds; an unset key reads "0".
        int delaySeconds = Integer.parseInt(SortPrefs.getValue(this, "SlideTimeDelay"));
        delayMillis = 1000L * (delaySeconds < 1 ? 2 : delaySeconds);
        if (position >= slideCount()) {
            finish();
            return;
        }
        showSlide();
    }

    /** The vault's slideshow (superSlideShowPrivateActivity) counts and loads its own list. */
    public int slideCount() {
        return items == null ? 0 : items.size();
    }

    public String slidePath() {
        return items.get(position).path;
    }

    public void showSlide() {
        Glide.with(this).load(slidePath()).into(slideImage);
        handler.postDelayed(nextSlide, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(nextSlide);
    }
}
