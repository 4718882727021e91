/*
 * Wraps one CommitAnswerBeanDetail in a mutable holder so it can be passed around as a single
 * event object; the getter returns whatever the constructor or setter last stored.
 */
package com.brivotor.activity.event;

import com.brivotor.net.bean.CommitAnswerBeanDetail;

public class CommitAnswerBeanDetailEvent {
    CommitAnswerBeanDetail mCommitAnswerBean;

    public CommitAnswerBeanDetailEvent(CommitAnswerBeanDetail commitAnswerBean) {
        mCommitAnswerBean = commitAnswerBean;
    }

    public CommitAnswerBeanDetail getCommitAnswerBean() {
        return mCommitAnswerBean;
    }

    public void setCommitAnswerBean(CommitAnswerBeanDetail commitAnswerBean) {
        mCommitAnswerBean = commitAnswerBean;
    }
}
