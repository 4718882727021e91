/*
 * Checks the category screen opened through three kingData keys. Type 1 asks for sub-categories by
 * parent id, shows the first one's goods in a grid, and a tab click asks again for the goods of
 * that sub-category. Type 2 asks for goods by the given id straight away and hides the tab strip.
 * An empty type sends no request. The posted parameters are read back from the test server to
 * check which ids went out.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CategoryActivityTest extends ShopTestBase {

    /**
     * Type, id and title all go into kingData before the start, because the screen reads them from
     * there; the title is fixed because only the header text is checked.
     */
    private CategoryActivity open(String type, String id) {
        kingData.putData("SHOP_CATEGORY", type);
        kingData.putData("SHOP_CATEGORY_ID", id);
        kingData.putData("SHOP_CATEGORY_TITLE", "办公用品");
        return start(CategoryActivity.class);
    }

    @Test
    public void aCategoryShowsItsFirstSubCategorysGoodsAndATabSwitchesThem() {
        CategoryActivity category = open("1", "1");
        RecyclerView tabs = category.findViewById(R.id.ay_category_recycler_rv);
        GridView goods = category.findViewById(R.id.ay_category_grid_gv);
        assertEquals("办公用品", text(category.findViewById(R.id.com_title)));
        assertEquals("文具", text(row(tabs, 0), R.id.item_sort_name_tv));
        // Only the selected tab shows its underline, and the tab switch below checks that the
        // underline moves.
        assertEquals(View.VISIBLE, row(tabs, 0).findViewById(R.id.item_sort_line_tv).getVisibility());
        assertEquals("纸品", text(row(tabs, 1), R.id.item_sort_name_tv));
        waitUntil(() -> goods.getCount() == 2);
        assertEquals("中性笔 0.5mm 12支装", text(row(goods, 0), R.id.item_good_name_tv));
        assertEquals("￥18.00", text(row(goods, 0), R.id.item_good_price_tv));
        // A points good shows its price as 积分 plus the number, while its cost field keeps the ￥
        // price.
        assertEquals("积分300", text(row(goods, 1), R.id.item_good_price_tv));
        assertEquals("￥6.00", text(row(goods, 1), R.id.item_good_cost_tv));

        click(row(tabs, 1));
        waitUntil(() -> goods.getCount() == 1);
        assertEquals("A4复印纸 70g 500张", text(row(goods, 0), R.id.item_good_name_tv));
        assertEquals(View.VISIBLE, row(tabs, 1).findViewById(R.id.item_sort_line_tv).getVisibility());
        assertEquals(View.GONE, row(tabs, 0).findViewById(R.id.item_sort_line_tv).getVisibility());
        // The only sub-category request carries category id 1 as pid. The second goods request is
        // the one sent by the tab click, and it carries the second sub-category's id, 3.
        assertEquals("1", server.requests("MallGetCategoryByPid/v1/").get(0).get("pid"));
        assertEquals("3", server.requests("MallGetAllGoodsByCid/v1/").get(1).get("id"));

        // A grid tap stores the good id and detail type 1 in kingData for the goods detail screen.
        tapRow(goods, 0);
        assertEquals("3", kingData.getData("SHOP_GOOD_DETAILS_ID", ""));
        assertEquals("1", kingData.getData("GOOD_DETAILS_TYPE", ""));
    }

    @Test
    public void aCategoryWithoutSubCategoriesHidesTheTabsAndAnUnknownTypeAsksNothing() {
        CategoryActivity category = open("2", "4");
        GridView goods = category.findViewById(R.id.ay_category_grid_gv);
        waitUntil(() -> goods.getCount() == 1);
        assertEquals("安全帽 ABS", text(row(goods, 0), R.id.item_good_name_tv));
        assertEquals(View.GONE, category.findViewById(R.id.ay_category_recycler_rv).getVisibility());
        assertEquals("4", server.requests("MallGetAllGoodsByCid/v1/").get(0).get("id"));

        // The second open uses an empty type. Request counts still at one each after idle show
        // that it sent neither request.
        open("", "1");
        idle();
        assertEquals(1, server.requests("MallGetCategoryByPid/v1/").size());
        assertEquals(1, server.requests("MallGetAllGoodsByCid/v1/").size());
    }
}
