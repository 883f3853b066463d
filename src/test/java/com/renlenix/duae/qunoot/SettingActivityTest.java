/*
 * Robolectric test that opens settings from the full-dua screen, changes each setting and checks
 * that each is saved at once and shown by the dua screen when it returns to the front. The size
 * bar's progress is the text size minus Globals.DefaultFontSize, so the default of 30 shows as 15
 * and progress 25 stores 40. The return is simulated by cycling the dua screen's lifecycle; a row
 * bound afresh then shows the new size, font and visibility.
 */
package com.renlenix.duae.qunoot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.renlenix.duae.qunoot.constant.Globals.PreConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsAreSavedAtOnceAndShownByTheDuaScreenOnReturn() {
        ActivityController<QunootActivity> dua = Screens.fromHome(R.id.ivCompleteDua, QunootActivity.class);
        SettingActivity settings = Screens.open(dua.get(), R.id.ivSettings, SettingActivity.class).get();
        Switch translation = settings.findViewById(R.id.swTranslation);
        SeekBar size = settings.findViewById(R.id.sbFontSize);
        TextView preview = settings.findViewById(R.id.tvArabicSize);
        assertTrue(translation.isChecked());
        // The default of 30 minus 15 gives progress 15.
        assertEquals(30 - Globals.DefaultFontSize, size.getProgress());
        assertEquals(30f, preview.getTextSize(), 0.01);
        // The chosen font's tile has the selected background; only one tile carries it at a time.
        assertEquals(R.drawable.arahman_bg_selected, shadowOf(settings.findViewById(R.id.llFonts1).getBackground()).getCreatedFromResId());

        translation.setChecked(false);
        size.setProgress(25);
        settings.findViewById(R.id.llFonts3).performClick();
        // Each change writes its preference straight away; no save button and no leaving the
        // screen is needed.
        assertFalse(Utils.getBoolPrefs(TRANSLATION_STATUS));
        assertEquals(Globals.DefaultFontSize + 25, Utils.getIntPrefs(TEXT_SIZE));
        assertEquals(Globals.DefaultFontSize + 25f, preview.getTextSize(), 0.01);
        assertEquals(3, Utils.getIntPrefs(TEXT_FONT));
        assertEquals(Utils.getThirdFont(), preview.getTypeface());
        assertEquals(R.drawable.arahman_bg, shadowOf(settings.findViewById(R.id.llFonts1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.arahman_bg_selected, shadowOf(settings.findViewById(R.id.llFonts3).getBackground()).getCreatedFromResId());

        // Stop, restart and resume, as when settings close and the dua screen returns.
        dua.pause().stop().restart().start().resume();
        View row = Screens.item((RecyclerView) dua.get().findViewById(R.id.recyclerView), 2);
        TextView arabic = row.findViewById(R.id.tvArabic);
        assertEquals(Globals.DefaultFontSize + 25f, arabic.getTextSize(), 0.01);
        assertEquals(Utils.getThirdFont(), arabic.getTypeface());
        assertEquals(View.GONE, row.findViewById(R.id.tvTranslation).getVisibility());
        // Only translation was turned off, so transliteration stays visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvTransliteration).getVisibility());
    }
}
