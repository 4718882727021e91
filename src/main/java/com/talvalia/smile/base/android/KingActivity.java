/*
 * Base activity that a screen extends to get its shared setup and helpers. onCreate runs in a
 * fixed order: the dataIn hook, super.onCreate, the title bar lookup passed to initTitleBar,
 * registration in KingConfig.activities with an update of currentActivity, and finally init.
 * Runtime permissions use one shared key, the request code followed by permissionId, for example
 * "4MainActivity" for STORAGE. requestPermission and onRequestPermissionsResult broadcast that key
 * through kingData, and the picture and call helpers register watchers on it so a pending action
 * resumes once the permission is granted. Picked images come back through onActivityResult, are
 * compressed in order by zipFile and are handed to onPicResult, while Post and Get send requests
 * to CallServer with this activity as the default xCallback.
 */
package com.talvalia.smile.base.android;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.R;
import com.talvalia.smile.base.layer.LayerActivity;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.picture.Compress.Luban;
import com.talvalia.smile.picture.Cropper.CutActivity;
import com.talvalia.smile.picture.PhotoPicker.PhotoPickerActivity;
import com.talvalia.smile.picture.PicShow.PicViewActivity;
import com.talvalia.smile.utils.AndroidUtil;
import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.utils.PictureUtil;
import com.talvalia.smile.utils.PixelUtil;
import com.talvalia.smile.utils.ToastUtil;
import com.talvalia.smile.widget.ShimmerTextView;
import com.talvalia.smile.xlog.XLog;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Base Activity for for activity in this project.
 * <p/>
 * 该类就是对常用的功能性使用方法进行封装所有的Activity都应该继承此类
 * 1.1:在OnCreat中处理了常用的一些操作
 * 1.2:各种动画转场方法
 * 1.3:各种常用方法的实现：如数据放回，上传，转换图片绘制图片标题绘制
 */
public abstract class KingActivity extends LayerActivity implements View.OnClickListener, xCallback {

    // 权限请求码
    public static final int LOCATION = 1;
    /**
     * Each request code is also the numeric prefix of the broadcast key. With permissionId
     * "MainActivity", CAMERA gives the key "2MainActivity".
     */
    public static final int CAMERA = 2;
    public static final int CALLPHONE = 3;
    public static final int STORAGE = 4;
    public static final int WRITE_STORAGE = 5;

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so these
     * values are read once from KingApplication at that point.
     */
    protected Context mAppContext = KingApplication.getAppContext();
    protected Context mContext;
    protected Activity mActivity;
    protected KingData kingData = KingApplication.getDataManager();
    private TextView mTitleTv;
    /**
     * The screen size is captured once per instance at construction time and is not refreshed
     * later.
     */
    protected int mScreenWidth = AndroidUtil.getScreenWidth();
    protected int mScreenHeight = AndroidUtil.getScreenHeight();
    /**
     * getClass() returns the runtime subclass, so each screen gets its own suffix, and watchers
     * registered by one screen do not react to another screen's permission results.
     */
    protected String permissionId = getClass().getSimpleName(); // 对所有相应权限的监听都需要与当前类关联，这样才会知道是哪个界面过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //绑定数据
        dataIn();
        // dataIn runs before super.onCreate, so an override must not depend on views or on
        // anything LayerActivity.onCreate prepares.
        super.onCreate(savedInstanceState);
        //初始化界面参数
        mContext = this;
        // Both references point to this instance and are set before the title lookup and the
        // registry step below, which both use mActivity.
        mActivity = this;

        //绑定标题
        try {
            // FindViewById searches mRootView through FUtil. A screen without the shared title
            // layout gets null for some or all of these views.
            RelativeLayout titleBgRl = FindViewById(R.id.com_title_bg_rl);  // 标题背景布局
            ImageView leftIv = FindViewById(R.id.com_title_left_iv);  // 标题左边图片
            TextView leftTv = FindViewById(R.id.com_title_left_tv);  // 标题左边文字
            ImageView rightIv = FindViewById(R.id.com_title_right_iv);  // 标题右边图片
            TextView rightTv = FindViewById(R.id.com_title_right_tv);  // 标题右边文字
            mTitleTv = FindViewById(R.id.com_title);

            initTitleBar(titleBgRl, leftTv, leftIv, mTitleTv, rightIv, rightTv);
            // initTitleBar is called even when the lookups returned null. A missing centre title
            // is then turned into an exception on purpose so the catch hides the title. Any
            // exception thrown by an initTitleBar override also ends up in that catch.
            if (mTitleTv == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) { // 当前Activity未使用系统的自带标题布局的时候
            XLog.e("没有使用默认的标题系统");
            hideTitle();
        }

        try {
            // The registry is keyed by full class name, so a second instance of the same class
            // replaces the first entry. The finish helpers remove the entry again.
            KingConfig.activities.put(mActivity.getClass().getName(),mActivity);
            XLog.i("Activity.size()-->" + KingConfig.activities.size());
            // If the name reported by AndroidUtil is not a key in the map, currentActivity becomes
            // null and the log call below throws. The surrounding catch absorbs that, and init
            // still runs.
            KingConfig.currentActivity = KingConfig.activities.get(AndroidUtil.getRunningActivityName());
            XLog.i("currentActivity-->" + KingConfig.currentActivity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init is called last, after the title and the registry are set up. By default it calls
        // F() and then showContent().
        init();
    }

    /**
     * Sets the text only when the shared title view exists, but always forwards the text to
     * setOtherLayerTitle as well.
     */
    protected void initTitle(String msg) {
        if (mTitleTv != null)
            mTitleTv.setText(msg);
        setOtherLayerTitle(msg);
    }

    protected void init() {
        // F() passes mRootView and mContext to FUtil.findViewInAy, then passes this activity and
        // mContext to FUtil.addClickListener.
        F();
        showContent();
    }

    /**
     * 数据的解析逻辑写在这里而非放在onCreate中
     */
    protected void dataIn() {

    }

    /**
     * finsh的时候对一些数据的最好存储
     */
    protected void dataOut() {
    }

    /**
     * 添加头部的时候重写的方法
     */
    protected void initTitleBar(RelativeLayout titlebgRl, TextView leftTv, ImageView leftIv, TextView centerTv, ImageView rightIv, TextView rightTv) {
    }

    /**
     * Hook called from onClick with the id of any view whose click listener is this activity, for
     * example the views passed to setOnClicks.
     */
    protected void onClickSet(int id) {
    }


    /**
     * 授权的Flag
     */
    public void requestPermission(int permission) {
        // If the permission is already granted, the key is broadcast at once, so a watcher
        // registered just before this call fires without any dialog. Otherwise the system dialog
        // opens and the answer arrives in onRequestPermissionsResult. A code matching none of the
        // cases does nothing.
        switch (permission) {
            case LOCATION:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
                else
                    kingData.sendBroadCast(permission + permissionId);// 发广播
                break;
            case CAMERA:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                else
                    kingData.sendBroadCast(permission + permissionId);// 发广播
                break;
            case CALLPHONE:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALLPHONE);
                else
                    kingData.sendBroadCast(permission + permissionId);// 发广播
                break;
            case STORAGE:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE);
                else
                    kingData.sendBroadCast(permission + permissionId);// 发广播

                break;
        }
    }

    /**
     * 权限回调 并在这里发送通知
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for exactly one permission, so only grantResults[0] is checked. An
        // empty array counts as a denial, which shows the toast and sends no broadcast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意开启定位权限
                    XLog.i("获取到了权限");
                    // This uses the same key that requestPermission broadcasts on an existing
                    // grant, so a watcher behaves the same either way.
                    kingData.sendBroadCast(requestCode + permissionId);// 发广播
                } else {
                    // Permission Denied
                    ToastInfo("您拒绝了定位权限，您将不能使用相应的部分功能");
                }
                break;
            case CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意开启照相权限
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);// 发广播
                } else {
                    // Permission Denied
                    ToastInfo("您拒绝了开启照相权限权限，您将不能使用相应的部分功能");
                }
                break;
            case CALLPHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意拨打电话的权限
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);// 发广播
                } else {
                    // Permission Denied
                    ToastInfo("您拒绝了打电话权限，您将不能使用相应的部分功能");
                }
                break;
            case STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意访问存储的权限
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);// 发广播
                } else {
                    // Permission Denied
                    ToastInfo("您拒绝了访问存储的权限，您将不能使用相应的部分功能");
                }
                break;
            case WRITE_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意写权限
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);// 发广播
                } else {
                    // Permission Denied
                    ToastInfo("您拒绝了访问存储的权限，您将PDF文件");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 图片回调返回的结果
     */

    private final int PICK_PHOTO = 1000;
    /**
     * Together with PICK_PHOTO above, these are onActivityResult request codes. They are kept
     * apart from the permission request codes 1 to 5.
     */
    private final int PICK_ICON = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A null list means the picker returned no selection. In that case mPicPaths
                    // is not touched and onPicResult is not called.
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        XLog.i("没有选择任何图片");
                    } else {
                        // KingConfig.mSelectPhoto and mPicPathTemps now refer to the same list.
                        // mPicPaths must be emptied first because zipFile inserts by index.
                        // Leftover entries from an earlier pick would be shifted and delivered
                        // along with the new ones.
                        KingConfig.mSelectPhoto = mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        mPicPaths.clear();//清空原先数据
                        zipFile(mPicPathTemps, 0);//存入临时压缩路径
                    }
                } else {
                    XLog.i("没有选择任何图片");
                }
                break;
            case PICK_ICON://选择后进入裁剪
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        XLog.i("没有选择任何图片");
                    } else {
                        mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        Intent cutIntent = new Intent(mContext, CutActivity.class);
                        // Only the first selected path goes to CutActivity. It is started with
                        // startActivity, so no crop result comes back through onActivityResult
                        // here.
                        cutIntent.putExtra("imagePath", mPicPathTemps.get(0));
                        startActivity(cutIntent);
                    }
                } else {
                    XLog.i("没有选择任何图片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the latest picker selection. After a PICK_PHOTO result it is the same list object as
     * KingConfig.mSelectPhoto, so the finish helpers clearing that list also empty this one.
     */
    private ArrayList<String> mPicPathTemps;
    /**
     * Compressed paths in selection order. This list is reused for every selection and is the same
     * object that onPicResult receives.
     */
    private ArrayList<String> mPicPaths = new ArrayList<>();

    /**
     * Compresses one image at a time, starting the next only from the previous onSuccess or onError. With
     * three paths, indexes 0, 1 and 2 are compressed in turn, then onPicResult gets three paths in
     * the same order. An empty list reaches onPicResult at once.
     */
    private void zipFile(final ArrayList<String> path, final int index) {
        // Recursion goes one level per image, and the next step starts only inside a listener
        // callback. So index always equals mPicPaths.size() when add(index, ...) runs, and each
        // path lands at the end.
        if (index < path.size()) {
            XLog.i("第" + (index + 1) + "张图片压缩:压缩前 -->" + new File(path.get(index)).length());
            Luban.from(mContext).load(path.get(index)).putGear(3).setCompressListener(new Luban.OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    mPicPaths.add(index, file.getAbsolutePath());
                    XLog.i("第" + (index + 1) + "张图片压缩:压缩后-->" + file.length());
                    zipFile(path, index + 1);
                }

                // On error the original path is kept in place of the compressed one and the chain
                // goes on, so onPicResult is still called for this selection.
                @Override
                public void onError(Throwable e) {
                    mPicPaths.add(index, path.get(index));
                    zipFile(path, index + 1);
                }
            }).launch();
        } else {
            // This is reached only after index has passed the last path, so onPicResult runs once
            // per selection, with every entry filled in.
            onPicResult(mPicPaths);
        }
    }

    /**
     * 选择完图片回调
     */
    protected void onPicResult(ArrayList<String> picPaths) {
    }

    /**
     * 选择单张图片并裁剪
     */
    public Intent openSingleCutPic(Context activity) {
        // Single-select picker with the camera option and max_num 1. The permission check uses
        // KingConfig.currentActivity rather than this. The intent is returned whether it was
        // launched now or deferred until permission is granted.
        final Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(intent, PICK_ICON);//选择后裁剪
        } else {
            // The watcher key matches the broadcast key from requestPermission. On grant, the
            // picker opens and the watcher removes itself. On denial nothing is broadcast, so the
            // watcher stays registered until a later grant.
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_ICON);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            requestPermission(STORAGE);
        }

        return intent;
    }

    /**
     * 添加进权限监听中
     * 权限的标志 permissionId + 需要访问的事件做标志
     */
    public Intent openSinglePicture(Context activity) {
        // Same flow as openSingleCutPic, but it uses PICK_PHOTO, so the chosen image is compressed
        // and passed to onPicResult instead of being cropped.
        final Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_PHOTO);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            requestPermission(STORAGE);
        }

        return intent;
    }

    /**
     * @param num 最大选择图片
     */
    public Intent openMultiPicture(int num) {
        // select_mode 1 with max_num num allows up to num images. The intent is built against
        // KingConfig.currentActivity, but it is launched from this activity, so the result comes
        // back here as PICK_PHOTO.
        final Intent intent = new Intent(KingConfig.currentActivity, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", num);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_PHOTO);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            requestPermission(STORAGE);
        }

        return intent;
    }


    /**
     * 弹出对话框确认后拨打电话
     *
     * @param destNum 电话号码
     */
    protected void callPhone(final String destNum, Context context) {
        // The number is shown in a confirmation dialog, and dialing happens only from the positive
        // button. The negative button has no listener.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle("拨打电话");
        customBuilder.setMessage(destNum);
        customBuilder.setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 判断权限
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL dials immediately without the dialer's confirmation, which is
                    // why CALL_PHONE is checked first. For destNum "123" the URI is tel:123.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + destNum));
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    kingData.registerWatcher(CALLPHONE + permissionId, new KingData.KingCallBack() {
                        @Override
                        public void onChange() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + destNum));
                            // The permission is checked again inside the watcher. The watcher is
                            // removed only after a call has started, so a broadcast without the
                            // permission leaves it waiting.
                            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                                dialog.dismiss();
                                kingData.unregisterWatcher(CALLPHONE + permissionId);
                            }
                        }
                    });
                    requestPermission(CALLPHONE);
                }
            }
        });
        customBuilder.setNegativeButton("取消", null);
        customBuilder.create().show();
    }

    /**
     * Shared by the loading helpers. dissLoadingDialog sets it back to null, so the next
     * showLoadingDialog builds a new dialog.
     */
    protected ProgressDialog loadingDialog;

    /**
     * 打开加载
     */
    public void showLoadingDialog(String content) {
        // When a dialog already exists, only its message is replaced and it is shown again. The
        // size set below is applied only on the creation path.
        if (loadingDialog != null) {
            loadingDialog.setMessage(content);
            loadingDialog.show();
        } else {
            createLoadingDialog(content);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                // The window size is 300 by 88 dp, converted to pixels by PixelUtil, and is set
                // after show().
                loadingDialog.getWindow().setLayout(PixelUtil.dp2px(300),  // 宽度
                        PixelUtil.dp2px(88)); // 高度
            }
        }

    }

    /**
     * 关闭加载
     */
    public void dissLoadingDialog() {
        // The dialog is released only if it is currently showing. One that exists but is hidden
        // stays and is reused by the next showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 创建加载对话框
     */
    private void createLoadingDialog(String content) {
        // This switches the theme of the whole activity, not just the dialog.
        mActivity.setTheme(R.style.LoadingDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_loading, null);

        ShimmerTextView tv = FUtil.findViewById(mView, R.id.loding_content);
        tv.setText(content);

        builder.setView(mView);

        // The dialog stored in loadingDialog is a ProgressDialog carrying the same text. Because
        // it cannot be cancelled, the back key does not close it; it stays open until
        // dissLoadingDialog, which onFinished calls.
        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        loadingDialog.setMessage(content);
        loadingDialog.setCancelable(false);

    }


    /**
     * 方法封装
     */
    protected int KingColor(int color) {
        // Turns a color resource id into a packed color int using this activity's resources.
        return getResources().getColor(color);
    }

    protected String KingText(View v) {
        // EditText extends TextView, so a single cast covers both. It returns the trimmed text, or
        // "" for null or any other view type.
        if (v instanceof EditText || v instanceof TextView)
            return ((TextView) v).getText().toString().trim();
        return "";
    }

    public void ToastInfo(String info) {
        ToastUtil.ToastInfo(info);
    }

    public void ToastSystemInfo(String info) {
        ToastUtil.ToastSystemInfo(info);
    }

    public void Glide(Object url, ImageView iv) {
        PictureUtil.Glide(url, iv);
    }

    public void GlideCircle(Object url, ImageView iv) {
        PictureUtil.GlideCircle(url, iv);
    }

    /**
     * 动画转场方法---------------------------开始
     */

    /**
     * 向左滑出结束 默认为 非抽屉模式
     */
    public void animFinsh() {
        // Runs finish, the slide-out animation, removal from the registry, and clearing of the
        // shared selected-photo list in place. Unlike animBottomFinsh and animRightFinsh, it does
        // not call dataOut.
        finish();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null)
            KingConfig.mSelectPhoto.clear();//清空照片数据避免缓存
    }

    @Override
    public void onBackPressed() {
        // The back key never reaches super.onBackPressed, so every back press uses the slide
        // animation and the registry cleanup.
        animFinsh();
    }

    public void onBack(View v) {
        animFinsh();
    }

    /**
     * 向左滑入转场
     */
    public Intent startAnimActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        // overridePendingTransition is called right after startActivity so the slide applies to
        // this transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return intent;
    }

    public Intent startAnimActivityForResult(Class<?> clz, int requestCode) {
        Intent intent = new Intent(this, clz);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return intent;
    }

    /**
     * 方向性转场方法
     */
    public Intent startAnimBottomActivity(Class<?> clz) {
        // dataOut runs before the next screen starts so the hook can store state.
        // startAnimActivity and startAnimActivityForResult skip this step.
        dataOut();//进行数据缓存写入
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
        return intent;
    }

    public Intent startAnimBottomActivityForResult(Class<?> clz, int requestCode) {
        dataOut();//进行数据缓存写入
        Intent intent = new Intent(this, clz);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
        return intent;
    }

    public Intent startAnimRightActivity(Class<?> clz) {
        dataOut();//进行数据缓存写入
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        overridePendingTransition(R.anim.right_from_in, R.anim.right_from_out);
        return intent;
    }

    /**
     * 带方向的结束转场
     */

    public void animBottomFinsh() {
        dataOut();//进行数据缓存写入
        finish();
        // The bottom pair of exit animations is applied after finish(), followed by the same
        // registry and photo-list cleanup as animFinsh.
        this.overridePendingTransition(R.anim.bottom_from_out_one, R.anim.bottom_from_in_one);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null)
            KingConfig.mSelectPhoto.clear();//清空照片数据避免缓存
    }

    public void animRightFinsh() {
        dataOut();//进行数据缓存写入
        finish();
        this.overridePendingTransition(R.anim.right_from_out, R.anim.right_from_in);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null)
            KingConfig.mSelectPhoto.clear();//清空照片数据避免缓存
    }

    //进入大图
    public Intent startShowPicActivity(ImageView imageView, String url) {
        // Passes the url, a Universal Image Loader memory-cache key built from the url and the
        // view's current size, the view's visible on-screen rectangle and its scale type.
        Intent intent = new Intent(mActivity, PicViewActivity.class);
        intent.putExtra("image", url);
        ImageViewAware imageViewAware = new ImageViewAware(imageView);
        intent.putExtra("cache_key", MemoryCacheUtils.generateKey(url, new ImageSize(
                imageViewAware.getWidth(), imageViewAware.getHeight())));
        Rect rect = new Rect();
        imageView.getGlobalVisibleRect(rect);
        intent.putExtra("rect", rect);
        intent.putExtra("scaleType", imageView.getScaleType());
        startActivity(intent);
        return intent;
    }

    /**
     * 动画转场方法---------------------------结束
     */

    protected void Post(String url, Object o, final Class cla) {
        // The first overload uses the url as the tag. The first two overloads deliver results to
        // this activity's xCallback methods, and the third delivers them to the given callback.
        CallServer.Post(url, url, o, cla, this);
    }

    protected void Post(String tag, String url, Object o, final Class cla) {
        CallServer.Post(tag, url, o, cla, this);
    }

    protected void Post(String url, Object o, final Class cla, xCallback backCallback) {
        CallServer.Post(url, url, o, cla, backCallback);
    }

    /**
     * The url also serves as the tag, and results come back to this activity.
     */
    protected void Get(String url, final Class cla) {
        CallServer.Get(url, url, cla, this);
    }

    /***************xcallback回调******************************/
    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object bean) {

    }


    @Override
    public void onFinished(String tag) {
        // Closes the loading dialog for every request that reports here, whatever its tag.
        dissLoadingDialog();
    }

    @Override
    public void onError(String tag) {

    }

    /*---------------------------------改进的Diaplay------------------------------*/
    public static <T extends View, E> T findViewById(E source, int id) {
        // T is inferred at the call site without a check, so assigning the result to the wrong
        // view type throws ClassCastException. Any source that is neither an Activity nor a View
        // gives null.
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        } else if (source instanceof View) {
            return ((View) source).findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * Searches only inside mRootView, not the whole activity window.
     */
    protected <T extends View> T FindViewById(int id) {
        return FUtil.findViewById(mRootView, id);
    }

    protected void F() {
        FUtil.findViewInAy(mRootView, mContext);
        FUtil.addClickListener(this, mContext);
    }

    /**
     * Each view's clicks reach onClick, which forwards the view's id to onClickSet.
     */
    protected void setOnClicks(View... params) {
        for (View v : params) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        onClickSet(v.getId());
    }

    /*---------------------------------通用的适配器------------------------------*/
    private ComAdapter adapter;

    /**
     * Only the first call creates the adapter and attaches it to the given ListView. Later calls
     * ignore the view and just call notifyDataSetChanged(startIndex) on the existing adapter.
     */
    private void initList(ListView view, int startIndex, int size) {
        if (adapter == null) {
            adapter = new ComAdapter(startIndex, size);
            view.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(startIndex);
        }

    }

    /**
     * Fills nothing: padData is empty and newHolder returns an empty ComViewHolder.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int type) {
            super(count, type);
        }

        @Override
        public void padData(int pos, Object data) {

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
    }


    /*---------------------------------规定的分页------------------------------*/
    protected final int SUCCESS = 200;
    protected final int FAIL = 404;
    protected final int TOKEN = 2001;
    /**
     * Page size of 10 shared by subclasses that load data in pages.
     */
    protected final int PAGESIZE = 10;


}
