/*
 * Builds editable guest rows for a list and keeps what is typed in a separate list of
 * NameDataModel entries indexed by row. The constructor sizes that list. getView inflates or
 * reuses a row view, points its holder at the row position, refills the widgets from the stored
 * entry, and attaches listeners that write each edit back to the entry at the holder's current
 * position. A caller reads the typed data from rowValues, not from the list it passed in. The date
 * picker writes its result through the same DateOfBirth watcher that typing uses.
 */
package com.zenvatec.World.v;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Guest rows in two modes. "Normal" has first and last name only. "Airport" adds nationality,
 * birth date, gender, title, email, passport and mobile. Typed values go into rowValues by
 * position, not into items.
 */
public class AddMoreAdapter extends ArrayAdapter<String>{
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    private List<NameDataModel> items;
    /**
     * mType must be non-null and either "Normal" or "Airport". getView compares it with equals,
     * and any other value leaves the name fields of the holder unset.
     */
    private String mType;
    public ArrayList<NameDataModel> rowValues;

    public AddMoreAdapter(@NonNull Context context, @LayoutRes int resource,
                          @NonNull List objects, String type) {
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // The row count follows objects through ArrayAdapter. This class reads objects only here,
        // to size rowValues, so adding to it later creates no new rowValues entry; in "Normal"
        // mode the spare entries cover up to 100 rows.
        items = objects;

        mType = type;

        // rowValues has one blank entry per initial item, plus 99 more in "Normal" mode. One
        // initial item gives 100 entries, and every row position must stay below rowValues.size().
        rowValues = new ArrayList<NameDataModel>();
        for (NameDataModel item : items){
            rowValues.add(new NameDataModel("",""));
        }

        // In "Airport" mode no spares are added, so rowValues has exactly one entry per item given
        // here.
        if (mType.equals("Normal")){
            for (int i=1 ; i<100; i++){
                rowValues.add(new NameDataModel("",""));
            }
        }


    }


    @Nullable
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return convertView;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {


        ViewHolder holder;

        // A fresh view gets its holder built once. A recycled view brings back the holder stored
        // in its tag, together with its spinner adapters and earlier listeners.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mResource, parent, false);

            // The two modes look up different ids, so mResource must be the row layout that
            // matches mType, or findViewById returns null here.
            if (mType.equals("Normal")){
                holder.FirstNameEditText = (EditText) convertView.findViewById(R.id.FirstNameTxt);
                holder.LastNameEditText = (EditText) convertView.findViewById(R.id.LastNameTxt);
                holder.guestLabel = (TextView) convertView.findViewById(R.id.guestTxt);
            }

            else if (mType.equals("Airport")){
                holder.FirstNameEditText = (EditText) convertView.findViewById(R.id.firstNameEditText);
                holder.LastNameEditText = (EditText) convertView.findViewById(R.id.LastNameEditText);
                holder.guestLabel = (TextView) convertView.findViewById(R.id.guestTxt);
                holder.countryNationality = (TextView) convertView.findViewById(R.id.nationalityTxt);
                holder.DateOfBirth = (TextView) convertView.findViewById(R.id.dateofBirthTxt);
                holder.Gender = (Spinner) convertView.findViewById(R.id.GenderTxt);
                holder.Email = (EditText) convertView.findViewById(R.id.emailEditText);
                holder.Passport = (EditText) convertView.findViewById(R.id.passportNumberEditText);
                holder.MobileNumber = (EditText) convertView.findViewById(R.id.countryEditText);
                holder.Title = (Spinner) convertView.findViewById(R.id.titleSpinner);

                // Each inflated Airport row gets its own spinner adapters. The restore step below
                // reads them back through getAdapter to turn a stored string into an index.
                List<String> genders = new ArrayList<>();
                genders.add("Male");
                genders.add("Female");
                ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, genders);
                holder.Gender.setAdapter(genderAdapter);

                List<String> titles = new ArrayList<>();
                titles.add("Mr");
                titles.add("Mrs");
                ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, titles);
                holder.Title.setAdapter(titleAdapter);
            }

            convertView.setTag(holder);



        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Lets the nationality click handler and the watchers know which row this view currently
        // shows.
        holder.position = position;

        // Values are restored from rowValues, so text typed into a row comes back when the row is
        // bound again.
        holder.FirstNameEditText.setText(rowValues.get(position).getFirstName());
        // Each setText here also fires the watchers already attached to a reused view. Because
        // position was set first, those watchers write the just-restored value back into the same
        // row rather than into the row the view showed before.
        holder.LastNameEditText.setText(rowValues.get(position).getLastName());
        if (mType.equals("Airport")){
            holder.countryNationality.setText(rowValues.get(position).getNationality());
            holder.MobileNumber.setText(rowValues.get(position).getMobileNumber());
            holder.DateOfBirth.setText(rowValues.get(position).getDateofBirth());
            holder.Email.setText(rowValues.get(position).getEmail());
            // A row with no stored choice yet shows the first item.
            holder.Gender.setSelection(Math.max(0, ((ArrayAdapter<String>) holder.Gender.getAdapter()).getPosition(rowValues.get(position).getGender())));
            // Title uses the same mapping: a stored "Mrs" gives index 1, while a stored null or
            // unknown title gives -1 from getPosition and so selects "Mr".
            holder.Title.setSelection(Math.max(0, ((ArrayAdapter<String>) holder.Title.getAdapter()).getPosition(rowValues.get(position).getTitle())));
            holder.Passport.setText(rowValues.get(position).getPassportNumber());
        }

        // The anonymous listeners need a final copy to capture. Capturing the holder rather than
        // the position argument is what lets them follow a view when it is rebound to another row.
        final ViewHolder finalHolder = holder;
        // Each watcher writes into rowValues at the row this view shows now. A reused view keeps
        // the watchers added when it showed other rows, and they follow position too.
        holder.FirstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for programmatic setText, such as the restore above
                // and updateBirthDate, not only for typing.
                rowValues.get(finalHolder.position).setFirstName(s.toString());

            }
        });
        holder.LastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rowValues.get(finalHolder.position).setLastName(s.toString());

            }
        });


        // Listeners for the Airport-only widgets. In "Normal" mode these views are never looked
        // up, so this block must stay inside the mode check.
        if (mType.equals("Airport")){
            holder.countryNationality.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowValues.get(finalHolder.position).setNationality(s.toString());

                }
            });
            holder.Passport.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowValues.get(finalHolder.position).setPassportNumber(s.toString());

                }
            });

            holder.MobileNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowValues.get(finalHolder.position).setMobileNumber(s.toString());

                }
            });

            // Spinner and click listeners are set, not added, so each bind replaces the previous
            // one. The text watchers differ: they pile up on a reused view.
            holder.Title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int arg2, long id) {
                    // Stores the displayed text of the chosen item, "Mr" or "Mrs", rather than its
                    // index arg2.
                    rowValues.get(finalHolder.position).setTitle(finalHolder.Title.getSelectedItem().toString());
                }


                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            holder.Gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int arg2, long id) {
                    rowValues.get(finalHolder.position).setGender(finalHolder.Gender.getSelectedItem().toString());
                }


                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });


            holder.DateOfBirth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowValues.get(finalHolder.position).setDateofBirth(s.toString());

                }
            });

            // This is reset to the current date and time on every bind, so the picker opens at
            // today's date, not at the stored birth date.
            holder.myCalendar = Calendar.getInstance();
            holder.DateOfBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calendar.MONTH counts from 0, as the dialog expects, so March is passed as 2
                    // with no conversion.
                    DatePickerDialog picker = new DatePickerDialog(mContext, finalHolder.Bdate, finalHolder.myCalendar.get(Calendar.YEAR), finalHolder.myCalendar.get(Calendar.MONTH), finalHolder.myCalendar.get(Calendar.DAY_OF_MONTH));

                    picker.show();
                }
            });

            // Only "Airport" rows get this label here; position 0 reads "Guest 1".
            holder.guestLabel.setText("Guest "+ (position + 1)+"");

            // Bdate can be assigned after the click handler above because that handler reads
            // finalHolder.Bdate only when tapped. Each bind replaces it with a listener that
            // writes into this holder's calendar.
            holder.Bdate = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    finalHolder.myCalendar.set(Calendar.YEAR, year);
                    // monthOfYear is 0-based like Calendar.MONTH, so picking March stores 2 and
                    // updateBirthDate prints "03".
                    finalHolder.myCalendar.set(Calendar.MONTH, monthOfYear);
                    finalHolder.myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateBirthDate(finalHolder);
                }
            };
            holder.Email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowValues.get(finalHolder.position).setEmail(s.toString());

                }
            });

            // Airport mode needs mContext to be a TesterActivity, since this handler casts it. The
            // tapped row's index is stored in the activity's NationalityPoint, then countryList is
            // started for a result with request code 2, which is also passed as the string extra
            // "requestCode".
            holder.countryNationality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TesterActivity)mContext).NationalityPoint = finalHolder.position;

                    Intent intent = new Intent(mContext,countryList.class);
                    intent.putExtra("requestCode","2");
                    ((TesterActivity)mContext).startActivityForResult(intent,2);
                }
            });
        }







        return convertView;
    }

    /**
     * Locale.US keeps the digits ASCII; 5 March 1990 becomes "1990-03-05". Setting the text fires
     * the DateOfBirth watcher, which stores the value in rowValues.
     */
    private void updateBirthDate(ViewHolder holder) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        holder.DateOfBirth.setText(sdf.format(holder.myCalendar.getTime()));
    }

    /**
     * One holder exists per inflated row view and is kept in its tag. position changes on every
     * bind, while the widgets, calendar and date listener belong to that view.
     */
    private class ViewHolder {
        TextView countryNationality;
        Spinner Title;
        Spinner Gender;
        int position;
        EditText Email;
        EditText MobileNumber;
        EditText Passport;
        TextView DateOfBirth;
        EditText LastNameEditText;
        EditText FirstNameEditText;
        TextView guestLabel;
        DatePickerDialog.OnDateSetListener Bdate;
        Calendar myCalendar;
    }
}
