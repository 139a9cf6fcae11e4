/*
 * Adapts a list of ExperienceClass rows for a ListView or spinner, inflating the given layout and
 * loading each row's image with Picasso. The list passed in is the one the base ArrayAdapter shows
 * and the one filter rewrites in place, while mDisplayedValues keeps the full set copied at
 * construction. A checker of 1 adds the title and rounded corners; any other value shows the bare
 * image.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class homeMenuItemAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final List<ExperienceClass> items;
    private final int mResource;
    private final LayoutInflater mInflater;
    private final int mchecker;
    /**
     * Snapshot of all rows taken in the constructor, so filter can restore or narrow items from
     * it.
     */
    ArrayList<ExperienceClass> mDisplayedValues;

    public homeMenuItemAdapter(@NonNull Context context, @LayoutRes int resource,
                               @NonNull List objects, int checker) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // Kept by reference: filter clears and refills this same list that the base adapter counts
        // and draws from.
        items = objects;
        mchecker = checker;
        try {
            mDisplayedValues=new ArrayList<ExperienceClass>();
            mDisplayedValues.addAll(items);
        } catch (Exception e) {

        }
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call; convertView is not reused.
        final View view = mInflater.inflate(mResource, parent, false);
        ExperienceClass currentItem = items.get(position);
        ImageView imageOne = (ImageView) view.findViewById(R.id.imageOne);
        if (mchecker == 1) {
            TextView cd = (TextView) view.findViewById(R.id.TitleTxt);
            cd.setText(currentItem.getTitle());
            Picasso.with(getContext()).load(currentItem.getUrl()).transform(new RoundedCornersTransformation()).into(imageOne);
        } else {
            Picasso.with(getContext()).load(currentItem.getUrl()).into(imageOne);
        }

        return view;
    }

    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // Also empties the caller's list, since items is that same list.
        items.clear();

        // An empty query restores every row from the snapshot.
        if (charText.length() == 0) {
            items.addAll(mDisplayedValues);
        } else {
            for (ExperienceClass d : mDisplayedValues) {
                // Matches against the image URL; for the query "pool", a row whose URL contains
                // "/pool.jpg" stays.
                if (d.getUrl().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(d);
                }
            }
        }
        notifyDataSetChanged();
    }
}
