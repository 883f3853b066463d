/*
 * Base activity that fixes the creation order subclasses fill in: keep the screen on, set the
 * layout, initializeControls, then attachListeners. It can optionally add in-app billing through
 * IabHelper. If shouldLoadInApp is true by the end of attachListeners, initializeInApp starts
 * setup; when setup succeeds it sets isStarted and queries the inventory. Purchases run through
 * startSingleCategoryInApp, launchPurchaseFlow and mPurchaseFinishedListener, with
 * onActivityResult forwarding results to the helper. Either an owned purchase with a matching
 * payload or a successful purchase sets the PREF_SKU_ADS boolean preference.
 */
package com.renlenix.duae.qunoot.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.renlenix.duae.qunoot.HomeActivity;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.inapp.IabHelper;
import com.renlenix.duae.qunoot.inapp.IabResult;
import com.renlenix.duae.qunoot.inapp.Inventory;
import com.renlenix.duae.qunoot.inapp.Purchase;
import com.renlenix.duae.qunoot.utils.PreferenceUtility;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * shouldLoadInApp must be set before onCreate finishes attachListeners for billing to start.
     * isStarted becomes true only after setup succeeds, and it gates launchPurchaseFlow.
     */
    public boolean shouldLoadInApp = false, isStarted = false;
    public IabHelper mHelper;
    private String mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is set before initializeControls so that view lookups succeed, and listeners
        // are attached only after the controls exist.
        setContentView(getLayoutResourceId());
        initializeControls();
        attachListeners();
        if (shouldLoadInApp) {
            initializeInApp();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public void onClick(View view) {
        // override if needed.
    }

    public void showToast(String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initializeControls();

    protected abstract void attachListeners();

    /**
     * Booleans are stored in the APP_PREFS file, and getBoolPrefs returns false for a key that was
     * never set.
     */
    public void setPrefs(String key, boolean value) {
        PreferenceUtility.setBoolPreference(getApplicationContext(), Globals.PreConstants.APP_PREFS, key, value);
    }

    public boolean getBoolPrefs(String key) {
        return PreferenceUtility.getBoolPreference(getApplicationContext(), Globals.PreConstants.APP_PREFS, key, false);
    }

    /**
     * Records ownership as a true boolean stored under the same key that serves as the SKU.
     */
    private void unlockAllSuccessPurchase() {
        setPrefs(Globals.PreConstants.PREF_SKU_ADS, true);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after setup succeeds, after a purchase failure whose message contains "7", and
        // after an exception while handling a successful purchase.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("TAG", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) return;

            Log.d("TAG", "Query inventory was successful.");

            /*
                 Check for items we own. Notice that for each purchase, we check
                 the developer payload to see if it's correct! See
                 verifyDeveloperPayload().
            */

            // Do we have the premium upgrade?
            Purchase adsPurchase = inventory.getPurchase(Globals.PreConstants.PREF_SKU_ADS);
            // Plan 0 compares the purchase payload against the ad-removal SKU name.
            if (verifyDeveloperPayload(adsPurchase, 0)) {
                unlockAllSuccessPurchase();
            }
        }
    };

    public void initializeInApp() {
        // A new helper is created on each call, and the setup result arrives asynchronously in the
        // listener.
        mHelper = new IabHelper(this, Globals.base64EncodedPublicKey);
        try {
            mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               if (!result.isSuccess()) {
                                                   Log.d("TAG", "In-app Billing setup failed: " +
                                                           result);
                                                   isStarted = false;
                                               } else {
                                                   Log.d("TAG", "In-app Billing is set up OK");
                                                   isStarted = true;
                                                   // The inventory is queried only once setup has
                                                   // succeeded.
                                                   mHelper.queryInventoryAsync(mGotInventoryListener);
                                               }
                                           }
                                       });
        } catch (Exception e) {
            // Exceptions here are only logged; isStarted keeps its previous value, false by
            // default, so purchase attempts show the unsupported toast.
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of the purchase flow launched by launchPurchaseFlow.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                String message = result.getMessage();
                // A failure message containing "7" may mean the item is already owned;
                // the owned items are confirmed by querying the inventory
                if (message.contains("7")) {
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A failure never changes preferences directly; only the inventory query can
                // unlock the purchase.
                return;
            } else {
                try {
                    String keyString = purchase.getSku();
                    // The SKU comparison ignores case.
                    if (keyString.equalsIgnoreCase(Globals.PreConstants.PREF_SKU_ADS)) {
                        unlockAllSuccessPurchase();
                        showToast("Ads removed successfully");
                        // Restarts HomeActivity so screens are rebuilt with the new preference.
                        reloadActivity();

                    }
                } catch (Exception e){
                    // Any exception on the success path, such as a null purchase or SKU, falls
                    // back to querying the inventory to detect ownership.
                    e.printStackTrace();
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Verifies the developer payload of a purchase.
     */
    public boolean verifyDeveloperPayload(Purchase p, int plan) {
        // Returns false for a null purchase or any plan other than 0. Plan 0 needs a payload
        // equal, ignoring case, to PREF_SKU_ADS, which is the payload startSingleCategoryInApp
        // sends.
        if (p != null) {
            switch (plan) {
                case 0:
                    return p.getDeveloperPayload().equalsIgnoreCase(Globals.PreConstants.PREF_SKU_ADS);

                default:
                    break;
            }
        }
        return false;
    }


    private void launchPurchaseFlow(String Item_key, int requestCode, String payload) {
        // Launches only after setup has succeeded; otherwise the user sees a toast.
        if (isStarted)
            mHelper.launchPurchaseFlow(this, Item_key, requestCode,
                    mPurchaseFinishedListener, payload);
        else
            showToast("This device does not have support.");
    }

    public void startSingleCategoryInApp() {
        mSelected = Globals.PreConstants.PREF_SKU_ADS;
        // Request code 1000 tags this purchase's result. The payload equals the SKU, so
        // verifyDeveloperPayload with plan 0 accepts the purchase later.
        launchPurchaseFlow(Globals.PreConstants.PREF_SKU_ADS, 1000, Globals.PreConstants.PREF_SKU_ADS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance to handle a result, and results it does not consume go
        // to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void reloadActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, leaving
        // HomeActivity as the only root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
