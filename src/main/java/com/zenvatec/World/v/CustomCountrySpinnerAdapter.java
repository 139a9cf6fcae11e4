/*
 * Renders country or terminal rows for a spinner and narrows them by name. The constructor copies
 * every row into mDisplayedValues. filter rebuilds the caller's list from that copy and then
 * notifies. ArrayAdapter reads the same list object, so getView, getCount and getItem only see
 * rows that match. getDropDownView reuses getView, so the open and closed spinner rows look alike.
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

/**
 * Rows of countryList: the name, and the code beside it for dial codes ("5") and terminals ("7").
 * The list passed in is filtered in place, so getItem returns the filtered row.
 */
public class CustomCountrySpinnerAdapter extends ArrayAdapter<country> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<country> items;
    /**
     * Must be non-null, because getView calls equals on it. Only "5" and "7" keep the code column
     * visible.
     */
    private final String mRequestCode;
    ArrayList<country> mDisplayedValues;

    public CustomCountrySpinnerAdapter(@NonNull Context context, @LayoutRes int resource,
                                       @NonNull ArrayList<country> objects, String requestCode) {
        super(context, resource, 0, objects);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
        mRequestCode = requestCode;
        // This snapshot is taken only here, so later edits to the caller's list never reach it,
        // and every filter call starts again from the constructor's rows.
        mDisplayedValues = new ArrayList<country>();
        mDisplayedValues.addAll(items);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        final View view = mInflater.inflate(mResource, parent, false);
        country current = items.get(position);
        TextView name = (TextView) view.findViewById(R.id.countryNameTxt);
        TextView code = (TextView) view.findViewById(R.id.dialCodeTxt);
        name.setText(current.getCountryname());
        if (mRequestCode.equals("5") || mRequestCode.equals("7")) {
            code.setText(current.getCountrycode());
        } else {
            code.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Case-insensitive substring match on the name. An empty query restores every row.
     */
    public void filter(String charText) {
        // charText must be non-null. Example: with rows France, Finland and Peru, the query "FI"
        // lowercases to "fi" and leaves only Finland, while "" brings back all three.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(mDisplayedValues);
        } else {
            for (country c : mDisplayedValues) {
                if (c.getCountryname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }
}
