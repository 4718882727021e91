/*
 * Binds image paths into thumbnails where the sentinel "DEFAULT_ADD" entry shows a fixed add-photo
 * image with no close button. Every other path loads with a placeholder and shows a close icon.
 * Tapping that icon posts a CloseImageEvent, and the event's subscriber decides what to remove.
 */
package com.brivotor.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.ebook.utils.EventBusUtil;
import com.brivotor.recruitment.event.CloseImageEvent;
import com.brivotor.recruitment.utils.ImageUtils;

import java.util.List;

public class AddImgAdapter extends CommonAdapter<String> {
    public AddImgAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(ViewHolder viewHolder, String path) {
        ImageView imageView = viewHolder.getView(R.id.image);
        ImageView ivClose = viewHolder.getView(R.id.iv_close);
        if (path.equals("DEFAULT_ADD")) {
            imageView.setImageResource(R.mipmap.lookforajob_photo);
            ivClose.setVisibility(View.GONE);
        } else {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, imageView, path);
            ivClose.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is tapped, not when the row is bound, so it
                // still matches the row after earlier items are removed.
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
