/*
 * Shows the fixed terms and conditions as an HTML document rendered in a WebView with a
 * transparent background, so the screen's layout shows behind white text. All the text is built in
 * onCreate as one string of numbered list items and loaded directly, with no network request; the
 * close image finishes the activity.
 */
package com.zenvatec.World.v;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Holds no state beyond the views found in onCreate; changing the terms means editing the HTML
 * string below and rebuilding the app.
 */
public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define WebViewId and closeBtn; if either id is missing, findViewById
        // returns null and the calls below throw NullPointerException.
        setContentView(R.layout.activity_terms_and_condition);


        WebView myWebView = (WebView) findViewById(R.id.WebViewId);

        // Although the local is named backBtn, it is the closeBtn view, and tapping it simply
        // finishes this activity.
        ImageView backBtn = (ImageView) findViewById(R.id.closeBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // JavaScript is switched on in the WebView settings before the page is loaded.
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Transparent, so whatever the layout draws behind the WebView shows through; the body
        // style sets the text white to be readable on it.
        myWebView.setBackgroundColor(Color.TRANSPARENT);

        String strUrl =
                "<html><body style='font-family:Avenir Light;color:white;'>"
                        + "<ol><li>All attractions (except Kidzania, Ferrari World, ICE Rink, Dubai Parks/Resorts & Disneyland), " +
                        "require presentation of the eligible card to the designated ticketing desk, in order to verify eligibility, " +
                        "and handover the tickets to the customer to access the attraction.</li>"
                        + "<li>Magic Planet: requires presentation of eligible card to the designated customer- service desk, " +
                        "in order to verify eligibility, and handover a "+'\u201c'+"one preloaded card with the equivalent of USD 85"+'\u201d'+" to the customer to " +
                        "avail at the attraction.</li>"
                        + "<li>Kidzania (Dubai Mall): requires the customer to show a "+'\u201c'+"QR Code"+'\u201d'+" that the customer can download from travelperks.example or a mobile application, "+
                        "in order to gain access. Access to the attraction is provided to the customer, by proceeding to the "+'\u201c'+"fast-track"+'\u201d'+" counter, and " +
                        "identifying him/herself to the staff at the counter.</li>"
                        + "<li>Ferrari World: requires the customer to show a "+'\u201c'+"QR Code"+'\u201d'+" that the customer can download from travelperks.example " +
                        "or a mobile application, in order to gain access. Access to the attraction is provided to the customer, by proceeding to the main " +
                        "ticketing gates, and identifying him/herself to the staff by presenting the "+'\u201c'+"QR Code"+'\u201d'+" which they\u2019ve downloaded onto their " +
                        "mobile phone. Inclusive of all available attractions. Exclusive of food and drink.</li>"
                        + "<li>ICE Rink (Dubai Mall): requires the customer to show a "+'\u201c'+"QR Code"+'\u201d'+" that the customer can download from travelperks.example or a mobile application, "+
                        "in order to gain access. Access to the attraction is provided to the customer, by proceeding to the main ticketing counter, and identifying him/herself to the staff by presenting the "+'\u201c'+"QR Code"+'\u201d'+" which they\u2019ve " +
                        "downloaded onto their mobile phone. The basic equipment for skating (shoes), will be " +
                        "included as part of the access benefit. Exclusive of food, drink & coaching.</li>"
                        + "<li>Disneyland (Paris): the customer is required to physically visit "+'\u201c'+"Altayer Travel Office"+'\u201d'+" or their appointed representative in town, identify him/herself to the staff as a "+'\u201c'+"TravelPerks customer"+'\u201d'+", by presenting the eligible VISA card. The staff will then swipe the card in our PDA, to verify the customer\u2019s eligibility, once verified, the staff will handover the customer (two park tickets with unlimited access for one full day). Exact address of each office in various cities will be listed on the website/application.</li>"
                        + "<li>I-Fly (City Centre Mirdif Dubai): requires the customer to show a "+'\u201c'+"QR Code"+'\u201d'+" that the customer can download from travelperks.example or a mobile application, in order to gain access. Access to the attraction is provided to the customer, by proceeding to the main ticketing counter, and identifying him/herself to the staff by presenting the "+'\u201c'+"QR Code"+'\u201d'+" which they\u2019ve downloaded onto their mobile phone. Included in the offer are, 20-minutes briefing session, the basic I-Fly gear (flying suite, helmet, disposable socks & goggles) and one-to-one tunnel session with instructor. Exclusive of food, drink and photos.</li>"
                        + "<li>SKI Dubai (Mall of the Emirates): requires the customer to show a "+'\u201c'+"QR Code"+'\u201d'+" that the customer can download from travelperks.example or a mobile application, in order to gain access. Access to the attraction is provided to the customer, by proceeding to the main ticketing counter, and identifying him/herself to the staff by presenting the "+'\u201c'+"QR Code"+'\u201d'+" which they\u2019ve downloaded onto their mobile phone. Included in the offer are, The Polar gives you unlimited access to the Snow Park and Giant Ball with one-ride each on Mountain thriller and chairlift and a pair of fleece gloves. Exclusive of coaching, food & drink.</li>"
                        + "<li>The allowed number of visits to each attraction is (three). Hence, a customer can only " +
                        "visit any attraction separately once-a-month, with a total of three-visits per year-per attraction.</li>"
                        + "<li>There are no restricted times or dates on accessing the outlets, unless it\u2019s a general change to the rules and timings that applies to all customers.</li>"
                        + "<li>Customer must register his/her details in our website/mobile application (once in a lifetime)..</li>"
                        + "<li>Customer must login (later it'll be auto-login).</li>"
                        + "<li>Customer needs to select the (VVIP Terminal Service) from the menu of benefits.</li>"
                        + "<li>A drop-downmenu will appear, and the customer will need to select a destination where he/she wants the service.</li>"
                        + "<li>A request form (name, date of arrival, time of arrival, airline.. etc) will pop-up, the customer needs to fill it out and click submit (must be done at least 48-hours prior to arrival).</li>"
                        + "<li>Customer will receive an emailed confirmation upon successful submission/receipt of the request.</li>"
                        + "<li>Benefit available to the cardholder three-times a year.</li>"
                        + "<li>Benefit available on arrival only.</li>"
                        + "<li>Benefit available to cardholder only.</li>"
                        + "<li>Service cannot be booked on behalf of another person.</li>"
                        + "<li>From the first time the customer activates/uses the service, it will be available to him/her every 90-days (total four times a year).</li>"
                        + "<li>Should the customer decide to order more items or items that are outside of the provided special menu, the cost will be charged directly to the customer at the outlet.</li>"
                        + "<li>Each outlet has its own dress-code rules, which the customer needs to adhere to.</li>"
                        + "<li>Seating is based on first come \u2013 first serve, unless a prior booking has been made by the customer and guaranteed in writing by the outlet.</li>"
                        + "<li>There are no restricted times or dates on accessing the outlets, unless it's a general change that applies to all customers.</li>"
                        + "<li>The number of visits allowed for each customer, are applicable to each outlet separately (i.e. you could visit each outlet separately six times a year \u2013 one visit per month).</li>"
                        + "<li>With the exception of (Giardino Ristorante \u2013 Palazzo Versace Dubai), which the arrangement is for a "+'\u201c'+"dinner buffet"+'\u201d'+", the rest of the outlets are on an a-la-carte basis.</li>"
                        + "<li>All of the above outlets accept both cards & QR codes technologies to gain access and utilise the service.</li>"
                        + "<li>Customers are highly advised to regularly check our mobile application or website for updates.</li>"
                        + "</ol></body></html>";

        // The MIME type names utf-8 as the charset so the curly quotes and dashes render
        // correctly; because the encoding argument is not "base64", the string is passed as markup
        // rather than being decoded from Base64.
        myWebView.loadData(strUrl, "text/html; charset=utf-8", "UTF-8");
    }
}
