/*
 * Checks the review list for a good and the screen for a single review. The list must show the
 * review count, the good-rate percentage and the star average, and each row its reviewer, product,
 * stars and photo grid. Tapping a photo must open a full-size pager dialog whose page loads as a
 * bitmap. The single-review screen is chosen by a different kingData key, and it must fetch its
 * photo file from the fake server.
 */
package com.brivotor.shop.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class SortGoodEvaluateActivityTest extends ShopTestBase {

    @Test
    public void theReviewsShowWithTheirSummaryAndAPhotoOpensFullSize() {
        kingData.putData("SHOP_EVALUATE_GOOD_ID", "1");
        SortGoodEvaluateActivity reviews = start(SortGoodEvaluateActivity.class);
        ListView list = reviews.findViewById(R.id.ay_evaluate_list_lv);
        waitUntil(() -> list.getCount() == 3);
        assertEquals("评价（3)", text(reviews.findViewById(R.id.ay_evaluate_count_tv)));
        assertEquals("67%", text(reviews.findViewById(R.id.ay_evaluate_rate_tv)));
        assertEquals(3.5f, ((RatingBar) reviews.findViewById(R.id.ay_evaluate_star_rb)).getRating(), 0.01f);
        assertEquals("王工", text(row(list, 0), R.id.item_evaluation_name_tv));
        assertEquals("中性笔 0.5mm 12支装 黑色", text(row(list, 0), R.id.item_evaluation_product_tv));
        // Row 2 is built straight from the adapter, so the check does not depend on how many rows
        // the list has laid out.
        assertEquals(2f, ((RatingBar) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.item_evaluation_star_rb)).getRating(), 0.01f);
        // The list asks the server for pages of 10 reviews.
        assertEquals("10", server.requests("MallGoodsCommentList/v1/").get(0).get("num"));

        GridView photos = row(list, 0).findViewById(R.id.item_evaluation_grid_gv);
        assertEquals(2, photos.getCount());
        // Tapping the second photo opens a dialog holding the photo pager.
        tapRow(photos, 1);
        Dialog pager = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the pager as its first child, and the pager's first page
        // is an ImageView.
        ViewGroup pages = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        ImageView page = (ImageView) row(pages, 0);
        // The image loads asynchronously, so the test waits frames until the page holds a decoded
        // bitmap.
        waitFrames(() -> page.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void oneReviewShowsInFull() {
        kingData.putData("SHOP_EVALUATE_LIST_ID", "1");
        SortGoodEvaluateDetailsActivity review = start(SortGoodEvaluateDetailsActivity.class);
        ListView photos = review.findViewById(R.id.ay_evaluation_list_lv);
        waitUntil(() -> photos.getCount() == 2);
        assertEquals("王工", text(review.findViewById(R.id.ay_evaluation_name_tv)));
        assertEquals("出水顺滑，写了一周没断墨。", text(review.findViewById(R.id.ay_evaluation_content_tv)));
        assertEquals("2026-11-02", text(review.findViewById(R.id.ay_evaluation_time_tv)));
        assertEquals(5f, ((RatingBar) review.findViewById(R.id.ay_evaluation_stars_rb)).getRating(), 0.01f);
        // The photo counts as loaded once its file has been requested from the fake server.
        waitFrames(() -> !server.requests("uploads/comments/1.png").isEmpty());
    }
}
