/*
 * Shows the bids on one published cost order with their status and lets the user mark a bid as
 * done. init turns off both pull gestures on the list container and requests the bid list for the
 * PUB_ID order. The reply is kept in designComfireBean, which the adapter reads by position.
 * Tapping a status "2" row posts CostOrderSucess for that row's id, and a successful reply opens a
 * dialog that either closes the screen or reloads the list. Replies of "104" and "105" lead to the
 * login screen or a logout request whose success blanks the stored login values.
 */
package com.brivotor.activity.release;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.DesignComfireBean;
import com.brivotor.net.param.DesginSureParam;
import com.brivotor.net.param.DesignOrderParam;
import com.brivotor.net.param.UserParam;

/**
 * 造价确认
 */

public class CostReleaseConfirmActivity extends BaseActivity {

    private String TAG = "list";

    private ListView mListLv;
    private XRefreshView mRefreshRv;

    private ComAdapter adapter;
    /**
     * Holds the latest successful bid list. A failed reload puts the earlier value back, so the
     * rows stay backed by the data they were counted from.
     */
    private DesignComfireBean designComfireBean;
    private String id;

    @Override
    protected void init() {
        super.init();
        initTitle("造价发布");
        id = kingData.getData("PUB_ID", "");

        // Both pull gestures are off, so the list changes only through the requests this screen
        // posts itself.
        mRefreshRv.setPullRefreshEnable(false);
        mRefreshRv.setPullLoadEnable(false);

        // Uses the same endpoint and parameters as CostReleaseActivity, but here the reply is
        // parsed into DesignComfireBean.
        Post("CostOrderAllSure/v1/", new DesignOrderParam(id,"1"), DesignComfireBean.class);
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "CostOrderAllSure/v1/":
                // Kept so a failed reply can be undone once its message has been shown.
                DesignComfireBean previousBean = designComfireBean;
                designComfireBean = (DesignComfireBean) response;
                if (designComfireBean.getCode().equals(SUCCESS)) {
                    // The row count is taken from getData() without a null check. The first load
                    // creates the adapter, and later loads, such as the one from the completion
                    // dialog, reuse it with the new count.
                    initList(mListLv, designComfireBean.getData().size(), R.layout.item_release_confirm);
                } else if (designComfireBean.getCode().equals("104")) {
                    ToastInfo(designComfireBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (designComfireBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(designComfireBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else
                    ToastInfo(designComfireBean.getMsg());
                // The restore comes after the error handling, because the toast and dialog above
                // read the message from the new bean. If the very first load fails, previousBean
                // is null, so designComfireBean goes back to null.
                if (!designComfireBean.getCode().equals(SUCCESS)) {
                    designComfireBean = previousBean;
                }
                break;
            case "CostOrderSucess/v1/":
                // Reply to a tap on a status "2" row.
                BaseBean baseBean1 = (BaseBean) response;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // This dialog appears only after the server has returned "101" for the
                    // completion. The confirm button closes this screen, and the cancel button
                    // reloads the list.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("抢单完成");
                    builder.setMessage("确认抢单完成?");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    animFinsh();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Post("CostOrderAllSure/v1/", new DesignOrderParam(id,"1"), DesignComfireBean.class);
                                }
                            });
                    // With setCancelable(false), back or an outside touch cannot close this
                    // dialog, so one of its two buttons must be chosen.
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (baseBean1.getCode().equals("104")) {
                    ToastInfo(baseBean1.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean1.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean1.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else
                    ToastInfo(baseBean1.getMsg());
                break;
            case "LoginOut/v1":
                // On a successful logout the stored token, phone, password, user info, uid and
                // chat account and token are blanked. Failure only shows the message.
                BaseBean baseBean2 = (BaseBean) response;
                if (baseBean2.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean2.getMsg());
                }
                break;
        }
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object viewHolder) {
            ComViewHolder holder = (ComViewHolder) viewHolder;

            // Rows read designComfireBean at draw time, using the same index the adapter count was
            // built from.
            holder.mCountTv.setText(designComfireBean.getData().get(position).getCreattime());
            holder.mNameTv.setText(designComfireBean.getData().get(position).getZbusername());
            holder.mDayTv.setText(designComfireBean.getData().get(position).getPrices() + designComfireBean.getData().get(position).getTimes());

            // Only status "2" gets a click handler, which posts CostOrderSucess for that row's id.
            // Other statuses clear the handler.
            switch (designComfireBean.getData().get(position).getStatus()) {
                case "2":
                    // Status "2" shows the mine_w icon.
                    holder.mWaitIv.setImageResource(R.mipmap.mine_w);
                    holder.mWaitRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The bean and position are read when the row is tapped, not when it
                            // is drawn. If the list is reloaded between draw and tap, the id at
                            // that index in the newer data is sent.
                            Post("CostOrderSucess/v1/", new DesginSureParam(designComfireBean.getData().get(position).getId()), BaseBean.class);
                        }
                    });
                    break;
                case "3":
                    // Status "3" shows the mine_y icon and ignores taps.
                    holder.mWaitIv.setImageResource(R.mipmap.mine_y);
                    holder.mWaitRl.setOnClickListener(null);
                    break;
                default:
                    // Any other status shows no icon. Because both image and listener are cleared,
                    // a view reused for this row keeps neither from an earlier binding.
                    holder.mWaitIv.setImageDrawable(null);
                    holder.mWaitRl.setOnClickListener(null);
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * One row's views. newHolder returns a fresh instance, and padData casts it back to fill the
     * texts and the status icon.
     */
    private class ComViewHolder {
        private TextView mDayTv;
        private TextView mCountTv;
        private TextView mNameTv;
        private RelativeLayout mChatRl;
        private ImageView mWaitIv;
        private String TAG = "confirm";
        private RelativeLayout mWaitRl;
    }

    /**
     * Creates and attaches the adapter on the first successful load. Later loads keep it and pass
     * the new row count, so rows are redrawn from the current designComfireBean.
     */
    private void initList(ListView listView, int size, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, layout);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_invite_list;
    }
}
