/*
 * Fetches the decoder response from VinApiConfig.fullUrl and turns it into VinData objects in
 * VinDataHolder. Each styleHolder entry becomes one VinData, read key by key, with an optional
 * categories object that becomes a single VehicleInfo. fullUrl must be set before parseResponse is
 * called, which VinLookupTask does. The raw body and the last parsed array and category object are
 * kept in static fields.
 */
package android.pidex.application.appvap.vinscanner;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinResponseParser {
    public static int errorCount = 0;
    /**
     * Raw body of the most recent fetch, overwritten by every call.
     */
    public static String jsonResponse;
    public static int retryCount = 0;
    public static int successCount = 0;
    /**
     * Scratch values from the most recent parse, replaced for each entry and on every call.
     */
    static JSONObject categoryObject;
    static JSONArray vehicleArray;

    public static void parseResponse() {
        jsonResponse = HttpFetcher.fetch(VinApiConfig.fullUrl);
        // Logs the raw body at error level under a fixed tag.
        Log.e("YouTubeAppConfig.Result", jsonResponse);
        // Emptied first, so a response without vehicles or one that fails to parse finds nothing.
        VinDataHolder.vinDataList = new ArrayList<VinData>();
        try {
            // A body that is not a JSON object throws JSONException, which the catch below
            // handles, leaving the list empty.
            JSONObject responseObject = new JSONObject(jsonResponse);
            // Without this key nothing is stored, so the lookup reports not found.
            if (responseObject.has(ScannerUtils.keyStyleHolder)) {
                vehicleArray = responseObject.getJSONArray(ScannerUtils.keyStyleHolder);
                // Created only to call setVinDataList, which writes the shared static list.
                VinDataHolder vinDataHolder = new VinDataHolder();
                List<VinData> vinDataList = new ArrayList<>();
                // Entries keep their array order; for example, a styleHolder array of two objects
                // gives a list of two VinData.
                for (int i = 0; i < vehicleArray.length(); i++) {
                    VinData vinData = new VinData();
                    JSONObject mainObj = vehicleArray.getJSONObject(i);
                    // Android's getString converts non-string values, so a numeric year such as
                    // 2012 is stored as "2012".
                    if (mainObj.has(ScannerUtils.keyYear)) {
                        vinData.setYear(mainObj.getString(ScannerUtils.keyYear));
                        Log.e("vinData.getYear()", vinData.getYear());
                    }
                    if (mainObj.has(ScannerUtils.keyMakeName)) {
                        vinData.setMakeName(mainObj.getString(ScannerUtils.keyMakeName));
                        Log.e("vinData.getMakeName()", vinData.getMakeName());
                    }
                    if (mainObj.has(ScannerUtils.keyModelName)) {
                        vinData.setModelName(mainObj.getString(ScannerUtils.keyModelName));
                        Log.e("vinData.getModelName()", vinData.getModelName());
                    }
                    if (mainObj.has(ScannerUtils.keyTransmissionType)) {
                        vinData.setTransmissionType(mainObj.getString(ScannerUtils.keyTransmissionType));
                        Log.e("vinData.getTransmissionType()", vinData.getTransmissionType());
                    }
                    if (mainObj.has(ScannerUtils.keyEngineType)) {
                        vinData.setEngineType(mainObj.getString(ScannerUtils.keyEngineType));
                        Log.e("vinData.getEngineType()", vinData.getEngineType());
                    }
                    // Made for every entry, so an entry without categories still gets an empty
                    // list rather than null.
                    List<VehicleInfo> categoryList = new ArrayList<>();
                    if (mainObj.has(ScannerUtils.keyCategories)) {
                        // A single VehicleInfo per entry; for example, "Vehicle Style":
                        // ["Sedan","Coupe"] keeps only "Sedan".
                        VehicleInfo categoryData = new VehicleInfo();
                        categoryObject = mainObj.getJSONObject(ScannerUtils.keyCategories);
                        if (categoryObject.has(ScannerUtils.vehicleSizeLabel)) {
                            // getString(0) on an empty array throws JSONException, which ends the
                            // whole parse.
                            categoryData.setSize(categoryObject.getJSONArray(ScannerUtils.vehicleSizeLabel).getString(0));
                            Log.e("CatData.setVehicleSize", categoryData.getSize());
                        }
                        if (categoryObject.has(ScannerUtils.vehicleStyleLabel)) {
                            categoryData.setStyle(categoryObject.getJSONArray(ScannerUtils.vehicleStyleLabel).getString(0));
                            Log.e("CatData.setVehicleStyle", categoryData.getStyle());
                        }
                        if (categoryObject.has(ScannerUtils.marketLabel)) {
                            categoryData.setMarket(categoryObject.getJSONArray(ScannerUtils.marketLabel).getString(0));
                            Log.e("CatData.setMarket", categoryData.getMarket());
                        }
                        if (categoryObject.has(ScannerUtils.vehicleTypeLabel)) {
                            categoryData.setType(categoryObject.getJSONArray(ScannerUtils.vehicleTypeLabel).getString(0));
                            Log.e("CatData.setVehicleType", categoryData.getType());
                        }
                        // Added even when none of the four labels is present, which gives a
                        // VehicleInfo with nothing set.
                        categoryList.add(categoryData);
                    }
                    vinData.setCategories(categoryList);
                    vinDataList.add(vinData);
                }
                // The holder list is filled only after every entry parses; a JSONException
                // partway through leaves it empty.
                vinDataHolder.setVinDataList(vinDataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
