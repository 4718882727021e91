/*
 * Fills each course row from a WebCourseListBean entry: the title, the opened-lesson count inside
 * the label "已开…课", the study count, and a cover image loaded through PictureUtil.Glide. The
 * layout is fixed in the constructor, so callers only add data.
 */
package com.brivotor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvalia.smile.utils.PictureUtil;
import com.brivotor.R;
import com.brivotor.net.bean.WebCourseListBean;

public class WebCourseListAdapter extends BaseQuickAdapter<WebCourseListBean.DataBean, BaseViewHolder> {
    public WebCourseListAdapter() {
        super(R.layout.item_layout_web_course_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebCourseListBean.DataBean item) {
        helper.setText(R.id.text_title, item.getTitle());
        helper.setText(R.id.text_open, "已开" + item.getOpen_num() + "课");
        // Appending "" turns the int into a string, so setText gets text and does not treat the
        // count as a string resource id.
        helper.setText(R.id.text_number, item.getStudy_num() + "");
        ImageView imageView = helper.itemView.findViewById(R.id.img_head);
        PictureUtil.Glide(item.getCover(), imageView);
    }
}
