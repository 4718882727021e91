/*
 * Lists the sub-categories of the question-bank category whose id and name an earlier screen
 * stored under BANK_FIRST_ID and BANK_FIRST_NAME. init reads those keys, binds an empty list to
 * the RecyclerView adapter and requests the sub-categories. onSuccess then fills that same list in
 * place. When the request does not return SUCCESS, this screen is replaced by ChooseExamActivity
 * for the same category.
 */
package com.brivotor.activity.bank;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.home.ChooseExamActivity;
import com.brivotor.adapter.BankTypeSecondAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.QuestionBankModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.QuestionBankParam;

import java.util.ArrayList;

public class BankSecondActivity extends BaseActivity {


    private String mBankTypeID;
    RecyclerView recycler_bank_type;
    /**
     * Backing list shared with mBankTypeAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<QuestionBankModel.DataBean> mBankTypeItems;
    private BankTypeSecondAdapter mBankTypeAdapter;
    private String mBankTypeTitle;
    private int page, step;//步骤
    private String subject_id, subject, id;//专业id
    private QuestionBankModel bankSubjectBean;
    private ListView mListLv;//题库列表

    private String TAG = "subject";

    @Override
    protected int loadLayout() {

        return R.layout.activity_bank_exam_subject;
    }

    @Override
    protected void init() {
        super.init();
        recycler_bank_type = findViewById(R.id.recycler_bank_type);
        // Falls back to an empty string when nothing was stored, and the request and title then
        // use that value as is.
        mBankTypeID = kingData.getData("BANK_FIRST_ID", "");
        mBankTypeTitle = kingData.getData("BANK_FIRST_NAME", "");
        initTitle(mBankTypeTitle);

        mBankTypeItems = new ArrayList<>();
        recycler_bank_type.setLayoutManager(new LinearLayoutManager(this));
        mBankTypeAdapter = new BankTypeSecondAdapter(this, mBankTypeItems);
        recycler_bank_type.setAdapter(mBankTypeAdapter);

        Post("Topic/getTopicCategory", new QuestionBankParam(mBankTypeID), QuestionBankModel.class);
    }

    @Override
    public void onSuccess(String url, Object response) {
        super.onSuccess(url, response);

        switch (url) {
            case "Topic/getTopicCategory":
                bankSubjectBean = (QuestionBankModel) response;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    // Clearing before addAll makes a repeated reply replace the rows instead of
                    // doubling them.
                    mBankTypeItems.clear();
                    mBankTypeItems.addAll(bankSubjectBean.getData());
                    mBankTypeAdapter.notifyDataSetChanged();
                } else {
                    // 没有下级分类时直接进入选择考试
                    Intent mIntent = new Intent(BankSecondActivity.this, ChooseExamActivity.class);
                    mIntent.putExtra("title", mBankTypeTitle);
                    mIntent.putExtra("type", "1");
                    mIntent.putExtra("id", mBankTypeID);
                    startActivity(mIntent);
                    // finish removes this screen, so going back from the exam chooser skips this
                    // category level.
                    finish();
                }
                break;

            case "LoginOut/v1":
                BaseBean def2 = (BaseBean) response;
                // On success the token, phone, password, user info, uid, chat account and chat
                // token are all blanked; on failure only the server message is shown.
                if (def2.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");


                } else {
                    ToastInfo(def2.getMsg());
                }
                break;

            default:
                break;
        }
    }
}
