/*
 * Shows only the title of each WebCourseTypeBean entry. It matches WebCourseTypeAdapter apart from
 * the layout resource it inflates, so the same data can appear in two row layouts.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.WebCourseTypeBean;

public class WebCourseSubListAdapter extends BaseQuickAdapter<WebCourseTypeBean.DataBean, BaseViewHolder> {
    public WebCourseSubListAdapter() {
        super(R.layout.item_layout_web_sub_course_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebCourseTypeBean.DataBean item) {
        helper.setText(R.id.text_title, item.getTitle());
    }
}
