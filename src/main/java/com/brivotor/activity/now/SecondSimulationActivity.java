/*
 * Lists question-bank entries for the simulation screen. init gives the window an opaque black
 * status bar and wires a RecyclerView to a BeginExamAdapter over mBankTypeItems. It then posts
 * "Live/actual/" with a fixed bank type id. The reply arrives in onSuccess, which replaces the
 * list contents and refreshes the adapter.
 */
package com.brivotor.activity.now;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.adapter.BeginExamAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.QuestionBankModel;
import com.brivotor.net.param.BeginExamParam;

import java.util.ArrayList;

public class SecondSimulationActivity extends BaseActivity {
    private RecyclerView recycler_bank_type;

    private BeginExamAdapter mBankTypeAdapter;
    private ArrayList<QuestionBankModel.DataBean> mBankTypeItems;

    /**
     * Type id sent with the request; nothing in this class changes it.
     */
    private String mBankTypeID = "100";

    /**
     * Holds the last parsed reply; it is set before its code is checked, so it also holds rejected
     * replies.
     */
    private QuestionBankModel bankSubjectBean = null;

    @Override
    protected void init() {
        super.init();
        Window window = getWindow();
        // Clears translucency and lets the window draw the system bar background; without this,
        // the status bar color set next would not be applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        recycler_bank_type = findViewById(R.id.recycler_bank_type);
        mBankTypeItems = new ArrayList<>();
        recycler_bank_type.setLayoutManager(new LinearLayoutManager(this));
        mBankTypeAdapter = new BeginExamAdapter(this,mBankTypeItems);
        recycler_bank_type.setAdapter(mBankTypeAdapter);
        //获取题目
        Post("Live/actual/", new BeginExamParam(mBankTypeID), QuestionBankModel.class);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_exam_subject;
    }

    @Override
    public void onSuccess(String param, Object object) {
        super.onSuccess(param, object);
        switch (param) {
            case "Live/actual/":
                 bankSubjectBean = (QuestionBankModel) object;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    // Clearing before adding makes a repeated reply replace the entries instead of
                    // duplicating them. A non-success code leaves the previous list untouched.
                    mBankTypeItems.clear();
                    mBankTypeItems.addAll(bankSubjectBean.getData());
                    mBankTypeAdapter.notifyDataSetChanged();

                }
                break;
        }

    }





}
