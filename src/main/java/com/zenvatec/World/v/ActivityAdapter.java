/*
 * Shows ActivityClass entries as rows of date, title and attended date, in both the list and the
 * drop-down. Rows are read from the list passed to the constructor, and a full copy of that list
 * is taken at construction. filter rebuilds the passed list from the copy, keeping entries whose
 * title contains the search text, then tells the view to redraw.
 */
package com.zenvatec.World.v;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    private final List<ActivityClass> items;
    ArrayList<ActivityClass> mDisplayedValues;

    /**
     * objects must hold only ActivityClass entries. filter later clears and refills the caller's
     * own list, not a copy of it.
     */
    public ActivityAdapter(@NonNull Context context, @LayoutRes int resource,
                              @NonNull List objects) {
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;

        mDisplayedValues = new ArrayList<ActivityClass>();
        mDisplayedValues.addAll(items);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Matching ignores case in the default locale, so "gol" keeps a title "Golf Day". An empty
     * string restores every entry of the construction-time copy, so entries added to the list
     * after construction are lost on any later call. A null argument throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(mDisplayedValues);
        } else {
            for (ActivityClass wp : mDisplayedValues) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);

        ActivityClass WP = items.get(position);

        TextView date = (TextView)view.findViewById(R.id.dateTxt);
        TextView Title = (TextView)view.findViewById(R.id.Title);
        TextView dateOfAttend = (TextView)view.findViewById(R.id.dateOfAttend);




        date.setText(WP.getDate());
        Title.setText(WP.getTitle());
        dateOfAttend.setText(WP.getDateOfAttend());

        return view;
    }
}
