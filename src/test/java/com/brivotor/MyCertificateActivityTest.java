/*
 * Robolectric tests for MyCertificateActivity that drive its two tabs as a user would: the add tab
 * at position 1 fills a form, picks a file through the chooser and saves, and the list tab at
 * position 0 shows what the fake server stored. Each test logs in first, and most grant the media
 * permissions before starting the screen, so the add button goes straight to the chooser. The
 * upload, delete and detail tests call addCertificate, then listTab, then shownRow in that order.
 * The detail tests then build CertificateDetailActivity by hand from the intent the list row
 * started. Assertions check both the views and the server's recorded requests and records.
 */
package com.brivotor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.activity.CertificateDetailActivity;
import com.brivotor.fragment.AddCertificateFragment;
import com.brivotor.fragment.PreviewCertificateFragment;
import com.google.android.material.tabs.TabLayout;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCertificateActivityTest extends MinePagesTestBase {
    /**
     * Both media permissions, in the order the screens request them. assertArrayEquals on a
     * recorded request compares this exact order, so a request in another order fails.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Answers the view of the first fragment of the given class that the activity's fragment
     * manager holds. requireView throws if that fragment has no view yet, so the tab must have
     * been shown first. If no fragment of the class is present, the test fails with an
     * AssertionError naming the class.
     */
    private static View tabPage(MyCertificateActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Taps the tab's own view rather than selecting it in code, so the click path a user takes
     * runs. The inherited tap also resets the toast throttle and idles the looper.
     */
    private static void openTab(MyCertificateActivity screen, int position) {
        tap(((TabLayout) screen.findViewById(R.id.tab)).getTabAt(position).view);
    }

    /** A picture in the user's own files, as the system picker hands it back. */
    private static File picture() throws Exception {
        // Copies the app's logo resource into a new temp file, so each call yields a separate real
        // PNG whose bytes a test can compare after upload. The relative path resolves against the
        // working directory, so the tests must run from the module folder.
        File file = File.createTempFile("certificate", ".png");
        Files.copy(new File("src/main/res/mipmap/logo.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Grants both media permissions on the shadow application; any permission check made after
     * this call passes.
     */
    private static void grantMedia() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
    }

    /** Fills in the add tab, picks the file in the system picker and saves. */
    private static void addCertificate(MyCertificateActivity screen, File file) {
        // The add form lives on the second tab, which must be shown before tabPage can answer its
        // view.
        openTab(screen, 1);
        View page = tabPage(screen, AddCertificateFragment.class);
        ((TextView) page.findViewById(R.id.ed_user)).setText("张三");
        ((TextView) page.findViewById(R.id.ed_name)).setText("二级建造师");
        ((TextView) page.findViewById(R.id.ed_desc)).setText("建筑工程专业");
        // Tapping the time field opens a date dialog, and the next line confirms it with its '确定'
        // button so the field takes the dialog's date.
        tap(page.findViewById(R.id.ed_time));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // With media already granted, the add button must start a chooser intent for result; the
        // assertion checks this before the result is delivered.
        tap(page.findViewById(R.id.ll_add_btn));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Answers the chooser with a file URI of the given file, as the system picker would. idle
        // lets the screen add the file to its form before saving.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // Saving starts the upload, whose outcome callers await through the toast.
        tap(page.findViewById(R.id.tv_save));
    }

    private static RecyclerView listTab(MyCertificateActivity screen) {
        openTab(screen, 0);
        return tabPage(screen, PreviewCertificateFragment.class).findViewById(R.id.rv_list);
    }

    private static View shownRow(RecyclerView list, int position) {
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aCertificateWithItsPictureAndRemarkIsUploadedAndListed() throws Exception {
        logIn();
        grantMedia();
        File file = picture();
        // Reading the bytes before the upload lets the later comparison show that the upload left
        // the user's file untouched.
        byte[] original = Files.readAllBytes(file.toPath());
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        addCertificate(screen, file);
        waitForToast("上传成功");

        // The first stored certificate: the description typed in the form is kept as title_msg,
        // and cover holds the URL the fake server gave the upload.
        Map<String, String> stored = server.records("certificates").get(0);
        assertEquals("建筑工程专业", stored.get("title_msg"));
        assertTrue(stored.get("cover").startsWith("http://img.example/uploads/"));
        assertArrayEquals("the user's own file stays as it was", original, Files.readAllBytes(file.toPath()));
        // A successful save leaves one child in the file container, where the refused-session test
        // below leaves two.
        assertEquals(1, ((ViewGroup) tabPage(screen, AddCertificateFragment.class)
                .findViewById(R.id.ll_file_container)).getChildCount());

        RecyclerView list = listTab(screen);
        // The list tab loads from the server after it opens, hence the wait for exactly one item
        // before reading rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row labels its name and remark with prefixes, so the texts are compared whole,
        // prefix included.
        assertEquals("证书名称:二级建造师", text(shownRow(list, 0), R.id.tv_type));
        assertEquals("证书备注：建筑工程专业", text(shownRow(list, 0), R.id.tv_desc));
    }

    @Test
    public void aDeletedCertificateLeavesTheListAndTheServer() throws Exception {
        logIn();
        grantMedia();
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        addCertificate(screen, picture());
        waitForToast("上传成功");
        RecyclerView list = listTab(screen);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The delete button removes the row from the adapter at once, so the count is zero without
        // waiting. The delete request and the removal from the server's records are then awaited
        // separately.
        tap(shownRow(list, 0).findViewById(R.id.btn_delete));
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> server.requests("Live/certificateDel/").size() == 1);
        waitUntil(() -> server.records("certificates").isEmpty());
    }

    @Test
    public void theDetailShowsTheCertificateAndSavesAPictureOnceAllowed() throws Exception {
        logIn();
        grantMedia();
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        addCertificate(screen, picture());
        waitForToast("上传成功");
        RecyclerView list = listTab(screen);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row's view button starts the detail screen. The intent is taken here and the detail
        // is built by hand, since Robolectric records started activities without launching them.
        tap(shownRow(list, 0).findViewById(R.id.ll_chakan));
        Intent next = shadowOf(screen).getNextStartedActivity();

        // Denying media before the detail exists makes its save control ask first, through the
        // dialog tapped below.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(MEDIA);
        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class, next).setup().get();
        assertEquals("持证人：张三", text(detail, R.id.tv_user));
        RecyclerView files = onScreen(detail, R.id.rv_list);
        assertEquals(1, files.getAdapter().getItemCount());
        // Tapping the save control shows a dialog, and tapping '允许' in it makes the activity
        // request both media permissions; the assertion compares them by content and order.
        tap(shownRow(files, 0).findViewById(R.id.tv_load));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许"));
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(MEDIA, asked.requestedPermissions);

        // Granting first makes the shadow's permission state agree with the granted results passed
        // to the callback. The callback is invoked directly with the recorded request code.
        grantMedia();
        detail.onRequestPermissionsResult(asked.requestCode, MEDIA,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForToast("图片已保存到相册");
    }

    @Test
    public void aPdfCertificateIsDownloadedAndThenOpened() throws Exception {
        logIn();
        grantMedia();
        // A temp file with a .pdf extension and a PDF header line. The assertion after the upload
        // checks that the stored cover URL keeps that extension.
        File pdf = File.createTempFile("certificate", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 certificate".getBytes());
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        addCertificate(screen, pdf);
        waitForToast("上传成功");
        assertTrue(server.records("certificates").get(0).get("cover").endsWith(".pdf"));
        RecyclerView list = listTab(screen);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row's download button starts the detail screen, which is taken below as the next
        // started activity.
        tap(shownRow(list, 0).findViewById(R.id.ll_xiazai));

        // on a device the public downloads folder lies in the external storage, as FileProvider expects
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Built after the external storage directory is moved, so the detail screen sees the new
        // location from its start.
        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Tapping the picture of a PDF entry shows a toast and queues a download with the system
        // DownloadManager.
        tap(shownRow(onScreen(detail, R.id.rv_list), 0).findViewById(R.id.img));
        assertEquals("开始下载 PDF...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query's first row is the download this tap queued. Its id ties the
        // recorded request to the completion broadcast sent below.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The download must fetch exactly the cover URL the server stored.
        assertEquals(server.records("certificates").get(0).get("cover"), shadowOf(request).getUri().toString());

        // the system's download ends: the file is there and the system says so
        File done = new File(shadowOf(request).getDestination().getPath());
        // The destination folder may not exist in the test file system, so it is created before
        // the bytes are written.
        done.getParentFile().mkdirs();
        Files.write(done.toPath(), "%PDF-1.4 certificate".getBytes());
        // Clearing the recorded activities makes the next one fetched the viewer started by the
        // broadcast, not anything the detail screen started earlier.
        shadowOf(detail).clearNextStartedActivities();
        // The completion broadcast carries the queued id. The assertions below expect the screen
        // to answer it with a view intent typed application/pdf.
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void aGrantOnTheAddTabOpensTheFilePicker() {
        logIn();
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        openTab(screen, 1);
        tap(tabPage(screen, AddCertificateFragment.class).findViewById(R.id.ll_add_btn));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Robolectric records requestPermissions as a started-for-result intent with
        // ACTION_REQUEST_PERMISSIONS. Consuming it here leaves the chooser as the next such intent
        // after the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        grantMedia();
        screen.onRequestPermissionsResult(asked.requestCode, MEDIA,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void anIncompleteFormSendsNothing() {
        logIn();
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        openTab(screen, 1);
        View page = tabPage(screen, AddCertificateFragment.class);
        // Saving an empty form shows '请填写完整信息'. The toast is read at once because tap has already
        // idled.
        tap(page.findViewById(R.id.tv_save));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.ed_user)).setText("张三");
        ((TextView) page.findViewById(R.id.ed_name)).setText("二级建造师");
        ((TextView) page.findViewById(R.id.ed_time)).setText("2030-01-01");
        // With user, name and time filled but no file, saving shows a different message. The time
        // is set directly on the field, skipping the date dialog.
        tap(page.findViewById(R.id.tv_save));
        assertEquals("请至少上传一张证书图片或PDF", ShadowToast.getTextOfLatestToast());
        // Idling once more lets any queued upload run, so an empty request list shows that nothing
        // was sent.
        idle();
        assertTrue(server.requests("Uploads/upload").isEmpty());
    }

    @Test
    public void aSessionTheServerRefusesIsNoSuccessAndKeepsTheFiles() throws Exception {
        logIn();
        grantMedia();
        MyCertificateActivity screen = start(MyCertificateActivity.class);
        // Replaces the TOKEN saved by logIn with a value the fake server does not accept, so the
        // upload is refused and the screen shows '请先登录'.
        SPrefUtil.Function.putData("TOKEN", "stale");
        addCertificate(screen, picture());
        waitForToast("请先登录");
        assertTrue(server.records("certificates").isEmpty());
        // After the refusal the file container still holds two children, one more than after a
        // success.
        assertEquals(2, ((ViewGroup) tabPage(screen, AddCertificateFragment.class)
                .findViewById(R.id.ll_file_container)).getChildCount());
    }
}
