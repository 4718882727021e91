/*
 * Shows the user's certificates in a vertical list and lets them delete one or save its image to
 * the gallery. The list is fetched again on every resume and the results arrive in onSuccess,
 * keyed by the request path. The adapter's delete callback posts a delete request. Its save
 * callback stores the image URL in imageUrl and calls selectPic, which saves at once if the
 * permissions are held or else shows a dialog that requests them. The permission callbacks then
 * either save the stored URL or offer the app settings page.
 */
package com.brivotor.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nim.uikit.support.permission.TipsDialog;
import com.brivotor.R;
import com.brivotor.adapter.PreviewCertificateAdapter;
import com.brivotor.base.BaseFragment;
import com.brivotor.listener.DelItemListener;
import com.brivotor.net.bean.PreviewCertificateBean;
import com.brivotor.net.param.DelCertificateParam;
import com.brivotor.net.param.PreviewCertificateParam;
import com.brivotor.utils.Utils;
import com.brivotor.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PreviewCertificateFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Message shown in the tips dialog when the storage or media permissions are missing.
     */
    public static final String SINGLE_SAVE = "你还没有开启存储权限，开启后即可保存图片到相册中";
    private RecyclerView rvList;
    /**
     * Passed to the adapter when it is built, then changed in place and followed by a notify
     * rather than replaced, so a reload reaches the list on screen.
     */
    private List<PreviewCertificateBean.DataBean> list = new ArrayList<>();
    private PreviewCertificateAdapter adapter;
    private TipsDialog tipsDialog;
    private boolean isAdShow = false;
    /**
     * The image picked for saving: set by the saveImage callback and read by selectPic and
     * onPermissionsGranted; an empty value means there is nothing to save.
     */
    private String imageUrl = "";
    /**
     * Request code passed with the permission request; neither permission callback checks it.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;  //权限请求码

    /**
     * 获取相册的存储权限
     */
    private String[] getRequiredPermissions() {
        // From Android 13 (API 33) the broad storage permissions give way to per-media read
        // permissions, so the set asked for depends on the SDK the app runs on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_preview_certificate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new SpaceItemDecoration(20));
        adapter = new PreviewCertificateAdapter(getActivity(), list, new DelItemListener() {
            @Override
            public void delItem(PreviewCertificateBean.DataBean item) {
                // The delete response is only logged in onSuccess; the list is rebuilt on the next
                // resume.
                Post("Live/certificateDel/", new DelCertificateParam(item.getId()), Object.class);
            }

            @Override
            public void saveImage(String image) {
                imageUrl = image;
                // The URL is stored first because the save may be put off until the permission
                // callback runs.
                selectPic();
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once at creation refreshes the list each time the user returns
        // to this screen.
        initData();
    }

    private void initData() {
        Post("Live/certificateList/", new PreviewCertificateParam(), PreviewCertificateBean.class);
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        // The url is the same path string given to Post, so each case label must match it exactly.
        switch (url) {
            case "Live/certificateList/":
                PreviewCertificateBean model = (PreviewCertificateBean) result;
                // Clearing before addAll makes a reload replace the rows instead of adding
                // duplicates.
                list.clear();
                list.addAll(model.getData());
                Log.d("11111==", new Gson().toJson(list));
                adapter.notifyDataSetChanged();
                break;
            case "Live/certificateDel/":
                Log.d("2222==", "onSuccess: " + result);
                break;
        }
    }

    private void selectPic() {
        String[] currentPermissions = getRequiredPermissions();
        if (EasyPermissions.hasPermissions(requireContext(), currentPermissions)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Utils.saveImage(requireContext(),imageUrl);
            }
        } else {
            //展示对话框，引导用户开启权限
            tipsDialog = new TipsDialog(requireContext())
                    .builder()
                    .setTitle("权限申请")
                    .setMsg(SINGLE_SAVE)
                    .setRightButton("允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks from the hosting activity with the same permission set that was
                            // checked, and the outcome comes back through onPermissionsGranted or
                            // onPermissionsDenied.
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(requireActivity(), PERMISSIONS_REQUEST_CAMERA, currentPermissions)
                                    .build());
                        }
                    })
                    .setLeftButton("不允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.cancel();
                        }
                    });
            tipsDialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Repeats the empty check in selectPic, because the grant may arrive when no image is
        // pending.
        if (!TextUtils.isEmpty(imageUrl)) {
            Utils.saveImage(requireContext(),imageUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a denial the app cannot ask again in-line, so the dialog offers to open the system
        // settings page instead.
        new AlertDialog.Builder(requireContext())
                .setTitle("权限被禁用")
                .setMessage("请在设置中手动开启权限")
                .setPositiveButton("去设置", (dialog, which) -> {
                    // 跳转到应用设置界面
                    openAppSettings();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI with this app's package name makes the settings intent open
        // this app's own details page.
        Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
