/*
 * Drives the review form for an order: picking a photo through the album sheet, rating, typing and
 * publishing, then checking what the test server received. With a photo, the upload happens first
 * and the review carries the uploaded file's URL. Without one, the review goes out with an empty
 * images field and no upload. A refused post can be tried again and uploads again, and a failed
 * upload posts no review and keeps the photo grid as it was. A posted review also shows in the
 * good's review list.
 */
package com.brivotor.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.net.shopParam.ShopGoodSubmitOrderParam;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluatePublishActivityTest extends ShopTestBase {

    /** The user's order of one spec of a good, as the good's order screen posts it; answers its id. */
    private String order(String spec) {
        // Posts an order for good 5 with the given spec, as the good's order screen would; the
        // first mall_orders record is then taken as that order.
        post("MallOrderGoods/v1/", new ShopGoodSubmitOrderParam("5", spec, "1", "", "18.00", "", "18.00", "0", "0", "0", "0"));
        return server.records("mall_orders").get(0).get("id");
    }

    private EvaluatePublishActivity open(String order) {
        kingData.putData("SHOP_GOOD_ORDER_ID", order);
        // Camera and storage permissions are granted before the screen starts, ahead of the photo
        // picking in pickPhoto.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(EvaluatePublishActivity.class);
    }

    /** Picks a photo from the album through the add tile, as a user would. */
    private static void pickPhoto(EvaluatePublishActivity form) throws IOException {
        // A real 40 by 30 PNG is written to a temp file, so the form has an actual image file to
        // read and upload.
        File photo = File.createTempFile("review", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView photos = form.findViewById(R.id.rv_image);
        // Row 0 of the empty grid is the add tile, and it opens a popup sheet with the album
        // choice.
        click(row(photos, 0));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("添加图片", text(sheet.getContentView(), R.id.tv_huan));
        click(sheet.getContentView().findViewById(R.id.tv_xiangce));
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // No picker runs under Robolectric, so the album result is delivered by hand with the
        // file's URI.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // Two items are the picked photo plus the add tile.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
    }

    /** Taps 发表 on the form's own title bar (the loading and empty layers have title bars too). */
    private static void publish(EvaluatePublishActivity form) {
        // Several layers share the title bar id, so going through the content field's parent picks
        // the form page's own bar.
        View page = (View) form.findViewById(R.id.ay_pub_content_et).getParent();
        click(page.findViewById(R.id.com_title_right_tv));
    }

    @Test
    public void aReviewWithAPhotoIsPostedWithTheUploadedPhotosUrl() throws IOException {
        String uid = logIn();
        listen("ORDER_UPDATE");
        String order = order("1");
        EvaluatePublishActivity form = open(order);
        pickPhoto(form);
        ((RatingBar) form.findViewById(R.id.ay_pub_stars_sb)).setRating(4);
        ((RatingBar) form.findViewById(R.id.ay_pub_star_sb)).setRating(5);
        type(form, R.id.ay_pub_content_et, "笔很好写");
        publish(form);

        waitForToast("评价成功");
        assertTrue(form.isFinishing());
        assertEquals(List.of("ORDER_UPDATE"), heard);
        // The upload and the review are each the first request of their kind; the review's images
        // must equal the image host prefix plus the uploaded file name.
        Map<String, String> upload = server.requests("Uploads/upload").get(0);
        Map<String, String> review = server.requests("MallGoodsCommentAdd/v2/").get(0);
        assertEquals(uid, review.get("uid"));
        assertEquals(order, review.get("id"));
        assertEquals("笔很好写", review.get("contents"));
        // Ratings are sent as float strings: 4 stars posts stars 4.0, and the second bar's 5 posts
        // wl_stars 5.0.
        assertEquals("4.0", review.get("stars"));
        assertEquals("5.0", review.get("wl_stars"));
        assertEquals("http://img.example/uploads/" + upload.get("file"), review.get("images"));
    }

    @Test
    public void aReviewWithoutPhotosIsPostedAtOnceAndCountedWithTheGoodsReviews() {
        logIn();
        EvaluatePublishActivity form = open(order("2"));
        type(form, R.id.ay_pub_content_et, "不错");
        publish(form);
        waitForToast("评价成功");
        // With no photo picked, images is empty and no upload request is made.
        assertEquals("", server.requests("MallGoodsCommentAdd/v2/").get(0).get("images"));
        assertEquals(0, server.requests("Uploads/upload").size());

        kingData.putData("SHOP_EVALUATE_GOOD_ID", "1");
        SortGoodEvaluateActivity reviews = start(SortGoodEvaluateActivity.class);
        ListView list = reviews.findViewById(R.id.ay_evaluate_list_lv);
        // Four reviews are listed for good 1 once this one is posted, and it is the last row, with
        // the good's name and spec text.
        waitUntil(() -> list.getCount() == 4);
        assertEquals("评价（4)", text(reviews.findViewById(R.id.ay_evaluate_count_tv)));
        View mine = list.getAdapter().getView(3, null, list);
        assertEquals(List.of("不错", "中性笔 0.5mm 12支装 红色"), List.of(text(mine, R.id.item_evaluation_content_tv),
                text(mine, R.id.item_evaluation_product_tv)));
    }

    @Test
    public void aReviewRefusedWithOnePhotoIsPostedWithItWhenTriedAgain() throws IOException {
        // Order 1001 is used with no user logged in, so the first publish reaches the server but
        // is refused.
        EvaluatePublishActivity form = open("1001");
        pickPhoto(form);
        publish(form);
        waitUntil(() -> server.requests("MallGoodsCommentAdd/v2/").size() == 1);
        idle();
        logIn();
        // After logging in, publishing again uploads the photo a second time, and the retried
        // review carries that second upload's URL.
        publish(form);
        waitUntil(() -> server.requests("MallGoodsCommentAdd/v2/").size() == 2);
        assertEquals(2, server.requests("Uploads/upload").size());
        assertEquals("http://img.example/uploads/" + server.requests("Uploads/upload").get(1).get("file"),
                server.requests("MallGoodsCommentAdd/v2/").get(1).get("images"));
    }

    @Test
    public void aFailedUploadPostsNothingAndGivesTheAddTileBack() throws IOException {
        EvaluatePublishActivity form = open("1001");
        pickPhoto(form);
        // With the server stopped the upload fails. The toast, the unchanged two grid items and
        // the absence of a review request show that publishing stopped at the upload.
        server.stop();
        publish(form);
        waitForToast("图片上传失败");
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        assertEquals(0, server.requests("MallGoodsCommentAdd/v2/").size());
    }
}
