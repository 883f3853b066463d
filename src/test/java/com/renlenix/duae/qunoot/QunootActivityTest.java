/*
 * Robolectric tests for the full-dua screen: the nine rows as settings shape them, the row
 * highlight that follows playback, repeat, stopping on leave and the share text. Setup gives the
 * shadow media player a fixed track length and opens the screen from its home tile. Rows are read
 * by binding them afresh with Screens.item, so a check sees what the adapter would draw now,
 * whatever the scroll position. Timing checks advance the main looper with Screens.idleFor and
 * compare against each row's first start time in Globals.timeArrayWordByWord.
 */
package com.renlenix.duae.qunoot;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QunootActivityTest {

    /**
     * Longer than the last word's start at 40784 ms, so playback reaches the final row before
     * completing; WordByWordTest uses the same length.
     */
    static final int TRACK_MS = 41980;
    private ActivityController<QunootActivity> controller;
    private QunootActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The host's part: Robolectric plays a raw track only once it is told its length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        controller = Screens.fromHome(R.id.ivCompleteDua, QunootActivity.class);
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    /**
     * Returns the first row whose background has the selected colour, or -1 when none does; it
     * assumes row backgrounds are plain colour drawables.
     */
    private int highlighted() {
        int selected = activity.getResources().getColor(R.color.bg_rahman_selected);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((ColorDrawable) Screens.item(list, i).getBackground()).getColor() == selected) return i;
        }
        return -1;
    }

    private TextView text(int row, int id) {
        return Screens.item(list, row).findViewById(id);
    }

    @Test
    public void showsTheNineRowsInTheChosenFontSizeAndParts() {
        assertEquals(9, list.getAdapter().getItemCount());
        // Row 1's first Arabic word is the text of lbl_size_preview; row 0 is the bismillah line.
        assertEquals(activity.getString(R.string.lbl_size_preview), text(1, R.id.tvArabic).getText().toString().split(" ")[0]);
        assertEquals("(Bismi Allahi ar-Rahmani ar-Rahim)", text(0, R.id.tvTransliteration).getText().toString());
        assertEquals(30f, text(8, R.id.tvArabic).getTextSize(), 0.01);
        assertEquals(Utils.getFirstFont(), text(8, R.id.tvArabic).getTypeface());

        // Preferences changed while the screen is open show on the next bind without restarting
        // the screen.
        Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, 40);
        Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 2);
        Utils.setPrefs(Globals.PreConstants.TRANSLITERATION_STATUS, false);
        TextView arabic = text(3, R.id.tvArabic);
        assertEquals(40f, arabic.getTextSize(), 0.01);
        assertEquals(Utils.getSecondFont(), arabic.getTypeface());
        assertEquals(View.GONE, text(3, R.id.tvTransliteration).getVisibility());
        assertEquals(View.VISIBLE, text(3, R.id.tvTranslation).getVisibility());
    }

    @Test
    public void recitationHighlightsTheRowBeingRecited() {
        assertEquals(-1, highlighted());
        activity.findViewById(R.id.llPlay).performClick();
        // Play highlights row 0 at once; 4100 ms is past row 1's start of 4060, so row 1 follows.
        assertEquals(0, highlighted());
        Screens.idleFor(4100);
        assertEquals(1, highlighted());

        list.getLayoutManager().scrollToPosition(5);
        Screens.idleFor(100);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Tapping row 5 highlights it, and the next two checks fit a jump to its start of 23220.
        // After 5800 ms the clock is at 29020, still before row 6's start of 29110; 200 ms more
        // reaches 29220.
        assertEquals(5, highlighted());
        Screens.idleFor(5800);
        assertEquals(5, highlighted());
        Screens.idleFor(200);
        assertEquals(6, highlighted());

        // Play toggles to pause, and twenty seconds of idling must not move the highlight.
        activity.findViewById(R.id.llPlay).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        Screens.idleFor(20000);
        assertEquals(6, highlighted());
        activity.findViewById(R.id.llPlay).performClick();
        // Resuming from 29220 and idling 8180 ms reaches 37400, past row 8's start of 37361.
        Screens.idleFor(37400 - 29220);
        assertEquals(8, highlighted());

        activity.findViewById(R.id.llStop).performClick();
        // Stop releases the player to null and clears the highlight.
        assertNull(activity.mediaPlayer);
        assertEquals(-1, highlighted());
    }

    @Test
    public void repeatStartsAgainAtTheEndAndLeavingStopsPlayback() {
        activity.findViewById(R.id.llRepeat).performClick();
        assertEquals(activity.getString(R.string.repeat_on), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.llPlay).performClick();
        // With repeat on, idling past the end of the track finds playback started again from row
        // 0.
        Screens.idleFor(TRACK_MS + 1000);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0, highlighted());

        activity.findViewById(R.id.llRepeat).performClick();
        assertEquals(activity.getString(R.string.repeat_off), ShadowToast.getTextOfLatestToast());
        // With repeat off, the next completion releases the player and clears the highlight.
        Screens.idleFor(TRACK_MS);
        assertNull(activity.mediaPlayer);
        assertEquals(-1, highlighted());

        activity.findViewById(R.id.llPlay).performClick();
        // Pausing the activity while it plays also releases the player.
        controller.pause();
        assertNull(activity.mediaPlayer);
    }

    @Test
    public void shareSendsRowsOneToEightWithTranslationsAndTheStoreLink() {
        activity.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text skips row 0 and holds rows 1 to 8, each Arabic line followed by its
        // translation on the next line, then a blank line and the store link.
        assertFalse(text.contains(text(0, R.id.tvArabic).getText()));
        assertTrue(text.startsWith(text(1, R.id.tvArabic).getText() + "\n" + text(1, R.id.tvTranslation).getText() + "\n"));
        assertTrue(text.contains(text(8, R.id.tvTranslation).getText() + "\n\nI found"));
        assertTrue(text.endsWith("details?id=com.renlenix.duae.qunoot"));
    }
}
