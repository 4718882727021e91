/*
 * Lists the member's published cost entries from "MemberCost/v1/" in a ListView with both pull
 * gestures switched off. The list is fetched in init and again whenever kingData signals
 * "COST_LIST_UPDATE". onSuccess keeps an accepted reply in releaseDesBean, which the inner
 * ComAdapter and the row click handler both read by position. A tap stores the row id under
 * "PUB_ID" and opens one of two activities depending on paystatue. Codes "104" and "105" lead to
 * LoginActivity or a logout dialog, and a successful "LoginOut/v1" reply clears the stored
 * credentials.
 */
package com.brivotor.fragment.release;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.release.CostReleaseActivity;
import com.brivotor.activity.release.CostReleaseConfirmActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CostPublishBean;
import com.brivotor.net.param.UserParam;

public class CostReleaseFragment extends BaseFragment {

    private String TAG = "very";

    private ListView mListLv;
    private XRefreshView mRefreshRv;

    private ComAdapter adapters;
    /**
     * Last accepted reply. padData and the click handler both index into its data list.
     */
    private CostPublishBean releaseDesBean;

    @Override
    protected void init() {
        super.init();

        // Without stored user info, LoginActivity opens and no fetch is sent, but the watcher and
        // click listener are still registered.
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
            Post("MemberCost/v1/", new UserParam(), CostPublishBean.class);
        }

        // Requests carry no page number, so neither pull gesture is used.
        mRefreshRv.setPullRefreshEnable(false);
        mRefreshRv.setPullLoadEnable(false);

        // Each "COST_LIST_UPDATE" signal repeats the initial request, and its reply takes the same
        // path through onSuccess.
        kingData.registerWatcher("COST_LIST_UPDATE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                Post("MemberCost/v1/", new UserParam(), CostPublishBean.class);
            }
        });


        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // paystatue is an int here: 0 opens CostReleaseActivity, 1 opens
                // CostReleaseConfirmActivity, and any other value does nothing. Position i indexes
                // releaseDesBean, so the rows on screen must come from that bean.
                switch (releaseDesBean.getData().get(i).getPaystatue()) {
                    case 0:
                        kingData.putData("PUB_ID", releaseDesBean.getData().get(i).getId());
                        startAnimActivity(CostReleaseActivity.class);
                        break;
                    case 1:
                        kingData.putData("PUB_ID", releaseDesBean.getData().get(i).getId());
                        startAnimActivity(CostReleaseConfirmActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }


    // 配置adapter
    private void initList(ListView listview, int pageNo, int layoutId) {
        // The adapter is attached only when it is first built. Later calls pass the new row count
        // to the same adapter, which the ListView already holds.
        if (adapters == null) {
            adapters = new ComAdapter(pageNo, layoutId);
            listview.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged(pageNo);
        }
    }

    @Override
    public void onSuccess(String TAG, Object object) {
        super.onSuccess(TAG, object);
        switch (TAG) {
            case "MemberCost/v1/":
                // The field is replaced only when the code is "101". Both padData and the click
                // handler read rows from it by position.
                CostPublishBean releaseDesBean = (CostPublishBean) object;
                if (releaseDesBean.getCode().equals(SUCCESS)) {
                    // Stored before initList so padData reads the new rows when the list redraws
                    // at the new size.
                    this.releaseDesBean = releaseDesBean;

                    // 配置adapter
                    initList(mListLv, releaseDesBean.getData().size(), R.layout.item_fragment_part);
                } else if (releaseDesBean.getCode().equals("104")) {
                    // Code "104" shows the message and opens LoginActivity. The rows already shown
                    // stay.
                    ToastInfo(releaseDesBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (releaseDesBean.getCode().equals("102")) {
                    // Code "102" shows a no-information toast and leaves the earlier rows in
                    // place.
                    ToastInfo("暂无信息");
                } else if (releaseDesBean.getCode().equals("105")) {
                    // Code "105" shows a dialog that back presses and outside taps cannot close.
                    // Both buttons post "LoginOut/v1".
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(releaseDesBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(releaseDesBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) object;
                // Only a SUCCESS logout clears TOKEN, PHONE, PASS, USER_INFO, U_UID and the
                // account and token in Preferences. Otherwise only the message is shown.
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

    // 内部类  adapter
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int pageNo, int layout) {
            // Row count and item layout go straight to KingAdapter.
            super(pageNo, layout);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object object) {
            ComViewHolder holders = (ComViewHolder) object;
            // Fills each row from releaseDesBean at position. The status cell always reads "查看" in
            // text_666 color, whatever paystatue is.
            holders.mCountTv.setText(releaseDesBean.getData().get(position).getBianhao());
            holders.mAreaTv.setText(releaseDesBean.getData().get(position).getBuildarea());
            holders.mCityTv.setText(releaseDesBean.getData().get(position).getCity());
            holders.mProTv.setText(releaseDesBean.getData().get(position).getZhuanye());
            holders.mPriceTv.setText(releaseDesBean.getData().get(position).getKongzhijia());
            holders.mStatusTv.setTextColor(KingColor(R.color.text_666));
            holders.mStatusTv.setText("查看");
        }
    }

    // 内部类  list
    private class ComViewHolder {
        private String TAG = "part";

        private TextView mProTv;
        private TextView mCountTv;
        private TextView mAreaTv;
        private TextView mCityTv;
        private TextView mPriceTv;
        private TextView mStatusTv;

    }
}
