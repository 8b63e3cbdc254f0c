// Stand-in for Unity Ads 3.x (not served): never ready, never loads or shows an ad.
package com.unity3d.services.banners;

import android.app.Activity;

public class UnityBanners {

    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(Activity activity, String placementId) {
    }

    public static void destroy() {
        bannerListener = null;
    }
}
