/*
 * Runs a certificate form screen with text fields, a date chosen from a wheel picker, and up to
 * nine images or PDFs picked through the system chooser. Picking first passes a media or storage
 * permission check. The returned Uri is then resolved to a readable local path, copied into the
 * app cache when needed, and shown as a tile placed before the add button. Saving checks the
 * fields and uploads each selected file on its own thread; the last thread to finish hands the
 * collected URLs to processUploadResult on the UI thread, which posts the form. selectedFiles and
 * the tiles in llFileContainer are kept in step on add, on delete and on the reset after a
 * successful submit.
 */
package com.brivotor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.netease.nim.uikit.support.permission.TipsDialog;
import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.CertificateParam;
import com.brivotor.recruitment.utils.FileUtil;
import com.brivotor.recruitment.utils.ImageUtils;
import com.brivotor.recruitment.utils.UploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed by onRequestPermissionsResult, can
 * call back into onPermissionsGranted or onPermissionsDenied.
 */
public class AddCertificateFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Read as the wxId of the submitted form, while ed_name supplies realName.
     */
    private EditText ed_user;
    private EditText ed_name;

    private EditText ed_desc;
    /**
     * A TextView, not an editable field: it is filled only by the date picker, using the pattern
     * yyyy-MM-dd.
     */
    private TextView ed_time;
    private TextView tvSave;
    /**
     * Holds one tile per selected file followed by llAddBtn. addFileViewToContainer inserts new
     * tiles before the button, and onSuccess adds the button back after clearing.
     */
    private FlexboxLayout llFileContainer;
    private LinearLayout llAddBtn;


    /**
     * Kept in selection order. Its indexes become the slots of uploadedUrls, and its size is
     * capped at MAX_FILE_COUNT by both the add click and handleSelectedUri.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();

    /**
     * Lets onActivityResult tell the chooser result apart. PERMISSIONS_REQUEST_STORAGE tags the
     * permission request in the same way.
     */
    private static final int REQUEST_CODE_PICK_FILE = 900;
    private static final int PERMISSIONS_REQUEST_STORAGE = 800;
    private static final int MAX_FILE_COUNT = 9;

    /**
     * path is a local path that passed an existence check when it was added, either the resolved
     * one or a cache copy. name is taken from that path, so a cache copy shows as temp_ plus a
     * timestamp. isImage picks between a thumbnail and the PDF icon and decides whether upload
     * compresses the file first.
     */
    private static class FileInfo {
        String path;
        String name;
        boolean isImage;

        FileInfo(String path, String name, boolean isImage) {
            this.path = path;
            this.name = name;
            this.isImage = isImage;
        }
    }

    /**
     * Rationale text shown in the TipsDialog before the system permission request is made.
     */
    public static final String SINGLE_SAVE = "你还没有开启存储权限，开启后即可使用相册中的图片用于上传等功能";

    @Override
    protected int loadLayout() {
        return R.layout.fragment_add_certificate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Binds the views and wires the add, save and date clicks; nothing else is set up here.
     */
    private void initView(View view) {
        ed_user = findViewById(view, R.id.ed_user);
        ed_name = findViewById(view, R.id.ed_name);
        ed_desc = findViewById(view, R.id.ed_desc);
        ed_time = findViewById(view, R.id.ed_time);
        tvSave = findViewById(view, R.id.tv_save);
        llFileContainer = findViewById(view, R.id.ll_file_container);
        llAddBtn = findViewById(view, R.id.ll_add_btn);

        llAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses a tenth file before any permission or chooser work starts;
                // updateAddButtonState also disables the button at this count.
                if (selectedFiles.size() >= MAX_FILE_COUNT) {
                    Toast.makeText(getContext(), "最多只能上传9个文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkPermissionAndPickFile();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveMes();
            }
        });

        ed_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });


    }

    /**
     * Kept as a field so that the dialog's own left-button listener can cancel it.
     */
    private TipsDialog tipsDialog;

    private void showDatePicker() {
        // Clears focus and hides the soft keyboard before the picker opens, so that the keyboard
        // of a field being typed in does not stay up over the picker.
        View view = requireActivity().getCurrentFocus();
        if (view != null) view.clearFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);

        // The boolean array given to setType turns on year, month and day and turns off hour,
        // minute and second. The chosen date is written into ed_time.
        TimePickerView pvTime = new TimePickerBuilder(requireActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                ed_time.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择日期")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        pvTime.show();
    }

    private void checkPermissionAndPickFile() {
        // The permission set depends on the SDK level. If it is already granted, the chooser opens
        // at once; otherwise the dialog's allow button sends the request, and the answer comes
        // back through onRequestPermissionsResult.
        final String[] currentPermissions = getRequiredPermissions();

        if (EasyPermissions.hasPermissions(getContext(), currentPermissions)) {
            pickFile();
        } else {
            tipsDialog = new TipsDialog(getActivity()).builder()
                    .setTitle("权限申请")
                    .setMsg(SINGLE_SAVE)
                    .setRightButton("允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionRequest permissionRequest = new PermissionRequest.Builder(getActivity(), PERMISSIONS_REQUEST_STORAGE,
                                    currentPermissions).build();
                            EasyPermissions.requestPermissions(permissionRequest);
                        }
                    })
                    .setLeftButton("不允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipsDialog.cancel();
                        }
                    });
            tipsDialog.show();
        }
    }

    private String[] getRequiredPermissions() {
        // API 33 and above use the separate media-read permissions; lower levels use the read and
        // write external storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        String[] mimeTypes = {"image/*", "application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // If no app can handle the chooser, ActivityNotFoundException is caught and a toast is
            // shown instead.
            startActivityForResult(Intent.createChooser(intent, "选择图片或PDF"), REQUEST_CODE_PICK_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then dispatches to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code is not checked; PERMISSIONS_REQUEST_STORAGE is the only code this
        // fragment requests with.
        pickFile();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(getContext(), "获取所需权限失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, and a cancelled chooser, fall through without any message.
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                Uri uri = data.getData();

                // Some providers return the choice in ClipData rather than in getData. Only the
                // first item is taken, so each pick adds at most one file.
                if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    uri = data.getClipData().getItemAt(0).getUri();
                }

                if (uri != null) {

                    handleSelectedUri(uri);
                } else {
                    Toast.makeText(getContext(), "未选择有效文件", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "选择取消或数据为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleSelectedUri(Uri uri) {
        // Repeats the cap check, because this path is reached through the chooser after the add
        // click.
        if (selectedFiles.size() >= MAX_FILE_COUNT) {
            Toast.makeText(getContext(), "最多只能上传9个文件", Toast.LENGTH_SHORT).show();
            return;
        }

        if (uri == null) {
            Toast.makeText(getContext(), "文件路径获取失败", Toast.LENGTH_SHORT).show();
            return;
        }


        String filePath = null;
        try {
            // If FileUtil.getPath throws, the error is logged and the case is treated like an
            // unresolved path, which leads to the cache copy below.
            filePath = FileUtil.getPath(requireContext(), uri);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AddCertificate", "FileUtil getPath error: " + e.getMessage());
        }

        // Fall back to a cache copy when the resolved path is missing or unreadable
        boolean isTempNeeded = false;
        if (filePath == null || filePath.isEmpty()) {
            isTempNeeded = true;
        } else {

            java.io.File f = new java.io.File(filePath);
            if (!f.exists() || !f.canRead()) {
                isTempNeeded = true;
            }
        }

        // If the copy fails, the method returns with a toast, and nothing is added to the list or
        // the container.
        if (isTempNeeded) {
            try {
                filePath = copyUriToCacheFile(uri);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "无法解析文件路径，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Checks the path again, because the copy branch may have replaced it.
        if (filePath == null || filePath.isEmpty()) {
            Toast.makeText(getContext(), "无法获取文件路径", Toast.LENGTH_SHORT).show();
            return;
        }


        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(getContext(), "文件不存在: " + filePath, Toast.LENGTH_SHORT).show();
            return;
        }


        // The MIME type from the ContentResolver decides the kind. The file extension is consulted
        // only when that type is null.
        String mimeType = requireContext().getContentResolver().getType(uri);
        boolean isImage = false;


        if (mimeType != null) {
            isImage = mimeType.startsWith("image/");
        } else {

            // The extension test ignores case, so SCAN.PDF counts as a PDF. An unknown extension
            // rejects the file.
            String lowerPath = filePath.toLowerCase();
            if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".png") || lowerPath.endsWith(".jpeg")) {
                isImage = true;
            } else if (lowerPath.endsWith(".pdf")) {
                isImage = false;
            } else {
                Toast.makeText(getContext(), "仅支持图片和PDF文件", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (mimeType != null && !mimeType.startsWith("image/") && !mimeType.equals("application/pdf")) {
            Toast.makeText(getContext(), "仅支持图片和PDF文件", Toast.LENGTH_SHORT).show();
            return;
        }

        // The list entry, the tile and the button state are updated together, so the list and the
        // container stay the same length.
        FileInfo fileInfo = new FileInfo(filePath, file.getName(), isImage);
        selectedFiles.add(fileInfo);
        addFileViewToContainer(fileInfo);
        updateAddButtonState();
    }

    /**
     * Deletes the file only when it is a copy this screen made in the app cache, never a file of
     * the user's.
     */
    private void deleteCacheCopy(FileInfo fileInfo) {
        // Tests the path as a string prefix of the cache directory path, so copies made by
        // copyUriToCacheFile match and resolved user paths outside the cache do not.
        if (fileInfo.path.startsWith(requireContext().getCacheDir().getPath())) {
            new File(fileInfo.path).delete();
        }
    }

    private void updateAddButtonState() {
        // At nine files the button is dimmed to half alpha and disabled. Deleting a file or the
        // reset after success brings it back to full alpha and enabled.
        if (selectedFiles.size() >= MAX_FILE_COUNT) {
            llAddBtn.setAlpha(0.5f);
            llAddBtn.setEnabled(false);
        } else {
            llAddBtn.setAlpha(1.0f);
            llAddBtn.setEnabled(true);
        }
    }

    private String copyUriToCacheFile(Uri uri) throws Exception {
        // Try-with-resources closes the input stream. A null stream becomes an exception, which
        // handleSelectedUri catches and reports.
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri)) {
        if (inputStream == null) throw new Exception("无法打开文件流");


        // The name is temp_, then the current milliseconds, then an extension from
        // getFileExtension; for example, a PNG Uri gives temp_ followed by the time and .png.
        String fileName = "temp_" + System.currentTimeMillis() + getFileExtension(uri);
        File cacheDir = requireContext().getCacheDir();
        File outFile = new File(cacheDir, fileName);

        try (FileOutputStream outputStream = new FileOutputStream(outFile)) {
        // Copies in 4096-byte chunks until read returns -1, writing only the count actually read
        // each time.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }

        outputStream.flush();
        }

        return outFile.getAbsolutePath();
        }
    }

    private String getFileExtension(Uri uri) {

        // Matches the MIME type by substring: application/pdf gives .pdf, image/png gives .png,
        // image/jpeg gives .jpg, and a null or any other type gives .tmp.
        String type = requireContext().getContentResolver().getType(uri);
        if (type != null) {
            if (type.contains("pdf")) return ".pdf";
            if (type.contains("image/png")) return ".png";
            if (type.contains("image/jpeg")) return ".jpg";
        }

        return ".tmp";
    }

    private void addFileViewToContainer(FileInfo fileInfo) {
        // Each tile is a vertical LinearLayout with a 20-pixel right and bottom margin, so tiles
        // are spaced apart as they wrap in the flexbox.
        LinearLayout fileItemLayout = new LinearLayout(requireContext());
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 20);
        fileItemLayout.setLayoutParams(params);
        fileItemLayout.setOrientation(LinearLayout.VERTICAL);
        fileItemLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView ivFile = new ImageView(requireContext());
        // Converts 80 dp to pixels; at density 2.0 this is 160 px. The name label uses the same
        // width, so long names are cut with an ellipsis at the tile edge.
        int iconSize = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        ivFile.setLayoutParams(ivParams);
        ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivFile.setBackgroundResource(R.drawable.cer_edit_bg);

        if (fileInfo.isImage) {

            try {
                // Decodes the full file into a bitmap. A null result or an exception falls back to
                // the add icon.
                android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(fileInfo.path);
                if (bitmap != null) {
                    ivFile.setImageBitmap(bitmap);
                } else {

                    ivFile.setImageResource(R.mipmap.add);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ivFile.setImageResource(R.mipmap.add);
            }
        } else {
            // Every non-image entry gets the PDF icon, because handleSelectedUri admits only
            // images and PDFs.
            ivFile.setImageResource(R.mipmap.pdf);
        }

        TextView tvFileName = new TextView(requireContext());
        tvFileName.setText(fileInfo.name);
        tvFileName.setTextSize(10);
        tvFileName.setMaxLines(1);
        tvFileName.setEllipsize(android.text.TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(iconSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFileName.setLayoutParams(tvParams);
        tvFileName.setGravity(Gravity.CENTER);

        TextView tvDelete = new TextView(requireContext());
        tvDelete.setText("删除");
        tvDelete.setTextColor(Color.RED);
        tvDelete.setTextSize(10);
        tvDelete.setPadding(0, 5, 0, 0);


        ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only images open a preview; tapping a PDF tile shows a toast instead.
                if (fileInfo.isImage) {
                    showImageFullscreen(fileInfo.path);
                } else {
                    Toast.makeText(getContext(), "暂不支持预览 PDF 文件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds this exact entry and tile. FileInfo does not override equals,
                // so remove drops only this entry even when another entry has the same path.
                selectedFiles.remove(fileInfo);
                llFileContainer.removeView(fileItemLayout);
                updateAddButtonState();
                deleteCacheCopy(fileInfo);
            }
        });

        fileItemLayout.addView(ivFile);
        fileItemLayout.addView(tvFileName);
        fileItemLayout.addView(tvDelete);


        // Keep the add button as the last item in the container
        int addBtnIndex = llFileContainer.indexOfChild(llAddBtn);
        // If the add button is not a child of the container, the tile is appended at the end
        // instead.
        if (addBtnIndex != -1) {
            llFileContainer.addView(fileItemLayout, addBtnIndex);
        } else {
            llFileContainer.addView(fileItemLayout);
        }
    }

    private void showImageFullscreen(String imagePath) {
        // Shows the decoded bitmap in a plain dialog. If decoding fails, the dialog opens with an
        // empty image view.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext());
        ImageView fullImgView = new ImageView(requireContext());
        fullImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                fullImgView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(fullImgView);
        builder.setPositiveButton("关闭", null);
        builder.show();
    }

    private void saveMes() {
        // wxId, realName and time are required, while the description from ed_desc may be empty.
        String wxId = ed_user.getText().toString();
        String realName = ed_name.getText().toString();
        String time = ed_time.getText().toString();

        if (wxId.isEmpty() || realName.isEmpty() || time.isEmpty()) {
            Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedFiles.isEmpty()) {
            Toast.makeText(getContext(), "请至少上传一张证书图片或PDF", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog is dismissed later, in processUploadResult or in onSuccess.
        showLoadingDialog("上传中...");
        uploadAllFilesAndSubmit(wxId, realName, ed_desc.getText().toString(), time);
    }

    private void uploadAllFilesAndSubmit(final String wxId, final String realName, final String desc, final String time) {
        // count is fixed here, and each slot in uploadedUrls matches the same index in
        // selectedFiles. uploadCount is a one-element array so that every thread can share and
        // change the counter.
        final int count = selectedFiles.size();
        final String[] uploadedUrls = new String[count];
        final int[] uploadCount = {0};
        final File cacheDir = requireContext().getCacheDir();
        // saveMes already refuses an empty list, but this branch still closes the loading dialog
        // if it is reached with zero files.
        if (count == 0) {
            dissLoadingDialog();
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            final FileInfo fileInfo = selectedFiles.get(i);
            // One thread is started per file, all at once; they finish in any order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> params = new HashMap<>();

                        String uploadPath = fileInfo.path;
                        if (fileInfo.isImage) {

                            // Compressed into a copy in the app cache, so the user's own file stays
                            // as it was. The upload uses whatever path compressImage returns.
                            uploadPath = ImageUtils.compressImage(fileInfo.path,
                                    new File(cacheDir, "upload_" + index + ".jpg").getPath());

                        }
                        File fileToUpload = new File(uploadPath);
                        // This return is inside the try block, so the finally block still counts
                        // this file and its slot stays null.
                        if (!fileToUpload.exists() || !fileToUpload.canRead()) {
                            Log.e("Upload", "File not readable: " + uploadPath);
                            return;
                        }

                        String resultJson = UploadUtil.uploadFile(fileToUpload, "http://upload.example/Api/Uploads/upload", params);

                        // The response must carry status and url; only status 1 fills the slot.
                        // Escaped slashes are undone, so a\/b.jpg becomes a/b.jpg.
                        JSONObject json = new JSONObject(resultJson);
                        if (json.getInt("status") == 1) {
                            String url = json.getString("url");

                            if (url.contains("\\/")) {
                                url = url.replace("\\/", "/");
                            }
                            uploadedUrls[index] = url;
                        } else {

                            // A non-1 status leaves the slot null, and processUploadResult skips
                            // it.
                            Log.e("Upload", "Failed: " + fileInfo.name);
                        }
                    } catch (Exception e) {
                        // Any exception, such as a failed request or JSON without the expected
                        // keys, also leaves the slot null.
                        e.printStackTrace();

                    } finally {
                        // The last finished upload submits the collected results
                        synchronized (uploadCount) {
                            // The counter is incremented under the lock, so exactly one thread
                            // sees it equal count. With three files, the threads see 1, 2 and 3,
                            // and only the third posts the result.
                            if (++uploadCount[0] == count) {
                                // Nothing is submitted if the fragment is no longer attached
                                // when the last upload ends.
                                Activity activity = getActivity();
                                if (activity != null) activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        processUploadResult(uploadedUrls, wxId, realName, desc, time);
                                    }
                                });
                            }
                        }
                    }
                }
            }).start();
        }
    }

    private void processUploadResult(String[] urls, String wxId, String realName, String desc, String time) {
        List<String> successUrls = new ArrayList<>();
        // Drops null and empty slots but keeps the order of selectedFiles for the URLs that did
        // upload.
        for (String u : urls) {
            if (u != null && !u.isEmpty()) {
                successUrls.add(u);
            }
        }

        // The dialog is dismissed before the empty check, so it also closes when every upload
        // failed.
        dissLoadingDialog();

        if (successUrls.isEmpty()) {
            Toast.makeText(getContext(), "所有文件上传失败", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Joins with commas but no trailing comma; two URLs u1 and u2 give u1,u2.
        for (int i = 0; i < successUrls.size(); i++) {
            sb.append(successUrls.get(i));
            if (i < successUrls.size() - 1) {
                sb.append(",");
            }
        }
        String finalUrlString = sb.toString();

        Log.d("AddCertificate", "Final URLs: " + finalUrlString);


        // Sends the form under this path. onSuccess later casts its result to BaseBean, the class
        // passed here.
        Post("Live/certificateAdd/", new CertificateParam(wxId, realName, desc, finalUrlString, time), BaseBean.class);
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        dissLoadingDialog();
        // Only the code 101 counts as success. Any other code shows the server message and leaves
        // the files selected, so the user can submit again.
        if (!"101".equals(((BaseBean) obj).getCode())) {
            ToastInfo(((BaseBean) obj).getMsg());
            return;
        }
        ToastInfo("上传成功");
        Log.e("onSuccess==", "onSuccess: " + obj);
        // Once submitted, the cache copies are deleted and the list is emptied.
        for (FileInfo info : selectedFiles) {
            deleteCacheCopy(info);
        }
        selectedFiles.clear();
        // removeAllViews also removes the add button, so it is added back as the container's only
        // child.
        llFileContainer.removeAllViews();
        llFileContainer.addView(llAddBtn);
        updateAddButtonState();
    }
}
