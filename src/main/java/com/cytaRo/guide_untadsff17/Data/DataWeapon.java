/*
 * Read-only record of one weapon: category, name, damage, capacity, image, range and speed as
 * strings, set once by the constructor and only read through getters; no value is parsed or
 * checked.
 */
package com.cytaRo.guide_untadsff17.Data;

public class DataWeapon {
    //variables
    private String mCategory;
    private String mName;
    private String mDamage;
    private String mCapacity;
    private String mImage;
    private String mRang;
    private String mSpeed;
    //Constructor

    public DataWeapon(String mCategory, String mName, String mDamage, String mCapacity, String mImage, String mRang, String mSpeed) {
        // The image is the fifth argument, between capacity and mRang, so swapping positional
        // arguments at a call site mixes these strings without any error.
        this.mCategory = mCategory;
        this.mName = mName;
        this.mDamage = mDamage;
        this.mCapacity = mCapacity;
        this.mImage = mImage;
        this.mRang = mRang;
        this.mSpeed = mSpeed;
    }

    //Getter Methods

    public String getmCategory() {
        return mCategory;
    }

    public String getmName() {
        return mName;
    }

    public String getmDamage() {
        return mDamage;
    }

    public String getmCapacity() {
        return mCapacity;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmRang() {
        return mRang;
    }

    public String getmSpeed() {
        return mSpeed;
    }
}
