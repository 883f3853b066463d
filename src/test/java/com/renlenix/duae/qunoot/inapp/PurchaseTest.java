/*
 * Runs HomeActivity under Robolectric against the stub billing helper. Each test uses
 * IabHelper.setOwned to pick what the stub reports as owned, then starts or acts on the activity
 * and checks the stored preference, the ad log, the toast or the relaunch intent. The owned
 * purchase is static state shared by all tests, so the order of setting it and starting the
 * activity decides what the app sees.
 */
package com.renlenix.duae.qunoot.inapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.renlenix.duae.qunoot.HomeActivity;
import com.renlenix.duae.qunoot.R;
import com.renlenix.duae.qunoot.Screens;
import com.renlenix.duae.qunoot.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adnetwork.FullScreenAd;

import static com.renlenix.duae.qunoot.constant.Globals.PreConstants.PREF_SKU_ADS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The owned purchase is a static field of the stub, so it is cleared after every test or it
     * would leak into the next one.
     */
    @After
    public void ownNothing() {
        IabHelper.setOwned(null, null);
    }

    @Test
    public void anOwnedPurchaseFoundAtStartRemovesTheAds() {
        // Set before the activity starts, so any inventory query made while it starts already sees
        // the purchase.
        IabHelper.setOwned(PREF_SKU_ADS, PREF_SKU_ADS);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(Utils.getBoolPrefs(PREF_SKU_ADS));
        home.findViewById(R.id.ivCompleteDua).performClick();
        // The stub ad logs under this tag only when shown after loading, so an empty log means no
        // full-screen ad appeared on the click.
        assertTrue(ShadowLog.getLogsForTag(FullScreenAd.TAG).isEmpty());
    }

    @Test
    public void aPurchaseWithAnotherPayloadUnlocksNothing() {
        // The SKU matches but the payload differs, and the preference must still stay false.
        IabHelper.setOwned(PREF_SKU_ADS, "another payload");
        Robolectric.setupActivity(HomeActivity.class);
        assertFalse(Utils.getBoolPrefs(PREF_SKU_ADS));
    }

    @Test
    public void aPurchaseThatSucceedsUnlocksToastsAndReopensHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Set only after setup, so nothing was owned at start and only the purchase flow below can
        // set the preference.
        IabHelper.setOwned(PREF_SKU_ADS, PREF_SKU_ADS);
        Screens.backAndPress(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Utils.getBoolPrefs(PREF_SKU_ADS));
        assertEquals("Ads removed successfully", ShadowToast.getTextOfLatestToast());
        Intent reopened = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), reopened.getComponent().getClassName());
        // A nonzero result of the mask means the relaunch clears the existing task.
        assertNotEquals(0, reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
