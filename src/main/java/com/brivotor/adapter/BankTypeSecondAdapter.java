package com.brivotor.adapter;

import android.content.Context;

import com.brivotor.model.QuestionBankModel;

import java.util.List;

/**
 * The subcategories of a question category, one row each, as BankTypeAdapter shows the top ones: a
 * tap hands the subcategory on (kingData BANK_FIRST_ID / BANK_FIRST_NAME) and opens its own
 * subcategories, or the choice of exam when it has none.
 */
public class BankTypeSecondAdapter extends BankTypeAdapter {
    public BankTypeSecondAdapter(Context context, List<QuestionBankModel.DataBean> data) {
        super(context, data);
    }
}
