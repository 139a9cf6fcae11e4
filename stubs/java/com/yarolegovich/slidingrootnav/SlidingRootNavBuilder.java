// Stand-in for the sliding-root-nav library (not served by a registry): builds a SlidingRootNav.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts the menu layout behind the activity's content view.
 */
public class SlidingRootNavBuilder {
    private final Activity activity;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        FrameLayout root = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(menuLayout, root, true);
        root.addView(content);
        contentParent.addView(root);
        return new SlidingRootNav(root, content);
    }
}
