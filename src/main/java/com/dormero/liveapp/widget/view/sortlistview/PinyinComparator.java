/*
 * Orders CountryCodeBean items by their sortLetters string. Equal letters tie, "@" sorts before
 * everything, "#" sorts after everything, and other values use String.compareTo, so "B" comes
 * before "C".
 */
package com.dormero.liveapp.widget.view.sortlistview;

import com.dormero.liveapp.bean.CountryCodeBean;

import java.util.Comparator;

/**
 * 按首字母排序，"@"排在最前，"#"排在最后
 */

public class PinyinComparator implements Comparator<CountryCodeBean> {

    public int compare(CountryCodeBean o1, CountryCodeBean o2) {
        // Both beans need non-null sortLetters. Equality is checked first, so "@" against "@"
        // returns 0 and not -1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
