/*
 * Shows a fixed HTML description of an airport benefit in a WebView. The access button opens
 * AirportVVIPTerminalDetail and closes this screen.
 */
package com.zenvatec.World.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class AirportVVIPTerminal extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_vvipterminal);

        WebView WBView = (WebView)findViewById(R.id.WebViewId);
        Button button = (Button)findViewById(R.id.getAccessBtn);
        // The viewport meta tag asks the WebView to lay the page out at the device's own pixel
        // density. The text is a literal string, so changing it means editing this code.
        String details = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>"
                +"<p>This is an airport benefit, whereby the eligible customer will be able to book the special service (including one guest) at more than 40 airports worldwide (list attached separately). The service will be available (four times per year) The customer will be met in front of the airplane's gate, escorted down the stairs to the tarmac (usually a side door from the aerobridge), where a limousine will be waiting on the tarmac. The customer will be taken to a separate building/terminal, whereby he/she will be seated in a special private lounge, while the escorting staff clears the immigration formalities and collects the luggage. Once everything's ready, the customer will be escorted to chauffeured limousine, where he/she will be dropped off at their final destination.<br/>\n" +
                "\n" +
                "<br/>The customer will NOT be charged for the offered service as per the Sample Rewards program. All benefits automatically available to the main cardholder, as well as each supplementary cardholder + one guest for each.</p>";

        // A null base URL and a null history URL are enough here because the markup has no
        // relative links or resources. The encoding argument names the string's charset.
        WBView.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AirportVVIPTerminal.this,AirportVVIPTerminalDetail.class);
                startActivity(intent);
                // finish removes this screen, so Back from the detail screen skips it.
                finish();
            }
        });
    }
}
