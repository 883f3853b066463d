/*
 * Robolectric tests for the word-by-word screen: the layout of words by lines, stepping the
 * selection, playing one word's clip and playing the whole dua with the selection following its
 * timing. Setup fixes the shadow track length and records every MediaPlayer the screen creates, so
 * a test can inspect the newest player's source and state. The selected word is read from the
 * detail panel's Arabic, translation and transliteration views.
 */
package com.renlenix.duae.qunoot;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordByWordTest {

    private WordByWordQunootActivity activity;
    private RecyclerView list;
    /**
     * Filled in creation order by the create listener; the last entry is the most recently made
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(QunootActivityTest.TRACK_MS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Screens.fromHome(R.id.ivWordByWordDua, WordByWordQunootActivity.class).get();
        list = activity.findViewById(R.id.recyclerView);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    private void assertSelected(String arabic, String translation) {
        assertEquals(arabic, ((TextView) activity.findViewById(R.id.tvArabic)).getText().toString());
        assertEquals(translation, ((TextView) activity.findViewById(R.id.tvTranslation)).getText().toString());
    }

    /**
     * Returns the drawable resource the ImageView was set from, which tells the play icon from the
     * pause icon.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheWordsInLinesAndStepsThroughThem() {
        // Line sizes match the rows of Globals.timeArrayWordByWord, 39 words in all.
        int[] lineSizes = {4, 4, 4, 6, 4, 6, 3, 4, 4};
        assertEquals(lineSizes.length, list.getAdapter().getItemCount());
        for (int i = 0; i < lineSizes.length; i++) {
            assertEquals(lineSizes[i], ((ViewGroup) Screens.item(list, i)).getChildCount());
        }
        assertSelected("بِسْمِ", "In the name");
        assertEquals("Bismi", ((TextView) activity.findViewById(R.id.tvTransliteration)).getText().toString());
        // Previous on the first word does nothing.
        click(R.id.btnPrev, 1);
        assertSelected("بِسْمِ", "In the name");
        click(R.id.btnNext, 2);
        assertSelected("الرَّحْمَٰنِ", "the Most Gracious");
        // From the third word at index 2, 40 steps would pass the last word at index 38, so the
        // selection stops there.
        click(R.id.btnNext, 40);
        assertSelected("مُلْحِقٌ", "will overtake");

        ((ViewGroup) Screens.item(list, 1)).getChildAt(0).performClick();
        assertSelected("اللَّهُمَّ", "O Allah");
        // Only the tapped word gets colorPrimary; the rest of its line stays black.
        TextView tapped = ((ViewGroup) Screens.item(list, 1)).getChildAt(0).findViewById(R.id.tvTitle);
        TextView other = ((ViewGroup) Screens.item(list, 1)).getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), tapped.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black), other.getCurrentTextColor());
    }

    @Test
    public void singlePlayPlaysTheSelectedWordsClipAndPausesIt() {
        click(R.id.btnNext, 2);
        // The clip follows the selection: the third word plays word_03, and the play icon turns to
        // pause.
        click(R.id.llPlaySingle, 1);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(R.raw.word_03, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon(R.id.ivPlaySingle));
        click(R.id.llPlaySingle, 1);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_action_play, icon(R.id.ivPlaySingle));
        click(R.id.llPlaySingle, 1);
        assertTrue(player.isPlaying());

        click(R.id.llPlaySingle, 1);
        // After moving on, play starts a new player with the next word's clip instead of reusing
        // the old one.
        click(R.id.btnNext, 1);
        click(R.id.llPlaySingle, 1);
        MediaPlayer next = players.get(players.size() - 1);
        assertEquals(R.raw.word_04, shadowOf(next).getSourceResId());
        assertTrue(next.isPlaying());
    }

    @Test
    public void fullPlayMovesTheSelectionWordByWordAndStopsAtTheFirstWord() {
        click(R.id.ivPlayFull, 1);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(R.raw.dua_qunoot, shadowOf(player).getSourceResId());
        assertSelected("بِسْمِ", "In the name");
        // Full play starts on the first word; at 780 ms it has passed the second word's start of
        // 760.
        Screens.idleFor(780);
        assertSelected("اللَّهِ", "of Allah");
        // At 4080 ms the selection is on row 1's first word, which starts at 4060.
        Screens.idleFor(4080 - 780);
        assertSelected("اللَّهُمَّ", "O Allah");
        // At 40800 ms it is on the last word, which starts at 40784.
        Screens.idleFor(40800 - 4080);
        assertSelected("مُلْحِقٌ", "will overtake");
        assertEquals(R.drawable.ic_action_pause, icon(R.id.ivPlayFull));

        // Pressing full play again releases the player, which the shadow reports as END. It also
        // resets the selection to the first word and restores the play icon.
        click(R.id.ivPlayFull, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertSelected("بِسْمِ", "In the name");
        assertEquals(R.drawable.ic_action_play, icon(R.id.ivPlayFull));

        click(R.id.ivPlayFull, 1);
        View word = ((ViewGroup) Screens.item(list, 8)).getChildAt(0);
        // Tapping a word during full play leaves it selected two seconds later; once the track has
        // run out, the newest player has ended and the selection is back on the first word.
        word.performClick();
        Screens.idleFor(2000);
        assertEquals(((TextView) word.findViewById(R.id.tvTitle)).getText().toString(), ((TextView) activity.findViewById(R.id.tvArabic)).getText().toString());
        Screens.idleFor(QunootActivityTest.TRACK_MS + 100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
        assertSelected("بِسْمِ", "In the name");
    }
}
