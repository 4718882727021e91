/*
 * Shows a pull-to-refresh list of tax service records, fetched page by page with the
 * TaxServicesList/v1/ command. Each row shows a company name, user name, phone, the getGuimo value
 * and a status icon. init requests page 1 and wires refresh and load more. onSuccess replaces
 * taxBean on first-page replies and appends to its list on page replies, and ComAdapter reads its
 * rows from taxBean. Codes "104" and "105" lead to LoginActivity or to a LoginOut/v1 request,
 * whose successful reply clears stored credentials.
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
import com.brivotor.net.bean.MineTaxBean;
import com.brivotor.net.param.MinePageParam;
import com.brivotor.net.param.UserParam;

public class MineTaxActivity extends BaseActivity {

    private String TAG = "biding";
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    /**
     * Next page number to request. It starts at 1, is reset by refresh, and grows by one only
     * after a reply holding exactly 10 items.
     */
    private int page = 1;
    private ComAdapter adapter;
    /**
     * Current list data: the last successful first page plus appended pages. padData indexes into
     * its list, so this field decides what every row shows.
     */
    private MineTaxBean taxBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_biding;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("税务服务");

        // Requests page 1 at once. The reply is handled in onSuccess under the same command
        // string.
        Post("TaxServicesList/v1/",new MinePageParam(String.valueOf(page)),MineTaxBean.class);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setLoadComplete(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Resetting page makes the refresh reply rebuild the list from page 1 instead of
                // adding to it.
                page = 1;
                Post("TaxServicesList/v1/",new MinePageParam(String.valueOf(page)),MineTaxBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The leading "TaxServicesList/v1/page" string is the value onSuccess switches on,
                // which sends this reply to the append branch. page already points past the last
                // loaded page.
                Post("TaxServicesList/v1/page","TaxServicesList/v1/",new MinePageParam(String.valueOf(page)),MineTaxBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String cmdString, Object obj) {
        super.onSuccess(cmdString, obj);
        switch (cmdString) {
            case "TaxServicesList/v1/":
                // Stopped before checking the code, so the refresh indicator ends on any reply.
                mRefreshRv.stopRefresh();
                // Saved so that a non-success reply can be rolled back after the code branches
                // below.
                MineTaxBean shown = taxBean;
                taxBean = (MineTaxBean) obj;
                if(taxBean.getCode().equals(SUCCESS)){
                    if(taxBean.getData().getList() != null ){
                        // A full page of 10 suggests more data. For example, 10 items on page 1
                        // move page to 2 and enable load more, while 3 items leave page at 1 and
                        // disable it.
                        if(taxBean.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The row count comes from the new list, which taxBean now holds, so
                        // padData draws the new rows.
                        initList(mListLv,taxBean.getData().getList().size(),R.layout.item_mine_tax);
                    }else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A success without a list still sets the adapter to zero rows, so earlier
                        // rows are cleared.
                        initList(mListLv,0,R.layout.item_mine_tax);

                    }
                }else if(taxBean.getCode().equals("104")){
                    ToastInfo(taxBean.getMsg());
                    // Code "104" shows the server message and opens LoginActivity.
                    startAnimActivity(LoginActivity.class);
                }else if(taxBean.getCode().equals("105")){
                    // Code "105" opens a dialog that the back key cannot cancel. Both of its
                    // buttons post LoginOut/v1.
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            mContext);
                    customBuilder
                            .setTitle("提示")
                            .setMessage(taxBean.getMsg())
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
                    ToastInfo(taxBean.getMsg());
                }
                // A failed reply must not become the list data, so the bean from before this reply
                // is put back. On the first request that bean is null.
                if (!taxBean.getCode().equals(SUCCESS)) {
                    taxBean = shown;
                }
                break;
            case "TaxServicesList/v1/page":
                mRefreshRv.stopLoadMore();
                // Page replies stay in a local and are merged only on success, so a failure leaves
                // taxBean as it was.
                MineTaxBean taxBeans= (MineTaxBean) obj;
                if(taxBeans.getCode().equals(SUCCESS)){
                    if(taxBeans.getData().getList() != null ){
                        if(taxBeans.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends into taxBean's own list and passes the new total to the adapter.
                        // For example, 20 rows plus 6 new ones make 26 rows, with load more now
                        // disabled because 6 is not 10.
                        taxBean.getData().getList().addAll(taxBeans.getData().getList());
                        adapter.notifyDataSetChanged(taxBean.getData().getList().size());
                    }else {
                        // A success with a null list only shows a message. page and the load-more
                        // setting do not change.
                        ToastInfo("没有更多数据");
                    }
                }else if(taxBeans.getCode().equals("104")){
                    ToastInfo(taxBeans.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(taxBeans.getCode().equals("105")){
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            mContext);
                    customBuilder
                            .setTitle("提示")
                            .setMessage(taxBeans.getMsg())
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
                    ToastInfo(taxBeans.getMsg());
                }
                break;

            case "LoginOut/v1":
                // Reply to the logout request sent from a "105" dialog.
                BaseBean baseBean =(BaseBean) obj;
                if(baseBean.getCode().equals(SUCCESS)){
                    // On success this empties the stored token, phone, password, user info and
                    // uid, and the chat account and token. The screen stays open either way.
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
     * Row views for one list item, created by newHolder and handed to padData for filling.
     */
    private class ComViewHolder {

        private String TAG = "tax";
        private TextView mCompanyTv;
        private TextView mNameTv;
        private TextView mPhoneTv;
        private TextView mBigTv;
        private ImageView mImgIv;


    }
    /**
     * Adapter that keeps only a row count, set in the constructor or by notifyDataSetChanged(int),
     * and reads each row from taxBean when binding.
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
            // position indexes taxBean's list directly, so the adapter's count must not exceed
            // that list's size.
            ComViewHolder holder = (ComViewHolder) obj;
            holder.mCompanyTv.setText(taxBean.getData().getList().get(position).getCompanyname());
            holder.mNameTv.setText(taxBean.getData().getList().get(position).getUsername());
            holder.mPhoneTv.setText(taxBean.getData().getList().get(position).getUserphone());
            holder.mBigTv.setText(taxBean.getData().getList().get(position).getGuimo());
            // Status "1", "2" and "3" each select an icon. Any other value clears the image.
            switch (taxBean.getData().getList().get(position).getStatue()) {
                case "1":
                    holder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
                case "2":
                    holder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "3":
                    holder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
                default:
                    holder.mImgIv.setImageDrawable(null);
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private void initList(ListView lisView, int count, int item) {
        // The adapter is created and attached once. Later calls only pass the new row count to the
        // existing adapter.
        if (adapter == null) {
            adapter = new ComAdapter(count, item);
            lisView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(count);
        }
    }
}
