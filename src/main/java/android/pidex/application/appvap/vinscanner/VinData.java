package android.pidex.application.appvap.vinscanner;

import java.util.ArrayList;
import java.util.List;

/**
 * One decoded vehicle entry; any field left out of the response stays null, while categories
 * starts as an empty list.
 */
public class VinData {
    public String engineType;
    public List<VehicleInfo> categories = new ArrayList();
    public String makeName;
    public String modelName;
    public String transmissionType;
    public String year;

    public String getYear() {
        return this.year;
    }

    public void setYear(String year2) {
        this.year = year2;
    }

    public void setCategories(List<VehicleInfo> categories2) {
        this.categories = categories2;
    }

    public String getMakeName() {
        return this.makeName;
    }

    public void setMakeName(String makeName2) {
        this.makeName = makeName2;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName2) {
        this.modelName = modelName2;
    }

    public String getTransmissionType() {
        return this.transmissionType;
    }

    public void setTransmissionType(String transmissionType2) {
        this.transmissionType = transmissionType2;
    }

    public String getEngineType() {
        return this.engineType;
    }

    public void setEngineType(String engineType2) {
        this.engineType = engineType2;
    }

    public List<VehicleInfo> getCategories() {
        return this.categories;
    }
}
