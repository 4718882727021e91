package com.talvalia.smile.picture.PicShow;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvalia.smile.R;
import com.talvalia.smile.base.android.KingActivity;

/**
 * Shows the picture from the "image" extra (URL or path) full screen; a tap closes it.
 */
public class PicViewActivity extends KingActivity {

    /**
     * 标识
     */
    private String TAG = "pic_view";
    /**
     * 视图
     */
    private ImageView nPicIv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_pic_view;
    }

    @Override
    protected void init() {
        super.init();
        String url = getIntent().getStringExtra("image");
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(url, nPicIv);
    }

    @Override
    protected void onClickSet(int id) {
        if (id == R.id.ay_pic_view_pic_iv) {
            animFinsh();
        }
    }
}
