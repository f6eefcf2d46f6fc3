/*
 * Reads a region's serial number, id and name from JSON, and turns a JSON array into regions
 * numbered by their one-based position.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Region {
    public String serialNumber;
    public String name;
    public String id;

    public Region() {
    }

    /**
     * The first missing key is logged and leaves the remaining fields null, yet the object is
     * still returned.
     */
    public Region(JSONObject jsonObject) {
        try {
            this.serialNumber = jsonObject.getString("sn");
            this.id = jsonObject.getString("id");
            jsonObject.getString("lifecode"); // Parsed but not used.
            this.name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Region> parseRegions(JSONArray objects) {
        ArrayList<Region> regions = new ArrayList<>();

        for (int i = 0; i < objects.length(); i++) {
            try {
                // Element 0 gets sn "1"; put changes the array's own object before it is parsed.
                regions.add(new Region(objects.getJSONObject(i).put("sn", String.valueOf(i + 1))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return regions;
    }
}
