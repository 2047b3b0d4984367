/*
 * Stand-in for the TutoShowcase library, which no registry serves: shows the given layout over the
 * activity, pointed at the given view, after the given delay; a tap dismisses it and calls the
 * listener.
 */
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final FrameLayout container;
    private Listener listener;
    private View target;
    private String swipeArrow;
    private boolean roundRect;
    private boolean animated;
    private long delay;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.argb(180, 0, 0, 0));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layout) {
        LayoutInflater.from(activity).inflate(layout, container, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        container.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    /** Points the hint at the activity's view with this id. */
    public TutoShowcase on(int viewId) {
        // Each call replaces the single target, so only the view named last gets marks, unlike
        // TutoShowcase, which keeps the marks of every on() call.
        target = activity.findViewById(viewId);
        return this;
    }

    public TutoShowcase addRoundRect() {
        roundRect = true;
        return this;
    }

    public TutoShowcase displaySwipableLeft() {
        swipeArrow = "\u2190";
        return this;
    }

    public TutoShowcase displaySwipableRight() {
        swipeArrow = "\u2192";
        return this;
    }

    public TutoShowcase delayed(int millis) {
        delay = millis;
        return this;
    }

    public TutoShowcase animated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public TutoShowcase show() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addMarks();
                ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, delay);
        return this;
    }

    /** Frames the target view with a round rect and puts the swipe arrow over it. */
    private void addMarks() {
        if (target == null) {
            return;
        }
        int[] location = new int[2];
        target.getLocationInWindow(location);
        FrameLayout.LayoutParams bounds = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        bounds.leftMargin = location[0];
        bounds.topMargin = location[1];
        // The target stays under the dimmed layer with a white outline drawn over it, unlike
        // TutoShowcase, which clears the dark layer around the view.
        if (roundRect) {
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(24);
            frame.setStroke(6, Color.WHITE);
            View mark = new View(activity);
            mark.setBackground(frame);
            container.addView(mark, bounds);
        }
        if (swipeArrow != null) {
            TextView arrow = new TextView(activity);
            arrow.setText(swipeArrow);
            arrow.setTextColor(Color.WHITE);
            arrow.setTextSize(48);
            arrow.setGravity(Gravity.CENTER);
            container.addView(arrow, bounds);
            if (animated) {
                arrow.animate().translationX(swipeArrow.equals("\u2190") ? -200 : 200).setDuration(1000);
            }
        }
    }

    private void dismiss() {
        ((ViewGroup) container.getParent()).removeView(container);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
