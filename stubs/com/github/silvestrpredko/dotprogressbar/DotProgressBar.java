// Stand-in for com.github.silvestrpredko.dotprogressbar.DotProgressBar (the dot-progress-bar
// library, not served here): a View that shows a row of dots with one moving highlight while it
// is visible. The app only inflates it from layouts and shows or hides it.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {
    private static final int DOT_COUNT = 3;
    private static final long STEP_MILLIS = 300;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeDot;

    public DotProgressBar(Context context) {
        this(context, null);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slotWidth = getWidth() / (float) DOT_COUNT;
        float radius = Math.min(slotWidth, getHeight()) / 4f;
        for (int dot = 0; dot < DOT_COUNT; dot++) {
            dotPaint.setColor(dot == activeDot ? Color.rgb(30, 136, 229) : Color.rgb(189, 189, 189));
            canvas.drawCircle(slotWidth * dot + slotWidth / 2f, getHeight() / 2f,
                    dot == activeDot ? radius * 1.5f : radius, dotPaint);
        }
        if (isShown()) {
            activeDot = (activeDot + 1) % DOT_COUNT;
            postInvalidateDelayed(STEP_MILLIS);
        }
    }
}
