/*
 * Test helpers that drive screens the way a user would and read what they show. A screen is opened
 * by clicking the real control and starting the intent the app fired, so extras arrive just as
 * they do in the app. Robolectric's main looper is paused, so helpers that touch fragments or
 * timers first run the queued work with idleFor.
 */
package com.renlenix.duae.qunoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.renlenix.duae.qunoot.dialog.RemoveAdsDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens screens the way the app does and reads what they show. */
public final class Screens {

    /**
     * Fails the test if the click started a screen other than type; the returned controller has
     * already run onCreate through onResume.
     */
    static <T extends Activity> ActivityController<T> open(Activity from, int clickedId, Class<T> type) {
        from.findViewById(clickedId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> ActivityController<T> fromHome(int tileId, Class<T> type) {
        return open(Robolectric.setupActivity(HomeActivity.class), tileId, type);
    }

    /** The item at position as the list's adapter binds it now. */
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses view type 0 and a detached holder, so it suits single-type adapters and does not
        // depend on what is on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the item at position in a dialog's list, as a finger would. */
    static void tap(AlertDialog dialog, int position) {
        ListView items = dialog.getListView();
        // Takes the row view from the list's adapter and passes position as the id, matching what
        // an AlertDialog item listener receives.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** The remove-ads dialog that the home screen shows. */
    static AlertDialog removeAdsDialog(HomeActivity home) {
        // DialogFragment.show commits its transaction later, so the queue must run before the tag
        // lookup; "RemoveADS" must match the tag the home screen uses.
        idleFor(0);
        RemoveAdsDialog dialog = (RemoveAdsDialog) home.getSupportFragmentManager().findFragmentByTag("RemoveADS");
        return (AlertDialog) dialog.getDialog();
    }

    /** Presses back on the home screen, then the remove-ads dialog's button. */
    public static void backAndPress(HomeActivity home, int button) {
        home.onBackPressed();
        removeAdsDialog(home).getButton(button).performClick();
        idleFor(0);
    }

    static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then; 0
        // runs only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
