package com.zenvatec.World.v;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The side menu's rows, one label each, in the list's order.
 */
public class userAdapter extends ArrayAdapter<String> {

    public userAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.menu_row, R.id.menuTxt, items);
    }
}
