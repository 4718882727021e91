/*
 * Shows a score summary built from values stored earlier in kingData: a JSON string under
 * "DRADE_INFO" parsed into TopicCommitBean.DataBean, plus plain strings under "GRADE_TIME" and
 * "GRADE_TOTAL".
 */
package com.brivotor.activity.bank;

import android.widget.TextView;

import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.TopicCommitBean;

public class TopicGradeActivity extends BaseActivity {

    private String TAG="grade";

    private TextView mGradeTv;
    private TextView mRightTv;
    private TextView mErrorTv;
    private TextView mTimeTv;
    private TextView mTotalTv;
    /**
     * Starts as an empty bean and is replaced by the parsed value in init.
     */
    private TopicCommitBean.DataBean topicCommitBean = new TopicCommitBean.DataBean();

    @Override
    protected int loadLayout() {
        return R.layout.activity_topic_grade;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("答题分数");
        // The key must match the writer's spelling exactly; if no value is stored, an empty string
        // is passed to the parser.
        topicCommitBean = (TopicCommitBean.DataBean) GsonUtil.Str2Bean(kingData.getData("DRADE_INFO", ""), TopicCommitBean.DataBean.class);
        mGradeTv.setText(""+ topicCommitBean.getScore());
        mRightTv.setText("做对"+ topicCommitBean.getCorrects()+"道");
        mErrorTv.setText("做错"+ topicCommitBean.getErrors()+"道");
        mTimeTv.setText(kingData.getData("GRADE_TIME", ""));
        // A stored total of "50" is shown wrapped in the surrounding text, as 共50道题.
        mTotalTv.setText("共"+kingData.getData("GRADE_TOTAL", "")+"道题");
    }

}
