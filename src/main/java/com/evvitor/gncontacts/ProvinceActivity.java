/*
 * Lists provinces from the JSON array handed over in the "_jsonArray" extra. onCreate parses that
 * text, converts it with Region.parseRegions and adds the result to a ProvinceAdapter bound to the
 * list view. The adapter renders each Region as a numbered row. Tapping a row's name starts a
 * RegionLoadTask toward DistrictActivity carrying "DISTRICTS_LIST", that region's id and an extras
 * array with the screen name and region name.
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

public class ProvinceActivity extends h {

    public Intent intent;
    public String jsonText;
    public JSONArray jsonArray;
    public ProvinceAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        intent = getIntent();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_province);

        o().d(R.string.title_name);
        o().c(true);
        o().e.n(R.mipmap.ic_launcher);
        o().g(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);

        f.z(getApplication());


        intent = getIntent();
        jsonText = intent.getStringExtra("_jsonArray");

        try {
            jsonArray = new JSONArray(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is created over an empty list and filled afterwards with addAll;
        // notifyDataSetChanged then makes the list view redraw with the added rows.
        ArrayList<Region> regionsList = new ArrayList<Region>();
        adapter = new ProvinceAdapter(intent,this,regionsList);

        ListView listView = findViewById(R.id.ListView_ProvinceList);
        listView.setAdapter(adapter);

        ArrayList<Region> regions = Region.parseRegions(jsonArray);

        adapter.addAll(regions);
        adapter.notifyDataSetChanged();
    }


    public class ProvinceAdapter extends ArrayAdapter<Region> {
        public Context context;
        public String nextScreen;
        public ProvinceAdapter(Intent intent, Context context, ArrayList<Region> regions) {
            // Resource id 0 is passed because getView is overridden and inflates layout_listview01
            // itself, so ArrayAdapter never uses a layout id of its own.
            super(context, 0, regions);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            f.z(context);

            final Region region = getItem(position);
            // Recycled rows are reused as they are, and the texts and click listener are set again
            // on every call, so a reused row shows and opens the region at its new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview01, parent, false);
            }

            TextView numbering      = convertView.findViewById(R.id.textViewNumbering);
            TextView name           = convertView.findViewById(R.id.textViewName);
            LinearLayout llCurrent  = convertView.findViewById(R.id.ll1);

            numbering.setText(region.serialNumber);
            name.setText(region.name);

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextScreen = "DISTRICTS_LIST";
                    // Only slots 0 and 1 are filled, so slots 2 to 4 reach RegionLoadTask as null.
                    String[] extras = new String[5];
                    extras[0] = "DISTRICTS_LIST";
                    extras[1] = region.name;
                    new RegionLoadTask(context, DistrictActivity.class,nextScreen,region.id,extras).execute();
                }
            });

            llCurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return convertView;
        }
    }
}
