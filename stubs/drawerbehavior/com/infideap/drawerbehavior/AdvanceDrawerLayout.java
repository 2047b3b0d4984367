/*
 * Stand-in for the drawer-behavior library, which no registry serves: a DrawerLayout whose
 * useCustomBehavior(gravity) makes the content follow that drawer's slide.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useCustomBehavior(final int gravity) {
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                int side = absoluteSide(gravity);
                if (absoluteSide(((LayoutParams) drawerView.getLayoutParams()).gravity) != side) {
                    return;
                }
                float distance = drawerView.getWidth() * slideOffset;
                getChildAt(0).setTranslationX(side == Gravity.LEFT ? distance : -distance);
            }
        });
    }

    private int absoluteSide(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
