/*
 * Adds a shared toolbar to activities built on AdsLoadActivity. After the parent's
 * initializeControls, it finds R.id.toolbar and installs it as the support action bar with the
 * default title hidden. It then sets tvToolbarTitle from getToolbarTitle and sends the back,
 * settings, play-full and options icons to hooks subclasses can override. Layouts without a
 * toolbar skip all of this, and the options icon is optional even when a toolbar is present.
 */
package com.renlenix.duae.qunoot.base;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.duae.qunoot.R;
import com.renlenix.duae.qunoot.SettingActivity;

public abstract class ToolbarActivity extends AdsLoadActivity {

    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected TextView tvToolbarTitle;
    protected ImageView ivBack, ivSettings, ivPlayFull, ivOptions;

    @Override
    protected void initializeControls() {
        // The parent's controls are initialized before the toolbar is looked up.
        super.initializeControls();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if(actionBar != null)
                actionBar.setDisplayShowTitleEnabled(false);

            // The title, back, settings and play-full views must exist in any toolbar layout; only
            // ivOptions is checked for null.
            tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
            tvToolbarTitle.setText(getToolbarTitle());

            ivBack = toolbar.findViewById(R.id.ivBack);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back icon behaves like the system back action.
                    onBackPressed();
                }
            });

            ivSettings = toolbar.findViewById(R.id.ivSettings);
            ivSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettingsActivity();
                }
            });

            ivPlayFull = toolbar.findViewById(R.id.ivPlayFull);
            ivPlayFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayFullClick();
                }
            });

            ivOptions = toolbar.findViewById(R.id.ivOptions);
            if(ivOptions != null){
                ivOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOptionClick();
                    }
                });
            }
        }
    }

    /**
     * Returns a string resource id, which is passed to setText(int).
     */
    protected abstract int getToolbarTitle();

    protected void openOptionClick(){
        //override if needed
    }

    protected void openRemoveAds(){
        // override if needed
    }

    protected void openMoreApps(){
        // override if needed
    }

    protected void openPlayFullClick(){
        // override if needed
    }

    /**
     * The default settings action opens SettingActivity, and subclasses may replace it.
     */
    protected void openSettingsActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Empty here; BaseActivity calls it after initializeControls, so subclasses override it to add
     * their own listeners.
     */
    @Override
    protected void attachListeners() {
        // override in derived class if needed
    }

    /**
     * Requires initializeControls to have found a toolbar, because tvToolbarTitle is assigned only
     * in that case.
     */
    public void updateTitle(String title){
        tvToolbarTitle.setText(title);
    }
}
