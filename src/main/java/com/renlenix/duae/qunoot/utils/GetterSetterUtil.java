/*
 * Static holder that lets screens and adapters share the currently selected word without passing
 * it around.
 */
package com.renlenix.duae.qunoot.utils;

import com.renlenix.duae.qunoot.entity.WordByWordObject;

/**
 * The word selected on the word-by-word screen, which WordByWordAdapter colours.
 */
public class GetterSetterUtil {

    /**
     * Process-wide and null until first set; it outlives activity recreation.
     */
    private static WordByWordObject selectedWord;

    public static WordByWordObject getSelectedWord() {
        return selectedWord;
    }

    public static void setSelectedWord(WordByWordObject wordByWordObject) {
        selectedWord = wordByWordObject;
    }
}
