/*
 * Lists each PassengerClass in the adapter's list as one row, copying its nine fields into the
 * row's text views. getItem reads the list given to the constructor, so rows appear in that list's
 * order.
 */
package com.zenvatec.World.v;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per accompanying guest of a booking, showing the guest's PassengerClass fields.
 */
public class DetailsScreenAdapter extends ArrayAdapter<PassengerClass> {
    private final LayoutInflater mInflater;
    private final int mResource;

    public DetailsScreenAdapter(Context context, int resource, ArrayList<PassengerClass> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        // Kept so that getView inflates the same layout that was passed to ArrayAdapter.
        mResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is ignored. The resource layout
        // must hold every id looked up below, or findViewById returns null and setText throws.
        final View view = mInflater.inflate(mResource, parent, false);
        PassengerClass guest = getItem(position);
        ((TextView) view.findViewById(R.id.titleTxt)).setText(guest.getTitle());
        ((TextView) view.findViewById(R.id.FNTxt)).setText(guest.getFirstname());
        ((TextView) view.findViewById(R.id.LNTxt)).setText(guest.getFamilyName());
        ((TextView) view.findViewById(R.id.GenderTxt)).setText(guest.getGender());
        ((TextView) view.findViewById(R.id.DateOfBirthTxt)).setText(guest.getDOB());
        ((TextView) view.findViewById(R.id.NationalityTxt)).setText(guest.getNationality());
        ((TextView) view.findViewById(R.id.PassPortTxt)).setText(guest.getPassportNumber());
        ((TextView) view.findViewById(R.id.EmailTxt)).setText(guest.getEmail());
        ((TextView) view.findViewById(R.id.MobileTxt)).setText(guest.getMobile());
        return view;
    }
}
