/*
 * Renders the question-number grid for an exam. Each cell shows its one-based position and takes a
 * text color and background drawable from the question's is_answer value, which separates
 * unanswered (0), correct (1) and wrong (2) questions.
 */
package com.brivotor.fragment.exam;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamDetailDataBean;

public class ExamNumberAdapter extends BaseQuickAdapter<ExamDetailDataBean.DataBean.ListBean, BaseViewHolder> {
    public ExamNumberAdapter() {
        super(R.layout.item_layout_exam_number_dialog);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExamDetailDataBean.DataBean.ListBean bean) {
        // The number comes from the layout position, so the first cell reads 1 whatever the bean
        // holds. An is_answer outside 0 to 2 sets no color or background, leaving the recycled
        // cell's previous style.
        helper.setText(R.id.tv_title, (helper.getLayoutPosition() + 1) + "");
        switch (bean.getIs_answer()) {
            case 0:
                helper.setTextColor(R.id.tv_title, Color.parseColor("#FF666666"));
                helper.setBackgroundRes(R.id.ly_main, R.drawable.number_exam_normal_bg);
                break;
            case 1:
                helper.setTextColor(R.id.tv_title, Color.parseColor("#FF23B8B6"));
                helper.setBackgroundRes(R.id.ly_main, R.drawable.number_exam_correct_bg);
                break;
            case 2:
                helper.setTextColor(R.id.tv_title, Color.parseColor("#FFFF1300"));
                helper.setBackgroundRes(R.id.ly_main, R.drawable.number_exam_bg);
                break;
        }
    }
}
