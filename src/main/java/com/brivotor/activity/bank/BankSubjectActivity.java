/*
 * Entry screen for the exam question bank: a three-column grid of categories loaded from
 * Topic/getTopicCategory, plus fixed entry rows handled in onClickSet. Each row writes the values
 * the next screen expects, mainly STEP in SPrefUtil and BANK_FIRST_ID and BANK_FIRST_NAME in
 * kingData, and then opens that screen. For example, the special row stores "81" and the text of
 * mSpecialTv, which BankSpecialPayActivity reads back in its init. init also posts an ad/v2
 * request whose reply is handled separately in onSuccess.
 */
package com.brivotor.activity.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.brivotor.adapter.BankTypeAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.model.QuestionBankModel;
import com.brivotor.net.param.QuestionBankParam;
import com.brivotor.net.param.TypeParam;

import java.util.ArrayList;

/**
 * 考试题库
 */

public class BankSubjectActivity extends BaseActivity {

    private ListView mListLv;
    private LinearLayout nOneLl;
    private LinearLayout nTwoLl;
    private LinearLayout nCostLl;
    private LinearLayout nFireLl;
    private LinearLayout nEightLl;
    private LinearLayout nErrorLl;
    private LinearLayout nRecordLl;
    private LinearLayout nPersonLl;
    private LinearLayout nSpecialLl;
    private TextView mFirstTv;
    private TextView mSecondTv;
    private TextView mCostTv;
    private TextView mFireTv;
    private TextView mEightTv;
    private TextView mSpecialTv;
    private String TAG = "bank";
    /**
     * Written as STEP by most rows; nothing here changes it from "1".
     */
    private String index = "1";
    private String city_id = "340000";
    RecyclerView recycler_bank_type;
    /**
     * Cleared and refilled in place and never reassigned, so it stays the same list object handed
     * to BankTypeAdapter in init.
     */
    private ArrayList<QuestionBankModel.DataBean> mBankTypeItems;
    private BankTypeAdapter mBankTypeAdapter;

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_subject;
    }

    @Override
    protected void initTitleBar(RelativeLayout nTitleRl, TextView nTitleName, ImageView nTitleLeftIv, TextView nTitleLeftName, ImageView nTitleRightIv, TextView nTitleRightName) {
        super.initTitleBar(nTitleRl, nTitleName, nTitleLeftIv, nTitleLeftName, nTitleRightIv, nTitleRightName);
        nTitleRl.setBackgroundResource(R.mipmap.title_bg);
        nTitleRightIv.setVisibility(View.GONE);
        nTitleRightName.setVisibility(View.VISIBLE);
        nTitleRightName.setText("");
        nTitleRightIv.setImageResource(R.mipmap.customer);
        nTitleRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("考试题库");
        recycler_bank_type = findViewById(R.id.recycler_bank_type);
        mBankTypeItems = new ArrayList<>();
        // Three category cells per grid row.
        recycler_bank_type.setLayoutManager(new GridLayoutManager(this,3));
        mBankTypeAdapter = new BankTypeAdapter(BankSubjectActivity.this,mBankTypeItems);
        recycler_bank_type.setAdapter(mBankTypeAdapter);
        // Both requests go out together; their replies reach onSuccess separately and are told
        // apart by the path strings used here.
        Post("ad/v2", new TypeParam("1", "2"), AdvertisingModel.class);
        Post("Topic/getTopicCategory",new QuestionBankParam(""),QuestionBankModel.class);
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_bank_one_ll:
                // STEP is written before the activity starts so the target screen finds it when it
                // initializes. BANK_FIRST_NAME takes the row's visible label, so the next screen's
                // title matches what was tapped.
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,index);
                kingData.putData("BANK_FIRST_ID","115");
                kingData.putData("BANK_FIRST_NAME",KingText(mFirstTv));
                startAnimActivity(BankFirstActivity.class);
                break;
            case R.id.ay_bank_two_ll:
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,index);
                kingData.putData("BANK_FIRST_ID","116");
                kingData.putData("BANK_FIRST_NAME",KingText(mSecondTv));
                startAnimActivity(BankSecondActivity.class);
                break;
            case R.id.ay_bank_cost_ll:
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,index);
                kingData.putData("BANK_FIRST_ID","14");
                kingData.putData("BANK_FIRST_NAME",KingText(mCostTv));
                // The cost and fire rows open the same BankSubjectPayActivity and differ only by
                // BANK_FIRST_ID, name and SUBJECT_PAY_TYPE.
                kingData.putData("SUBJECT_PAY_TYPE","4");
                startAnimActivity(BankSubjectPayActivity.class);
                break;
            case R.id.ay_bank_fire_ll:
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,index);
                kingData.putData("BANK_FIRST_ID","13");
                kingData.putData("BANK_FIRST_NAME",KingText(mFireTv));
                kingData.putData("SUBJECT_PAY_TYPE","3");
                startAnimActivity(BankSubjectPayActivity.class);
                break;
            case R.id.ay_bank_eight_ll:
                // Unlike the other rows, this one stores STEP 5 instead of index and opens the
                // reader directly with fixed topic values.
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,String.valueOf(5));
                kingData.putData("READ_ID","2");
                kingData.putData("TOPIC_ID","15");
                kingData.putData("TOPIC_NAME","安全员");
                startAnimActivity(ReadTopicProductActivity.class);
                break;
            case R.id.ay_bank_error_ll:
                startAnimActivity(BankErrorActivity.class);
                break;
            case R.id.ay_bank_person_ll:
                // This row passes a fixed city id in EIGHT_CITY_ID and writes no STEP.
                kingData.putData("EIGHT_CITY_ID","340000");
                startAnimActivity(BankPersonActivity.class);
                break;
            case R.id.ay_bank_special_ll:
                SPrefUtil.Function.putData(SPrefUtil.Key.STEP,index);
                kingData.putData("BANK_FIRST_ID","81");
                kingData.putData("BANK_FIRST_NAME",KingText(mSpecialTv));
                startAnimActivity(BankSpecialPayActivity.class);
                break;
            case R.id.ay_bank_record_ll:
                startAnimActivity(BankRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        switch (tag){
            case "Topic/getTopicCategory":
                QuestionBankModel questionBankModel = (QuestionBankModel)object;
                // On any other code the previous category list is kept unchanged and no message is
                // shown.
                if(questionBankModel.getCode().equals(SUCCESS)){
                    mBankTypeItems.clear();
                    mBankTypeItems.addAll(questionBankModel.getData());
                    mBankTypeAdapter.notifyDataSetChanged();
                }
                break;
            case "ad/v2":
                AdvertisingModel mAdvertisingModel = (AdvertisingModel) object;
                if (mAdvertisingModel.getData().size()!=0) {
                    for (AdvertisingModel.DataBean data: mAdvertisingModel.getData()){
                        if (data.getAdTypeId() == 7){
                            if(data.getAdMode().equals("101")){
                            }else if(data.getAdMode().equals("103")){
                                continue;
                            }
                        }
                    }
                }
                break;
        }
    }

}
