/*
 * Lists the signed-in user's exam registrations and opens the details screen for a tapped entry.
 * init either sends the user to login or posts the list request, and pull-to-refresh repeats the
 * same request. onSuccess dispatches on the request url and stores the parsed response in
 * testBean; the adapter and the click listener both read rows from that field by position. A
 * session-conflict code opens a dialog whose buttons both post a logout request, and a successful
 * logout response clears the stored credentials.
 */
package com.brivotor.activity.person;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.details.SignDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.MineTestBean;
import com.brivotor.net.param.UserParam;

public class MineTestActivity extends BaseActivity {

    private String TAG = "list";

    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private int page = 1;

    private ComAdapter adapters;
    private MineTestBean testBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_invite_list;
    }

    @Override
    protected void init() {
        super.init();

        initTitle("我的报考");

        // With no stored user the list request is skipped, but the refresh and click listeners
        // below are still set up.
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
            Post("MemberBaokao/v1/", new UserParam(), MineTestBean.class);
        }

        mRefreshRv.setPullRefreshEnable(true);
        // Load-more is off, so each request returns the list that replaces the whole display.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                Post("MemberBaokao/v1/", new UserParam(), MineTestBean.class);
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i is used directly on testBean's list, so it relies on the rows shown
                // matching the response stored last; the three values reach SignDetailsActivity
                // through kingData.
                kingData.putData("EXAM_ID", testBean.getData().get(i).getId());
                kingData.putData("EXAM_TEB_ID", testBean.getData().get(i).getTabid());
                kingData.putData("EXAM_TYPE", testBean.getData().get(i).getTypetab());
                startAnimActivity(SignDetailsActivity.class);
            }
        });

    }


    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) object;
                // On a successful logout the token, phone, password, stored user info and uid are
                // overwritten with empty strings, and the chat preferences' account and token are
                // cleared as well.
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    //移除用户信息
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "MemberBaokao/v1/":
                // Stops the refresh indicator for every reply, whether it is a success or a
                // failure.
                mRefreshRv.stopRefresh();
                testBean = (MineTestBean) object;
                // Any non-success reply resets an existing adapter to zero rows, so entries from
                // an earlier load disappear before the error handling below runs.
                if (!testBean.getCode().equals(SUCCESS) && adapters != null) {
                    adapters.notifyDataSetChanged(0);
                }
                if (testBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, testBean.getData().size(), R.layout.item_mine_test);
                } else if (testBean.getCode().equals("104")) {
                    ToastInfo(testBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (testBean.getCode().equals("102")) {
                    ToastInfo("暂无您的报考信息");
                } else if (testBean.getCode().equals("105")) {
                    // Code "105" opens a non-cancelable dialog with the server message, and both
                    // buttons post a logout, so the dialog cannot be left without logging out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(testBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog mCustomDialog = builder.create();
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.show();

                } else {
                    ToastInfo(testBean.getMsg());
                }
                break;
        }

    }

    /**
     * Builds the adapter on the first successful load and afterwards only updates its row count;
     * for example, a reload with 3 rows after 5 calls notifyDataSetChanged(3). setAdapter runs in
     * both cases.
     */
    private void initList(ListView listView, int size, int layout) {
        if (adapters == null) {
            adapters = new ComAdapter(size, layout);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapters);
    }


    private class ComAdapter extends KingAdapter {

        public ComAdapter(int data, int layout) {
            super(data, layout);
        }

        @Override
        public void padData(int position, Object object) {
            ComViewHolder comViewHolder = (ComViewHolder) object;
            comViewHolder.mNameTv.setText(testBean.getData().get(position).getExamtype());
            comViewHolder.mTitleTv.setText(testBean.getData().get(position).getExamname());
            comViewHolder.mProTv.setText(testBean.getData().get(position).getDescs());
            switch (testBean.getData().get(position).getExamtype()) {
                case "0":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
                case "1":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "2":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
            }

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "test";
        private TextView mNameTv, mTitleTv, mProTv;
        private ImageView mImgIv;
    }

}
