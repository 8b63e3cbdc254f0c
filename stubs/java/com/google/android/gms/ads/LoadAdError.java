// Stand-in for Google Mobile Ads (play-services-ads 19.7+, not served): never loads or shows an ad.
package com.google.android.gms.ads;

/**
 * This class is empty here; the real class has getCode() and getMessage().
 */
public class LoadAdError {
}
