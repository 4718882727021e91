/*
 * Binds the wrong-question categories to rows of the shared category-tile layout. convert sets
 * each row's title and wires two gestures: a tap builds an intent for ErrorRecordDetailActivity,
 * and a long press goes to the callback given at construction, together with the row's current
 * position so the owner can act on that row.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.activity.bank.ErrorRecordDetailActivity;
import com.brivotor.net.bean.ErrorTypeBean;

import java.util.List;

/**
 * The categories of the wrong-question book, one row each. A tap opens the practice of that
 * category's wrong questions; a long press is handed to the callback.
 */
public class BankTypeErrorRecordAdapter extends BaseQuickAdapter<ErrorTypeBean.DataBean, BaseViewHolder> {
    private final Context context;
    /**
     * This must not be null, because the long-press handler calls it without a check.
     */
    private final OnLongCallBack onLongCallBack;

    public BankTypeErrorRecordAdapter(Context context, List<ErrorTypeBean.DataBean> data, OnLongCallBack onLongCallBack) {
        super(R.layout.item_bank_category, data);
        this.context = context;
        this.onLongCallBack = onLongCallBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ErrorTypeBean.DataBean item) {
        helper.setText(R.id.item_bank_category_tv, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ErrorRecordDetailActivity.class);
                // The category's cid, not an id field, is sent as "id", and type is always "1"
                // from this entry point.
                intent.putExtra("id", item.getCid());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getLayoutPosition is read at press time, so it reflects where the row sits after
                // any earlier inserts or removals.
                onLongCallBack.onLongSuccessCallBack(item, helper.getLayoutPosition());
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the tap listener.
                return true;
            }
        });
    }

    public interface OnLongCallBack {
        void onLongSuccessCallBack(ErrorTypeBean.DataBean dataBean, int position);
    }
}
