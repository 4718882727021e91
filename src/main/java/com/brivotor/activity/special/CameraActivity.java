/*
 * Opens a full-screen camera, saves a captured photo and hands its file path back to whoever
 * called start. Because start receives only a Context, the callback is kept in a static field;
 * init configures the camera view and its listeners. Capturing stores the saved path and finishes
 * the activity, and onDestroy then passes that path to the callback and clears it. The left button
 * reports an empty string at once and clears the callback first. saveBitmapToLocal is a separate
 * static helper that writes a JPEG named by the current time.
 */
package com.brivotor.activity.special;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.utils.FileAppUtil;
import com.brivotor.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends BaseActivity {

    private JCameraView jCameraView;
    /**
     * Stays empty unless a photo is captured, so an error, a recording or the back key all end
     * with an empty string reaching the callback.
     */
    private String path = "";
    /**
     * Only one caller can be waiting at a time: a second start before this screen closes replaces
     * the first callback.
     */
    private static VideoCallback videoCallback;
    private static Context mContext;

    public static void start(Context activity, VideoCallback callback) {
        videoCallback = callback;
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void init() {
        super.init();
        NoSlide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        //设置只能录像或只能拍照或两种都可以（默认两种都可以）
        jCameraView.setFeatures(257);

        jCameraView.setTip("点击拍照");
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                // Result code 103 reaches a caller that used startActivityForResult. The callback
                // is not cleared here, so onDestroy still reports path, which is empty unless a
                // photo was saved.
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                ToastUtil.show(CameraActivity.this,"给点录音权限可以?");
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                path = FileAppUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);//查看图片的链接地址
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Video results are not recorded, so the callback receives the current path value.
                finish();
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // After this empty report the callback is cleared, so onDestroy does not report
                // again.
                if (videoCallback != null) {
                    videoCallback.onGetImgPath("");
                    videoCallback = null;
                }
                finish();
            }
        });

        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 保存图片到本地
     *
     * @param bmp
     */
    public static void saveBitmapToLocal(Bitmap bmp) {

        // The timestamp becomes the file name: a tempTime of 12345 writes 12345.jpg inside the
        // JCamera folder at the external storage root.
        long tempTime = System.currentTimeMillis();
        File file = null;
        File filePath = null;
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
        String path = sdCardDir.getAbsolutePath() + "/JCamera";
        filePath = new File(path);
        FileOutputStream outputStream = null;
        filePath.mkdirs();
        file = new File(filePath, tempTime + ".jpg");
        try {
            //文件输出流
            outputStream = new FileOutputStream(file);
            //压缩图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs whether or not the stream opened. outputStream is still null when the
            // FileOutputStream constructor threw, hence the check.
            try {
                if (outputStream != null) {
                    outputStream.flush();//清空缓存
                    outputStream.close();//关闭输出流
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view's resume and pause follow the activity's own lifecycle calls.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every exit that did not go through the left button, including capture, error and
        // back press. The callback is then dropped so it fires at most once.
        if (videoCallback != null) {
            videoCallback.onGetImgPath(path);
        }
        videoCallback = null;
    }

    public interface VideoCallback {
        void onGetImgPath(String path);
    }
}
