/*
 * Immutable holder for one word of the dua from the word_by_word table, with getters only;
 * DatabaseAccess.getAllWordByWordData builds one per row in id order.
 */
package com.renlenix.duae.qunoot.entity;

public class WordByWordObject {

    /**
     * catID carries the cat_id column as read; id is the table key.
     */
    private int id, catID;
    /**
     * audioFile is the audio_file column as stored, passed through unchanged.
     */
    private String arabic, engTranslation, transliteration, audioFile;

    public WordByWordObject(int id, int catID, String arabic, String engTranslation, String transliteration, String audioFile) {
        this.id = id;
        this.catID = catID;
        this.arabic = arabic;
        this.engTranslation = engTranslation;
        this.transliteration = transliteration;
        this.audioFile = audioFile;
    }

    public int getId() {
        return id;
    }

    public int getCatID() {
        return catID;
    }

    public String getArabic() {
        return arabic;
    }

    public String getEngTranslation() {
        return engTranslation;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getAudioFile() {
        return audioFile;
    }
}
