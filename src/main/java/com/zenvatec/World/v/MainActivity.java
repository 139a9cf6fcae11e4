/*
 * Hosts the main screen, where a sliding side menu lists six labels and each choice swaps a page
 * fragment into the your_placeholder frame through the support fragment manager. Every page,
 * including the home page shown first in onCreate, is added to the back stack, so onBackPressed
 * can tell when only the first page is left. The menu closes after a selection, on taps on the
 * placeholder, and on touches below and to the right of fixed pixel thresholds. menuClick toggles
 * the menu, and the fragments' interaction callback is left empty.
 */
package com.zenvatec.World.v;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;

public class MainActivity
        extends AppCompatActivity
        implements home.OnFragmentInteractionListener, about.OnFragmentInteractionListener, myActivities.OnFragmentInteractionListener, contactus.OnFragmentInteractionListener, settings.OnFragmentInteractionListener, faq.OnFragmentInteractionListener
{
    SlidingRootNav slidingNav;
    FragmentManager fragmentManager;
    /**
     * Each navigation begins a fresh transaction in this field, because a committed transaction
     * cannot be reused.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Labels in display order. A clicked position indexes this list, and rowClicked compares the
     * label text, so these strings must match the ones tested there.
     */
    ArrayList<String> menuItems;

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With only the first page on the support manager's back stack the activity closes. Otherwise
     * it pops back to the previous page synchronously.
     */
    public void onBackPressed()
    {
        // Example: after opening FAQS the count is 2, so back pops to home. At home the count is
        // 1, so the next back finishes instead of leaving an empty placeholder.
        if (this.fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            this.fragmentManager.popBackStackImmediate();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.menuItems = new ArrayList();
        this.menuItems.add("EXPERIENCES");
        this.menuItems.add("MY ACTIVITIES");
        this.menuItems.add("ABOUT US");
        this.menuItems.add("FAQS");
        this.menuItems.add("SETTINGS");
        this.menuItems.add("CONTACT US");
        FrameLayout placeholder = (FrameLayout)findViewById(R.id.your_placeholder);
        placeholder.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainActivity.this.frameClick();
            }
        });
        // The home page goes on the back stack as its first entry, which onBackPressed relies on.
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        this.fragmentTransaction.replace(R.id.your_placeholder, new home());
        this.fragmentTransaction.addToBackStack(null);
        // inject wraps this activity's content in the sliding root and inflates R.layout.menu as
        // the menu, so the menu list must be looked up in getLayout(), not in the activity views.
        this.slidingNav = new SlidingRootNavBuilder(this).withMenuLayout(R.layout.menu).inject();
        View menuLayout = this.slidingNav.getLayout();

        userAdapter menuAdapter = new userAdapter(this, this.menuItems);
        ListView menu = (ListView)menuLayout.findViewById(R.id.listviewone);
        menu.setAdapter(menuAdapter);
        // The first transaction is committed only after the menu is set up.
        this.fragmentTransaction.commit();
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String row = MainActivity.this.menuItems.get(position);
                MainActivity.this.rowClicked(row);
            }
        });
    }

    /**
     * Builds a replace transaction for the page that matches the label, adds it to the back stack,
     * commits it and closes the menu. Only the six labels in menuItems reach here from the list.
     */
    private void rowClicked(String txt)
    {
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        if (txt.equals("EXPERIENCES")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new home());
        } else if (txt.equals("CONTACT US")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new contactus());
        } else if (txt.equals("MY ACTIVITIES")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new myActivities());
        } else if (txt.equals("FAQS")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new faq());
        } else if (txt.equals("ABOUT US")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new about());
        } else if (txt.equals("SETTINGS")) {
            this.fragmentTransaction.replace(R.id.your_placeholder, new settings());
        }
        this.fragmentTransaction.addToBackStack(null);
        this.fragmentTransaction.commit();

        frameClick();
    }

    public void menuClick()
    {
        if (this.slidingNav.isMenuClosed()) {
            this.slidingNav.openMenu(true);
        } else {
            this.slidingNav.closeMenu(true);
        }
    }

    /**
     * Sees every touch before child views. A touch at (800, 400) closes the menu and one at (600,
     * 400) does not; the event is always passed on afterwards.
     */
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if ((event.getX() > 700.0F) &&
                (event.getY() > 300.0F)) {
            frameClick();
        }
        return super.dispatchTouchEvent(event);
    }

    public void frameClick()
    {
        this.slidingNav.closeMenu(true);
    }

    /**
     * Shared by all six fragment listener interfaces; it does nothing.
     */
    public void onFragmentInteraction(Uri uri) {}
}
