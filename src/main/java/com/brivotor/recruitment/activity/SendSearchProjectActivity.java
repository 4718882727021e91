/*
 * Lets the user post a "find project" or "find team" listing with a name, phone, description and
 * up to six photos, which it uploads before submitting. Photos are kept in the images list as
 * local file paths, with a DEFAULT_ADD sentinel as the trailing "add" tile. Tapping a tile opens a
 * popup that leads to the camera or the system picker, and the returned content is resolved to a
 * local path by getPathFromUri. On send, a background thread compresses and uploads each photo in
 * turn, joins the returned URLs with commas and posts them through Post("Job/addData"). A
 * CloseImageEvent from the adapter removes a photo.
 */
package com.brivotor.recruitment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.utils.ToastUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.netease.nim.uikit.support.permission.TipsDialog;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.ebook.utils.EventBusUtil;
import com.brivotor.live.SharedPreferencesUtil;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.recruitment.adapter.AddImgAdapter;
import com.brivotor.recruitment.event.CloseImageEvent;
import com.brivotor.recruitment.param.SendTalentProjectParam;
import com.brivotor.recruitment.utils.CameraPhotoUtil;
import com.brivotor.recruitment.utils.FileUtil;
import com.brivotor.recruitment.utils.ImageUtils;
import com.brivotor.recruitment.utils.UploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SendSearchProjectActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    EditText etName;
    EditText etPhone;
    EditText etContent;
    RecyclerView rvImage;
    private TextView tvSend;
    /**
     * Local file paths of the chosen photos, in display order, plus at most one DEFAULT_ADD entry,
     * which is the tile that adds a photo; the adapter renders this list directly.
     */
    List<String> images = new ArrayList<>();
    /**
     * URLs returned by the upload endpoint, one per photo that uploaded, in upload order; cleared
     * at the start of each upload run.
     */
    List<String> uploadImgs = new ArrayList<>();
    /**
     * Passed as a position value to mean "append a new photo" rather than "replace the photo at
     * this index"; addImageToList compares changePos against it.
     */
    static final int ADD_PHOTO = 2001;
    private String type;
    private AddImgAdapter mAdapter;
    private PopupWindow popupWindow;
    /**
     * Target of the pending camera or picker result, either ADD_PHOTO or the index of the tile
     * being replaced; set just before the external activity starts and read in addImageToList.
     */
    private int changePos;
    /**
     * Output location handed to the camera app, kept in a field so handleCameraResult can read the
     * photo from it after the camera returns.
     */
    Uri fileUri;
    /**
     * Comma-joined upload URLs sent as the image field; empty when no photos are attached or after
     * a failed upload.
     */
    String imgStr = "";
    private File file;
    /**
     * Request code for the camera permission request; onPermissionsGranted opens the camera only
     * for this code.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Request codes for the picker and camera results; onActivityResult routes on them.
     */
    private static final int REQUEST_ALBUM = 9163;
    public static final int REQUEST_PICK = 9162;

    // 动态权限（Android 13+ 用媒体权限，低版本保留旧权限）
    private String[] permissionsCamera;
    private String[] permissionsStorage;

    /**
     * Target position saved by takePhoto so that it survives the asynchronous permission round
     * trip and can be given to camera() once the permission is granted.
     */
    private int posType = 0;
    private String id;
    private TipsDialog tipsDialogShiWu;
    public static final String SINGLE_SAVE = "您还没有开启相机权限，开启后即可使用拍照功能";
    /**
     * Sentinel value stored in images in place of a path to mark the "add photo" tile; it is
     * removed before uploading and is never sent.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";

    /**
     * Called from init, so permissionsCamera is set before any tile can be tapped and takePhoto
     * can read it.
     */
    private void initDynamicPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+：拍照/读图权限
            permissionsCamera = new String[]{Manifest.permission.CAMERA};
            permissionsStorage = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            // 低版本使用读写存储权限
            permissionsCamera = new String[]{Manifest.permission.CAMERA};
            permissionsStorage = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    @Override
    protected void initTitleBar(RelativeLayout rlTop, TextView leftTv, ImageView ivLeftBack, TextView tvCenterTitle, ImageView ivRightCeter, TextView tvRightTitle) {
        super.initTitleBar(rlTop, leftTv, ivLeftBack, tvCenterTitle, ivRightCeter, tvRightTitle);
        rlTop.setBackgroundResource(R.mipmap.title_bg);
        // The "type" extra picks the title ("3" or "4"; any other value leaves the title unset)
        // and is also sent as the listing type in the post parameters.
        type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("3")) {
                tvCenterTitle.setText("找项目");
            } else if (type.equals("4")) {
                tvCenterTitle.setText("找团队");
            }
        }

    }

    @Override
    protected void init() {
        super.init();
        initDynamicPermissions();
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etContent = findViewById(R.id.et_content);
        rvImage = findViewById(R.id.rv_image);
        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list holding only the sentinel means no photos are picked: post
                // directly with an empty image string. Otherwise upload first; upload posts after
                // every image succeeds.
                if (images.size() == 1 && images.contains(DEFAULT_ADD)) {
                    imgStr = "";
                    Post("Job/addData", new SendTalentProjectParam(type, etName.getText().toString(), etPhone.getText().toString(), etContent.getText().toString(), imgStr), BaseBean.class);
                } else {
                    upload(images);
                }

            }
        });
        initAdapter();
        EventBusUtil.register(this);
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "Job/addData":
                BaseBean data = (BaseBean) response;
                if (data.getCode().equals(SUCCESS)) {
                    ToastInfo("发布成功");
                    finish();
                } else {
                    ToastInfo(data.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again when the screen returns to the foreground if it is not already
        // registered; the isRegistered check keeps it from registering twice, since init has
        // already registered it on first launch.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        // Drops the photo at the event's position, then puts the add tile back if it was missing;
        // with six photos there is no add tile, so removing one brings it back.
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Seeds images with the single add tile so an empty form shows one tappable cell in a
     * three-column grid.
     */
    void initAdapter() {// 初始化适配器
        images.add(DEFAULT_ADD);
        mAdapter = new AddImgAdapter(this, images, R.layout.item_add_image);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(layoutManager);
        rvImage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The add tile opens the popup in append mode (ADD_PHOTO); a photo tile passes its
                // own index so the new picture replaces it.
                if (images.get(position).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);
                } else {
                    showPhotoPopupWindow(position);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Shows a full-screen popup anchored at the bottom, offering camera or album, each acting on
     * pos and then dismissing the popup.
     */
    private void showPhotoPopupWindow(int pos) {
        //弹出的PopWindow的布局文件
        View popupView = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        //创建popupWindow
        popupWindow = new PopupWindow(popupView, width, height, true);
        //设置弹出窗口显示时的动画，从底部向上弹出
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //从底部显示
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        TextView tv_paizhao_cancel = popupView.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = popupView.findViewById(R.id.tv_paizhao);
        TextView tvhuan = popupView.findViewById(R.id.tv_huan);
        tvhuan.setText("添加图片");
        // Tag 1 goes through the camera permission flow, and tag 2 opens the system picker
        // directly.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1, pos);
                dismissPopupWindow();
            }
        });
        TextView tvPhoto = popupView.findViewById(R.id.tv_xiangce);
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择
                takePhoto(2, pos);
                dismissPopupWindow();

            }
        });
        // The popup root fills the screen, so a tap on the area around the buttons lands here and
        // closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });

        //监听PopupWindow被关闭的事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 关闭PopupWindow
     */
    private void dismissPopupWindow() {
        // Clears the field after dismissing so a later call on a closed window does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * For the camera, runs the permission flow first: with permission it opens the camera at once;
     * otherwise, on the first attempt it shows an explanation and requests permission, and on
     * later attempts it shows a dialog that leads to the app's system settings page.
     */
    void takePhoto(int tag, int posType) {
        this.posType = posType;
        if (tag == 1) {
            if (EasyPermissions.hasPermissions(this, permissionsCamera)) {
                // 权限已经被授予，直接调用相机
                camera(posType);
            } else {
                // 首次先弹出说明并申请权限，之后引导到设置页面
                if (!SharedPreferencesUtil.getBoolean(this, "isDeniedCameraPhoto", false)) {
                    // Shown only while the shared preference flag is false; it is the
                    // first-request path.
                    tipsDialogShiWu = new TipsDialog(this).builder()
                            .setTitle("权限申请")
                            .setMsg(SINGLE_SAVE)
                            .setRightButton("允许", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The flag is set before the request is made, so every later
                                    // attempt without permission goes to the settings dialog
                                    // instead of asking again.
                                    SharedPreferencesUtil.putBoolean(SendSearchProjectActivity.this, "isDeniedCameraPhoto", true);
                                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(SendSearchProjectActivity.this, PHOTO_PICKED_WITH_DATA, permissionsCamera).build());
                                }
                            }).setLeftButton("不允许", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialogShiWu.cancel();
                                }
                            });
                    tipsDialogShiWu.show();
                } else {
                    // Reached on any attempt after the first request; it cannot request again and
                    // can only send the user to the system settings.
                    tipsDialogShiWu = new TipsDialog(this).builder()
                            .setTitle("温馨提示")
                            .setMsg("跳转到权限设置页面开启相机权限").setRightButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 拒绝状态，则跳转到手机设置页面开启相机权限
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Points the settings screen at this app's own package.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).setLeftButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialogShiWu.cancel();
                                }
                            });
                    tipsDialogShiWu.show();
                }
            }

        } else if (tag == 2) {
            // 相册不需要相机权限，直接打开相册
            openSystemAlbum(posType);
        }
    }

    // 打开系统相册（ACTION_GET_CONTENT）
    private void openSystemAlbum(int pos) {
        // The result comes back in onActivityResult, which uses changePos to decide whether to
        // append or replace.
        changePos = pos;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent wrapper = Intent.createChooser(intent, "选择图片");
        startActivityForResult(wrapper, REQUEST_ALBUM);
    }

    void camera(int pos) {
        // 已经授予权限，启动相机
        changePos = pos;
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stops with a toast if no app can handle the capture intent.
        if (it.resolveActivity(this.getPackageManager()) != null) {
            // Asks CameraPhotoUtil for the output file; a null result means the file could not be
            // created and leads to the failure toast.
            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
            if (fileUri != null) {
                // file:// 需要通过 FileProvider 转为 content://
                if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                    try {
                        // Wraps the file in a content URI under this package's ".fileprovider"
                        // authority so the camera app can write to it; if this fails, the camera
                        // is not started.
                        fileUri = FileProvider.getUriForFile(
                                this,
                                getApplicationContext().getPackageName() + ".fileprovider",
                                new File(fileUri.getPath())
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.ToastInfo("拍照准备失败，请重试");
                        return;
                    }
                }
                // The grant flags let the camera app write to and read from the content URI it is
                // given.
                it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivityForResult(it, REQUEST_PICK);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.ToastInfo("无法启动相机");
                }
            } else {
                ToastUtil.ToastInfo("创建拍照文件失败");
            }
        } else {
            ToastUtil.ToastInfo("未找到相机应用");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so images and changePos stay as they were.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_PICK) {
            // 拍照返回：直接使用之前保存的 fileUri
            handleCameraResult(data);
        } else if (requestCode == REQUEST_ALBUM) {
            // 相册返回：优先处理 content://，必要时转为缓存文件路径
            handleAlbumResult(data);
        }
    }

    /**
     * Reads the picture from the saved fileUri rather than from the returned intent, which may
     * carry no data when an output location was supplied.
     */
    private void handleCameraResult(Intent data) {
        // 从拍照前保存的 fileUri 读取
        if (fileUri != null) {
            String path = getPathFromUri(fileUri);
            if (path != null) {
                addImageToList(path);
            } else {
                String uriString = fileUri.toString();
                Log.e("SendProject", "Failed to get path from camera URI: " + uriString);
                ToastUtil.ToastInfo("获取拍照图片失败");
            }
        }
    }

    private void handleAlbumResult(Intent data) {
        // A null intent or URI, for example when nothing was picked, returns without any change.
        if (data == null || data.getData() == null) return;
        Uri uri = data.getData();
        String path = getPathFromUri(uri);
        if (path != null) {
            addImageToList(path);
        } else {
            ToastUtil.ToastInfo("获取图片路径失败");
        }
    }

    /**
     * 统一转换 Uri 到可用的本地文件路径（必要时复制到应用缓存目录）
     */
    private String getPathFromUri(Uri uri) {
        // Tries three ways in order and returns the first usable path: the MediaStore DATA column
        // if it names a readable file, then a copy of the stream into the cache directory, then
        // FileUtil.getPath; it returns null only if all three fail.
        if (uri == null) return null;

        // 先尝试查询 DATA 列（适用于部分 file 或旧版本返回）
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // If the cursor is empty, getString throws; the catch swallows it and control
                // moves on to the copy step.
                cursor.moveToFirst();
                String path = cursor.getString(columnIndex);
                if (path != null) {
                    File f = new File(path);
                    if (f.exists() && f.canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        // DATA 不可用，则把 content:// 复制到应用缓存目录再返回文件路径
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            if (is != null) {
                // A millisecond timestamp names the copy, so separate picks get separate cache
                // files.
                String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                // Prefers the external cache and falls back to internal cache storage when it is
                // unavailable.
                File cacheDir = getExternalCacheDir();
                if (cacheDir == null) cacheDir = getCacheDir();
                if (!cacheDir.exists()) cacheDir.mkdirs();
                File outFile = new File(cacheDir, fileName);
                try (FileOutputStream fos = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                }
                return outFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SendProject", "Failed to copy URI to cache", e);
        }

        // Last fallback, reached only when the stream could not be opened or copied.
        try {
            return FileUtil.getPath(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void addImageToList(String path) {
        // A null or empty path leaves the list unchanged.
        if (path == null || path.isEmpty()) return;
        // In append mode the add tile is moved to the end behind the new photo, and it is left off
        // once the list would reach six entries, which caps the form at six photos; for example, 5
        // photos plus the tile become 6 photos and no tile.
        if (changePos == ADD_PHOTO) {
            images.remove(DEFAULT_ADD);
            images.add(path);
            if (images.size() < 6) {
                images.add(DEFAULT_ADD);
            }
        } else {
            // In replace mode the photo at changePos is swapped in place, so the order and count
            // stay the same.
            images.remove(changePos);
            images.add(changePos, path);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void restoreAddTile() {
        // Puts the add tile back after a failed upload, since upload removed it; the size check
        // keeps it off a list that already holds six photos.
        if (!images.contains(DEFAULT_ADD) && images.size() < 6) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    void upload(final List<String> imagePaths) {
        // imagePaths is the same list as images, so this keeps the sentinel out of the upload loop.
        images.remove(DEFAULT_ADD);
        // Redraws without the add tile while the upload runs.
        mAdapter.notifyDataSetChanged();
        imgStr = "";
        // Results from any earlier attempt are dropped so each run builds its URL list from
        // scratch.
        uploadImgs.clear();
        showLoadingDialog("请稍候");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs off the main thread; each photo is compressed to a new uniquely named cache
                // file and that file is uploaded, in list order, and the first failure ends the
                // whole run without posting.
                for (String s1 : imagePaths) {
                    HashMap<String, String> formData = new HashMap<>();
                    // The compressed output is written to a new cache file, and the returned path
                    // is the one uploaded.
                    String compressed = ImageUtils.compressImage(s1, new File(getCacheDir(), "UP_" + System.nanoTime() + ".jpg").getAbsolutePath());
                    // The compressed file must exist and be readable before it is sent; otherwise
                    // the run stops with the add tile restored.
                    File file = new File(compressed);
                    // An unreadable file stops the batch, so no post goes out without it.
                    if (!file.exists() || !file.canRead()) {
                        // This failure path, like the two below, hides the loading dialog, clears
                        // imgStr and returns to the UI thread to restore the add tile and show a
                        // toast.
                        Log.e("SendProject", "Upload file missing or unreadable: " + compressed);
                        dissLoadingDialog();
                        imgStr = "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restoreAddTile();
                                ToastUtil.ToastInfo("图片读取失败");
                            }
                        });
                        return;
                    }
                    // Sends the file with no extra form fields; the reply is expected to be JSON
                    // carrying an integer status and, on success, a url.
                    String result = UploadUtil.uploadFile(file, "http://app.example/Api/Uploads/upload", formData);
                    try {
                        JSONObject object = new JSONObject(result);
                        Log.e("TAG", "run: " + object);
                        // A status of 1 means success and adds the returned url; any other status,
                        // or a reply that cannot be parsed, takes a failure path.
                        int code = object.getInt("status");
                        if (code == 1) {
                            String url = object.getString("url");
                            uploadImgs.add(url);
                        } else {
                            dissLoadingDialog();
                            imgStr = "";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    restoreAddTile();
                                    ToastUtil.ToastInfo("图片上传失败");
                                }
                            });
                            return;
                        }

                    } catch (Exception e) {
                        Log.e("TAG", "run: " + e.getMessage());
                        dissLoadingDialog();
                        imgStr = "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restoreAddTile();
                                ToastUtil.ToastInfo("图片上传失败");
                            }
                        });
                        e.printStackTrace();
                        return;
                    }

                }
                // Reached only when every photo uploaded.
                dissLoadingDialog();
                // 上传完成，拼接图片地址后提交
                if (uploadImgs.size() != 0) {
                    // Joins the URLs with commas and strips the trailing comma; for example, "u1"
                    // and "u2" become "u1,u2," and then "u1,u2".
                    for (String s : uploadImgs) {
                        imgStr += s + ",";
                    }
                    imgStr = imgStr.substring(0, imgStr.length() - 1);
                    // The post is made from the UI thread because it reads the EditText values.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Post("Job/addData", new SendTalentProjectParam(type, etName.getText().toString(), etPhone.getText().toString(), etContent.getText().toString(), imgStr), BaseBean.class);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("SendProject", "onPermissionsGranted: requestCode=" + requestCode);
        // Only the camera request code leads to an action, opening the camera for the position
        // saved in posType.
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            // 权限授予后立即调用相机
            if (EasyPermissions.hasPermissions(this, permissionsCamera)) {
                camera(posType);
            } else {
                Log.w("SendProject", "Camera Permission granted but hasPermissions is false.");
                // 权限检查未通过时重新走拍照的权限流程
                takePhoto(1, posType);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs; the preference flag already sends the next camera tap to the
        // settings dialog.
        Log.d("SendProject", "onPermissionsDenied: requestCode=" + requestCode);
    }

    @Override
    protected int loadLayout() {
        // The screen layout, which holds the views that init looks up by id.
        return R.layout.activity_send_search_project;
    }
}
