/*
 * Lists the GN divisions of a division. onCreate shows the province, district and division chosen
 * so far, reads the array from the "_jsonArray" extra, numbers it through Region.parseRegions and
 * gives it to GndiviAdapter. Tapping a GN division's name starts a RegionLoadTask of type
 * "GN_INFO" for that id; on success the task opens GninfoActivity carrying all four chosen names,
 * so the info screen gets the full path.
 */
package com.evvitor.gncontacts;

import a.b.c.h;
import a.f.b.f;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Region;
import app.model.task.RegionLoadTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Creates a list of GN in a division.
 *
 * <p>Selecting a GN division loads its information from the remote API.</p>
 */
public class GndiviActivity extends h {
    public Intent intent;
    public String jsonText;
    public JSONArray regions;
    public GndiviAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gndivi);
        o().d(R.string.title_name);
        o().c(true);
        o().e.n(R.mipmap.ic_launcher);
        o().g(
                ActionBar.DISPLAY_USE_LOGO,
                ActionBar.DISPLAY_USE_LOGO
        );

        this.intent = this.getIntent();

        TextView provinceName = findViewById(R.id.textViewName);
        // Three header lines in "label | name" form, filled from the extras the previous task set;
        // any missing one shows "null".
        provinceName.setText(
                String.format(
                        "%s | %s",
                        this.getResources().getString(R.string.Province),
                        this.intent.getStringExtra("selectedProvince")
                )
        );
        TextView district = findViewById(R.id.textViewDistrictTitle);
        district.setText(
                String.format(
                        "%s | %s",
                        this.getResources().getString(R.string.District),
                        this.intent.getStringExtra("selectedDistrict")
                )
        );
        // The division line uses the Divisional_Secretariat label with the "selectedDivision"
        // extra.
        TextView division = findViewById(R.id.textViewDivisionTitle);
        division.setText(
                String.format(
                        "%s | %s",
                        this.getResources().getString(R.string.Divisional_Secretariat),
                        this.intent.getStringExtra("selectedDivision")
                )
        );

        f.z(this.getApplication());
        this.intent = this.getIntent();
        // Holds the "data" array returned for the division tapped on the previous screen.
        this.jsonText = this.intent.getStringExtra("_jsonArray");

        try {
            this.regions = new JSONArray(this.jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create the custom adapter
        ArrayList<Region> regionsList = new ArrayList<>();

        this.adapter = new GndiviAdapter(this.intent, this, regionsList);
        ListView listView = findViewById(R.id.ListView_GndiviList);
        listView.setAdapter(this.adapter);
        // addAll puts the parsed regions into the list the adapter was built on; reassigning
        // regionsList alone wouldn't show them.
        regionsList = Region.parseRegions(this.regions);
        this.adapter.addAll(regionsList);
        this.adapter.notifyDataSetChanged();

    }

    /**
     * Keeps the launching intent to forward the three earlier names; resource 0 goes unused since
     * getView inflates each row.
     */
    public class GndiviAdapter extends ArrayAdapter<Region> {
        public Context context;
        public Intent intent;
        public String listType;

        public GndiviAdapter(Intent intent, Context context, ArrayList<Region> regions) {
            super(context, 0, regions);
            this.context = context;
            this.intent = intent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView gndsNo;
            TextView gndsName;

            f.z(this.context);

            final Region region = getItem(position);

            // Reused rows skip inflation but get fresh text and listeners, so a tap loads the GN
            // division shown now.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_listview01,
                        parent,
                        false
                );
            }

            gndsNo = convertView.findViewById(R.id.textViewNumbering);
            gndsName = convertView.findViewById(R.id.textViewName);

            LinearLayout linearLayout = convertView.findViewById(R.id.ll1);

            // Number from parseRegions, e.g. "2" for the second entry.
            gndsNo.setText(region.serialNumber);
            gndsName.setText(region.name);

            // Pass the relevant data to the next task
            gndsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listType = "GN_INFO";
                    // Last step of the chain: every selection is now filled, with province,
                    // district and division from the extras plus the tapped GN division's name,
                    // and the task forwards them as the selectedProvince to selectedGnd extras.
                    new RegionLoadTask(
                            GndiviAdapter.this.context,
                            GninfoActivity.class,
                            listType,
                            region.id,
                            new String[]{
                                    "DIVISION_LIST",
                                    GndiviAdapter.this.intent.getStringExtra("selectedProvince"),
                                    GndiviAdapter.this.intent.getStringExtra("selectedDistrict"),
                                    GndiviAdapter.this.intent.getStringExtra("selectedDivision"),
                                    region.name,
                            }).execute();
                }
            });

            // Only the name text starts a load; this listener takes other taps on the row and does
            // nothing.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }
    }

}
