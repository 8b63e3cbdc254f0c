// Stand-in for Unity Ads 3.x (not served): never ready, never loads or shows an ad.
package com.unity3d.services.banners;

import android.app.Activity;

public class UnityBanners {

    // no banner ever loads, so the listener is never called.
    public static void setBannerListener(IUnityBannerListener listener) {
    }

    public static void loadBanner(Activity activity, String placementId) {
    }

    public static void destroy() {
    }
}
