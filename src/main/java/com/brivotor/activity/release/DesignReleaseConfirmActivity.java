/*
 * Lists the design orders of one publication and lets the user mark a status 2 order as complete.
 * init reads the id stored under PUB_ID, turns off pull refresh and load more, and posts the list
 * request; onSuccess handles each reply by the path string it was posted with. designComfireBean
 * holds the last successful list, which the adapter reads as rows are bound. Tapping the wait area
 * of a status 2 row posts DesignOrderSucess/v1/ with that entry's id, and a successful reply opens
 * a dialog that closes the screen or reloads the list. Codes 104 and 105 lead to login or a forced
 * logout.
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

public class DesignReleaseConfirmActivity extends BaseActivity {
    private String TAG = "list";
    /**
     * Publication id read from PUB_ID in init and sent with every list request, including the
     * reload from the completion dialog.
     */
    private String id;
    //UI
    private ListView mListLv;
    private XRefreshView mRefreshRv;

    private ComAdapter adapter;
    /**
     * Last list reply with a success code; padData and the row click listeners read entries from
     * it by position.
     */
    private DesignComfireBean designComfireBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_invite_list;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("设计发布");
        id = kingData.getData("PUB_ID","");
        // With pull refresh and load more both off, the list reloads only from init and from the
        // cancel button of the completion dialog.
        mRefreshRv.setPullRefreshEnable(false);
        mRefreshRv.setPullLoadEnable(false);

        //请求设计订单
        Post("DesignOrderAllSure/v1/",new DesignOrderParam(id,"1"),DesignComfireBean.class);
    }

    @Override
    public void onSuccess(String TAG,Object data) {super.onSuccess(TAG,data);
        switch (TAG){
            case "DesignOrderAllSure/v1/":
                // Kept so that a failed reply can be undone below.
                DesignComfireBean previousBean = designComfireBean;
                designComfireBean = (DesignComfireBean)data;
                if (designComfireBean.getCode().equals(SUCCESS)){
                    // The row count comes from this reply's data; the adapter later reads the same
                    // entries through designComfireBean.
                    initList(mListLv, designComfireBean.getData().size(), R.layout.item_release_confirm);
                }else if (designComfireBean.getCode().equals("104")){
                    // Code 104 shows the message and opens the login screen.
                    ToastInfo(designComfireBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (designComfireBean.getCode().equals("105")){
                    // Code 105 shows a dialog whose two buttons both post the logout request.
                    final CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
                    customBuilder.setTitle("提示");
                    customBuilder.setMessage(designComfireBean.getMsg());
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
                    // Not cancelable, so leaving the dialog always means logging out.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(designComfireBean.getMsg());
                }
                if (!designComfireBean.getCode().equals(SUCCESS)) {
                    // Restores the previous successful list, so rows already on screen keep
                    // reading the data their count was built from.
                    designComfireBean = previousBean;
                }
                break;
            case "DesignOrderSucess/v1/":
                //完成确认
                BaseBean baseBean = (BaseBean)data;
                // This dialog appears only after the server has accepted the completion. Confirm
                // closes the screen, while cancel reloads the list.
                if (baseBean.getCode().equals(SUCCESS)){
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
                    customBuilder.setTitle("抢单完成");
                    customBuilder.setMessage("确认抢单完成?");
                    customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            animFinsh();
                        }
                    });
                    customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reposts the same list request; the reply goes through the first case
                            // and redraws the rows with their new statuses.
                            Post("DesignOrderAllSure/v1/",new DesignOrderParam(id,"1"),DesignComfireBean.class);
                        }
                    });
                    CustomDialog dialog = customBuilder.create();
                    // Not cancelable, so one of the two buttons must be chosen.
                    dialog.setCancelable(false);
                    dialog.show();
                }else if (baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (baseBean.getCode().equals("105")){
                    // A 105 reply here follows the same forced logout path as the list request.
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
                    // uid, plus the account and token in Preferences; a failure only shows the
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
        public void padData(final int position, Object object) {
            ComViewHolder holder = (ComViewHolder)object;
            // The creation time, the bidder name, and the prices followed directly by the times
            // fill the three text views from the entry at this position.
            holder.mCountTv.setText(designComfireBean.getData().get(position).getCreattime());
            holder.mNameTv.setText(designComfireBean.getData().get(position).getZbusername());
            holder.mDayTv.setText(designComfireBean.getData().get(position).getPrices() +designComfireBean.getData().get(position).getTimes());

            //状态2可点击确认完成,状态3已完成
            switch (designComfireBean.getData().get(position).getStatus()){
                // Status 2 gets the mine_w icon and a click action on the wait area.
                case "2":
                    holder.mWaitIv.setImageResource(R.mipmap.mine_w);
                    holder.mWaitRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured as final, but the entry is looked up when the
                            // click happens, so the id sent comes from whatever list
                            // designComfireBean holds at that moment.
                            Post("DesignOrderSucess/v1/",new DesginSureParam(designComfireBean.getData().get(position).getId()),BaseBean.class);
                        }
                    });
                    break;
                // Status 3 gets the mine_y icon, and its click action is removed.
                case "3":
                    holder.mWaitIv.setImageResource(R.mipmap.mine_y);
                    holder.mWaitRl.setOnClickListener(null);
                    break;
                // Any other status clears both the icon and the click action, so a holder, if
                // reused from a status 2 or 3 row, keeps neither.
                default:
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

    private class ComViewHolder{
        private String TAG = "confirm";

        private ImageView mWaitIv;
        private TextView mCountTv,mNameTv,mDayTv;
        private RelativeLayout mWaitRl,mChatRl;
    }

    /**
     * Creates the adapter and sets it on the list only on the first call; later calls hand the new
     * row count to the existing adapter.
     */
    private void initList(ListView listView, int count, int layoutId){
        if (adapter == null) {
            listView.setAdapter(adapter = new ComAdapter(count,layoutId));
        } else {
            adapter.notifyDataSetChanged(count);
        }
    }
}
