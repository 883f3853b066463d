/*
 * Robolectric tests for the home screen: first-launch defaults, the four tiles, the options sheet,
 * the remove-ads dialog on back and the reusable PickerDialog. Each test starts from a fresh
 * HomeActivity with fresh preferences, because Robolectric resets application state between tests,
 * so the first-launch path runs every time. Shared steps such as opening a tile, tapping a dialog
 * row or pressing back come from Screens. Results are read through preferences, started intents,
 * toasts, the log and dialog state.
 */
package com.renlenix.duae.qunoot;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.widget.TextView;

import com.renlenix.duae.qunoot.utils.Utils;
import com.renlenix.duae.qunoot.view.PickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adnetwork.FullScreenAd;

import static com.renlenix.duae.qunoot.constant.Globals.PreConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Built through onCreate to onResume for every test, so the first-launch defaults are already
     * stored when a test body starts.
     */
    private final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

    /**
     * Opens the options sheet, taps the row at position and returns the next intent the home
     * screen started, or null when that row starts none.
     */
    private Intent choose(int position) {
        home.findViewById(R.id.ivOptions).performClick();
        Screens.tap((AlertDialog) ShadowDialog.getLatestDialog(), position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void firstLaunchStoresTheDefaultsAndALaterLaunchKeepsTheUsersValues() {
        // Defaults after the first launch: both parts shown, text size 30 and font 1.
        assertTrue(Utils.getBoolPrefs(TRANSLATION_STATUS) && Utils.getBoolPrefs(TRANSLITERATION_STATUS));
        assertEquals(30, Utils.getIntPrefs(TEXT_SIZE));
        assertEquals(1, Utils.getIntPrefs(TEXT_FONT));
        Utils.setPrefs(TRANSLATION_STATUS, false);
        Utils.setPrefs(TEXT_SIZE, 42);
        Utils.setPrefs(TEXT_FONT, 3);
        // A second launch must not overwrite values the user changed; only TRANSLITERATION_STATUS
        // still holds its default here.
        Robolectric.setupActivity(HomeActivity.class);
        assertFalse(Utils.getBoolPrefs(TRANSLATION_STATUS));
        assertTrue(Utils.getBoolPrefs(TRANSLITERATION_STATUS));
        assertEquals(42, Utils.getIntPrefs(TEXT_SIZE));
        assertEquals(3, Utils.getIntPrefs(TEXT_FONT));
    }

    @Test
    public void eachTileOpensItsScreenAndShowsTheFullScreenAdUntilAdsAreRemoved() {
        int[] tiles = {R.id.ivCompleteDua, R.id.ivWordByWordDua, R.id.ivBenefitsDua, R.id.ivTimeDua};
        Class<?>[] screens = {QunootActivity.class, WordByWordQunootActivity.class, BenefitsActivity.class, WhenToReciteActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Every tile shows the full-screen ad once, counted by log lines under
            // FullScreenAd.TAG, so after tile i the count is i + 1.
            assertEquals(i + 1, ShadowLog.getLogsForTag(FullScreenAd.TAG).size());
        }
        Utils.setPrefs(PREF_SKU_ADS, true);
        home.findViewById(R.id.ivCompleteDua).performClick();
        // With the ads bought, a fifth tile tap adds no log line and the count stays at 4.
        assertEquals(4, ShadowLog.getLogsForTag(FullScreenAd.TAG).size());
    }

    @Test
    public void benefitsShowsItsAssetAsStyledTextAndItsBackArrowReturnsHome() {
        BenefitsActivity benefits = Screens.fromHome(R.id.ivBenefitsDua, BenefitsActivity.class).get();
        CharSequence text = ((TextView) benefits.findViewById(R.id.tvBenefits)).getText();
        assertTrue(text.toString().startsWith("Benefits of Dua-e-Qunoot"));
        // No literal tags and at least one span means the asset's HTML was rendered rather than
        // shown raw.
        assertFalse(text.toString().contains("<p>"));
        assertTrue(((Spanned) text).getSpans(0, text.length(), Object.class).length > 0);
        benefits.findViewById(R.id.ivBack).performClick();
        // The back arrow finishes the screen rather than starting home again.
        assertTrue(benefits.isFinishing());
    }

    @Test
    public void whenToReciteShowsItsOwnAsset() {
        WhenToReciteActivity when = Screens.fromHome(R.id.ivTimeDua, WhenToReciteActivity.class).get();
        // Uses the same tvBenefits view as the benefits screen; only the loaded asset differs.
        assertTrue(((TextView) when.findViewById(R.id.tvBenefits)).getText().toString().startsWith("When to recite Dua-e-Qunoot"));
    }

    @Test
    public void optionsSheetRatesSharesOpensMoreAppsReportsAndOffersTheRemovalOfAds() {
        // Options rows by position are 0 rate, 1 remove ads, 2 share, 3 more apps and 4 report by
        // email. Share and email go through a chooser, so their real intent is its EXTRA_INTENT.
        Intent rate = choose(0);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.renlenix.duae.qunoot", rate.getDataString());
        Intent share = choose(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renlenix.duae.qunoot"));
        assertTrue(choose(3).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent email = choose(4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{home.getString(R.string.alert_email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Remove ads starts no activity: it shows the dialog instead, and once the flag is set it
        // only toasts item_purchased.
        assertNull(choose(1));
        assertTrue(Screens.removeAdsDialog(home).isShowing());
        Utils.setPrefs(PREF_SKU_ADS, true);
        choose(1);
        assertEquals(home.getString(R.string.item_purchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOffersTheRemovalOfAdsWhoseButtonsBuyOrLeaveUntilPurchased() {
        // Back shows the remove-ads dialog; its positive button leaves the flag false, shows no
        // toast and keeps the screen open.
        Screens.backAndPress(home, DialogInterface.BUTTON_POSITIVE);
        assertFalse(Utils.getBoolPrefs(PREF_SKU_ADS));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The negative button finishes the home screen.
        Screens.backAndPress(home, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());

        // Back, then recreation while the dialog is up: the restored dialog takes the new activity
        // as its listener, and its negative button still finishes that activity.
        ActivityController<HomeActivity> rotated = Robolectric.buildActivity(HomeActivity.class).setup();
        rotated.get().onBackPressed();
        Screens.removeAdsDialog(rotated.recreate().get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so work queued by the click runs before the check.
        Screens.idleFor(0);
        assertTrue(rotated.get().isFinishing());

        // With the ads bought, back finishes at once without the dialog.
        Utils.setPrefs(PREF_SKU_ADS, true);
        HomeActivity purchased = Robolectric.setupActivity(HomeActivity.class);
        purchased.onBackPressed();
        assertTrue(purchased.isFinishing());
    }

    @Test
    public void pickerDialogShowsItsTitleAndItemsAndHandsOnTheTappedIndex() {
        int[] chosen = {-1};
        // The callback stores the index it receives in a one-slot array, because a lambda cannot
        // assign a local variable.
        new PickerDialog("Font", new String[]{"One", "Two"}, (dialog, which) -> chosen[0] = which)
                .show(home.getSupportFragmentManager(), "picker");
        Screens.idleFor(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Font", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Two", dialog.getListView().getAdapter().getItem(1));
        Screens.tap(dialog, 1);
        assertEquals(1, chosen[0]);

        ActivityController<HomeActivity> rotated = Robolectric.buildActivity(HomeActivity.class).setup();
        new PickerDialog("Font", new String[]{"One", "Two"}, (picker, which) -> chosen[0] = which)
                .show(rotated.get().getSupportFragmentManager(), "picker");
        Screens.idleFor(0);
        // After recreation the fragment manager restores the picker, and it must still show the
        // same title and items.
        rotated.recreate();
        Screens.idleFor(0);
        dialog = (AlertDialog) ((PickerDialog) rotated.get().getSupportFragmentManager().findFragmentByTag("picker")).getDialog();
        assertEquals("Font", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Two", dialog.getListView().getAdapter().getItem(1));
    }
}
