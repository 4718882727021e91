/*
 * Tests the spec picker sheet, which is fed a good through the GOODSDETAILS intent extra. Choosing
 * one option in each attribute looks up the matching entry in goods_attr and updates price, stock
 * and the chosen-text line. Submitting stores that spec's ids, name and count in kingData,
 * broadcasts SPECIFICATION_UPDATA and finishes the sheet. An incomplete choice, or a combination
 * with no spec, keeps the sheet open with a toast.
 */
package com.brivotor.shop.activity;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.net.shopBean.ShopNewGoodDetailsBean;
import com.brivotor.shop.ShopTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsSelSpecificationActivityTest extends ShopTestBase {

    /** The good as the goods-detail screen hands it over: two attributes, two of their four combinations in stock. */
    private static final String GOOD = "{\"code\":\"101\",\"data\":{"
            + "\"attr\":[{\"aname\":\"颜色\",\"children\":[{\"id\":\"11\",\"aname\":\"黑色\"},{\"id\":\"12\",\"aname\":\"红色\"}]},"
            + "{\"aname\":\"规格\",\"children\":[{\"id\":\"21\",\"aname\":\"12支装\"},{\"id\":\"22\",\"aname\":\"24支装\"}]}],"
            + "\"info\":{\"gname\":\"中性笔\",\"image\":\"/uploads/goods/1.png\",\"price\":\"18.00\",\"stock\":\"30\",\"is_jf\":\"0\"},"
            + "\"goods_attr\":[{\"a_ids\":[\"21\",\"11\"],\"aids\":\"11,21\",\"name\":\"黑色 12支装\",\"image\":\"/uploads/goods/1-black.png\","
            + "\"price\":\"18.00\",\"stock\":\"20\"},"
            + "{\"a_ids\":[\"12\",\"22\"],\"aids\":\"12,22\",\"name\":\"红色 24支装\",\"image\":\"/uploads/goods/1-red.png\","
            + "\"price\":\"33.00\",\"stock\":\"10\"}]}}";

    private GoodsSelSpecificationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSelSpecificationActivity.class)
                .putExtra("GOODSDETAILS", new Gson().fromJson(GOOD, ShopNewGoodDetailsBean.class));
        return Robolectric.buildActivity(GoodsSelSpecificationActivity.class, intent).setup().get();
    }

    private static void choose(RecyclerView attributes, int attribute, int option) {
        // Options are children of each attribute row's fvg_specification group, so option is the
        // child index: 0 or 1 in the GOOD data.
        click(((ViewGroup) row(attributes, attribute).findViewById(R.id.fvg_specification)).getChildAt(option));
    }

    @Test
    public void anOptionOfEachAttributeFindsTheSpecThatGoesBack() {
        listen("SPECIFICATION_UPDATA");
        GoodsSelSpecificationActivity sheet = open();
        RecyclerView attributes = sheet.findViewById(R.id.rv_spec);
        // Before any choice, the price is the info price 18.00 and the chosen line shows only the
        // good's name.
        assertEquals("¥18.00", text(sheet.findViewById(R.id.tv_price)));
        assertEquals("已选：中性笔", text(sheet.findViewById(R.id.tv_sel_specification)));
        assertEquals("规格", text(row(attributes, 1), R.id.tv_xh));

        choose(attributes, 0, 0);
        choose(attributes, 1, 0);
        // The 黑色 12支装 spec is found even though its a_ids list 21 before 11, and its name and
        // stock of 20 are shown.
        assertEquals("已选：黑色 12支装", text(sheet.findViewById(R.id.tv_sel_specification)));
        assertEquals("库存：20", text(sheet.findViewById(R.id.tv_stock)));
        choose(attributes, 0, 1);
        choose(attributes, 1, 1);
        // 红色 24支装 shows the second spec's price, 33.00.
        assertEquals("¥33.00", text(sheet.findViewById(R.id.tv_price)));
        tap(sheet, R.id.tv_to_submit);

        assertEquals(List.of("SPECIFICATION_UPDATA"), heard);
        assertEquals("12,22", kingData.getData("SPECIFICATION_A_ID", ""));
        assertEquals("红色 24支装", kingData.getData("SPECIFICATION_NAME", ""));
        // A count of 1 is stored with the spec although no count was changed.
        assertEquals("1", kingData.getData("SPECIFICATION_COUNT", ""));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aCombinationWithoutASpecCantBeChosen() {
        GoodsSelSpecificationActivity sheet = open();
        RecyclerView attributes = sheet.findViewById(R.id.rv_spec);
        // With only the first attribute chosen, submit is refused.
        choose(attributes, 0, 1);
        tap(sheet, R.id.tv_to_submit);
        assertEquals("请选择有效规格", lastToast());
        // 红色 12支装 has no entry in goods_attr, so the line reads 暂无此商品, stock shows 0, submit is
        // still refused and nothing is stored.
        choose(attributes, 1, 0);
        assertEquals("暂无此商品", text(sheet.findViewById(R.id.tv_sel_specification)));
        assertEquals("库存：0", text(sheet.findViewById(R.id.tv_stock)));
        tap(sheet, R.id.tv_to_submit);
        assertEquals("请选择有效规格", lastToast());
        assertEquals("", kingData.getData("SPECIFICATION_A_ID", ""));
    }
}
