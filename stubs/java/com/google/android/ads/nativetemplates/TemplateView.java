// Stand-in for Google's native ads template (com.google.android.ads.nativetemplates, not served): an empty frame.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, unlike Google's template, which fills its views from it.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
