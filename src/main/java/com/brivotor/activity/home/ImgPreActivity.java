/*
 * Shows one image full screen from the address passed as the "data" extra, loaded with Glide into
 * a zoomable PhotoView. The static start method is the entry point that sets that extra, and a tap
 * closes the screen only when the view's max scale is exactly 1.0.
 */
package com.brivotor.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 显示大图
 */

public class ImgPreActivity extends BaseActivity {

    private PhotoView photoView;

    /**
     * The custom slide-in transition is applied only when context is an Activity, since
     * overridePendingTransition exists only there.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, ImgPreActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_bottom_fade_in, R.anim.anim_dialog_fade_out);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.look_img;
    }

    @Override
    protected void init() {
        super.init();
        mRootView.findViewById(R.id.com_title_bg_rl).setBackgroundColor(getResources().getColor(R.color.black));
        initTitle("");
        final String img = getIntent().getStringExtra("data");
        photoView = mRootView.findViewById(R.id.photo_view);
        photoView.enable();
        // Caches the decoded image on disk and keeps memory caching on; default_image is shown
        // while loading and also when the load fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate();
        Glide.with(photoView.getContext())
                .load(img)
                .apply(options)
                .into(photoView);
        Log.e("图片地址",img);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any max scale other than exactly 1.0 makes the tap do nothing.
                if (photoView.getMaxScale() != 1.0f) {
                    return;
                }
                finish();
            }
        });
    }
}
