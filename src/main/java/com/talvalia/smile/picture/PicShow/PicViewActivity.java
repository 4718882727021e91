package com.talvalia.smile.picture.PicShow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvalia.smile.R;
import com.talvalia.smile.base.android.KingActivity;
import com.talvalia.smile.widget.PinchImageView;

/**
 * Shows the picture from the "image" extra (URL or path) full screen, to pinch, double-tap and
 * drag; a tap closes it.
 */
public class PicViewActivity extends KingActivity {

    /**
     * 标识
     */
    private String TAG = "pic_view";
    /**
     * 视图: id "pic", as ActivityPicViewBinding names it
     */
    private PinchImageView pic;

    @Override
    protected int loadLayout() {
        return R.layout.activity_pic_view;
    }

    @Override
    protected void init() {
        super.init();
        pic = findViewById(R.id.pic);
        pic.setOnClickListener(this);
        String url = getIntent().getStringExtra("image");
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(url, pic);
    }

    @Override
    protected void onClickSet(int id) {
        if (id == R.id.pic) {
            animFinsh();
        }
    }
}
