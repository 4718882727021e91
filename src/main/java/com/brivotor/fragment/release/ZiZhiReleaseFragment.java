/*
 * Shows the signed-in user's published entries in a list that is fetched once, when the fragment
 * initializes. init either opens the login screen or posts the user-center request. onSuccess
 * branches on the response code: it builds the list on success, and otherwise prompts a re-login
 * or a forced logout. When the logout request succeeds, it clears the stored credentials. The
 * inner adapter reads every row straight from the partBean field, so rows always come from the
 * last response stored there.
 */
package com.brivotor.fragment.release;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.MineReleaseBean;
import com.brivotor.net.param.UserParam;

public class ZiZhiReleaseFragment extends BaseFragment {
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private String TAG = "very";

    private ComAdapter adapters;

    /**
     * Last user-center response; it is assigned before its code is checked, and ComAdapter.padData
     * reads it for every row it binds.
     */
    private MineReleaseBean partBean;

    @Override
    protected void init() {
        super.init();

        // Without stored user info no request is sent and the login screen opens; the refresh view
        // below is configured in both cases.
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
            Post("UserCenter/v1/", new UserParam(), MineReleaseBean.class);
        }

        // Both pull gestures are disabled, so the listener only stops the spinner if a refresh is
        // started some other way; it never reloads.
        mRefreshRv.setPullRefreshEnable(false);
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshRv.stopRefresh();
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "UserCenter/v1/":
                partBean = (MineReleaseBean) result;
                // On success the row count is the size of the fabu list, so an empty list builds
                // an adapter with zero rows and no message.
                if (partBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, partBean.getData().getFabu().size(), R.layout.item_fragment_release);
                } else if (partBean.getCode().equals("104")) {
                    ToastInfo(partBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (partBean.getCode().equals("102")) {
                    ToastInfo("暂无信息");
                } else if (partBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(partBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int button) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(partBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) result;
                // A successful logout blanks the saved token, phone, password, user info, uid and
                // the chat account and token; USER_INFO is removed and then written empty. No
                // screen change follows here.
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    /**
     * The first call creates the adapter and attaches it to the view; later calls only pass the
     * new row count to the existing adapter, so the layout argument matters only once.
     */
    private void initList(ListView view, int size, int layout) {
        if (adapters == null) {
            adapters = new ComAdapter(size, layout);
            view.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged(size);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(int pos, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;

            comViewHolder.mNameTv.setText(partBean.getData().getFabu().get(pos).getTypetab());
            comViewHolder.mContentTv.setText(partBean.getData().getFabu().get(pos).getDescs());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Row holder returned by newHolder and cast back from padData's holder argument; padData
     * writes the type tab and description into its two views.
     */
    private class ComViewHolder {
        private String TAG ="release";

        private TextView mNameTv;

        private TextView mContentTv;
    }
}
