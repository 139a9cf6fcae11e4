/*
 * Shows the CONTACT US layout through about's view code. It attaches only to a context that
 * implements contactus's own OnFragmentInteractionListener, not about's.
 */
package com.zenvatec.World.v;

import android.content.Context;
import android.net.Uri;

/**
 * The CONTACT US page of the side menu.
 */
public class contactus extends about {

    @Override
    int layout() {
        return R.layout.fragment_contactus;
    }

    @Override
    boolean listens(Context context) {
        return context instanceof OnFragmentInteractionListener;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
