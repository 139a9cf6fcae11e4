package com.zenvatec.World.v;

import android.content.Context;

import java.util.ArrayList;

/**
 * Dial-code rows of countryList: each country's name with its dial code.
 */
public class CustomTelecodeAdapter extends CustomCountrySpinnerAdapter {

    public CustomTelecodeAdapter(Context context, int resource, ArrayList<country> objects) {
        super(context, resource, objects, "5");
    }
}
