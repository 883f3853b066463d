/*
 * Home screen that sends the user to the four content screens and to app-level actions.
 * initializeControls sets the in-app billing and full-screen ad flags, finds the four tiles and
 * seeds default preferences on first run. Each tile tap starts the matching activity and then
 * shows a full-screen ad. The options icon opens a bottom sheet whose listener handles rating,
 * removing ads, sharing, more apps and problem reports. Back press and the remove-ads dialog work
 * as a pair: until the ads purchase flag is stored, back opens the dialog, and its callbacks
 * either start the purchase or finish the normal back handling.
 */
package com.renlenix.duae.qunoot;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.dialog.RemoveAdsDialog;
import com.renlenix.duae.qunoot.utils.Utils;

public class HomeActivity extends ToolbarActivity implements RemoveAdsDialog.WarningListener {

    private ImageView ivCompleteDua, ivWordByWordDua, ivBenefitsDua, ivTimeDua;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void initializeControls() {

        // Both flags are assigned before super.initializeControls(), so they already hold true
        // during the base initialization.
        shouldLoadInApp = true;
        shouldLoadFullScreen = true;

        super.initializeControls();

        ivOptions.setVisibility(View.VISIBLE);

        ivCompleteDua = findViewById(R.id.ivCompleteDua);
        ivWordByWordDua = findViewById(R.id.ivWordByWordDua);
        ivBenefitsDua = findViewById(R.id.ivBenefitsDua);
        ivTimeDua = findViewById(R.id.ivTimeDua);

        // Runs after the views are found, so any screen opened from here sees stored defaults for
        // size, font and the display switches.
        loadPreferenceData();

    }

    @Override
    protected void attachListeners() {
        super.attachListeners();

        ivCompleteDua.setOnClickListener(this);
        ivWordByWordDua.setOnClickListener(this);
        ivBenefitsDua.setOnClickListener(this);
        ivTimeDua.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base onClick runs first for every click; the checks below match by identity against
        // the four tiles only, so any other view gets no further action here.
        super.onClick(view);

        if (view == ivCompleteDua) {
            startQunootActivity();
        } else if (view == ivWordByWordDua) {
            startWordByWordActivity();
        } else if (view == ivBenefitsDua) {
            startBenefitsActivity();
        } else if (view == ivTimeDua) {
            startWhenToReciteActivity();
        }

    }

    @Override
    protected void openRemoveAds() {

        // The activity is passed in as the listener, and it implements WarningListener, so the
        // dialog's OK and cancel buttons come back to onRemoveAdsOk and onRemoveAdsCancel below.
        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(this);
        removeAdsDialog.show(getSupportFragmentManager(), "RemoveADS");

    }


    /**
     * A stored 0 for size or font is treated as unset. For example, on a fresh install
     * INITIAL_CHECK reads false, so it is set true and both display switches are turned on; size
     * 30 and font 1 are stored. On later launches the values saved by SettingActivity are kept.
     */
    private void loadPreferenceData() {

        // INITIAL_CHECK is written together with the two switches, so once a user turns a switch
        // off in settings this block never turns it back on.
        if (!Utils.getBoolPrefs(Globals.PreConstants.INITIAL_CHECK)) {
            Utils.setPrefs(Globals.PreConstants.INITIAL_CHECK, true);
            Utils.setPrefs(Globals.PreConstants.TRANSLATION_STATUS, true);
            Utils.setPrefs(Globals.PreConstants.TRANSLITERATION_STATUS, true);
        }

        int textSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
        if (textSize == 0) {
            textSize = 30;
            Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, textSize);
        }


        int textFont = Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT);
        if (textFont == 0) {
            textFont = 1;
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, textFont);
        }

    }

    /**
     * Handles taps on the bottom sheet built from R.menu.menu_main in openOptionClick; the show
     * and dismiss callbacks are left empty.
     */
    private BottomSheetListener myListener = new BottomSheetListener() {
        @Override
        public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object) {

        }

        @Override
        public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object object) {
            switch (menuItem.getItemId()) {
                case R.id.action_rate: {
                    Utils.openRateUs(HomeActivity.this);
                    break;
                }

                case R.id.action_donate: {

                    // Once the purchase flag is stored, a toast replaces the dialog, so the
                    // purchase flow cannot be started a second time from here.
                    if (!Utils.getBoolPrefs(Globals.PreConstants.PREF_SKU_ADS)) {
                        openRemoveAds();
                    } else {
                        Utils.showToast(getString(R.string.item_purchased));
                    }

                    break;
                }

                case R.id.action_share: {
                    // The package name is read at run time and appended to the share text, so the
                    // shared store address always names the running app's package.
                    String PACKAGE_NAME = getPackageName();
                    String TEXT = "I found this beautiful Islamic Application Dua-e-Qunoot with Word By Word Explanation.\nDownload this beautiful Islamic Application for free.\nhttps://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
                    Utils.shareTextUrl(HomeActivity.this, TEXT);
                    break;
                }

                case R.id.action_more_apps: {
                    String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
                    Utils.openWebsite(HomeActivity.this, url);
                    break;
                }

                case R.id.action_report_problem: {
                    Utils.sendEmail(HomeActivity.this, getString(R.string.alert_email));
                    break;
                }
            }
        }

        @Override
        public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int i) {

        }
    };

    @Override
    protected void openOptionClick() {

        new BottomSheet.Builder(this).setSheet(R.menu.menu_main).setTitle(R.string.app_name).setListener(myListener).show();
    }

    private void startQunootActivity() {
        Intent intent = new Intent(this, QunootActivity.class);
        startActivity(intent);
        // Each start method launches its activity before requesting the full-screen ad.
        showFullScreenAd();
    }

    private void startWordByWordActivity() {
        Intent intent = new Intent(this, WordByWordQunootActivity.class);
        startActivity(intent);
        showFullScreenAd();
    }

    private void startBenefitsActivity() {
        Intent intent = new Intent(this, BenefitsActivity.class);
        startActivity(intent);
        showFullScreenAd();
    }

    private void startWhenToReciteActivity() {

        Intent intent = new Intent(this, WhenToReciteActivity.class);
        startActivity(intent);
        showFullScreenAd();

    }

    @Override
    public void onBackPressed() {

        // Without the purchase flag, back does not leave: it opens the dialog, and leaving then
        // depends on the dialog's cancel path.
        if (!Utils.getBoolPrefs(Globals.PreConstants.PREF_SKU_ADS)) {
            openRemoveAds();
        } else super.onBackPressed();


    }

    @Override
    public void onRemoveAdsOk(DialogInterface dialog) {

        // OK on the dialog starts the in-app purchase through the inherited
        // startSingleCategoryInApp.
        startSingleCategoryInApp();

    }

    @Override
    public void onRemoveAdsCancel(DialogInterface dialog) {

        // Calls the base onBackPressed directly, not this class's override, because the override
        // would open the same dialog again.
        super.onBackPressed();
    }
}
