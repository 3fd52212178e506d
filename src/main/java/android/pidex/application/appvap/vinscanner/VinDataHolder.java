/*
 * Static store for the vehicles decoded by the most recent parse, shared by VinResponseParser and
 * VinLookupTask.
 */
package android.pidex.application.appvap.vinscanner;

import java.util.ArrayList;
import java.util.List;

public class VinDataHolder {
    public static List<VinData> vinDataList = new ArrayList();

    public static List<VinData> getVinDataList() {
        return vinDataList;
    }

    /**
     * Although this is an instance method, it replaces the single static list that every caller
     * sees.
     */
    public void setVinDataList(List<VinData> vinDataList) {
        VinDataHolder.vinDataList = vinDataList;
    }
}
