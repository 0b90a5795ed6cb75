package com.norrinia.conversation.ui.voice.speech;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinia.conversationspanish.R;

/**
 * Draws the speaker button in a FrameLayout: a disc in the unit's colour (mode 1 to 4) and, while
 * running, a halo behind it whose size follows the input level.
 */
public class SpeakerAnimator {
    private static final double MIN_LEVEL = -2;
    private static final double MAX_LEVEL = 10;

    private final View halo;
    private final GradientDrawable haloShape = new GradientDrawable();
    private boolean running;

    public SpeakerAnimator(Context context, FrameLayout frame, int mode) {
        halo = new View(context);
        haloShape.setShape(GradientDrawable.OVAL);
        halo.setBackground(haloShape);
        halo.setVisibility(View.INVISIBLE);
        frame.addView(halo, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        View disc = new View(context);
        switch (mode) {
            case 2:
                disc.setBackgroundResource(R.drawable.shape_animate_bubble_two);
                break;
            case 3:
                disc.setBackgroundResource(R.drawable.shape_animate_bubble_three);
                break;
            case 4:
                disc.setBackgroundResource(R.drawable.shape_animate_bubble_four);
                break;
            default:
                disc.setBackgroundResource(R.drawable.shape_animate_bubble_one);
                break;
        }
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        frame.addView(disc, 1, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColor(int color) {
        haloShape.setColor(color);
    }

    public boolean isRunning() {
        return running;
    }

    /** The halo is solid while the recognizer listens and faint before that. */
    public void setActive(boolean active) {
        halo.setAlpha(active ? 1f : 0.4f);
    }

    /** Level -2 (silence) draws the halo at half size, 10 (loud) at full size. */
    public void setLevel(double level) {
        double clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        float scale = (float) (0.5 + 0.5 * (clamped - MIN_LEVEL) / (MAX_LEVEL - MIN_LEVEL));
        halo.setScaleX(scale);
        halo.setScaleY(scale);
    }

    public void start() {
        running = true;
        setActive(false);
        setLevel(MIN_LEVEL);
        halo.setVisibility(View.VISIBLE);
    }

    public void stop() {
        running = false;
        halo.setVisibility(View.INVISIBLE);
    }
}
