/*
 * One decoded vehicle: year, make, model, transmission and engine as strings, plus a list of
 * category records. VinResponseParser creates one per response entry and fills it through the
 * setters. Any field whose key is missing from the response stays null.
 */
package android.pidex.application.appvap.vinscanner;

import java.util.ArrayList;
import java.util.List;

public class VinData {
    public String engineType;
    /**
     * Starts as an empty list, so getCategories returns null only if setCategories was given null;
     * the parser always gives it a list of zero or one VehicleInfo.
     */
    public List<VehicleInfo> categories = new ArrayList();
    public String makeName;
    public String modelName;
    public String transmissionType;
    public String year;

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setCategories(List<VehicleInfo> categories) {
        this.categories = categories;
    }

    public String getMakeName() {
        return this.makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTransmissionType() {
        return this.transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getEngineType() {
        return this.engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public List<VehicleInfo> getCategories() {
        return this.categories;
    }
}
