/*
 * Shows the FAQS layout through about's view code, and attaches only to a context that implements
 * faq's own OnFragmentInteractionListener.
 */
package com.zenvatec.World.v;

import android.content.Context;
import android.net.Uri;

/**
 * The FAQS page of the side menu.
 */
public class faq extends about {

    @Override
    int layout() {
        return R.layout.fragment_faq;
    }

    @Override
    boolean listens(Context context) {
        return context instanceof OnFragmentInteractionListener;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
