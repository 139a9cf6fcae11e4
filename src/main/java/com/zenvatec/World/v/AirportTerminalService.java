/*
 * Shows the airport terminal service layout and nothing else, with no handlers or data of its own.
 */
package com.zenvatec.World.v;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AirportTerminalService extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_terminal_service);
    }
}
