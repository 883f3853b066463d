/*
 * Shows a static text page using the same layout and view as the benefits screen: it makes the
 * back icon visible, reads data/when_to_recite.txt from the assets and renders it as HTML.
 */
package com.renlenix.duae.qunoot;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.utils.Utils;

public class WhenToReciteActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_benefits;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initializeControls() {
        super.initializeControls();

        ivBack.setVisibility(View.VISIBLE);

        TextView tvBenefits = findViewById(R.id.tvBenefits);

        String benefits = Utils.readFromAssetFileString(this, "data/when_to_recite.txt", false);

        // Html.fromHtml turns markup in the asset text into styled text, so tags in the file
        // appear as formatting instead of literal characters.
        tvBenefits.setText(Html.fromHtml(benefits));

    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
    }
}
