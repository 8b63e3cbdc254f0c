package com.cytaRo.guide_untadsff17.Utiles;

/**
 * When useCRYPTDATA is true, every link string must be Base64 AES text that CryptUtil.getStrings
 * can read.
 */
public class JsonUrl {

    // false: the json links in the code are stored plain, true: they are encrypted and go through CryptUtil.
    public static final boolean useCRYPTDATA = false;

    // Unity Ads placements.
    public static final String interstitialAdPlacement = "video";
    public static final String bannerAdPlacement = "banner";
}
