/*
 * Shows the contact details for one selected GN division. onCreate fills the header lines from the
 * selectedProvince, selectedDistrict, selectedDivision and selectedGnd extras. It then parses the
 * "_jsonArray" extra and copies name, personal_no and email from its first object into the contact
 * fields. Those fields drive the view: the name text, and two buttons that are disabled with a
 * not-available label when their value is blank. An enabled number button opens the dialer with a
 * tel: URI, and an enabled email button opens a chooser for a mailto: message.
 */
package com.evvitor.gncontacts;

import a.b.c.h;
import a.f.b.f;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GninfoActivity extends h {

    public Intent intent;
    public String jsonText;
    public JSONArray jsonArray;

    /**
     * These start as empty strings so the blank checks below see "" rather than null when parsing
     * fails before they are assigned; for example, an empty array makes getJSONObject(0) throw, so
     * all three stay empty and both buttons are disabled.
     */
    public String contactName = "";
    public String contactNumber = "";
    public String contactEmail = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gninfo);

        o().d(R.string.title_name);
        o().c(true);
        o().e.n(R.mipmap.ic_launcher);
        o().g(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);


//========================================================
        /*
            BASIC INFO (Province, District, Divisional Secretariat and GN div)
        */
        intent = getIntent();
        TextView tP = findViewById(R.id.textViewName);
        TextView tD = findViewById(R.id.textViewDistrictTitle);
        TextView tDiv = findViewById(R.id.textViewDivisionTitle);
        TextView tGn = findViewById(R.id.textViewGnDiv);
        // getStringExtra returns null for a missing key, and string concatenation then shows the
        // literal text null after the separator.
        tP.setText(getResources().getString(R.string.Province) + " | " + intent.getStringExtra("selectedProvince"));
        tD.setText(getResources().getString(R.string.District) + " | " + intent.getStringExtra("selectedDistrict"));
        tDiv.setText(getResources().getString(R.string.Divisional_Secretariat) + " | " + intent.getStringExtra("selectedDivision"));
        tGn.setText(intent.getStringExtra("selectedGnd"));
//=====================================================================

        f.z(getApplication());



        intent = getIntent();
        jsonText = intent.getStringExtra("_jsonArray");

        try {
            jsonArray = new JSONArray(jsonText);

            try {
                // Read the contact details from the first entry
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The values are discarded, but getString throws JSONException for a missing key,
                // so an object without id or lifecode leaves name, number and email all at "". The
                // fields are assigned in order, so a missing email alone still keeps the name and
                // number already read.
                jsonObject.getString("id");
                jsonObject.getString("lifecode");
                contactName = jsonObject.getString("name");
                contactNumber = jsonObject.getString("personal_no");
                contactEmail = jsonObject.getString("email");
            } catch (JSONException exception) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //===INITIALTION==========================================================
        TextView textViewGnName = findViewById(R.id.textViewGnName);
        Button ButtonContactNumber = findViewById(R.id.ButtonContactNumber);
        Button ButtonContactEmail = findViewById(R.id.ButtonContactEmail);
        //========================================================================

        textViewGnName.setText(contactName);

        // trim() makes whitespace-only values count as missing, so a number of "  " disables the
        // button instead of dialing nothing.
        if(contactNumber.trim().isEmpty()){
            ButtonContactNumber.setText(R.string.contact_number_not_available);
            ButtonContactNumber.setEnabled(false);
        }
        else {
            ButtonContactNumber.setText(contactNumber);
        }


        if(contactEmail.trim().isEmpty()){
            ButtonContactEmail.setText(R.string.email_not_available);
            ButtonContactEmail.setEnabled(false);
        }
        else {
            ButtonContactEmail.setText(contactEmail);
        }

        ButtonContactNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // ACTION_DIAL only prefills the dialer, and the user places the call. The
                // resolveActivity check skips the launch silently when no app can dial, where
                // startActivity would otherwise throw ActivityNotFoundException.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+contactNumber));
                if (callIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }
        });

        ButtonContactEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), "CLICKED", Toast.LENGTH_SHORT).show();

                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle that
                // scheme; if none exist the launch throws ActivityNotFoundException, which is
                // caught below to show a toast.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"+contactEmail));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "EMAIL BODY");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
