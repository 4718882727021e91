/*
 * Shows only the title of each WebCourseTypeBean entry in the course-type row layout. The binding
 * is the same as in WebCourseSubListAdapter, and only the layout resource differs.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.WebCourseTypeBean;

public class WebCourseTypeAdapter extends BaseQuickAdapter<WebCourseTypeBean.DataBean, BaseViewHolder> {
    public WebCourseTypeAdapter() {
        super(R.layout.item_layout_web_course_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebCourseTypeBean.DataBean item) {
        helper.setText(R.id.text_title, item.getTitle());
    }
}
