/*
 * Base screen that owns at most one full-screen ad. The ad is loaded during control setup and
 * shown on request, and both steps are gated by the remove-ads preference.
 */
package com.renlenix.duae.qunoot.base;

import com.renlenix.duae.qunoot.constant.Globals;

import adnetwork.FullScreenAd;

/**
 * Loads the full-screen ad for a screen that sets shouldLoadFullScreen before initializeControls,
 * and shows it on showFullScreenAd. The purchase of PREF_SKU_ADS removes the ads.
 */
public abstract class AdsLoadActivity extends BaseActivity {

    public boolean shouldLoadFullScreen = false;
    private FullScreenAd fullScreenAd;

    @Override
    protected void initializeControls() {
        // When either check fails, fullScreenAd stays null, which showFullScreenAd treats as
        // nothing to show.
        if (shouldLoadFullScreen && !getBoolPrefs(Globals.PreConstants.PREF_SKU_ADS)) {
            fullScreenAd = new FullScreenAd(this);
            fullScreenAd.load();
        }
    }

    public void showFullScreenAd() {
        // The flag is read again here, so a purchase made after the ad loaded keeps it from
        // showing.
        if (fullScreenAd != null && !getBoolPrefs(Globals.PreConstants.PREF_SKU_ADS)) {
            fullScreenAd.show();
        }
    }
}
