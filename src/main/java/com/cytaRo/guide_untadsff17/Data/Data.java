/*
 * Immutable holder for one image URL, title and text string, set once in the constructor and read
 * back through getters; nothing is validated or parsed.
 */
package com.cytaRo.guide_untadsff17.Data;

public class Data {
    private String mImageUrl;
    private String mTitle;
    private String mtext;


    public Data(String mImageUrl, String mTitle,String mtext) {
        this.mImageUrl = mImageUrl;
        this.mTitle = mTitle;
        this.mtext=mtext;

    }

    public String getmImageUrl(){
        return mImageUrl;
    }

    public String getmTitle(){
        return mTitle;
    }

    public String getMtext() {
        return mtext;
    }
}
