// Stand-in for AdsController (me.naiimab.admobinvalidclick, not served): an AdMob click limiter that never
// counts a click, since no ad is ever shown; it loads and shows nothing.
package me.naiimab.admobinvalidclick.library;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class AdsController {

    private AdsController() {
    }

    public boolean isInterstitialClickLimited() {
        return false;
    }

    public boolean isBannerClickLimited() {
        return false;
    }

    public void showInterstitial(Activity activity, int frequency) {
    }

    public void showBanner(RelativeLayout adContainer) {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setServerURL(String serverURL) {
            return this;
        }

        public AdsController build() {
            return new AdsController();
        }
    }
}
