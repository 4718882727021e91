/*
 * Shows a pull-to-refresh list of company registration records, fetched page by page with the
 * CompanyRegList/v1/ command. init requests the first page and wires the refresh and load-more
 * gestures. onSuccess branches on the command string: first-page replies replace companyBean,
 * while page replies append to its list. companyBean is the state shared with ComAdapter, whose
 * padData reads rows straight from it, so the rows shown are whatever that field holds when the
 * adapter redraws. Codes "104" and "105" lead to LoginActivity or to a LoginOut/v1 request, and a
 * successful logout reply clears the stored credentials.
 */
package com.brivotor.activity.mine;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brivotor.net.bean.MineCompanyBean;
import com.brivotor.net.param.MinePageParam;
import com.brivotor.net.param.UserParam;

public class MineCompanyRegisterActivity extends BaseActivity {

    private String TAG = "biding";
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    /**
     * Next page number to request. It starts at 1, is reset to 1 on refresh, and is advanced only
     * when a reply holds a full page of 10 items.
     */
    private int page = 1;
    private ComAdapter adapter;
    /**
     * Last successfully loaded first page plus any appended pages. ComAdapter.padData reads rows
     * from its list, so replacing or growing it changes what the list draws.
     */
    private MineCompanyBean companyBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_biding;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("企业注册");

        // Requests page 1 at once. The reply comes back to onSuccess under this same command
        // string.
        Post("CompanyRegList/v1/",new MinePageParam(String.valueOf(page)),MineCompanyBean.class);
        // Load more starts disabled and is turned on only after a reply with a full page. That
        // reply has already set companyBean and created the adapter, which the append branch
        // relies on.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh restarts numbering, and its reply goes to the replace branch, so the
                // list is rebuilt from page 1 instead of appended to.
                page = 1;
                Post("CompanyRegList/v1/",new MinePageParam(String.valueOf(page)),MineCompanyBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The leading "CompanyRegList/v1/page" string is the value onSuccess switches on,
                // which routes this reply to the append branch rather than the replace branch.
                // page already points one past the last loaded page.
                Post("CompanyRegList/v1/page","CompanyRegList/v1/",new MinePageParam(String.valueOf(page)),MineCompanyBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String cmdString, Object obj) {
        super.onSuccess(cmdString, obj);
        switch (cmdString) {
            case "CompanyRegList/v1/":
                // The refresh indicator is stopped before any code check, so it also ends on
                // failure replies.
                mRefreshRv.stopRefresh();
                // Keeps the bean currently on screen so that a failed reply can be undone at the
                // end of this case.
                MineCompanyBean shown = companyBean;
                companyBean = (MineCompanyBean) obj;
                if(companyBean.getCode().equals(SUCCESS)){
                    if(companyBean.getData().getList() != null ){
                        // Exactly 10 items is taken to mean more pages may exist. With 10 items on
                        // page 1, page becomes 2 and load more is enabled. With 7 items, page
                        // stays at 1 and load more is disabled.
                        if(companyBean.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The row count comes from the new list, and companyBean already holds
                        // this reply, so padData will draw the new rows.
                        initList(mListLv,companyBean.getData().getList().size(),R.layout.item_company_list);
                    }else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A success with a null list still resets the adapter to zero rows, so
                        // rows from an earlier load disappear.
                        initList(mListLv,0,R.layout.item_company_list);

                    }
                }else if(companyBean.getCode().equals("104")){
                    ToastInfo(companyBean.getMsg());
                    // Code "104" shows the server message and opens LoginActivity.
                    startAnimActivity(LoginActivity.class);
                }else if(companyBean.getCode().equals("105")){
                    // Code "105" shows a dialog that the back key cannot cancel. Both buttons post
                    // LoginOut/v1, so either choice logs out.
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            mContext);
                    customBuilder
                            .setTitle("提示")
                            .setMessage(companyBean.getMsg())
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = customBuilder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(companyBean.getMsg());
                }
                // Any non-success reply restores the previous bean, so the rows already on screen
                // stay backed by the data they were drawn from. On the very first request that
                // previous value is null.
                if (!companyBean.getCode().equals(SUCCESS)) {
                    companyBean = shown;
                }
                break;
            case "CompanyRegList/v1/page":
                mRefreshRv.stopLoadMore();
                // Load-more replies never replace companyBean. A local holds the reply, so a
                // failure leaves the loaded list untouched.
                MineCompanyBean companyBeans= (MineCompanyBean) obj;
                if(companyBeans.getCode().equals(SUCCESS)){
                    if(companyBeans.getData().getList() != null ){
                        if(companyBeans.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends into the list held by companyBean, then gives the adapter the
                        // new total. For example, 10 loaded rows plus 4 new ones make 14 rows, and
                        // since 4 is not 10, load more has just been disabled.
                        companyBean.getData().getList().addAll(companyBeans.getData().getList());
                        adapter.notifyDataSetChanged(companyBean.getData().getList().size());
                    }else {
                        // A success with a null list only shows a message. page and the load-more
                        // setting stay as they were.
                        ToastInfo("没有更多数据");
                    }
                }else if(companyBeans.getCode().equals("104")){
                    ToastInfo(companyBeans.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(companyBeans.getCode().equals("105")){
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            mContext);
                    customBuilder
                            .setTitle("提示")
                            .setMessage(companyBeans.getMsg())
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = customBuilder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(companyBeans.getMsg());
                }
                break;

            case "LoginOut/v1":
                // Reply to the logout request sent by either button of a "105" dialog.
                BaseBean baseBean =(BaseBean) obj;
                if(baseBean.getCode().equals(SUCCESS)){
                    // On success this clears the stored token, phone, password, user info and uid,
                    // and the chat account and token. Nothing in this case leaves the screen.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }
    /**
     * Row views for one list item. padData receives this object, created by newHolder, and fills
     * its views.
     */
    private class ComViewHolder {

        private String TAG = "company";
        private TextView mNameTv;
        private TextView mTypeTv;
        private TextView mCountTv;
        private ImageView mImgIv;


    }
    /**
     * Adapter whose row count comes from the constructor and from notifyDataSetChanged(int). It
     * keeps no list of its own and reads companyBean each time padData runs.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int item) {
            super(count, item);
        }

        /**
         * @param position 当前listItem位置
         * @param obj   实现的holder
         */
        @Override
        public void padData(int position, Object obj) {
            // position indexes companyBean's list directly, so the count given to the adapter must
            // not exceed that list's size.
            ComViewHolder holder = (ComViewHolder) obj;
            holder.mNameTv.setText(companyBean.getData().getList().get(position).getCompanyname());
            holder.mTypeTv.setText(companyBean.getData().getList().get(position).getCompanytype());
            holder.mCountTv.setText(companyBean.getData().getList().get(position).getRegisterfund());
            // The status string picks one of three icons, for "1", "2" and "3".
            switch (companyBean.getData().getList().get(position).getStatue()) {
                case "1":
                    holder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
                case "2":
                    holder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "3":
                    holder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private void initList(ListView lisView, int count, int item) {
        // The adapter is built once, and later calls only update its row count.
        if (adapter == null) {
            adapter = new ComAdapter(count, item);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        // setAdapter runs on every call, including after a count update.
        lisView.setAdapter(adapter);
    }
}
