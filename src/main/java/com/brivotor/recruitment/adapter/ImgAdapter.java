/*
 * Shows a read-only set of images by appending each path to a fixed host prefix and loading it
 * with a placeholder. The layout's close icon is always hidden.
 */
package com.brivotor.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.recruitment.utils.ImageUtils;

import java.util.List;

public class ImgAdapter extends CommonAdapter<String> {
    public ImgAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(ViewHolder viewHolder, String path) {
        ImageView imageView = viewHolder.getView(R.id.image);
        ImageView ivClose = viewHolder.getView(R.id.iv_close);
        // The hide runs on every bind, so a recycled row never shows the close icon.
        ivClose.setVisibility(View.GONE);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, imageView, "http://images.example" + path);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
