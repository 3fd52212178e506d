/*
 * Static URL parts for the VIN decoder request; VinLookupTask joins baseUrl, the VIN and
 * apiKeySuffix into fullUrl.
 */
package android.pidex.application.appvap.vinscanner;

public class VinApiConfig {
    public static String apiKeySuffix = "&api_key=YOUR_API_KEY&fmt=json";
    public static String baseUrl = "http://api.edmunds.com/v1/api/toolsrepository/vindecoder?vin=";
    public static String fullUrl = "";
    public static String placeholder = "";
}
