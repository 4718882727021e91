/*
 * Fills and sends the recruitment publish forms the way a user would: openFromMenu hosts the
 * posting menu, taps an entry and builds the form from the intent it started, then pickers, the
 * photo grid and the send button are driven through the RecruitmentTestBase helpers. Assertions
 * read back what the server recorded for Uploads/upload and Job/addData, in particular how picker
 * rows become field values and how "不限" region choices become empty strings. Photos are uploaded
 * before the posting is sent, and a failed upload stops the post while leaving the form open.
 */
package com.brivotor.recruitment.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.ebook.utils.EventBusUtil;
import com.brivotor.fragment.ReleaseFragment;
import com.brivotor.recruitment.RecruitmentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends RecruitmentTestBase {
    /**
     * Counts photos picked in a test so each gets its own content Uri; the pre-increment makes the
     * first one 1.
     */
    private int picked;

    /** The posting menu as MainActivity shows it, in a plain FragmentActivity; its entry opens a form. */
    private <A extends Activity> ActivityController<A> openFromMenu(int entry, Class<A> form) {
        // The menu sits in a plain activity, as its own screen hides the back icon and titles
        // itself "发布".
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReleaseFragment()).commitNow();
        assertEquals("发布", title(host));
        assertEquals(View.GONE, host.findViewById(R.id.com_title_left_iv).getVisibility());
        host.findViewById(entry).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(form.getName(), open.getComponent().getClassName());
        // Returns the controller, not the activity, so a test can later drive the form through
        // pause, stop and destroy.
        return Robolectric.buildActivity(form, open).setup();
    }

    /** Taps the grid's tile, then "从相册选择", and hands back a picture from the gallery. */
    private void pickPhoto(Activity form, int tile) {
        RecyclerView grid = form.findViewById(R.id.rv_image);
        idle();
        grid.getChildAt(tile).performClick();
        // Tapping a tile opens a popup menu; its "从相册选择" entry starts the gallery for a result.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_xiangce).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/" + ++picked);
        // Three registered bytes give the form a readable stream for the picked Uri, so it can
        // load and later upload the picture.
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The gallery's answer is fed back as if the user chose the photo, and idle() lets the
        // grid add it.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    @Test
    public void aJobOfferWithAPhotoIsUploadedPublishedAndShownOnTheBoard() {
        logIn("13800138000");
        SendTalentActivity form = openFromMenu(R.id.ft_release_zrc_rl, SendTalentActivity.class).get();
        assertEquals("找人才", title(form));
        type(form, R.id.et_name, "合肥建工集团");
        type(form, R.id.et_phone, "13900000002");
        openOptionsPicker(form.findViewById(R.id.tv_qzxz));
        // Single-wheel pickers take one row index; the region picker below takes province, city
        // and area rows, and 0, 1, 4 gives "安徽省合肥市包河区".
        chooseOptions(0);
        openWheelPicker(form, form.findViewById(R.id.tv_sshy));
        chooseOnWheel(form, 0);
        openWheelPicker(form, form.findViewById(R.id.tv_gzzn));
        chooseOnWheel(form, 1);
        openOptionsPicker(form.findViewById(R.id.tv_yx));
        chooseOptions(2);
        openOptionsPicker(form.findViewById(R.id.tv_gzdd));
        chooseOptions(0, 1, 4);
        assertEquals("安徽省合肥市包河区", text(form, R.id.tv_gzdd));
        openOptionsPicker(form.findViewById(R.id.tv_gznx));
        chooseOptions(1);
        type(form, R.id.tv_fl, "五险一金");
        pickPhoto(form, 0);
        tap(form, R.id.tv_send);
        waitForToast("发布成功");
        assertTrue(form.isFinishing());

        // One photo gives exactly one upload, and its returned URL becomes img_url in the posting.
        assertEquals(1, server.requests("Uploads/upload").size());
        Map<String, String> sent = server.requests("Job/addData").get(0);
        assertEquals(List.of("2", "合肥建工集团", "13900000002", "1", "建筑工程", "安全员", "6000-8000", "1-3年",
                        "安徽省", "合肥市", "包河区", "五险一金", "http://img.example/uploads/upload1.jpg"),
                List.of(sent.get("type"), sent.get("name"), sent.get("phone"), sent.get("job_type"), sent.get("industry"),
                        sent.get("work"), sent.get("salary"), sent.get("years"), sent.get("province"), sent.get("city"),
                        sent.get("area"), sent.get("welfare"), sent.get("img_url")));
        RecruitmentActivity board = start(RecruitmentActivity.class);
        // The new offer appears on the board's second page by company name.
        waitForRows(list(page(board, 1)), R.id.tv_company, "合肥建工集团");
    }

    @Test
    public void theSkillNeedsAnIndustryFirstAndNoLimitRegionPartsGoEmpty() {
        logIn("13800138000");
        ActivityController<SendSearchJobActivity> opened = openFromMenu(R.id.ft_release_zgz_rl, SendSearchJobActivity.class);
        SendSearchJobActivity form = opened.get();
        tap(form, R.id.tv_znyx);
        // Without an industry the skill field only toasts, so lastToast is read straight after the
        // tap.
        assertEquals("请先选择所属行业", lastToast());
        openWheelPicker(form, form.findViewById(R.id.tv_hyyq));
        chooseOnWheel(form, 0);
        openWheelPicker(form, form.findViewById(R.id.tv_znyx));
        chooseOnWheel(form, 0);
        assertEquals("施工员", text(form, R.id.tv_znyx));
        openWheelPicker(form, form.findViewById(R.id.tv_hyyq));
        chooseOnWheel(form, 1);
        assertEquals("市政工程", text(form, R.id.tv_hyyq));
        assertEquals("a new industry clears the skill", "", text(form, R.id.tv_znyx));
        openOptionsPicker(form.findViewById(R.id.tv_gzdd));
        // Rows 1, 0, 0 choose 江苏省 with its no-limit city, and both city and area are then sent
        // empty.
        chooseOptions(1, 0, 0);
        openOptionsPicker(form.findViewById(R.id.tv_qzzt));
        chooseOptions(1);
        type(form, R.id.et_name, "张三");
        tap(form, R.id.tv_send);
        waitForToast("发布成功");

        Map<String, String> sent = server.requests("Job/addData").get(0);
        assertEquals(List.of("1", "江苏省", "", "", "2", ""), List.of(sent.get("type"), sent.get("province"),
                sent.get("city"), sent.get("area"), sent.get("job_status"), sent.get("img_url")));
        // Taking the form through to destroy must unregister it from the event bus.
        opened.pause().stop().destroy();
        assertFalse("a closed form hears no more photo events", EventBusUtil.isRegistered(form));
    }

    @Test
    public void theBlankAreaOfANoLimitCityIsSentEmpty() {
        logIn("13800138000");
        SendSearchJobActivity form = openFromMenu(R.id.ft_release_zgz_rl, SendSearchJobActivity.class).get();
        openOptionsPicker(form.findViewById(R.id.tv_gzdd));
        // Row 1 of a no-limit city's area wheel is blank; the field shows "江苏省不限" and area is
        // still sent empty.
        chooseOptions(1, 0, 1);
        assertEquals("江苏省不限", text(form, R.id.tv_gzdd));
        tap(form, R.id.tv_send);
        waitForToast("发布成功");
        assertEquals("", server.requests("Job/addData").get(0).get("area"));
    }

    @Test
    public void aPostRefusedWithOnePhotoIsSentWithItWhenTriedAgain() {
        // No login yet, so the first send is refused by the server after the photo was already
        // uploaded.
        SendSearchProjectActivity form = openFromMenu(R.id.ft_release_ztd_rl, SendSearchProjectActivity.class).get();
        type(form, R.id.et_name, "钢筋班组");
        pickPhoto(form, 0);
        tap(form, R.id.tv_send);
        waitForToast("请先登录");
        logIn("13800138000");
        // Resets the toast timer so the success toast is not held back by the refusal shown under
        // a second earlier.
        forgetLastToast();
        tap(form, R.id.tv_send);
        waitForToast("发布成功");
        // The photo is uploaded again on the retry, and the posting carries the second upload's
        // URL.
        assertEquals(2, server.requests("Uploads/upload").size());
        assertEquals("http://img.example/uploads/upload2.jpg", server.requests("Job/addData").get(1).get("img_url"));
    }

    @Test
    public void publishingLoggedOutShowsTheServersAnswerAndKeepsTheForm() {
        SendSearchProjectActivity form = openFromMenu(R.id.ft_release_ztd_rl, SendSearchProjectActivity.class).get();
        assertEquals("找团队", title(form));
        type(form, R.id.et_name, "钢筋班组");
        type(form, R.id.et_content, "十人班组承接钢筋工程");
        tap(form, R.id.tv_send);
        waitForToast("请先登录");
        assertFalse(form.isFinishing());
        // This menu entry sends type 4, and a refused post leaves the form open with its input.
        assertEquals("4", server.requests("Job/addData").get(0).get("type"));
    }

    @Test
    public void aClosedPhotoLeavesTheGridAndAFailedUploadPostsNothing() {
        logIn("13800138000");
        SendSearchProjectActivity form = openFromMenu(R.id.ft_release_zxm_rl, SendSearchProjectActivity.class).get();
        RecyclerView grid = form.findViewById(R.id.rv_image);
        pickPhoto(form, 0);
        pickPhoto(form, 1);
        // Two photos plus the add tile make three items; closing a photo removes it from the grid.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.iv_close).performClick();
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());

        // Stopping the server makes the upload fail, so Job/addData is never sent and the form
        // stays open.
        server.stop();
        tap(form, R.id.tv_send);
        waitForToast("图片上传失败");
        assertEquals("the add tile is back", 2, grid.getAdapter().getItemCount());
        assertTrue(server.requests("Job/addData").isEmpty());
        assertFalse(form.isFinishing());
    }
}
