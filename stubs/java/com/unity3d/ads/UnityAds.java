// Stand-in for Unity Ads 3.x (not served): never ready, never loads or shows an ad.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void load(String placementId) {
    }

    public static void show(Activity activity, String placementId) {
    }
}
