/*
 * Displays a message and its reference number passed in the launching intent's "MainText" and
 * "RefText" extras; the back image closes the screen.
 */
package com.zenvatec.World.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowMessage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtnLogin);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView MainText = (TextView)findViewById(R.id.MainText);
        TextView RefText = (TextView)findViewById(R.id.RefText);

        Intent intent = getIntent();

        MainText.setText(intent.getStringExtra("MainText"));
        // Java string concatenation turns a missing "RefText" extra (null) into the text "null"
        // after the label.
        RefText.setText("Reference Number:-"+intent.getStringExtra("RefText"));
    }
}
