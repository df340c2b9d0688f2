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

import app.gallery.IntentKeys;
import app.gallery.SortPrefs;

/**
 * Shows the vault viewer's list (IntentKeys.hiddenItems) one item after the other, from the
 * position given in IntentKeys.positionKey, each for "SlideTimeDelay" seconds (2 when unset).
 * It closes after the last item or on a tap.
 */
public class superSlideShowPrivateActivity extends AppCompatActivity {
    public ImageView slideImage;
    public int position;
    public long delayMillis;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            position++;
            if (position < IntentKeys.hiddenItems.size()) {
                showSlide();
            } else {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_slideshow_private);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideImage = findViewById(R.id.slideImage);
        slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        position = getIntent().getIntExtra(IntentKeys.positionKey, 0);
        String delaySetting = SortPrefs.getValue(this, "SlideTimeDelay");
        delayMillis = 1000L * (delaySetting == null || delaySetting.isEmpty() ? 2 : Integer.parseInt(delaySetting));
        if (IntentKeys.hiddenItems == null || position >= IntentKeys.hiddenItems.size()) {
            finish();
            return;
        }
        showSlide();
    }

    public void showSlide() {
        Glide.with(this).load(IntentKeys.hiddenItems.get(position).path).override(800, 800).into(slideImage);
        handler.postDelayed(nextSlide, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(nextSlide);
    }
}
