/*
 * Lists the divisions of a district. onCreate shows the province and district chosen earlier from
 * the intent extras, reads the division array from "_jsonArray", numbers it with
 * Region.parseRegions and gives it to DivisionAdapter for its rows. Tapping a division's name
 * starts a RegionLoadTask for the GN division list under that division's id; on success the task
 * opens GndiviActivity with the province, district and division names as extras.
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
 * Creates a list of divisions in a district.
 *
 * <p>Selecting a division loads its GN divisions from the remote API.</p>
 */
public class DivisionActivity extends h {
    public Intent intent;
    public String jsonText;
    public JSONArray regions;
    public DivisionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division);

        o().d(R.string.title_name);
        o().c(true);

        o().e.n(R.mipmap.ic_launcher);
        o().g(
                ActionBar.DISPLAY_USE_LOGO,
                ActionBar.DISPLAY_USE_LOGO
        );

        this.intent = this.getIntent();

        TextView provinceName = findViewById(R.id.textViewName);
        // Both headers use the "label | name" form, e.g. "Province | Western"; a missing extra
        // shows as "null".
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

        f.z(this.getApplication());
        // This text is the "data" array of the request made when the district was tapped.
        this.jsonText = this.intent.getStringExtra("_jsonArray");

        try {
            this.regions = new JSONArray(this.jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create the custom adapter
        ArrayList<Region> regionsList = new ArrayList<>();

        this.adapter = new DivisionAdapter(this.intent, this, regionsList);
        ListView listView = findViewById(R.id.ListView_DivisionList);
        listView.setAdapter(this.adapter);
        // The parsed regions enter the adapter's own list through addAll; the new regionsList
        // object isn't the adapter's.
        regionsList = Region.parseRegions(this.regions);
        this.adapter.addAll(regionsList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the launching intent so the province and district names can be forwarded with each
     * tap; resource 0 is unused because getView inflates rows itself.
     */
    public class DivisionAdapter extends ArrayAdapter<Region> {
        public Context context;
        public Intent intent;
        public String listType;

        public DivisionAdapter(Intent intent, Context context, ArrayList<Region> regions) {
            super(context, 0, regions);
            this.context = context;
            this.intent = intent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView divisionNo;
            TextView divisionName;

            f.z(this.context);

            final Region region = getItem(position);

            // Only a missing view is inflated; a reused one is refilled, and its click listeners
            // are replaced so it loads the division it now shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_listview01,
                        parent,
                        false
                );
            }

            divisionNo = convertView.findViewById(R.id.textViewNumbering);
            divisionName = convertView.findViewById(R.id.textViewName);

            LinearLayout linearLayout = convertView.findViewById(R.id.ll1);

            // The number column shows the position number from parseRegions, e.g. "1" for the
            // first division.
            divisionNo.setText(region.serialNumber);
            divisionName.setText(region.name);

            // Pass the relevant data to the next task
            divisionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listType = "GND_LIST";
                    // The selections carry the province and district from this screen's extras,
                    // the tapped division's name, and null for the GN division still to be chosen.
                    new RegionLoadTask(
                            DivisionAdapter.this.context,
                            GndiviActivity.class,
                            listType,
                            region.id,
                            new String[]{
                                    "DIVISION_LIST",
                                    DivisionAdapter.this.intent.getStringExtra("selectedProvince"),
                                    DivisionAdapter.this.intent.getStringExtra("selectedDistrict"),
                                    region.name,
                                    null,
                            }).execute();
                }
            });

            // Catches taps elsewhere on the row without acting; only the name starts a load.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }
    }


}
