/*
 * Shows a recited supplication one word at a time. Words load from the database into a flat list,
 * and consecutive words are grouped into lines for the list view. The selected index drives the
 * screen: word taps, the next and previous buttons and full playback all move it, then call
 * setSelectedWord to fill the Arabic, translation and transliteration views and resolve that
 * word's raw audio. During full playback a 10 ms countdown timer compares the track position with
 * the current word's end time from a timing table and steps the selection forward. Starting either
 * player stops the other, and both are released when the screen pauses.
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
import android.widget.TextView;

import com.renlenix.duae.qunoot.adapter.WordByWordAdapter;
import com.renlenix.duae.qunoot.base.ToolbarActivity;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.entity.WordByWordObject;
import com.renlenix.duae.qunoot.utils.GetterSetterUtil;
import com.renlenix.duae.qunoot.utils.Utils;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;

public class WordByWordQunootActivity extends ToolbarActivity {
    private LinearLayout btnNext, btnPrev, llPlaySingle;
    private TextView tvArabic, tvTranslation, tvTransliteration;
    private ImageView ivPlaySingle;
    private SurrahTimer timer;
    /**
     * Every word in database order; selectedWordPosition indexes this list, and mList holds these
     * same objects split into lines.
     */
    private ArrayList<WordByWordObject> arrayList = new ArrayList<>();
    /**
     * Stays -1 until loadData finds at least one word; the next and previous buttons keep it
     * within 0 to size-1.
     */
    private int selectedWordPosition = -1;
    private RecyclerView recyclerView;
    private WordByWordAdapter adapter;
    /**
     * Lines of words shown by the adapter; the row index here is also the first index into
     * timeArrayWordByWord.
     */
    private ArrayList<ArrayList<WordByWordObject>> mList = new ArrayList<>();
    private MediaPlayer fullPlayer = null;
    private MediaPlayer singleWordPlayer = null;
    /**
     * Raw resource of the selected word's audio, set by setSelectedWord and read only when a new
     * single-word player is created.
     */
    private int singleWordResourceID = -1;
    /**
     * Set by getWordEndTime once the selected word is the last one, which stops the timer from
     * advancing past it.
     */
    private boolean isLastAyah = false;
    /**
     * Position of fullPlayer, in milliseconds, at which the highlighted word ends and the timer
     * moves on.
     */
    private long EndTime = 0;
    /**
     * Timing table indexed as [line][word within line], the same shape as mList.
     */
    private int[][] timeArrayWordByWord;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_word_by_word;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initializeControls() {
        // The adapter starts with the empty mList and gets the grouped lines through updateList;
        // loadData runs last because it needs the adapter and text views found above.
        super.initializeControls();
        ivBack.setVisibility(View.VISIBLE);
        ivSettings.setVisibility(View.VISIBLE);
        ivPlayFull.setVisibility(View.VISIBLE);

        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        tvArabic = findViewById(R.id.tvArabic);
        tvTranslation = findViewById(R.id.tvTranslation);
        tvTransliteration = findViewById(R.id.tvTransliteration);
        llPlaySingle = findViewById(R.id.llPlaySingle);
        ivPlaySingle = findViewById(R.id.ivPlaySingle);
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new WordByWordAdapter(this, mList, new WordByWordAdapter.WordClickListener() {
            @Override
            public void onWordClick(WordByWordObject wordByWordObject) {
                // Any single-word audio is dropped, since that player was built for the previous
                // word's resource.
                stopSingleMediaPlayer();
                ivPlaySingle.setImageResource(R.drawable.ic_action_play);

                // indexOf finds the tapped word because mList is built from the very objects held
                // in arrayList.
                selectedWordPosition = arrayList.indexOf(wordByWordObject);
                setSelectedWord(arrayList, selectedWordPosition);

                // While the full recitation plays, the timer waits for the tapped word's end.
                if (fullPlayer != null)
                    EndTime = getWordEndTime();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);

        timeArrayWordByWord = Globals.timeArrayWordByWord;

        loadData();
    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        llPlaySingle.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to the screen rebuilds the word list and resets the selection to the first
        // word.
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            // Manual stepping is ignored while the full recitation plays, because the timer moves
            // the selection then.
            if (fullPlayer == null || (fullPlayer != null && !fullPlayer.isPlaying())) {
                stopSingleMediaPlayer();
                ivPlaySingle.setImageResource(R.drawable.ic_action_play);
                try {
                    selectedWordPosition++;

                    // Clamped so pressing next on the last word keeps it; with 5 words, 5 becomes
                    // 4.
                    if (selectedWordPosition == arrayList.size())
                        selectedWordPosition = arrayList.size() - 1;

                    setSelectedWord(arrayList, selectedWordPosition);

                    WordByWordObject selectedWord = arrayList.get(selectedWordPosition);
                    // Rows are lines, so the list scrolls to the line holding the word, not to its
                    // flat index.
                    int startWordPosition = containObjectPosition(selectedWord);
                    recyclerView.scrollToPosition(startWordPosition);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == btnPrev) {
            if (fullPlayer == null || (fullPlayer != null && !fullPlayer.isPlaying())) {
                stopSingleMediaPlayer();
                ivPlaySingle.setImageResource(R.drawable.ic_action_play);
                try {
                    selectedWordPosition--;

                    if (selectedWordPosition < 0)
                        selectedWordPosition = 0;

                    setSelectedWord(arrayList, selectedWordPosition);

                    WordByWordObject selectedWord = arrayList.get(selectedWordPosition);
                    int startWordPosition = containObjectPosition(selectedWord);
                    recyclerView.scrollToPosition(startWordPosition);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == llPlaySingle) {
            // The full recitation is stopped so the two players never sound together.
            stopFullMediaPlayer();
            ivPlayFull.setImageResource(R.drawable.ic_action_play);

            createSingleWordMediaPlayer();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onPause() {
        // Both players are released, not paused, so playback starts from the beginning after
        // returning.
        super.onPause();

        stopFullMediaPlayer();
        ivPlayFull.setImageResource(R.drawable.ic_action_play);

        stopSingleMediaPlayer();
        ivPlaySingle.setImageResource(R.drawable.ic_action_play);
    }

    /**
     * The first tap builds a player for the selected word's resource and plays it; later taps
     * toggle pause and resume on that player. On completion the player is released, so the next
     * tap builds a new one.
     */
    private void createSingleWordMediaPlayer() {
        try {
            if (singleWordPlayer == null) {
                singleWordPlayer = MediaPlayer.create(getApplicationContext(), this.singleWordResourceID);
                singleWordPlayer.start();
                ivPlaySingle.setImageResource(R.drawable.ic_action_pause);

                singleWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopSingleMediaPlayer();
                        ivPlaySingle.setImageResource(R.drawable.ic_action_play);
                    }
                });
            } else {
                if (singleWordPlayer.isPlaying()) {
                    singleWordPlayer.pause();
                    ivPlaySingle.setImageResource(R.drawable.ic_action_play);
                } else {
                    singleWordPlayer.start();
                    ivPlaySingle.setImageResource(R.drawable.ic_action_pause);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the player makes createSingleWordMediaPlayer build a fresh one for whichever word is
     * selected next.
     */
    private void stopSingleMediaPlayer() {
        if (singleWordPlayer != null) {
            if (singleWordPlayer.isPlaying())
                singleWordPlayer.stop();

            singleWordPlayer.release();
            singleWordPlayer = null;
        }
    }

    /**
     * The timer is cancelled here together with the full player, since every tick reads
     * fullPlayer.
     */
    private void stopFullMediaPlayer() {
        if (fullPlayer != null) {
            if (fullPlayer.isPlaying())
                fullPlayer.stop();

            fullPlayer.release();
            fullPlayer = null;

            if (timer != null) {
                timer.stopTimer();
                timer = null;
            }
        }
    }

    public void createTimer() {
        // 432000000 ms is five days; the countdown serves only as a 10 ms tick source, and no
        // second timer is made while one exists.
        long fiveDays = 432000000;
        try {
            if (timer == null) {
                timer = new SurrahTimer(fiveDays, 10);
                timer.startTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no player, the selection resets to the first word and its end time is computed before
     * the track starts, then the timer begins polling. With a playing track, a press stops and
     * releases it and returns to the first word, so it acts as stop rather than pause.
     */
    @Override
    protected void openPlayFullClick() {
        if (fullPlayer == null) {
            try {
                stopSingleMediaPlayer();
                ivPlaySingle.setImageResource(R.drawable.ic_action_play);

                isLastAyah = false;
                selectedWordPosition = 0;
                setSelectedWord(arrayList, selectedWordPosition);
                EndTime = getWordEndTime();
                Log.d("TAG", "" + EndTime);
                fullPlayer = MediaPlayer.create(this, R.raw.dua_qunoot);
                fullPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopFullMediaPlayer();
                        ivPlayFull.setImageResource(R.drawable.ic_action_play);

                        // When the track ends the selection returns to the first word and the list
                        // scrolls back to the top.
                        selectedWordPosition = 0;
                        setSelectedWord(arrayList, selectedWordPosition);

                        recyclerView.scrollToPosition(0);
                    }
                });

                fullPlayer.start();
                ivPlayFull.setImageResource(R.drawable.ic_action_pause);
                createTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (fullPlayer.isPlaying()) {
                try {
                    ivPlayFull.setImageResource(R.drawable.ic_action_play);
                    fullPlayer.pause();
                    stopFullMediaPlayer();

                    selectedWordPosition = 0;
                    setSelectedWord(arrayList, selectedWordPosition);

                    recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * arrayList is replaced by the database result, so the flat list, lines and selection are
     * rebuilt together; an empty result leaves the selection as it was and gives the adapter an
     * empty line list.
     */
    private void loadData() {
        try {
            arrayList.clear();
            arrayList = AppController.getInstance().getDatabaseAccess().getAllWordByWordData();

            if (arrayList.size() > 0) {
                selectedWordPosition = 0;
                setSelectedWord(arrayList, selectedWordPosition);
            }

            mList = getWordByWordList(arrayList);
            adapter.updateList(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the word in GetterSetterUtil, fills the views and redraws every row. The audio name
     * is the word's file name without ".mp3", looked up among raw resources. An out-of-range index
     * throws inside the try, leaving the views and audio resource unchanged.
     */
    private void setSelectedWord(ArrayList<WordByWordObject> arrayList, int selectedWordPosition) {
        try {
            WordByWordObject wordByWordObject = arrayList.get(selectedWordPosition);
            GetterSetterUtil.setSelectedWord(wordByWordObject);

            tvArabic.setText(wordByWordObject.getArabic());
            Utils.setFontsStyle(tvArabic);
            tvTranslation.setText(wordByWordObject.getEngTranslation());
            tvTransliteration.setText(wordByWordObject.getTransliteration());

            adapter.notifyDataSetChanged();

            String audioFileName = wordByWordObject.getAudioFile().replace(".mp3", "");
            singleWordResourceID = getResources().getIdentifier(audioFileName, "raw", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Groups consecutive words sharing a category id into lines.
    private ArrayList<ArrayList<WordByWordObject>> getWordByWordList(ArrayList<WordByWordObject> arrayList) {
        // With category ids 1,1,2,2,2,3 this yields three lines of 2, 3 and 1 words; an empty
        // input yields an empty list.
        ArrayList<ArrayList<WordByWordObject>> mainList = new ArrayList<>();
        int previousID = 0;
        ArrayList<WordByWordObject> lineList = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            WordByWordObject wordByWordObject = arrayList.get(i);
            // A previousID of 0 means no line has started yet, so the first word opens the first
            // line.
            if (previousID == 0)
                previousID = wordByWordObject.getCatID();

            if (previousID == wordByWordObject.getCatID()) {
                lineList.add(wordByWordObject);
            } else {
                mainList.add(lineList);
                lineList = new ArrayList<>();
                previousID = wordByWordObject.getCatID();
                lineList.add(wordByWordObject);
            }

            // The open line is appended when the loop reaches the word whose id matches the last
            // word's id, which closes the final line.
            WordByWordObject lastObject = arrayList.get(arrayList.size() - 1);
            if (wordByWordObject.getId() == lastObject.getId())
                mainList.add(lineList);
        }

        return mainList;
    }

    /**
     * Wraps a CountDownTimer so the activity can start and cancel it; createTimer makes it and
     * stopFullMediaPlayer drops it.
     */
    private class SurrahTimer {
        private SurrahCount counter;

        SurrahTimer(long millisInFuture, long countDown) {
            counter = new SurrahCount(millisInFuture, countDown);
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

            // Moves the highlight to the next word once playback passes the current word's end time.
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks with no full player do nothing, and a paused track never advances the
                // selection.
                if (fullPlayer != null) {
                    if ((fullPlayer.getCurrentPosition() >= EndTime) && (fullPlayer.isPlaying())) {
                        // On the last word EndTime is the track's duration, and this flag blocks
                        // any further step.
                        if (!isLastAyah) {
                            nextWord();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }
    }

    /**
     * Compares against the final flat index; with no words that index is -1.
     */
    public boolean IsLastWord() {
        return selectedWordPosition == arrayList.size() - 1;
    }

    /**
     * The index moves first so getWordEndTime reads the new word; at word 3 it selects word 4 and
     * waits for the time stored for word 5.
     */
    private void nextWord() {
        selectedWordPosition++;
        EndTime = getWordEndTime();
        Log.d("TAG", "" + EndTime);
        setSelectedWord(arrayList, selectedWordPosition);
    }

    private int getWordEndTime() {
        int EndTime = 0;
        try {
            if (IsLastWord()) {
                EndTime = fullPlayer.getDuration();
                isLastAyah = true;
            } else {
                try {
                    isLastAyah = false;

                    WordByWordObject selectedWord = arrayList.get(selectedWordPosition);
                    int startWordPosition = containObjectPosition(selectedWord);
                    recyclerView.scrollToPosition(startWordPosition);

                    int nextWordPosition = selectedWordPosition + 1;
                    WordByWordObject nextWord = arrayList.get(nextWordPosition);
                    int lineIndex = containObjectPosition(nextWord);
                    int[] lineTimeArray = timeArrayWordByWord[lineIndex];
                    int wordIndex = containWordPosition(nextWord);
                    EndTime = lineTimeArray[wordIndex];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EndTime;
    }

    /**
     * Scans lines in order comparing ids and returns the index of the first line holding the word,
     * or -1 when none does.
     */
    private int containObjectPosition(WordByWordObject wordByWordObject) {
        int position = -1;
        boolean isContain = false;
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<WordByWordObject> lineList = mList.get(i);

            for (WordByWordObject object : lineList) {
                if (object.getId() == wordByWordObject.getId()) {
                    isContain = true;
                    position = i;
                    break;
                }
            }

            if (isContain)
                return position;
        }

        return position;
    }

    /**
     * Same scan, but returns the word's index within its line, the second index into the timing
     * table; -1 when absent.
     */
    private int containWordPosition(WordByWordObject wordByWordObject) {
        int position = -1;
        boolean isContain = false;
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<WordByWordObject> lineList = mList.get(i);

            for (int j = 0; j < lineList.size(); j++) {
                WordByWordObject object = lineList.get(j);
                if (object.getId() == wordByWordObject.getId()) {
                    isContain = true;
                    position = j;
                    break;
                }
            }

            if (isContain)
                return position;
        }

        return position;
    }
}
