/*
 * Shows one certificate, passed as JSON in the intent extra "dataBen", with its holder, name,
 * remark, expiry date and a three-column grid of its files. Saving a file is routed by type. PDFs
 * go to the system DownloadManager and into the public Downloads folder; a receiver registered in
 * init and unregistered in onDestroy matches the download id and opens the finished file through a
 * FileProvider. Images, and PDFs on Android 9 and below without write permission, first go through
 * a storage-permission request. imageUrl holds the URL across that request so onPermissionsGranted
 * can resume.
 */
package com.brivotor.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.utils.GsonUtil;
import com.netease.nim.uikit.support.permission.TipsDialog;
import com.brivotor.R;
import com.brivotor.adapter.LiveListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.listener.DelItemListener;
import com.brivotor.net.bean.PreviewCertificateBean;
import com.brivotor.utils.GridSpaceItemDecoration;
import com.brivotor.utils.Utils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class CertificateDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private TextView tvUser;
    private TextView tvName;
    private TextView tvRemark;
    private TextView tvEndTime;
    private RecyclerView rvList;
    private LiveListAdapter liveListAdapter;
    /**
     * URL waiting for a permission result; handleFileClick sets it, and selectPic and
     * onPermissionsGranted read it. It stays empty until the first file that needs permission.
     */
    private String imageUrl="";
    private TipsDialog tipsDialog;
    private PreviewCertificateBean.DataBean dataBean;
    /**
     * Request code given to EasyPermissions for the storage or media request.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;//存储权限请求码
    public static final String SINGLE_SAVE = "你还没有开启存储权限，开启后即可保存图片到相册中";

    /**
     * Id returned by enqueue; -1 means no download has started, so the receiver ignores every
     * completion until one does. Only the latest download is tracked.
     */
    private long downloadId = -1L;
    /**
     * Absolute path of the latest PDF destination, read by openDownloadedPdf when the download
     * finishes.
     */
    private String downloadedPdfPath = "";
    /**
     * Android 13 (API 33) and later ask for the media read permissions; older versions ask for
     * external storage read and write. hasPermissions requires every entry.
     */
    private String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,  // 读取图片
                    Manifest.permission.READ_MEDIA_VIDEO    // 读取视频
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,  // 外部存储读取
                    Manifest.permission.WRITE_EXTERNAL_STORAGE  // 外部存储写入
            };
        }
    }
    @Override
    protected void init() {
        super.init();
        Window window = getWindow();
        // Clearing the translucent flag and adding the system-bar-backgrounds flag lets
        // setStatusBarColor take effect. SYSTEM_UI_FLAG_VISIBLE then replaces all UI flags, so the
        // light-status-bar flag is cleared on the black bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Registered before any download can start, so no completion broadcast is missed;
        // onDestroy unregisters it.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        initTitle("证书详情");
        // A missing or empty extra leaves dataBean null, and initView then leaves the texts unset
        // and attaches no adapter.
        String str = getIntent().getStringExtra("dataBen");
        if(!TextUtils.isEmpty(str)){
            dataBean = (PreviewCertificateBean.DataBean) GsonUtil.Str2Bean(str, PreviewCertificateBean.DataBean.class);
        }
        initView();
    }
    private void initView() {
       rvList = findViewById(R.id.rv_list);
       tvUser = findViewById(R.id.tv_user);
       tvName = findViewById(R.id.tv_name);
       tvRemark = findViewById(R.id.tv_remark);
       tvEndTime = findViewById(R.id.tv_end_time);
       if(dataBean != null){
           tvUser.setText("持证人："+dataBean.getUser_name());
           tvName.setText("证书名称："+dataBean.getTitle());
           tvRemark.setText("证书备注："+dataBean.getTitle_msg());
           tvEndTime.setText("证书到期时间："+dataBean.getEnd_time());
           rvList.setLayoutManager(new GridLayoutManager(this,3));
           rvList.addItemDecoration(new GridSpaceItemDecoration(20,20));
           // The adapter's save action goes to handleFileClick; delItem does nothing on this
           // screen.
           liveListAdapter = new LiveListAdapter(this, dataBean.getImageurl(), new DelItemListener() {
               @Override
               public void saveImage(String url) {
                   handleFileClick(url);
               }
               @Override
               public void delItem(PreviewCertificateBean.DataBean dataBean) {

               }
           });
           rvList.setAdapter(liveListAdapter);
       }
    }
    private void handleFileClick(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            Toast.makeText(this, "文件地址无效", Toast.LENGTH_SHORT).show();
            return;
        }

        // On Android 10 and later a PDF downloads without a permission check; older versions
        // download directly only if write permission is already held. For example, a PDF on
        // Android 9 without that permission goes to selectPic and downloads after the grant.
        if (isPdf(fileUrl) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            downloadPdf(fileUrl);
        } else {
            // 图片保存到相册；Android 10 以下的 PDF 先申请存储权限
            imageUrl = fileUrl;
            selectPic();
        }
    }
    private void selectPic() {
        String[] permissions = getRequiredPermissions();
        // With every permission held, an image URL is saved straight away; otherwise a dialog
        // explains the request first.
        if (EasyPermissions.hasPermissions(this,permissions)) {
            if(!TextUtils.isEmpty(imageUrl)){
                Toast.makeText(this, "开始下载图片...", Toast.LENGTH_SHORT).show();
                Utils.saveImage(this,imageUrl);
            }
        } else {
            // Allow starts the EasyPermissions request with code 800; Deny only closes the dialog
            // and leaves imageUrl set.
            tipsDialog = new TipsDialog(this).builder()
                    .setTitle("权限申请")
                    .setMsg(SINGLE_SAVE)
                    .setRightButton("允许",
                            v -> EasyPermissions.requestPermissions(
                                    new PermissionRequest.Builder(this, PERMISSIONS_REQUEST_CAMERA, permissions).build()
                            ))
                    .setLeftButton("不允许",
                            v -> tipsDialog.cancel());
            tipsDialog.show();
        }
    }

    private void downloadPdf(String pdfUrl) {
        try {
            Uri uri = Uri.parse(pdfUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("下载证书 PDF");
            request.setDescription("正在下载...");

            // 生成文件名
            String fileName = "certificate_" + System.currentTimeMillis() + ".pdf";

            // 设置保存路径（公共下载目录）
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            File destFile = new File(downloadDir, fileName);
            // Recorded before enqueueing so the receiver can open the file; both destination
            // branches below write to this same folder and name.
            downloadedPdfPath = destFile.getAbsolutePath();

            // Android 10 and later name the public Downloads folder directly; older versions pass
            // a file Uri to the same file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            } else {
                request.setDestinationUri(Uri.fromFile(destFile));
            }
            request.allowScanningByMediaScanner();

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // Replacing the id means a download started earlier no longer matches in the
                // receiver.
                downloadId = downloadManager.enqueue(request);
                Toast.makeText(this, "开始下载 PDF...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "下载服务不可用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "下载失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    private void openDownloadedPdf() {
        // Fails early if no download path was recorded or the file is not there when the broadcast
        // arrives.
        if (TextUtils.isEmpty(downloadedPdfPath)) {
            Toast.makeText(this, "文件路径丢失，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        File pdfFile = new File(downloadedPdfPath);
        if (!pdfFile.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The authority, the package name plus ".fileprovider", must match a FileProvider
            // declared for the app whose paths include Downloads; otherwise getUriForFile throws,
            // and the catch below handles it.
            Uri uri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileprovider", pdfFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the viewer open the content Uri; NEW_TASK starts it in its own
            // task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "没有安装 PDF 阅读器或打开失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Case-insensitive check on the URL's ending or on ".pdf?" before a query. For example,
     * "a.PDF?x=1" gives true and "a.pdf#p" gives false.
     */
    private boolean isPdf(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        return lower.endsWith(".pdf") || lower.contains(".pdf?");
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_certificate_detail;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (isPdf(imageUrl)) {
            downloadPdf(imageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Utils.saveImage(this, imageUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 提示用户手动开启权限，跳转设置页
        new AlertDialog.Builder(this)
                .setTitle("权限被禁用")
                .setMessage("请在设置中手动开启权限")
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings())
                .setNegativeButton("取消", null)
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" Uri with this app's package name opens its own detail page in the system
        // settings.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    // 接收下载完成广播
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default covers a missing extra, and the downloadId guard stops a match when
            // no download was started.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != -1 && id == downloadId) {
                // 下载完成，提示用户并自动打开 PDF
                Toast.makeText(CertificateDetailActivity.this, "PDF 下载成功", Toast.LENGTH_SHORT).show();
                openDownloadedPdf();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onDownloadComplete != null) {
            // Pairs with registerReceiver in init; a download that finishes after this point no
            // longer opens the PDF.
            unregisterReceiver(onDownloadComplete);
        }
    }
}
