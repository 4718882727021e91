/*
 * Lets the user crop an image to a fixed square, where the image path comes from the launching
 * intent, and hands the compressed result to a static callback. init loads the image, sized
 * against the screen, into the crop view. The title bar's next button opens a confirmation dialog.
 * On confirm, the cropped bitmap is written to a file as JPEG, passed to CutImageUtils.root, and
 * then compressed with Luban, whose success handler passes the file and the activity to the
 * callback. The source bitmap is recycled in onDestroy.
 */
package com.talvalia.smile.picture.Cropper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalia.smile.R;
import com.talvalia.smile.base.android.KingActivity;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picture.Compress.Luban;
import com.talvalia.smile.picture.Cropper.util.CutImageUtils;
import com.talvalia.smile.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutActivity extends KingActivity {

    /**
     * Bundle keys under which the aspect-ratio fields survive recreation. They are written in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private CropImageView cropImageView;
    private Bitmap bitMap;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initialize aspect ratio if user changes orientation
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Only the decoded source bitmap is released here; the cropped bitmap is recycled right
    	// after it is written.
    	if (bitMap!=null) {
			bitMap.recycle();
			bitMap = null;
		}
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_cut_image;
    }

    @Override
    protected void onClickSet(int id) {

    }
    @Override
    protected void initTitleBar(RelativeLayout titleBar, TextView lastBtnText, ImageView lastBtnImage, TextView titleText, ImageView nextBtnImage, TextView nextBtnText) {
        nextBtnText.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.main_bottom);
        nextBtnText.setText("裁剪");
        nextBtnText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  final CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
				   builder.setTitle("提示");
			       builder.setMessage("你确定要修改头像吗?");
			       builder.setPositiveButton("修改", new DialogInterface.OnClickListener()
			       {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which)
			                    {//修改头像
			                    	dialog.dismiss();
			                    	//将裁剪的头闯保存到本地
						    		String absoluteName =CutImageUtils.getPhotoFileName();
						    		//获取转型后的头像bitMap
						    		Bitmap cBitmap = cropImageView.getCroppedImage();
						    		file = CutImageUtils.getImagePath(CutActivity.this, absoluteName);
						    		FileOutputStream out = null;
						            try {
						            	out = new FileOutputStream(file);
						            	// Quality 100 keeps JPEG loss minimal, leaving size
						            	// reduction to the Luban step. A failed write is only
						            	// printed, and the code below still uses the file.
						            	cBitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
						            	out.flush();
									} catch (Exception e) {
										e.printStackTrace();
									}finally{
										try {
											if (out != null)
												out.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
						            if (cBitmap!=null){
						            	cBitmap.recycle();
									}
						            String path=file.getAbsolutePath();
						            CutImageUtils.root(path);
						            final File f=new File(path);
						            XLog.e("未压缩-->"+f.length());
										Luban
												.from(mContext)
												.load(f.getAbsoluteFile())
												.putGear(3)
												.setCompressListener(new Luban.OnCompressListener() {
													@Override
													public void onSuccess(File file) {
														XLog.e("压缩后-->"+file.length());
														// callback is static and stays null until
														// setCallback runs. It must be set before the user
														// confirms, or this line throws a
														// NullPointerException.
														callback.onPost(file,mActivity);
													}

													@Override
													public void onError(Throwable e) {
														XLog.e("压缩失败-->"+e);
														// On failure only a toast is shown, and the callback
														// is not called.
														Toast.makeText(CutActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
													}
												})
												.launch();
			            }
			        });

			        builder.setNegativeButton("取消", null);
			        CustomDialog dialog=builder.create();
			        // Because the dialog is not cancelable, the user has to pick one of the two
			        // buttons.
			        dialog.setCancelable(false);
			        dialog.show();
            }
		});
    }
    public static void setCallback(OnPostFile callback) {
        CutActivity.callback = callback;
    }
    /**
     * Shared by every instance of this activity, so the last value set wins and it outlives any
     * single activity.
     */
    private static OnPostFile callback;
	@Override
	protected void init() {
		super.init();
		this.initTitle("裁剪图片");
		cropImageView = findViewById(R.id.CropImageView);
		// With equal values on both axes and the fixed ratio turned on, the crop window stays
		// square.
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,DEFAULT_ASPECT_RATIO_VALUES);
		cropImageView.setFixedAspectRatio(true);
		
		String imagePath = getIntent().getStringExtra("imagePath");  
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen's pixel width and height are passed to the decode, so the bitmap is sized for
		// the display.
		bitMap = CutImageUtils.convertToBitmap(imagePath,dm.widthPixels,dm.heightPixels);
		cropImageView.setImageBitmap(bitMap);
	}
	/**
	 * Set in the confirm handler to the destination of the cropped JPEG.
	 */
	private File file;
	@Override
	public void onError(String errormsg) {}
    public interface OnPostFile { void onPost(File file,Activity mActivity); }

}
