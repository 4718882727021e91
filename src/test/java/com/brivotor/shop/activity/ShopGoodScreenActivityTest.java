/*
 * Tests the goods filter screen. Value groups load from the server into a list whose rows hold
 * grids of check boxes. Applying stores the chosen values and the price range in kingData,
 * broadcasts SHOP_SCREEN_SEND and finishes. The reset button clears every choice, and pressing it
 * before the values load leaves the screen open.
 */
package com.brivotor.shop.activity;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShopGoodScreenActivityTest extends ShopTestBase {

    /**
     * Each group row holds a GridView of CheckBoxes, so a value is addressed by group row and its
     * position in that grid.
     */
    private static CheckBox value(ListView groups, int group, int position) {
        GridView values = row(groups, group).findViewById(R.id.item_screen_grid_gv);
        return (CheckBox) row(values, position);
    }

    @Test
    public void theChosenValuesAndPriceRangeGoBackToTheSearch() {
        listen("SHOP_SCREEN_SEND");
        ShopGoodScreenActivity filter = start(ShopGoodScreenActivity.class);
        ListView groups = filter.findViewById(R.id.ay_filter_list_lv);
        waitUntil(() -> groups.getCount() == 2);
        assertEquals("品牌", text(row(groups, 0), R.id.item_screen_name_tv));
        assertEquals("得力", text(value(groups, 0, 0)));

        // Value 1 of group 0 is clicked twice and ends unchecked, so only 得力 and 纸品 remain chosen,
        // in group order.
        click(value(groups, 0, 0));
        click(value(groups, 0, 1));
        click(value(groups, 1, 1));
        click(value(groups, 0, 1));
        type(filter, R.id.ay_filter_low_et, "10");
        type(filter, R.id.ay_filter_height_et, "50");
        tap(filter, R.id.ay_filter_cause_tv);

        assertEquals(List.of("SHOP_SCREEN_SEND"), heard);
        // Only the chosen values are stored, as a JSON array of name and chose pairs.
        assertEquals("[{\"name\":\"得力\",\"chose\":true},{\"name\":\"纸品\",\"chose\":true}]",
                kingData.getData("SHOP_SCREEN_LIST", ""));
        assertEquals("10", kingData.getData("SHOP_SCREEN_LOW", ""));
        assertEquals("50", kingData.getData("SHOP_SCREEN_HEIGHT_PRICE", ""));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void choosingAgainBeforeTheValuesHaveLoadedDoesNothing() {
        // With the server stopped no groups load, so reset has nothing to clear and must neither
        // finish nor fail.
        server.stop();
        ShopGoodScreenActivity filter = start(ShopGoodScreenActivity.class);
        tap(filter, R.id.ay_filter_again_tv);
        assertFalse(filter.isFinishing());
    }

    @Test
    public void choosingAgainClearsEveryChoice() {
        ShopGoodScreenActivity filter = start(ShopGoodScreenActivity.class);
        ListView groups = filter.findViewById(R.id.ay_filter_list_lv);
        waitUntil(() -> groups.getCount() == 2);
        click(value(groups, 0, 2));
        click(value(groups, 1, 0));
        tap(filter, R.id.ay_filter_again_tv);
        // idle lets the list redraw before the boxes are read again.
        idle();
        assertFalse(value(groups, 0, 2).isChecked());
        assertFalse(value(groups, 1, 0).isChecked());

        tap(filter, R.id.ay_filter_cause_tv);
        // After a reset, applying stores an empty array.
        assertEquals("[]", kingData.getData("SHOP_SCREEN_LIST", ""));
    }
}
