/*
 * Lists the districts of a province. onCreate reads the region array from the "_jsonArray" extra,
 * turns it into numbered regions with Region.parseRegions and hands them to DistrictAdapter, which
 * draws each row. Tapping a district's name starts a RegionLoadTask for the division list of that
 * district's id; on success the task opens DivisionActivity and passes on the province and
 * district names. The province shown in the header comes from the "selectedProvince" extra.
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
 * Creates a list of districts in a province.
 *
 * <p>Selecting a district loads its divisions from the remote API.</p>
 */
public class DistrictActivity extends h {
    public Intent intent;
    public String jsonText;
    public JSONArray regions;
    public DistrictAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);
        o().d(R.string.title_name);
        o().c(true);
        o().e.n(R.mipmap.ic_launcher);
        o().g(
                ActionBar.DISPLAY_USE_LOGO,
                ActionBar.DISPLAY_USE_LOGO
        );

        this.intent = this.getIntent();

        TextView provinceName = findViewById(R.id.textViewName);
        // The header reads label, bar, name, e.g. "Province | Western"; a missing extra prints as
        // "null".
        provinceName.setText(
                String.format(
                        "%s | %s",
                        this.getBaseContext().getResources().getString(R.string.Province),
                        this.intent.getStringExtra("selectedProvince")
                )
        );

        f.z(this.getApplication());
        // This text is the "data" array of the request made when the province was chosen.
        this.jsonText = this.intent.getStringExtra("_jsonArray");

        try {
            this.regions = new JSONArray(this.jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<Region> regionsList = new ArrayList<>();

        this.adapter = new DistrictAdapter(this.intent, this, regionsList);
        ListView listView = findViewById(R.id.ListView_DistrictList);
        listView.setAdapter(this.adapter);
        // Reassigning regionsList leaves the adapter's list alone; the parsed regions reach it
        // only through addAll.
        regionsList = Region.parseRegions(this.regions);
        this.adapter.addAll(regionsList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Row adapter that keeps the launching intent so the province name can be forwarded; super
     * gets resource 0 because getView inflates its own row layout.
     */
    public class DistrictAdapter extends ArrayAdapter<Region> {
        public Context context;
        public Intent intent;
        public String listType;

        public DistrictAdapter(Intent intent, Context context, ArrayList<Region> regions) {
            super(context, 0, regions);
            this.context = context;
            this.intent = intent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView districtNo;
            TextView districtName;

            f.z(this.context);

            final Region region = getItem(position);

            // Recycled rows get new text and new listeners, which replace the old ones, so a
            // reused row loads the region now shown in it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_listview01,
                        parent,
                        false
                );
            }

            districtNo = convertView.findViewById(R.id.textViewNumbering);
            districtName = convertView.findViewById(R.id.textViewName);

            LinearLayout linearLayout = convertView.findViewById(R.id.ll1);

            // The one-based number from parseRegions, e.g. "3" for the third district.
            districtNo.setText(region.serialNumber);
            districtName.setText(region.name);

            // Pass the relevant data to the next task
            districtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listType = "DIVISION_LIST";
                    // Each tap starts a new task. The selections are the current province, the
                    // tapped district's name, and nulls for the division and GN division not yet
                    // chosen.
                    new RegionLoadTask(
                            DistrictAdapter.this.context,
                            DivisionActivity.class,
                            listType,
                            region.id,
                            new String[]{
                                    "DIVISION_LIST",
                                    DistrictAdapter.this.intent.getStringExtra("selectedProvince"),
                                    region.name,
                                    null,
                                    null
                            }
                    ).execute();
                }
            });

            // Taps on the rest of the row are taken by this listener and do nothing; only the name
            // starts a load.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }
    }

}
