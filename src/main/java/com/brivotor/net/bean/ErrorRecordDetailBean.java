package com.brivotor.net.bean;

import java.util.List;

/**
 * The user's wrong questions of one category (Topic/wrongTopicList), as a flat list.
 */
public class ErrorRecordDetailBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question; is_answer 0 not answered again yet, 1 right, 2 wrong.
     */
    public static class DataBean extends ExamDetailDataBean.DataBean.ListBean {
    }
}
