/*
 * Lets the user rate an order's goods with two star ratings, write a comment, attach photos and
 * publish it. Photos are kept as local paths in images, the list the grid adapter draws. While
 * there is room, a DEFAULT_ADD marker sits last in that list as the add cell. Tapping a cell opens
 * a popup that leads to the camera or a multi-pick gallery, and the result is appended or replaces
 * the tapped cell. Publishing either posts straight away with no images, or first uploads each
 * photo on a background thread, joins the returned URLs with commas and posts from the UI thread.
 * The server reply is handled in onSuccess, which closes the screen on success.
 */
package com.brivotor.shop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.talvalia.smile.utils.ToastUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopOrderBackMoneyBean;
import com.brivotor.net.shopParam.ShopEvaluateGoodParam;
import com.brivotor.recruitment.adapter.AddImgAdapter;
import com.brivotor.recruitment.utils.CameraPhotoUtil;
import com.brivotor.recruitment.utils.FileUtil;
import com.brivotor.recruitment.utils.ImageUtils;
import com.brivotor.recruitment.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EvaluatePublishActivity extends BaseActivity {

    /**
     * Both ratings are sent as the string form of getRating(), so a rating of 4.5 is posted as
     * "4.5".
     */
    private RatingBar mStarsSb;
    private RatingBar mStarSb;
    private EditText mContentEt;
    private ImageView mImgIv;
    private TextView mTypeTv;
    private TextView mStatusTv;
    private ShopOrderBackMoneyBean shopOrderBackMoneyBean;
    private RecyclerView rvImage;
    private String order_id;
    private String url;

    @Override
    protected void initTitleBar(RelativeLayout mTitleRl, TextView leftLayoutTv, ImageView leftIv, TextView middleLayoutTv, ImageView rightIv, TextView rightLayoutTv) {
        super.initTitleBar(mTitleRl, leftLayoutTv, leftIv, middleLayoutTv, rightIv, rightLayoutTv);
        mTitleRl.setBackgroundResource(R.mipmap.shop_title_bg);
        // The right title text is the publish button, and its handler decides whether photos must
        // be uploaded before posting.
        rightLayoutTv.setVisibility(View.VISIBLE);
        rightLayoutTv.setText("发表");
        //发表评价
        rightLayoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // images always holds the DEFAULT_ADD tile while there is room, so a list holding
                // only that tile means no photo was chosen and the comment is posted at once with
                // an empty image string.
                if (images.size() == 1 && images.contains(DEFAULT_ADD)) {
                    imgStr = "";
                    // The path key given to Post is the same key onSuccess switches on, so the two
                    // strings must match for the reply to be handled.
                    Post("MallGoodsCommentAdd/v2/",
                            new ShopEvaluateGoodParam(order_id, KingText(mContentEt)
                            , String.valueOf(mStarsSb.getRating()), String.valueOf(mStarSb.getRating()), imgStr),
                            ShopOrderBackMoneyBean.class);
                } else {
                    // The images list itself is passed, so the DEFAULT_ADD entry that upload
                    // removes before starting its thread is also gone from the paths it iterates.
                    upload(images);
                }
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_evaluate_publish;
    }

    /**
     * Holds the most recent photo file produced in onActivityResult, from either the camera output
     * or a content URI.
     */
    private File file;
    /**
     * Kept in a field because the camera writes to this URI and it is only read back when the
     * activity result arrives later.
     */
    Uri fileUri;
    /**
     * Holds either ADD_PHOTO or the grid index being replaced, saved by camera() because the
     * capture result comes back in a separate callback.
     */
    private int changePos;//当前的照片
    private String TAG = "pub";

    @Override
    protected void init() {
        super.init();
        initTitle("评价晒单");
        // Both values are read from kingData with an empty string as default, so a missing order
        // id is posted as "".
        order_id = kingData.getData("SHOP_GOOD_ORDER_ID", "");
        url = kingData.getData("IMG_URL", "");
        rvImage = (RecyclerView) mRootView.findViewById(R.id.rv_image);
        initAdapter();
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        // Only the comment-add key is handled here; replies to any other path fall through the
        // switch.
        switch (url) {
            case "MallGoodsCommentAdd/v2/":
                shopOrderBackMoneyBean = (ShopOrderBackMoneyBean) result;
                // On success, four broadcasts announce the order change before the server message
                // is shown and the screen closes.
                if (shopOrderBackMoneyBean.getCode().equals(SUCCESS)) {
                    kingData.sendBroadCast("ORDER_UPDATE");
                    kingData.sendBroadCast("ORDER_CANCEL");
                    kingData.sendBroadCast("ORDER_SURE");
                    kingData.sendBroadCast("ORDER_DETAILS_SEND");
                    ToastInfo(shopOrderBackMoneyBean.getData().getMsgX());
                    animFinsh();
                } else if (shopOrderBackMoneyBean.getCode().equals("104")) {
                    // For code 104 the message is shown and the login screen is opened while this
                    // screen stays. Code 105 does nothing, and any other code only shows the
                    // message.
                    ToastInfo(shopOrderBackMoneyBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (shopOrderBackMoneyBean.getCode().equals("105")) {
                } else {
                    ToastInfo(shopOrderBackMoneyBean.getMsg());
                }
                break;
        }
    }

    /**
     * Shared with the adapter, so every change followed by notifyDataSetChanged redraws the grid.
     * uploadImgs collects the server URLs in upload order.
     */
    List<String> images = new ArrayList<>();
    //网络上的图片路径集合
    List<String> uploadImgs = new ArrayList<>();

    private AddImgAdapter mAdapter;

    void initAdapter() {
        // The marker is added first so that an empty grid still shows one add cell.
        images.add(DEFAULT_ADD);
        mAdapter = new AddImgAdapter(this, images, R.layout.item_add_image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping the marker cell passes ADD_PHOTO, meaning append. Any other cell passes
                // its own index, meaning replace that photo.
                if (images.get(position).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);

                } else {
                    showPhotoPopupWindow(position);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed, so they have no effect here.
                return false;
            }
        });
    }

    /**
     * The value is far above any index the grid reaches under its size caps, so it cannot be
     * mistaken for a real position.
     */
    static final int ADD_PHOTO = 2001;
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    /**
     * Used only for the camera intent, and matched again in onActivityResult.
     */
    public static final int REQUEST_PICK = 9162;
    private PopupWindow popupWindow;

    private void showPhotoPopupWindow(final int pos) {
        View popView = getLayoutInflater().inflate(R.layout.photo_item, null, false);


        // The popup covers the whole screen and takes focus, so taps beside the option texts reach
        // popView's own click handler.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        TextView cancelTv = (TextView) popView.findViewById(R.id.tv_quxiao);
        TextView photoTv = (TextView) popView.findViewById(R.id.tv_paizhao);
        TextView textView = (TextView) popView.findViewById(R.id.tv_huan);
        textView.setText("添加图片");

        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 opens the camera and mode 2 the gallery. The popup is dismissed and
                // nulled so the background handler's null check skips it afterwards.
                takePhoto(1, pos);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView pickTv = (TextView) popView.findViewById(R.id.tv_xiangce);
        pickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2, pos);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });


        // Tapping anywhere outside the option texts closes the popup, but only while it is still
        // showing.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Both the camera and storage permissions must be granted. Otherwise both are requested with
     * request code 1, and the chosen action is not started in this call.
     */
    void takePhoto(int mode, int pos) {
        // 权限处理
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (mode == 1) {
                camera(pos);
            } else if (mode == 2) {
                photo(pos);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    void photo(final int pos) {
        new PhotoPickConfig.Builder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)// 设置选取模式为多选
                .maxPickSize(6 - images.size())//设置最大选取数量
                .showCamera(false)// 不显示拍照入口
                .setOriginalPicture(true)//显示原图选项
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {//选取结果回调监听
                    @Override
                    public void onResult(PhotoResultBean photo) {
                        if (photo.getPhotoLists() != null && !photo.getPhotoLists().isEmpty()) {
                            // Append example: [marker] with 3 photos picked becomes [] after
                            // removing the marker, then [p1,p2,p3], and since 3 < 5 the marker is
                            // added back.
                            if (pos == ADD_PHOTO) {
                                images.remove(DEFAULT_ADD);
                                images.addAll(photo.getPhotoLists());
                                if (images.size() < 5) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // remove(pos) removes by index. For [a,b,marker] with pos 1 and
                                // [x,y] picked: [a,marker], then [a], then [a,x,y], then
                                // [a,x,y,marker].
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, photo.getPhotoLists());
                                if (images.size() < 5) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                })
                .build();
    }

    void camera(int pos) {
        // Stored because the camera result is delivered later to onActivityResult, which needs to
        // know whether to append or replace.
        changePos = pos;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The returned URI is passed as EXTRA_OUTPUT, so the capture is written there rather than
        // returned in the intent.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            // The capture intent is given EXTRA_OUTPUT, so a null data or data URI means the camera
            // wrote to fileUri. Otherwise the path is read from the returned content URI's DATA column.
            if (data == null || data.getData() == null) {
                // 拍照获取图片
                file = new File(FileUtil.getPath(this, fileUri));
            } else {
                // 通过相册获取图片
                Uri uri = data.getData();
                // Reads the filesystem path from the DATA column of the first row of the returned
                // content URI.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
                try {
                    actualImageCursor.moveToFirst();
                    String img_path = actualImageCursor.getString(actualImageCursor.getColumnIndex(proj[0]));
                    file = new File(img_path);
                } finally {
                    actualImageCursor.close();
                }
            }
            // Camera append example: [a,marker] becomes [a], then [a,new], and since 2 < 6 the
            // marker returns, giving [a,new,marker].
            if (changePos == ADD_PHOTO) {
                images.remove(DEFAULT_ADD);
                images.add(file.getPath());
                if (images.size() < 6) {
                    images.add(DEFAULT_ADD);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Replacing by index leaves the list size and the marker's position unchanged.
                images.remove(changePos);
                images.add(changePos, file.getPath());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Comma-joined server URLs sent as the image field, and reset to "" whenever posting without
     * images or after a failed upload.
     */
    String imgStr = "";

    void upload(final List<String> imagePaths) {
        // Removing the marker from the grid first keeps the add cell out of the upload loop and
        // off the screen while the upload runs.
        images.remove(DEFAULT_ADD);
        mAdapter.notifyDataSetChanged();
        imgStr = "";
        // Clearing the URL list stops URLs left from an earlier failed attempt from being posted
        // again.
        uploadImgs.clear();
        showLoadingDialog("请稍候");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String imagePath : imagePaths) {
                    String actionUrl = "http://api.example/Api/Uploads/upload";
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Each photo is compressed into a file in the cache directory under its
                    // original name, and that compressed copy is what gets uploaded.
                    String savePath = new File(getCacheDir(), new File(imagePath).getName()).getPath();
                    imagePath = ImageUtils.compressImage(imagePath, savePath);
                    File file = new File(imagePath);
                    String result = UploadUtil.uploadFile(file, actionUrl, params);
                    try {
                        JSONObject object = new JSONObject(result);
                        Log.e("TAG", "run: " + object);
                        // Only a status of 1 counts as success, and its url field is collected for
                        // the post.
                        if (object.getInt("status") == 1) {
                            String imgUrl = object.getString("url");
                            uploadImgs.add(imgUrl);
                        } else {
                            // On failure the dialog is hidden, the marker returns if there is room
                            // and a toast is shown. The thread then returns, so later photos are
                            // not uploaded and nothing is posted.
                            dissLoadingDialog();
                            imgStr = "";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (images.size() < 6) {
                                        images.add(DEFAULT_ADD);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtil.ToastInfo("图片上传失败");
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        // Unparseable replies or any other exception from this step take the same
                        // failure path as a non-1 status.
                        Log.e("TAG", "run: " + e.getMessage());
                        dissLoadingDialog();
                        imgStr = "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (images.size() < 6) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.ToastInfo("图片上传失败");
                            }
                        });
                        e.printStackTrace();
                        return;
                    }
                }
                dissLoadingDialog();
                // When no URL was collected, no comment request is made.
                if (uploadImgs.size() != 0) {
                    for (String uploadImg : uploadImgs) {
                        imgStr = imgStr + uploadImg + ",";
                    }
                    // Example: URLs u1 and u2 build "u1,u2,", and dropping the last character
                    // leaves "u1,u2".
                    imgStr = imgStr.substring(0, imgStr.length() - 1);
                    // Posting moves to the UI thread because it reads the text field and the
                    // rating bars.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Post("MallGoodsCommentAdd/v2/",
                                    new ShopEvaluateGoodParam(order_id, KingText(mContentEt)
                                    , String.valueOf(mStarsSb.getRating()), String.valueOf(mStarSb.getRating()), imgStr),
                                    ShopOrderBackMoneyBean.class);
                        }
                    });
                }
            }
        }).start();
    }
}
