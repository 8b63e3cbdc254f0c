/*
 * Holds one consumable's image, name and capacity as plain strings; ConsumablesFragment builds one
 * per JSON item and reads them back when a row is clicked.
 */
package com.cytaRo.guide_untadsff17.Data;

public class DataConsumable {

    private String mImage;
    private String mConsumableName;
    private String mCapacite;

    public DataConsumable(String mImage, String mConsumableName, String mCapacite) {
        this.mImage = mImage;
        this.mConsumableName = mConsumableName;
        this.mCapacite=mCapacite;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmConsumableName() {
        return mConsumableName;
    }

    public String getmCapacite() {
        return mCapacite;
    }
}
