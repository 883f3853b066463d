/*
 * Lets the user change how the dua text is displayed and stores each choice in preferences as soon
 * as it is made. loadPreferenceData copies the stored switches, size and font into the controls.
 * The switch and seek bar listeners write back on every change, and the three font rows store font
 * 1, 2 or 3 and repaint which row is selected. tvArabicSize serves as a live preview of both the
 * size and the font.
 */
package com.renlenix.duae.qunoot;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.utils.Utils;

public class SettingActivity extends ToolbarActivity {

    private TextView tvArabicSize, tvFonts1, tvFonts2, tvFonts3;
    private LinearLayout llFonts1, llFonts2, llFonts3;
    private Switch swTranslation, swTransliteration;
    private SeekBar sbFontSize;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.action_settings;
    }

    @Override
    public void initializeControls() {
        super.initializeControls();

        ivBack.setVisibility(View.VISIBLE);

        swTranslation = findViewById(R.id.swTranslation);
        swTransliteration = findViewById(R.id.swTransliteration);
        sbFontSize = findViewById(R.id.sbFontSize);

        tvArabicSize = findViewById(R.id.tvArabicSize);

        llFonts1 = findViewById(R.id.llFonts1);
        llFonts2 = findViewById(R.id.llFonts2);
        llFonts3 = findViewById(R.id.llFonts3);

        tvFonts1 = findViewById(R.id.tvFonts1);
        tvFonts2 = findViewById(R.id.tvFonts2);
        tvFonts3 = findViewById(R.id.tvFonts3);

        // Runs after all views are found, because it writes to every control located above.
        loadPreferenceData();

    }

    @Override
    protected void attachListeners() {
        super.attachListeners();

        llFonts1.setOnClickListener(this);
        llFonts2.setOnClickListener(this);
        llFonts3.setOnClickListener(this);

        swTransliteration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Each switch writes its new state straight to preferences; no separate save step
                // exists on this screen.
                Utils.setPrefs(Globals.PreConstants.TRANSLITERATION_STATUS, checked);
            }
        });

        swTranslation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Utils.setPrefs(Globals.PreConstants.TRANSLATION_STATUS, checked);
            }
        });

        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar stores an offset from DefaultFontSize. For example, progress 0 stores
                // DefaultFontSize itself, and each step adds one size unit.
                int textSize = Globals.DefaultFontSize + progress;

                Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, textSize);

                // The value is read back from preferences, so the preview shows the size that was
                // stored.
                textSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);

                tvArabicSize.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == llFonts1) {
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 1);

            // The preview typeface is cleared first, and loadFontStyle then applies the font that
            // was just saved and marks the tapped row.
            clearTypeFace();

            loadFontStyle();

        } else if (view == llFonts2) {

            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 2);

            clearTypeFace();

            loadFontStyle();
        } else if (view == llFonts3) {
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 3);
            clearTypeFace();
            loadFontStyle();
        }

    }

    private void loadPreferenceData() {

        swTranslation.setChecked(Utils.getBoolPrefs(Globals.PreConstants.TRANSLATION_STATUS));
        swTransliteration.setChecked(Utils.getBoolPrefs(Globals.PreConstants.TRANSLITERATION_STATUS));

        int textSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
        tvArabicSize.setTextSize(textSize);

        // This is the inverse of the listener's mapping. For example, the home default of 30
        // places the bar at 30 minus DefaultFontSize.
        textSize = textSize - Globals.DefaultFontSize;

        sbFontSize.setProgress(textSize);

        clearTypeFace();

        loadFontStyle();

        // Each font row's label is drawn in its own font, so the user can compare the three fonts
        // before choosing one.
        tvFonts1.setTypeface(Utils.getFirstFont());
        tvFonts2.setTypeface(Utils.getSecondFont());
        tvFonts3.setTypeface(Utils.getThirdFont());

    }

    private void clearTypeFace() {
        // A null typeface resets the preview to the default font before a chosen font is applied.
        tvArabicSize.setTypeface(null);
    }

    /**
     * Reads the stored font and marks the matching row. Any value other than 1 or 2 selects the
     * third font and its row, so an unexpected stored number still shows a selection.
     */
    private void loadFontStyle() {
        int checkFont = Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT);

        if (checkFont == 1) {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg_selected);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg);

            tvArabicSize.setTypeface(Utils.getFirstFont());

        } else if (checkFont == 2) {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg_selected);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg);

            tvArabicSize.setTypeface(Utils.getSecondFont());
        } else {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg_selected);

            tvArabicSize.setTypeface(Utils.getThirdFont());
        }

    }

}
