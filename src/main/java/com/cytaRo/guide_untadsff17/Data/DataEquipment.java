/*
 * Read-only record of one equipment entry, keeping category, name, capacity, damage reduction,
 * level, durability and image as unparsed strings that are set once and only read through getters.
 */
package com.cytaRo.guide_untadsff17.Data;

public class DataEquipment {
    //variables
    private String mCategory;
    private String mName;
    private String mCapacity;
    private String mDamageReduction;
    private String mLevel;
    private String mImage;
    private String mDurability;

    //constructor

    public DataEquipment(String mCategory, String mName, String mCapacity, String mDamageReduction, String mLevel, String mDurability, String mImage) {
        // Argument order differs from field order: durability is the sixth argument and image the
        // seventh, so callers must pass them in that order or the two values swap without any
        // error.
        this.mCategory = mCategory;
        this.mName = mName;
        this.mCapacity = mCapacity;
        this.mDamageReduction = mDamageReduction;
        this.mLevel = mLevel;
        this.mImage = mImage;
        this.mDurability = mDurability;
    }

    //Getter Methods

    public String getmDurability() {
        return mDurability;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmName() {
        return mName;
    }

    public String getmCapacity() {
        return mCapacity;
    }

    public String getmDamageReduction() {
        return mDamageReduction;
    }

    public String getmLevel() {
        return mLevel;
    }

    public String getmImage() {
        return mImage;
    }
}
