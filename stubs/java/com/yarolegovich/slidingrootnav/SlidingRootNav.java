// Stand-in for the sliding-root-nav library (not served by a registry): the menu lies behind the content.
package com.yarolegovich.slidingrootnav;

import android.view.View;
import android.view.ViewGroup;

/**
 * Opening moves the content aside to show the menu behind it; closing brings it back.
 */
public class SlidingRootNav {
    private static final float OPEN_FRACTION = 0.7f;
    private final ViewGroup layout;
    private final View content;
    private boolean closed = true;

    SlidingRootNav(ViewGroup layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public boolean isMenuClosed() {
        return closed;
    }

    public void openMenu(boolean animated) {
        closed = false;
        move(layout.getWidth() * OPEN_FRACTION, animated);
    }

    public void closeMenu(boolean animated) {
        closed = true;
        move(0, animated);
    }

    private void move(float x, boolean animated) {
        if (animated) {
            content.animate().translationX(x);
        } else {
            content.setTranslationX(x);
        }
    }
}
