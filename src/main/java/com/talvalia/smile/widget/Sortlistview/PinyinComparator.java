package com.talvalia.smile.widget.Sortlistview;

import java.util.Comparator;

/**
 * 根据拼音来排列数据: rows by their letter, A to Z, with the "#" rows last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = o1.getSortLetters().equals("#");
        boolean other2 = o2.getSortLetters().equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
