/*
 * Shows a static text page: after the base toolbar setup it makes the back icon visible, reads
 * data/benefits.txt from the app assets and renders it as HTML in the activity_benefits text view.
 */
package com.renlenix.duae.qunoot;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.utils.Utils;

public class BenefitsActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_benefits;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.lbl_benefits;
    }

    @Override
    protected void initializeControls() {
        super.initializeControls();

        ivBack.setVisibility(View.VISIBLE);

        TextView tvBenefits = findViewById(R.id.tvBenefits);

        String benefits = Utils.readFromAssetFileString(this, "data/benefits.txt", false);

        // Html.fromHtml turns markup in the asset text into styled text, so tags in the file
        // appear as formatting instead of literal characters.
        tvBenefits.setText(Html.fromHtml(benefits));

    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
    }

}
