/*
 * Covers the recruitment detail screens, each opened with an id extra: JoinUsDetailsActivity for a
 * job, JobSearchDetailsActivity for a seeker and SearchProjectDetailsActivity for a project or
 * team, the last also taking a type extra. Each test publishes postings, builds the screen with
 * Robolectric, waits for its labels to fill from the server, then exercises the picture grid or
 * the contact button. The contact button opens a confirm dialog holding the poster's phone.
 * Confirming places an ACTION_CALL to a tel: URI when CALL_PHONE is granted, or asks for that
 * permission first. A posting the server does not know leaves only the labels and opens no dialog.
 */
package com.brivotor.recruitment.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.recruitment.RecruitmentTestBase;
import com.brivotor.recruitment.param.SendSearchjobParam;
import com.brivotor.recruitment.param.SendTalentParam;
import com.brivotor.recruitment.param.SendTalentProjectParam;
import com.brivotor.recruitment.utils.UploadUtil;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecruitmentDetailsTest extends RecruitmentTestBase {

    @Test
    public void aJobOpensWithItsPicturesFullScreenAndCallsItsPoster() throws Exception {
        logIn("13800138000");
        // A three-byte temporary file is enough to upload; the url from the upload's JSON answer
        // becomes the job's picture field.
        File photo = File.createTempFile("office", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String url = new JSONObject(UploadUtil.uploadFile(photo, "http://api.example/Api/Uploads/upload",
                new HashMap<>())).getString("url");
        publish(new SendTalentParam(2, "合肥建工集团", "13900000002", "1", "建筑工程", "安全员", "6000-8000",
                "1-3年", "安徽省", "合肥市", "包河区", "五险一金", url));

        RecruitmentActivity board = start(RecruitmentActivity.class);
        ((TabLayout) board.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        RecyclerView jobs = list(page(board, 1));
        waitForRows(jobs, R.id.tv_company, "合肥建工集团");
        tapRow(jobs, 0);
        // Robolectric records a started activity without launching it. The test therefore checks
        // the intent's target and builds JoinUsDetailsActivity from that same intent, extras
        // included.
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(JoinUsDetailsActivity.class.getName(), open.getComponent().getClassName());
        JoinUsDetailsActivity details = Robolectric.buildActivity(JoinUsDetailsActivity.class, open).setup().get();
        waitUntil(() -> text(details, R.id.tv_name).equals("公司名称：合肥建工集团"));
        // Each label is a fixed title padded with full-width spaces, a colon and the posting's
        // value. Salary gets 元 appended, and the region joins province, city and area.
        assertEquals("月　　薪：6000-8000元", text(details, R.id.tv_yx));
        assertEquals("工作地区：安徽省合肥市包河区", text(details, R.id.tv_gzdq));
        assertEquals("福　　利：五险一金", text(details, R.id.tv_fl));

        RecyclerView pictures = details.findViewById(R.id.rv_image);
        waitUntil(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        idle();
        Dialog pager = ShadowDialog.getLatestDialog();
        // The full-screen viewer is a dialog whose content view has the pager RecyclerView as its
        // first child.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        // this$0 is the enclosing instance that the pager's inner adapter class keeps. It is read
        // to reach the bigImageUrls list, which must hold exactly the one picture URL.
        Object builder = ReflectionHelpers.getField(pages.getAdapter(), "this$0");
        assertEquals(List.of("http://images.example/uploads/upload1.jpg"), ReflectionHelpers.getField(builder, "bigImageUrls"));
        pager.dismiss();

        tap(details, R.id.ll_kf);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000002", ((TextView) call.findViewById(R.id.dialog_message)).getText().toString());
        // CALL_PHONE is granted before confirming, so the positive button dials at once without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.dialog_positive).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void aSeekerAndATeamShowTheirOwnLinesAndNoPicturesHidesTheGrid() {
        logIn("13800138000");
        publish(new SendSearchjobParam(1, "张三", "13900000001", "2", "建筑工程", "施工员", "4000-6000", "3-5年",
                "安徽省", "合肥市", "蜀山区", "", "本科", "1"));
        publish(new SendTalentProjectParam("4", "钢筋班组", "13900000004", "十人班组承接钢筋工程", ""));

        // The seeker is looked up by id 1; the team, published second in this test, is opened as
        // id 2 with type 4.
        JobSearchDetailsActivity seeker = Robolectric.buildActivity(JobSearchDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitUntil(() -> text(seeker, R.id.tv_name).equals("姓　　名：张三"));
        assertEquals("学　　历：本科", text(seeker, R.id.tv_xl));
        assertEquals("应聘岗位：施工员", text(seeker, R.id.tv_ypgw));
        // The kind 2 given at publish is expected to read 兼职, and the empty picture field hides
        // the picture grid.
        assertEquals("求职性质：兼职", text(seeker, R.id.tv_qzxz));
        assertEquals(View.GONE, seeker.findViewById(R.id.rv_image).getVisibility());

        SearchProjectDetailsActivity team = Robolectric.buildActivity(SearchProjectDetailsActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "4")).setup().get();
        // The type 4 extra gives the title 找团队详情.
        assertEquals("找团队详情", title(team));
        waitUntil(() -> text(team, R.id.tv_xxnr).equals("详细内容：十人班组承接钢筋工程"));
        assertEquals("联系电话：13900000004", text(team, R.id.tv_lxdh));
    }

    @Test
    public void aCallConfirmedBeforeThePermissionIsPlacedOnceItIsGranted() {
        logIn("13800138000");
        publish(new SendSearchjobParam(1, "张三", "13900000001", "2", "建筑工程", "施工员", "4000-6000", "3-5年",
                "安徽省", "合肥市", "蜀山区", "", "本科", "1"));
        JobSearchDetailsActivity seeker = Robolectric.buildActivity(JobSearchDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitUntil(() -> text(seeker, R.id.tv_name).equals("姓　　名：张三"));

        tap(seeker, R.id.ll_kf);
        // Without CALL_PHONE, confirming asks for exactly that permission instead of dialing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(seeker).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // The grant is recorded on the application and then reported to the activity's result
        // callback with the request code it used. Only after that is the call to the seeker's
        // number started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        seeker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(seeker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void anUnknownPostingShowsTheServersAnswerAndOnlyTheLabels() {
        JobSearchDetailsActivity details = Robolectric.buildActivity(JobSearchDetailsActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        // Id 99 names no posting, so the server's message appears as a toast and the labels keep
        // only their titles, with nothing after the colon. The request still carried the id.
        waitForToast("记录不存在");
        assertEquals("姓　　名：", text(details, R.id.tv_name));
        assertEquals("99", server.requests("Job/getInfo").get(0).get("id"));
    }

    @Test
    public void theCallButtonOfAnUnknownPostingDoesNothing() {
        JobSearchDetailsActivity seeker = Robolectric.buildActivity(JobSearchDetailsActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        waitForToast("记录不存在");
        tap(seeker, R.id.ll_kf);

        // Both the remembered toast and the shadowed toasts are cleared before the next screen, so
        // that screen's wait for 记录不存在 cannot be met by the previous screen's toast.
        forgetLastToast();
        ShadowToast.reset();
        SearchProjectDetailsActivity team = Robolectric.buildActivity(SearchProjectDetailsActivity.class,
                new Intent().putExtra("id", "98").putExtra("type", "4")).setup().get();
        waitForToast("记录不存在");
        tap(team, R.id.ll_kf);

        forgetLastToast();
        ShadowToast.reset();
        JoinUsDetailsActivity job = Robolectric.buildActivity(JoinUsDetailsActivity.class,
                new Intent().putExtra("id", "97")).setup().get();
        waitForToast("记录不存在");
        tap(job, R.id.ll_kf);
        // The latest dialog is still null after all three contact taps, so none of them showed a
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
