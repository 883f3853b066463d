/*
 * Immutable holder for one line of the dua as read by DatabaseAccess.getAllData: its Arabic text,
 * transliteration and translation, with getters only.
 */
package com.renlenix.duae.qunoot.entity;

public class QunootObject {

    /**
     * engTranslations is filled from the table's translation column.
     */
    private String arabic, transliteration, engTranslations;

    public QunootObject(String arabic, String transliteration, String engTranslations) {
        this.arabic = arabic;
        this.transliteration = transliteration;
        this.engTranslations = engTranslations;
    }

    public String getArabic() {
        return arabic;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getEngTranslations() {
        return engTranslations;
    }
}
