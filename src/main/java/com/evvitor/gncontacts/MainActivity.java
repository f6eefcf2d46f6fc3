/*
 * Opening screen where the user picks Sinhala, English or Tamil. onCreate stores the "main_url"
 * preference and wires three buttons that each follow the same sequence: switch the resource
 * locale with setLanguage, pass a three-letter code to f.M, set targetScreen to "PROVINCE_LIST",
 * then start a RegionLoadTask for ProvinceActivity through openProvinceList. The locale is
 * switched before the load starts so the screen it opens resolves strings in the chosen language.
 */
package com.evvitor.gncontacts;

import a.b.c.h;
import a.b.c.u;
import a.f.b.f;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import app.model.task.RegionLoadTask;

import java.util.Locale;

public class MainActivity extends h {

    public Button sinButton,engButton,tamButton;
    public String targetScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the action bar
        u actionBar = o();
        if (!actionBar.q) {
            actionBar.q = true;
            actionBar.i(false);
        }

        setContentView(R.layout.activity_main);

        // This value is written on every creation, so any other value stored under "main_url" is
        // overwritten; apply() saves it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("main_url", "http://203.0.113.10:8090/gncontactsapp/").apply();


        sinButton = findViewById(R.id.Button_Sin);
        engButton = findViewById(R.id.Button_Eng);
        tamButton = findViewById(R.id.Button_Tam);


        /* SINHALA */
        sinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage(MainActivity.this, "si");
                f.M(getApplicationContext(), "sin");
                // Must be assigned before openProvinceList, which reads ma.targetScreen when it
                // builds the task.
                targetScreen = "PROVINCE_LIST";
                openProvinceList(MainActivity.this);
            }
        });


        /* ENGLISH */
        engButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage(MainActivity.this, "en");
                f.M(getApplicationContext(), "eng");
                targetScreen = "PROVINCE_LIST";
                openProvinceList(MainActivity.this);
            }
        });


        /* TAMIL */
        tamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage(MainActivity.this, "ta");
                f.M(getApplicationContext(), "tam");
                targetScreen = "PROVINCE_LIST";
                openProvinceList(MainActivity.this);
            }
        });

    }


    /*
        SET language
     */
    public static void setLanguage(MainActivity main_activity, String lang) {
        Resources resources = main_activity.getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(lang.toLowerCase()));
        resources.updateConfiguration(configuration, dm);
    }


    /*
        Starts loading the province list screen
     */
    public static void openProvinceList(MainActivity ma) {
        // Passes the activity as context, ProvinceActivity as the class to open, the targetScreen
        // set by the caller, and the argument "1".
        RegionLoadTask regionLoadTask = new RegionLoadTask(ma,ProvinceActivity.class, ma.targetScreen, "1");
        regionLoadTask.execute();
    }


}
