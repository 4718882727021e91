package com.brivotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvalia.smile.base.android.KingApplication;
import com.brivotor.R;
import com.brivotor.activity.bank.BankSecondActivity;
import com.brivotor.model.QuestionBankModel;

import java.util.List;

/**
 * The top question categories of the bank home, one tile each. A tap hands the category on as the
 * bank's other entries do (kingData BANK_FIRST_ID / BANK_FIRST_NAME) and opens its subcategories.
 */
public class BankTypeAdapter extends BaseQuickAdapter<QuestionBankModel.DataBean, BaseViewHolder> {
    private final Context context;

    public BankTypeAdapter(Context context, List<QuestionBankModel.DataBean> data) {
        super(R.layout.item_bank_category, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBankModel.DataBean item) {
        helper.setText(R.id.item_bank_category_tv, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KingApplication.getDataManager().putData("BANK_FIRST_ID", item.getId());
                KingApplication.getDataManager().putData("BANK_FIRST_NAME", item.getTitle());
                context.startActivity(new Intent(context, BankSecondActivity.class));
            }
        });
    }
}
