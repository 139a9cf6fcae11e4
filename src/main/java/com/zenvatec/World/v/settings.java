/*
 * Subclasses about and overrides two of its hooks: the layout it inflates, and the test for
 * whether the attaching context counts as a listener, which here means implementing the nested
 * interface.
 */
package com.zenvatec.World.v;

import android.content.Context;
import android.net.Uri;

/**
 * The SETTINGS page of the side menu.
 */
public class settings extends about {

    @Override
    int layout() {
        return R.layout.fragment_settings;
    }

    @Override
    boolean listens(Context context) {
        return context instanceof OnFragmentInteractionListener;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
