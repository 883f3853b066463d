/*
 * Launches HomeActivity under Robolectric and prints its toolbar title and the content
 * descriptions of its four tiles, a quick look at the home screen from the command line.
 */
package com.renlenix.duae.qunoot;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher would and prints the home screen:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        System.out.println(((TextView) home.findViewById(R.id.tvToolbarTitle)).getText());
        // Tiles in screen order are complete dua, word by word, benefits and when to recite; each
        // description is printed in brackets, so an empty one still shows.
        for (int id : new int[]{R.id.ivCompleteDua, R.id.ivWordByWordDua, R.id.ivBenefitsDua, R.id.ivTimeDua}) {
            System.out.println("[" + home.findViewById(id).getContentDescription() + "]");
        }
    }
}
