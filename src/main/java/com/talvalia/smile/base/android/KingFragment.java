/*
 * Abstract base fragment that wires an optional shared title bar in onCreateView, binds views and
 * click listeners through FUtil, and then shows its content. It sends network calls through
 * CallServer with itself as the xCallback, so subclasses override onStart, onSuccess, onError and
 * onFinished, keyed by tag. Permission requests are relayed through KingData: a grant, whether
 * already held or given by the user, broadcasts the key request code plus class simple name. The
 * picture helpers register a one-shot watcher on that key, launch the picker, and then compress
 * the picked files one by one before handing them to onPicResult.
 */
package com.talvalia.smile.base.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.R;
import com.talvalia.smile.base.layer.LayerFragment;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.picture.Compress.Luban;
import com.talvalia.smile.picture.Cropper.CutActivity;
import com.talvalia.smile.picture.PhotoPicker.PhotoPickerActivity;
import com.talvalia.smile.picture.PicShow.PicViewActivity;
import com.talvalia.smile.utils.AndroidUtil;
import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.utils.PictureUtil;
import com.talvalia.smile.utils.ToastUtil;
import com.talvalia.smile.xlog.XLog;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class KingFragment extends LayerFragment implements View.OnClickListener, xCallback {

    /**
     * Permission request codes. Each one is also joined with permissionId to form a KingData key:
     * STORAGE in a class named HomeFragment gives "4HomeFragment".
     */
    public static final int LOCATION = 1;
    public static final int CAMERA = 2;
    public static final int CALLPHONE = 3;
    public static final int STORAGE = 4;
    private final String LOGTAG = "Jack-" + getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Resolved once, when the fragment object is constructed.
     */
    protected Context mAppContext = KingApplication.getAppContext();

    /**
     * 页面样式
     */
    protected int mScreenWidth = AndroidUtil.getScreenWidth();
    protected int mScreenHeight = AndroidUtil.getScreenHeight();
    protected final int FAIL = 404;
    protected final int TOKEN = 2001;
    protected KingData kingData = KingApplication.getDataManager();
    protected final int PAGESIZE = 10;
    /**
     * 返回码与权限码
     */
    protected String permissionId = getClass().getSimpleName();
    /**
     * Activity request codes for picker results. They differ from the permission codes 1 to 4 used
     * in onRequestPermissionsResult.
     */
    private final int PICK_PHOTO = 1000;
    private final int PICK_ICON = 1001;
    /**
     * Stays null when the layout has no com_title view; initTitle checks for this.
     */
    private TextView mTitleTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below and the returned mFrameRoot are inherited from LayerFragment, so the
        // superclass call runs first.
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        // Any exception from the lookups or from initTitleBar falls into the catch, so a layout
        // without the shared title bar gets hideTitle instead of a crash.
        try {
            RelativeLayout mComTitleBgRl = FindViewById(R.id.com_title_bg_rl);
            ImageView mComTitleLeftIv = FindViewById(R.id.com_title_left_iv);
            TextView mComTitleLeftTv = FindViewById(R.id.com_title_left_tv);
            ImageView mComTitleRightIv = FindViewById(R.id.com_title_right_iv);
            TextView mComTitleRightTv = FindViewById(R.id.com_title_right_tv);
            mTitleTv = FindViewById(R.id.com_title);
            initTitleBar(mComTitleBgRl, mComTitleLeftTv, mComTitleLeftIv, mTitleTv, mComTitleRightIv, mComTitleRightTv);
            // A missing title view is turned into an exception here, so the catch hides the title
            // bar even when the other lookups quietly return null.
            if (mTitleTv == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            XLog.e("没有使用默认的标题系统");
            hideTitle();
        }
        // init runs whether or not the title bar was found.
        init();
        return mFrameRoot;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void initTitle(String title) {
        // The title text is set only when the default title exists, but setOtherLayerTitle is
        // always called.
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        setOtherLayerTitle(title);
    }

    /**
     * Empty hook that subclasses override to style the bar. Any of these views may be null if the
     * layout lacks it.
     */
    protected void initTitleBar(RelativeLayout bg, TextView left_txt, ImageView left_img
            , TextView title, ImageView right_img, TextView right_txt) {

    }

    /**
     * Subclasses that override init without calling super skip view binding and never call
     * showContent.
     */
    protected void init() {
        F();
        showContent();
    }

    /**
     * Precondition: the host activity must be a KingActivity, or the cast throws
     * ClassCastException.
     */
    protected void callPhone(String phoneNumber, Context context) {
        ((KingActivity) mActivity).callPhone(phoneNumber, context);
    }

    protected int KingColor(int ColorRsId) {
        return getResources().getColor(ColorRsId);
    }

    public void ToastInfo(String msg) {
        ToastUtil.ToastInfo(msg);
    }

    public void ToastSystemInfo(String msg) {
        ToastUtil.ToastSystemInfo(msg);
    }

    /**
     * 获取View本身Text
     *
     * @param v
     * @return String
     */
    protected String KingText(View v) {
        // EditText extends TextView, so both kinds share the TextView cast; "  ab " gives "ab",
        // and any other view gives "".
        if (v instanceof EditText || v instanceof TextView)
            return ((TextView) v).getText().toString().trim();
        return "";
    }

    /**
     * The url doubles as the tag, so the what passed to the callbacks equals the url.
     */
    protected void Post(String url, Object param, Class cla) {
        CallServer.Post(url, url, param, cla, this);
    }

    protected void Post(String tag, String url, Object param, Class cla) {
        CallServer.Post(tag, url, param, cla, this);
    }

    /**
     * Sends results to the given callback instead of this fragment's empty overrides.
     */
    protected void Post(String tag, String url, Object param, Class cla, xCallback callback) {
        CallServer.Post(tag, url, param, cla, callback);
    }

    /**
     * As with the short Post, the url serves as the tag.
     */
    protected void Get(String url, Class cla) {
        CallServer.Get(url, url, cla, this);
    }

    /**
     * The xCallback hooks default to doing nothing; what is the tag given to Post or Get.
     */
    @Override
    public void onStart(String what) {

    }

    @Override
    public void onSuccess(String what, Object bean) {

    }

    @Override
    public void onError(String what) {

    }

    @Override
    public void onFinished(String what) {

    }

    /**
     * 图片加载
     *
     * @param path      url路径
     * @param imageView 控件
     */
    public void Glide(Object path, ImageView imageView) {
        PictureUtil.Glide(path,imageView);
    }

    public void GlideCircle(Object path, ImageView imageView) {
        PictureUtil.GlideCircle(path,imageView);
    }

    public void GlideRoundCircle(Object path, ImageView imageView, int RoundRes) {
        PictureUtil.GlideRound(path,imageView,RoundRes);
    }

    /**
     * 公共的动画
     */
    public void animFinsh() {
        // The exit transition is applied right after finish. The activity's class name is then
        // removed from KingConfig.activities, and the shared photo selection set in
        // onActivityResult is cleared.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null) {
            KingConfig.mSelectPhoto.clear();
        }
    }

    /**
     * Base 反馈点击事件
     * 如果左部有特殊需要实现自定義下面的常量函数
     */
    public void onBack(View v) {
        animFinsh();
    }

    /**
     * 公用页面跳转
     *
     * @param object
     * @return
     */
    public Intent startAnimActivity(Class<?> object) {
        // Slide-in-from-right transition; the returned intent has already been started.
        Intent intent = new Intent(getActivity(), object);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return intent;
    }

    /**
     * 公用的动画
     */
    public Intent startAnimBottomActivity(Class<?> object) {
        // dataOut runs before the bottom-sheet style transition, as it does in animBottomFinsh.
        dataOut();
        Intent intent = new Intent(mContext, object);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
        return intent;
    }

    public void animBottomFinsh() {
        dataOut();
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.bottom_from_out_one, R.anim.bottom_from_in_one);
    }

    /**
     * T is inferred from the assignment and is not checked. Only an Activity or a View is
     * searched; anything else, a Fragment included, gives null.
     */
    public static <T extends View, E> T findViewById(E activityOrFragmentOrView, int id) {
        if (activityOrFragmentOrView instanceof Activity) {
            return ((Activity) activityOrFragmentOrView).findViewById(id);
        } else if (activityOrFragmentOrView instanceof View) {
            return ((View) activityOrFragmentOrView).findViewById(id);
        } else {
            return null;
        }
    }

    // 绑定控件与点击事件
    protected void F() {
        // FUtil binds this fragment's view fields from mRootView and registers this fragment as
        // their click listener.
        FUtil.findViewInFt(this, mRootView);
        FUtil.addClickListener(this, this);
    }

    protected void dataIn() {

    }

    protected void dataOut() {

    }

    protected <T extends View> T FindViewById(int ViewId) {
        return FUtil.findViewById(mRootView, ViewId);
    }

    /**
     * 设置参数
     *
     * @param views 控件
     */
    protected void setOnClicks(View... views) {
        // Each view routes to onClick, which passes the view id to onClickSet.
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id, so subclasses override onClickSet with a switch on ids.
        onClickSet(v.getId());
    }

    protected void onClickSet(int id) {

    }

    /**
     * 权限申请的一个处理 区分于主要的回调信息
     *
     * @param permission
     */
    public void requestPermission(int permission) {
        // Each known code either asks the system using that same code or, if already granted,
        // broadcasts at once. Watchers therefore run on one path whether or not a dialog was
        // shown; an unknown code does nothing.
        switch (permission) {
            case LOCATION:
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
                } else {//直接执行，走回调
                    // Already granted: fires the watcher key directly, for example "1HomeFragment"
                    // for LOCATION.
                    kingData.sendBroadCast(permission + permissionId);
                }
                break;
            case CAMERA:
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA}, CAMERA);
                } else {
                    kingData.sendBroadCast(permission + permissionId);

                }
                break;
            case CALLPHONE:
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE}, CALLPHONE);
                } else {
                    kingData.sendBroadCast(permission + permissionId);

                }
                break;
            case STORAGE:
                //存储权限检测
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE);
                } else {
                    kingData.sendBroadCast(permission + permissionId);

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is read because each request asks for a single permission. A
        // denial shows a toast and broadcasts nothing, so any watcher stays registered.
        switch (requestCode) {
            case LOCATION:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before indexing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);
                } else {
                    ToastInfo("您拒绝了定位权限，您将不能使用相应的部分功能");
                }
                break;
            case CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);

                } else {
                    ToastInfo("您拒绝了开启照相权限权限，您将不能使用相应的部分功能");
                }
                break;
            case CALLPHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);

                } else {
                    ToastInfo("您拒绝了打电话权限，您将不能使用相应的部分功能");
                }
                break;
            case STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    XLog.i("获取到了权限");
                    kingData.sendBroadCast(requestCode + permissionId);

                } else {
                    ToastInfo("您拒绝了访问存储的权限，您将不能使用相应的部分功能");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PICK_PHOTO leads to compression and onPicResult. PICK_ICON leads to CutActivity with the
        // first picked path, started without waiting for a result.
        switch (requestCode) {
            case PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        XLog.i("没有选择任何图片");
                    } else {
                        // The picked list is also published as KingConfig.mSelectPhoto, which
                        // animFinsh clears.
                        mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        KingConfig.mSelectPhoto = mPicPathTemps;
                        // Must be emptied before zipFile, because zipFile inserts at index i and
                        // expects the list to hold exactly i entries at that point.
                        mPicPaths.clear();
                        zipFile(mPicPathTemps, 0);
                    }
                } else {
                    XLog.i("没有选择任何图片");

                }
                break;
            case PICK_ICON:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        XLog.i("没有选择任何图片");
                    } else {
                        mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        Intent intent = new Intent(mContext, CutActivity.class);
                        // Only the first path is used, matching the single-selection picker opened
                        // by openSingleCutPic.
                        intent.putExtra("imagePath", mPicPathTemps.get(0));
                        startActivity(intent);
                    }
                } else {
                    XLog.i("没有选择任何图片");

                }
                break;
        }
    }

    /**
     * 压缩后的图片路径
     */
    private ArrayList<String> mPicPaths = new ArrayList<>();

    // 逐张压缩图片，全部完成后回调 onPicResult
    private void zipFile(final ArrayList<String> size, final int index) {
        // Each completion callback starts the next index, so files are compressed one at a time
        // and in order. With 3 paths the calls run for indexes 0, 1 and 2, then index 3 reaches
        // the else branch; an empty list reaches onPicResult at once.
        if (index < size.size()) {
            XLog.i("第" + (index + 1) + "张图片压缩:压缩前 -->" + new File(size.get(index)).length());
            Luban.from(mContext).load(size.get(index)).putGear(3).setCompressListener(new Luban.OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    // add at index is valid because earlier indexes have already completed, so the
                    // list size equals index here.
                    mPicPaths.add(index, file.getAbsolutePath());
                    XLog.i("第" + (index + 1) + "张图片压缩:压缩后-->" + file.length());
                    zipFile(size, index + 1);
                }

                @Override
                public void onError(Throwable e) {
                    XLog.e("第" + (index + 1) + "张图片压缩失败，使用原图");
                    // On failure the original path is kept, so the output stays the same length
                    // and order as the input.
                    mPicPaths.add(index, size.get(index));
                    zipFile(size, index + 1);
                }
            }).launch();
        } else {
            // Hands over the field itself; the next PICK_PHOTO result clears it, so subclasses
            // keep a copy if they need it later.
            onPicResult(mPicPaths);
        }
    }

    /**
     * 返回图片地址集合
     *
     * @param pathList
     */
    protected void onPicResult(ArrayList<String> pathList) {

    }

    /**
     * Paths from the most recent picker result.
     */
    private ArrayList<String> mPicPathTemps;

    /**
     * 单图剪切
     *
     * @param context
     */
    protected Intent openSingleCutPic(final Context context) {
        final Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        // select_mode 0 with max_num 1 means single selection. openMultiPicture uses select_mode
        // 1.
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        // Permission is checked against KingConfig.currentActivity, not the context argument.
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(intent, PICK_ICON);
        } else {
            // One-shot watcher: when the STORAGE grant is broadcast it starts the picker and then
            // unregisters its own key. sendBroadCast iterates a copy, so this self-removal is
            // allowed.
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_ICON);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            // The watcher is registered before the request so it already exists when the grant is
            // broadcast.
            requestPermission(STORAGE);
        }
        // The intent has either been launched or is waiting for the grant; it is returned only for
        // the caller's reference.
        return intent;
    }

    /**
     * 单图选择
     *
     * @param context
     * @return Intent
     */
    public Intent openSinglePicture(final Context context) {
        // Same flow as openSingleCutPic, except the result comes back as PICK_PHOTO and goes
        // through compression instead of cropping.
        final Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
     * 多图选择
     *
     * @param num 最多可选数量
     * @return Intent
     */
    public Intent openMultiPicture(int num) {
        // The intent's context is KingConfig.currentActivity rather than this fragment's activity.
        final Intent intent = new Intent(KingConfig.currentActivity, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        // num is the largest number of pictures that can be selected.
        intent.putExtra("max_num", num);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
     * 打开需要查看的图片
     *
     * @param view
     * @param url
     * @return
     */
    public Intent startShowPicActivity(ImageView view, String url) {
        // The viewer receives the url, a memory-cache key, the thumbnail's on-screen rect and its
        // scale type.
        Intent intent = new Intent(mActivity, PicViewActivity.class);
        intent.putExtra("image", url);

        ImageViewAware imageViewAware = new ImageViewAware(view);
        // The cache key is built from the url and the view's size as reported by ImageViewAware.
        intent.putExtra("cache_key",
                MemoryCacheUtils.generateKey(url, new ImageSize(imageViewAware.getWidth(),
                        imageViewAware.getHeight())));
        Rect frame = new Rect();
        // Fills frame with the view's visible bounds in global (window) coordinates.
        view.getGlobalVisibleRect(frame);
        intent.putExtra("rect", frame);
        intent.putExtra("scaleType", view.getScaleType());
        startActivity(intent);
        return intent;
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        // Adds nothing to the superclass teardown.
        super.onDestroyView();
    }

}
