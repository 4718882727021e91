/*
 * Shows the bids placed on one design publication and lets the publisher confirm one of them. init
 * reads the publication id stored under PUB_ID and posts the list request, and each reply comes
 * back through onSuccess under the same path string that was posted. The list reply fills
 * orderListBean, which the adapter reads row by row, and preselects entry 0. Taps move pos and the
 * chosen zbuid and did, and the commit button posts that pair. Codes 104 and 105 from either
 * request send the user to login or to a forced logout.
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

public class DesignReleaseActivity extends BaseActivity {
    private String TAG = "release";
    /**
     * id names the publication being reviewed; zbuid and did identify the selected bid and are the
     * values the commit request sends.
     */
    private String id,did,zbuid,prices,times,zbusername,fbuid;
    //UI
    private ListView mListLv;
    private TextView nCommitTv;

    private ComAdapter adapter;
    /**
     * Replaced by every list reply, whatever its code; the adapter and the row click listener both
     * index into its data, so its size must match the count given to the adapter.
     */
    private DesignOrderListBean orderListBean;
    /**
     * Index of the highlighted row, starting at 0 so the first row shows as selected before any
     * tap.
     */
    private int pos = 0;

    @Override
    protected int loadLayout() {
        return R.layout.activity_release_design;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("设计发布");
        id = kingData.getData("PUB_ID","");

        //请求投标作品列表
        Post("DesignOrderAllSure/v1/", new DesignOrderParam(id,"1"),DesignOrderListBean.class);

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the tapped position and redrawing lets padData move the selected icon:
                // tapping row 2 sets pos to 2, so row 2 gets mine_res_sel and every other row gets
                // mine_res_nor.
                pos = position;
                adapter.notifyDataSetChanged();
                zbuid = orderListBean.getData().get(position).getZbuid();
                did = orderListBean.getData().get(position).getDid();
            }
        });
    }

    @Override
    protected void onClickSet(int viewID){
        super.onClickSet(viewID);
        switch (viewID){
            case R.id.ay_release_commit_tv:
                //确认所选投标
                Post("DesignOrderSure/v1/", new DesignCommitOrderParam(zbuid, did),BaseBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(String TAG,Object data) {super.onSuccess(TAG,data);
        switch (TAG){
            case "DesignOrderAllSure/v1/":
                //投标作品列表
                orderListBean = (DesignOrderListBean)data;
                // Only a success code updates the row count shown.
                if (orderListBean.getCode().equals(SUCCESS)){
                    initList(mListLv,orderListBean.getData().size(), R.layout.item_release_design);
                    // Preselects the first bid, when there is one. pos starts at 0 and these ids
                    // come from entry 0, so committing without a tap confirms the highlighted
                    // first entry.
                    if (!orderListBean.getData().isEmpty()) {
                        zbuid = orderListBean.getData().get(0).getZbuid();
                        did = orderListBean.getData().get(0).getDid();
                    }
                }else if (orderListBean.getCode().equals("104")){
                    ToastInfo(orderListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (orderListBean.getCode().equals("105")){
                    final CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
                    customBuilder.setTitle("提示");
                    customBuilder.setMessage(orderListBean.getMsg());
                    customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出登录
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出登录
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = customBuilder.create();
                    // Not cancelable, so the dialog can only be left through one of its buttons,
                    // and each of them logs out.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(orderListBean.getMsg());
                }
                break;
            case "DesignOrderSure/v1/":
                //确认投标结果
                BaseBean baseBean = (BaseBean)data;
                if (baseBean.getCode().equals(SUCCESS)){
                    // On success, sends the DES_LIST_UPDATE broadcast through kingData and then
                    // closes this screen.
                    kingData.sendBroadCast("DES_LIST_UPDATE");
                    animFinsh();
                }else if (baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (baseBean.getCode().equals("105")){
                    final CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
                    customBuilder.setTitle("提示");
                    customBuilder.setMessage(baseBean.getMsg());
                    customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出登录
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出登录
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = customBuilder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;

            case "LoginOut/v1":
                //退出登录
                BaseBean bean = (BaseBean)data;
                if (bean.getCode().equals(SUCCESS)){
                    // A successful logout blanks the stored token, phone, password, user info and
                    // uid, and the account and token kept in Preferences; a failure only shows the
                    // message.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    private class ComAdapter extends KingAdapter{
        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            ComViewHolder holder = (ComViewHolder)object;
            // Compares against pos, so only one row at a time carries the selected icon.
            if (position == pos) {
                holder.mImgIv.setImageResource(R.mipmap.mine_res_sel);
            }else {
                holder.mImgIv.setImageResource(R.mipmap.mine_res_nor);
            }

            // Each row shows the creation time, times value, price and bidder name of the entry at
            // the same index in orderListBean.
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

    private class ComViewHolder{
        private String TAG = "pub";

        private TextView mCountTv,mDayTv,mPriceTv,mNameTv;
        private ImageView mImgIv;
    }

    /**
     * The first call builds the adapter with the row count; later calls hand the new count to the
     * existing adapter. The adapter is set on the list either way.
     */
    private void initList(ListView listView, int count, int layoutId){
        if (adapter == null) {
            adapter = new ComAdapter(count,layoutId);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }
}
