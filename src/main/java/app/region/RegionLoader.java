/*
 * Builds a cached region tree from the area.json asset. readAreaJson loads the raw text,
 * parseRegion turns each JSON object into a Region, and loadRegions indexes regions by id and then
 * links children to parents. Level-1 regions are returned as roots and stay in the static regions
 * field.
 */
package app.region;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionLoader {
    public static List<Region> regions;

    /**
     * A JSONException stops filling at the failing key and leaves the later fields at 0 or null,
     * yet the region is still returned.
     */
    public static Region parseRegion(JSONObject json) {
        Region region = new Region();
        try {
            region.regionId = json.getInt("");
            region.regionName = json.getString("name");
            region.level = json.getInt("");
            region.parentId = json.getInt("parent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return region;
    }

    public static String readAreaJson(Context context) {
        try {
            InputStream in = context.getAssets().open("area.json");
            int size = in.available();
            byte[] buffer = new byte[size];
            int numberRead = in.read(buffer);
            in.close();
            return new String(buffer, 0, numberRead);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returning an empty JSON array on a read failure makes loadRegions produce an empty list.
        return "[]";
    }

    public static List<Region> loadRegions(Context context) {
        // regions is assigned before parsing, so after a JSON error later calls get the partly
        // built list.
        if (regions != null) {
            return regions;
        }
        regions = new ArrayList<>(4000);
        SparseArray regionMap = new SparseArray(4000);

        try {
            JSONArray array = new JSONArray(readAreaJson(context));

            for (int i = 0;i < array.length();i ++) {
                Region region = parseRegion(array.getJSONObject(i));
                if (region.level == 1) {
                    regions.add(region);
                }
                regionMap.put(region.regionId, region);
            }

            // Linking runs as a second pass so that a child listed before its parent still finds
            // it; parentId 0 marks a root.
            for (int i = 0;i < regionMap.size();i ++) {
                Region region = (Region) regionMap.valueAt(i);
                if (region.parentId != 0) {
                    region.parent = (Region) regionMap.get(region.parentId);
                    if (region.parent.children == null) {
                        region.parent.children = new ArrayList<>(40);
                    }
                    region.parent.children.add(region);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return regions;
    }
}
