/*
 * Lists the signed-in user's wrong-answer records and lets the user delete one with a long press.
 * init binds a RecyclerView to BankTypeErrorRecordAdapter over errorRecordList and posts
 * Topic/wrongRecordList with the user id. onSuccess refills that same list in place. A long press
 * reaches onLongSuccessCallBack, which asks for confirmation before posting Topic/delWrongRecord.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.ToastUtil;
import com.brivotor.R;
import com.brivotor.adapter.BankTypeErrorRecordAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.BankRecordResponse;
import com.brivotor.net.bean.ErrorTypeBean;
import com.brivotor.net.param.DelErrorListRecordParm;
import com.brivotor.net.param.ErrorTypeParm;

import java.util.ArrayList;

public class BankErrorActivity extends BaseActivity implements BankTypeErrorRecordAdapter.OnLongCallBack{
    private String TAG = "subject";
    private ListView mListLv;
    private BankTypeErrorRecordAdapter mBankTypeErrorRecordAdapter;

    RecyclerView recycler_error_record;
    /**
     * The adapter holds this list by reference, so it is only cleared, refilled or trimmed, never
     * replaced. Each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ErrorTypeBean.DataBean> errorRecordList;


    @Override
    protected void init() {
        super.init();

        initTitle("错题集");
        recycler_error_record = findViewById(R.id.recycler_error_record);
        errorRecordList = new ArrayList<>();
        recycler_error_record.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the context and as the long-press callback.
        mBankTypeErrorRecordAdapter = new BankTypeErrorRecordAdapter(this, errorRecordList, this);
        recycler_error_record.setAdapter(mBankTypeErrorRecordAdapter);


        /*获取错题，注册用户id*/
        Post("Topic/wrongRecordList",new ErrorTypeParm(getUserInfo().getId()), ErrorTypeBean.class);
    }


    @Override
    public void onSuccess(String uri, Object bean) {
        super.onSuccess(uri, bean);
        switch (uri) {
            case "Topic/wrongRecordList":
                ErrorTypeBean errorTypeBean = (ErrorTypeBean) bean;
                if(errorTypeBean.getCode().equals(SUCCESS)) {
                    // On success the old entries are replaced by the server's list. On failure the
                    // earlier list stays on screen and only a toast is shown.
                    errorRecordList.clear();
                    errorRecordList.addAll(errorTypeBean.getData());
                    mBankTypeErrorRecordAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.ToastInfo(errorTypeBean.getMsg());
                }
                break;
            case "Topic/delWrongRecord":
                //删除错题
                BankRecordResponse bankRecordResponse = (BankRecordResponse) bean;
                // Success needs no further step, because showDialog has already removed the row. A
                // failure only shows a toast, and the removed row is not put back.
                if(!bankRecordResponse.getCode().equals(SUCCESS)) {
                    ToastUtil.ToastInfo(bankRecordResponse.getMsg());
                }
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_exam_subject_error;
    }


    @Override
    public void onLongSuccessCallBack(ErrorTypeBean.DataBean dataBean,int position) {
        // The position argument is not passed on; deletion works on the record object itself.
        showDialog(dataBean,position);
    }

    private void showDialog(ErrorTypeBean.DataBean dataBean,final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确认要删除" + dataBean.getTitle() + "吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After the dialog closes, the delete is posted with the user id and the record's
                // cid. The record is then removed from errorRecordList straight away, without
                // waiting for the reply.
                dialog.dismiss();
                //删除错题
                Post("Topic/delWrongRecord",new DelErrorListRecordParm(getUserInfo().getId(),dataBean.getCid()), BankRecordResponse.class);
                errorRecordList.remove(dataBean);
                mBankTypeErrorRecordAdapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }
}
