package com.brivotor.adapter;

import com.brivotor.net.bean.DoAnswerBean;

/**
 * The answer-record list's long-press callback. BankRecordActivity draws its rows with a list
 * adapter of its own and implements this callback; nothing else of this adapter is used.
 */
public class BankDoRecordAdapter {

    public interface OnLongCallBack {
        void onLongSuccessCallBack(DoAnswerBean.DataBean bean, int position);
    }
}
