/*
 * Stores an Application and an ad unit id passed in through its Builder. The private constructor
 * makes build() the only way to create an instance, and both values are final once set.
 */
package com.cytaRo.guide_untadsff17.Utiles;

import android.app.Application;

public class AppOpenAdManager {

    private final Application application;
    private final String adUnitId;

    private AppOpenAdManager(Builder builder) {
        this.application = builder.application;
        this.adUnitId = builder.adUnitId;
    }

    public static class Builder {
        private final Application application;
        private final String adUnitId;

        public Builder(Application application, String adUnitId) {
            this.application = application;
            this.adUnitId = adUnitId;
        }

        public AppOpenAdManager build() {
            return new AppOpenAdManager(this);
        }
    }
}
