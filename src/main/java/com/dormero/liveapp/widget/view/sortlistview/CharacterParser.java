package com.dormero.liveapp.widget.view.sortlistview;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Turns Chinese text into its pinyin spelling, for matching names by what the user types.
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
                : null;
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of every Chinese character run together in lower case, other characters as they
     * are; for example "中國" gives "zhongguo". Before Android 10 the text comes back unchanged.
     */
    public String getSelling(String chs) {
        if (chs == null || transliterator == null) {
            return chs;
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
