/*
 * Activity that only shows the activity_home_menu_item_one layout, with no behaviour of its own.
 */
package com.zenvatec.World.v;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class home_menu_item_one extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu_item_one);
    }
}
