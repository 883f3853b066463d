/*
 * Plays the recorded dua from a raw audio resource and highlights the matching line in a list
 * while it plays. loadData fills the list from the database and loads a table of segment start
 * times in milliseconds. playAudio creates the MediaPlayer and a long-running CountDownTimer that
 * ticks every 10 ms and moves the highlight on when the playback position passes the current
 * segment's end. Row taps seek within the track, and completion either repeats or resets the view.
 * mediaPlayer, timer, ayahNo, EndTime and isLastAyah are shared across these paths, and the timer
 * is cancelled wherever the player is released.
 */
package com.renlenix.duae.qunoot;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlenix.duae.qunoot.adapter.QunootAdapter;
import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.entity.QunootObject;
import com.renlenix.duae.qunoot.inrfc.Interfaces;
import com.renlenix.duae.qunoot.utils.Utils;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;

public class QunootActivity extends ToolbarActivity implements Interfaces.OnItemClickListener, MediaPlayer.OnCompletionListener {

    private LinearLayout llPlay, llShare, llStop, llRepeat;
    private QunootAdapter adapter;
    private RecyclerView rvDataItems;
    private ImageView ivMediaPlayButton;

    /**
     * isLastAyah stops the timer tick from advancing once the final segment is playing; its end is
     * the track end instead of a table entry.
     */
    private boolean isRepeat = false, isLastAyah = false;
    private ArrayList<QunootObject> mList = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    private SurrahTimer timer;
    private int resourceMediaID;
    private int ayahNo = 0;
    /**
     * EndTime is the playback position in ms at which the highlighted row ends; the timer compares
     * getCurrentPosition against it.
     */
    private long EndTime = 0;
    /**
     * Entry i is the start time in ms of row i, so row i runs from entry i up to entry i + 1.
     */
    private int surrahTimeArray[];

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initializeControls() {
        super.initializeControls();

        ivBack.setVisibility(View.VISIBLE);
        ivSettings.setVisibility(View.VISIBLE);

        llPlay = findViewById(R.id.llPlay);
        llShare = findViewById(R.id.llShare);
        ivMediaPlayButton = findViewById(R.id.ivMediaPlayButton);
        llStop = findViewById(R.id.llStop);
        llRepeat = findViewById(R.id.llRepeat);

        rvDataItems = findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        adapter = new QunootAdapter(mList, this);

        rvDataItems.setAdapter(adapter);
        rvDataItems.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        rvDataItems.setLayoutManager(mLayoutManager);

        loadData();

    }

    @Override
    protected void attachListeners() {
        super.attachListeners();

        llPlay.setOnClickListener(this);
        llStop.setOnClickListener(this);
        llRepeat.setOnClickListener(this);
        llShare.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list and timing table are loaded again when the activity comes back from the stopped
        // state.
        loadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == llPlay) {
            playAudio();
        } else if (view == llStop) {
            stopTimerAndMedia();

            ivMediaPlayButton.setImageResource(R.drawable.ic_play);

            // Selected position -1 clears the highlight; together with the stop above, this leaves
            // the screen as if playback had never started.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();

            rvDataItems.scrollToPosition(0);
        } else if (view == llRepeat) {

            if (isRepeat) {
                isRepeat = false;
                Utils.showToast(getString(R.string.repeat_off));
            } else {
                isRepeat = true;
                Utils.showToast(getString(R.string.repeat_on));
            }

        } else if (view == llShare) {
            String shareText = Utils.getShareText(this, mList);
            Utils.shareTextUrl(this, shareText);
        }

    }

    @Override
    public void onItemClick(View view, int position) {

        // Row taps only seek while audio is playing; with a paused or absent player the tap does
        // nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

            ayahNo = position;

            // Example: tapping row 3 sets EndTime to surrahTimeArray[4], and the tick then
            // advances to row 4 once playback passes that time.
            if (IsSuratLastAyat()) {
                EndTime = mediaPlayer.getDuration();
                isLastAyah = true;
            } else {
                EndTime = surrahTimeArray[ayahNo + 1];
                isLastAyah = false;
            }

            Log.d("EndTime", "" + EndTime);

            HighlightAyah();

            // The player is paused, moved to the tapped row's start time and resumed, so playback
            // continues from the new row.
            mediaPlayer.pause();
            mediaPlayer.seekTo(surrahTimeArray[ayahNo]);
            mediaPlayer.start();

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the player, so returning to it and pressing play starts
        // again from row 0.
        stopTimerAndMedia();
        ivMediaPlayButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;

            if (timer != null) {
                timer.stopTimer();
                timer = null;
            }
        }

        // The player is already null here, so playAudio takes its fresh-start branch and plays
        // again from row 0.
        if (isRepeat) {
            playAudio();
        } else {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();

            rvDataItems.scrollToPosition(0);

            ivMediaPlayButton.setImageResource(R.drawable.ic_play);
        }

    }

    private void loadData() {
        mList.clear();

        // The list from the database replaces mList and is handed to the adapter, so the adapter
        // and this activity share one list.
        mList = AppController.getInstance().getDatabaseAccess().getAllData();

        adapter.setSelectedPosition(-1);
        adapter.updateList(mList);
        resourceMediaID = R.raw.dua_qunoot;
        surrahTimeArray = getResources().getIntArray(R.array.dua_e_qunoot);
    }

    /**
     * Index 8 is treated as the final row, so the segment end for it comes from the track
     * duration.
     */
    public boolean IsSuratLastAyat() {
        return ayahNo == 8;
    }

    private void stopTimerAndMedia() {
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // a paused player is released too, so the next play starts from the beginning
            mediaPlayer.release();
            mediaPlayer = null;

            if (timer != null) {
                timer.stopTimer();
                timer = null;
            }

        }
    }

    public void createTimer() {
        // 5 days is 432,000,000 ms, which fits in an int; the timer is only meant to run for as
        // long as playback lasts, and it is cancelled when playback stops.
        long timerDuration = 5 * 24 * 60 * 60 * 1000;

        try {
            // A timer is created only when none exists, so repeated calls never start a second
            // ticking timer.
            if (timer == null) {
                timer = new SurrahTimer(timerDuration, 10);
                timer.startTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class SurrahTimer {

        private SurrahCount counter;

        SurrahTimer(long length, long interval) {
            counter = new SurrahCount(length, interval);
        }

        void startTimer() {
            counter.start();
        }

        void stopTimer() {
            counter.cancel();
        }

        private class SurrahCount extends CountDownTimer {

            SurrahCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Advancing needs all three conditions, so a paused player or the last row never
                // moves the highlight, even though ticks keep coming.
                if ((mediaPlayer.getCurrentPosition() >= EndTime) && mediaPlayer.isPlaying() && !isLastAyah) {

                    NextAyah();

                }
            }

            @Override
            public void onFinish() {

            }

        }

    }

    private void playAudio() {

        // A null player means nothing is loaded, so playback starts fresh at row 0. For example,
        // EndTime becomes surrahTimeArray[1], the end of the first row.
        if (mediaPlayer == null) {

            isLastAyah = false;

            ayahNo = 0;
            HighlightAyah();

            EndTime = surrahTimeArray[ayahNo + 1];
            Log.d("EndTime", "" + EndTime);

            createMediaPlayer();
            ivMediaPlayButton.setImageResource(R.drawable.ic_pause);

            createTimer();

        } else {
            // An existing player only toggles between pause and play; the timer keeps ticking but
            // cannot advance while the player is paused.
            if (mediaPlayer.isPlaying()) {
                ivMediaPlayButton.setImageResource(R.drawable.ic_play);
                mediaPlayer.pause();
            } else {
                ivMediaPlayButton.setImageResource(R.drawable.ic_pause);
                mediaPlayer.start();
            }
        }

    }

    private void createMediaPlayer() {
        mediaPlayer = MediaPlayer.create(this, resourceMediaID);
        // Registers this activity for completion, which releases the player and then either
        // repeats or resets the list.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
    }


    public void NextAyah() {

        // Moves to the next row and computes its end in the same way as a row tap, then moves the
        // highlight and scroll position to it.
        ayahNo++;

        if (IsSuratLastAyat()) {
            EndTime = mediaPlayer.getDuration();
            isLastAyah = true;
        } else {
            EndTime = surrahTimeArray[ayahNo + 1];
            isLastAyah = false;
        }
        Log.d("EndTime", "" + EndTime);

        HighlightAyah();
    }

    private void HighlightAyah() {
        adapter.setSelectedPosition(ayahNo);
        adapter.notifyDataSetChanged();

        // Scrolling to the selected row keeps the highlighted line on screen as playback moves
        // down the list.
        rvDataItems.scrollToPosition(ayahNo);
    }
}
