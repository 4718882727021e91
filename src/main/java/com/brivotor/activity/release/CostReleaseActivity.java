/*
 * Lists the bids on one published cost order and lets the publisher accept one. init requests the
 * bids for the PUB_ID order and installs a row click handler. The reply is kept in orderListBean,
 * which both the adapter and the click handler read by position. The highlighted row's index is
 * kept in pos and its zbuid and did in fields, and the commit button sends those two to
 * CostOrderSure. Success broadcasts COST_LIST_UPDATE and closes the screen, while "104" and "105"
 * replies lead to the login screen or a logout request.
 */
package com.brivotor.activity.release;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.DesignOrderListBean;
import com.brivotor.net.param.DesignCommitOrderParam;
import com.brivotor.net.param.DesignOrderParam;
import com.brivotor.net.param.UserParam;

/**
 * 造价发布
 */

public class CostReleaseActivity extends BaseActivity {

    private String TAG = "release";

    private ListView mListLv;
    private TextView nCommitTv;

    /**
     * zbuid and did identify the selected bid. They are set from row 0 after a load and from the
     * clicked row after a tap, and they are the only values the commit sends.
     */
    private String zbuid;

    private String did;

    /**
     * Holds the latest reply to the bid list request. The adapter draws rows from it by index, so
     * its data must be at least as long as the count passed to initList.
     */
    private DesignOrderListBean orderListBean;
    private String id;

    /**
     * Index of the highlighted row. It starts at 0 to match the first-row defaults set after a
     * load.
     */
    private int pos=0;

    private ComAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTitle("造价发布");
        id = kingData.getData("PUB_ID", "");

        // The request is asynchronous, so until its reply arrives the list is empty and zbuid and
        // did are still null.
        Post("CostOrderAllSure/v1/",new DesignOrderParam(id,"1"), DesignOrderListBean.class);

        // Rows exist only after a successful load, so orderListBean holds data whenever this
        // handler fires.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                // Redraws the rows so the selected icon moves from the old index to i.
                adapter.notifyDataSetChanged();

                zbuid=orderListBean.getData().get(i).getZbuid();
                did=orderListBean.getData().get(i).getDid();
            }
        });
    }


    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        if(viewId==R.id.ay_release_commit_tv){
            // Sends whatever zbuid and did hold at the moment of the click. If no bid was loaded,
            // they are still null.
            Post("CostOrderSure/v1/",new DesignCommitOrderParam(zbuid,did), BaseBean.class);
        }
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action){
            case "CostOrderAllSure/v1/":
                orderListBean=(DesignOrderListBean)response;
                if (orderListBean.getCode().equals(SUCCESS)) {
                    // A null data list counts as zero rows, so the adapter is still created and
                    // attached.
                    initList(mListLv, orderListBean.getData() == null ? 0 : orderListBean.getData().size(), R.layout.item_release_design);
                    // Defaults the selection to the first bid, matching pos 0, so commit works
                    // without a tap. With an empty or null list, the earlier values are kept.
                    if (orderListBean.getData()!=null && !orderListBean.getData().isEmpty()){
                        zbuid=orderListBean.getData().get(0).getZbuid();
                        did=orderListBean.getData().get(0).getDid();
                    }
                }else if (orderListBean.getCode().equals("104")){
                    ToastInfo(orderListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }
                else if (orderListBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(orderListBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                else
                    ToastInfo(orderListBean.getMsg());
                break;
            case "CostOrderSure/v1/":
                BaseBean baseBean=(BaseBean)response;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // The broadcast goes out through kingData before animFinsh closes this screen.
                    // No list reload happens here.
                    kingData.sendBroadCast("COST_LIST_UPDATE");
                    animFinsh();
                }else if (baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }
                else if (baseBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                else
                    ToastInfo(baseBean.getMsg());
                break;
            case "LoginOut/v1":
                // On a successful logout the stored token, phone, password, user info, uid and
                // chat account and token are blanked. Failure only shows the message.
                BaseBean baseBean1=(BaseBean)response;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;

        }
    }

    /**
     * Draws each bid and the selection marker. The row at pos gets the selected icon and every
     * other row the normal one.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object viewHolder) {
            ComViewHolder holder = (ComViewHolder) viewHolder;

            if (position == pos) {
                holder.mImgIv.setImageResource(R.mipmap.mine_res_sel);
            } else {
                holder.mImgIv.setImageResource(R.mipmap.mine_res_nor);
            }
            // Row text is read from orderListBean at draw time: creation time, times, prices and
            // the bidder's user name.
            holder.mCountTv.setText(orderListBean.getData().get(position).getCreattime());
            holder.mDayTv.setText(orderListBean.getData().get(position).getTimes());
            holder.mPriceTv.setText(orderListBean.getData().get(position).getPrices());
            holder.mNameTv.setText(orderListBean.getData().get(position).getZbusername());
        }
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * One row's views. newHolder returns a fresh instance, and padData receives it back as an
     * Object and casts it.
     */
    private class ComViewHolder {
        private String TAG = "pub";

        private TextView mDayTv;
        private TextView mPriceTv;
        private TextView mCountTv;
        private TextView mNameTv;
        private ImageView mImgIv;
    }

    /**
     * Creates and attaches the adapter on the first load. Later loads keep the same adapter and
     * pass it the new row count, because the count is otherwise only given at construction.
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
        return R.layout.activity_release_design;
    }
}
