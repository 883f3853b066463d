/*
 * Constants shared across the app: the preference file name and keys, the size bar's base size and
 * the word timings for the full recitation. The timing table has nine rows of 4, 4, 4, 6, 4, 6, 3,
 * 4 and 4 entries, the same line sizes that WordByWordTest expects on screen.
 */
package com.renlenix.duae.qunoot.constant;

public class Globals {

    // The publisher's licence key for in-app billing. It is not part of this source.
    public static final String base64EncodedPublicKey = "";

    // Offset of the settings size bar: progress 0 is this text size.
    public static final int DefaultFontSize = 15;

    // Start in ms of each word in raw/dua_qunoot, a row a line of the dua.
    public static final int[][] timeArrayWordByWord = {
            {0, 760, 1516, 2835},
            {4060, 5025, 5899, 7404},
            {8891, 9881, 10529, 11892},
            {12850, 13987, 14945, 15985, 17213, 18035},
            {19146, 20347, 21462, 22101},
            {23220, 24185, 25167, 26180, 26990, 28031},
            {29110, 30193, 31251},
            {32482, 33606, 34839, 36060},
            {37361, 37848, 39150, 40784}
    };

    public static class PreConstants {
        public static final String APP_PREFS = "qunoot_prefs";
        public static final String INITIAL_CHECK = "initial_check";
        public static final String TRANSLATION_STATUS = "translation_status";
        public static final String TRANSLITERATION_STATUS = "transliteration_status";
        /**
         * Holds the text size itself, not the bar's progress: settings show progress 15 for the
         * default size of 30.
         */
        public static final String TEXT_SIZE = "text_size";
        public static final String TEXT_FONT = "text_font";
        /**
         * True once ads are removed; AdsLoadActivity checks it before loading the ad and again
         * before showing it.
         */
        public static final String PREF_SKU_ADS = "remove_ads";
    }
}
