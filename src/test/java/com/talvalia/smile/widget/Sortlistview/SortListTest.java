/*
 * Files city names under the first letter of their pinyin, or "#", as the city list does. It sorts
 * them with PinyinComparator and binds them through SortAdapter. The checks cover the sort order,
 * with "#" entries last, and the letter header, which shows only on the first row of each letter
 * group. Sections map back to positions, and a letter with no rows gives -1.
 */
package com.talvalia.smile.widget.Sortlistview;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    /** Files each name as the city list does: under its pinyin's first letter, or "#". */
    private static List<SortModel> file(String... names) {
        // getSelling turns Chinese characters into pinyin and keeps other characters, so "123"
        // starts with "1" and is filed under "#", while "Beta城" is filed under "B".
        List<SortModel> list = new ArrayList<>();
        for (String name : names) {
            SortModel model = new SortModel();
            model.setName(name);
            String first = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            model.setSortLetters(first.matches("[A-Z]") ? first : "#");
            list.add(model);
        }
        return list;
    }

    private static List<String> names(List<SortModel> list) {
        List<String> names = new ArrayList<>();
        for (SortModel model : list) {
            names.add(model.getName());
        }
        return names;
    }

    @Test
    public void citiesSortByTheirPinyinLetterWithOthersLast() {
        assertEquals("beijing", CharacterParser.getInstance().getSelling("北京"));
        // Mixed input keeps its ASCII characters in place and spells only the Chinese one.
        assertEquals("a2qu", CharacterParser.getInstance().getSelling("a2区"));
        List<SortModel> list = file("上海", "123", "北京", "安庆", "Beta城", "合肥");
        Collections.sort(list, new PinyinComparator());
        // The A and B groups come first, each in the expected order, and "#" sorts after every
        // letter.
        assertEquals(Arrays.asList("安庆", "北京", "Beta城", "合肥", "上海", "123"), names(list));
        assertEquals("#", list.get(5).getSortLetters());
    }

    @Test
    public void rowsBindByTheHolderTagAndShowEachLetterOnce() {
        List<SortModel> list = file("安庆", "鞍山", "北京", "123");
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(adapter);
        // 2000 pixels tall, so all four rows are laid out as children and can be read.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 2000);

        assertEquals(4, listView.getChildCount());
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            View row = listView.getChildAt(i);
            TextView letter = row.findViewById(R.id.item_sort_letter_tv);
            shown[i] = ((TextView) row.findViewById(R.id.item_sort_name_tv)).getText()
                    + (letter.getVisibility() == View.VISIBLE ? "/" + letter.getText() : "");
        }
        // 鞍山 shares A with the row above, so its letter header is hidden; each new letter shows
        // its header.
        assertEquals(Arrays.asList("安庆/A", "鞍山", "北京/B", "123/#"), Arrays.asList(shown));
        // B first appears at position 2, and no row is filed under Z, which gives -1.
        assertEquals(2, adapter.getPositionForSection('B'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
        assertEquals("北京", ((SortModel) adapter.getItem(2)).getName());
    }
}
