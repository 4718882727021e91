/*
 * Shows the user's saved addresses in a list loaded by a POST to MallAddressList/v1/, and reloads
 * that list whenever an "ADDRESS_UPDATE" broadcast arrives through the shared kingData store.
 * Deleting a row posts MallAddressDel/v1/. On success this screen sends ADDRESS_UPDATE itself, so
 * the list reloads through the same watcher and no row is removed locally. Tapping a row stores
 * that address as JSON under SHOP_ADDRESS_INFO, broadcasts SHOP_ADDRESS_SEND and closes the
 * screen. The add button and each row's edit button both open AddAddressActivity, and the
 * SHOP_ADDRESS_TYPE value tells them apart. Both responses share one rule: "104" shows the message
 * and opens login, "105" stays silent, and any other failure code shows the message.
 */
package com.brivotor.shop.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopAddressListBean;
import com.brivotor.net.shopBean.ShopDataBean;
import com.brivotor.net.shopParam.ShopAddressDelParam;

public class AddressManagerActivity extends BaseActivity {

    private String TAG = "address";
    private ListView mListLv;
    private TextView nAddTv;
    /**
     * Latest list response. The adapter and every click handler look rows up in it by position, so
     * it is replaced before initList tells the adapter the new row count.
     */
    private ShopAddressListBean addressListBean;
    /**
     * Created on the first successful load and reused after that, so later loads only change its
     * row count.
     */
    private ComAdapter adapter;

    @Override
    protected void initTitleBar(RelativeLayout mTitleLl, TextView mBackTv, ImageView mBackIv, TextView mTitleTv, ImageView mSubIv, TextView mSubTv) {
        super.initTitleBar(mTitleLl, mBackTv, mBackIv, mTitleTv, mSubIv, mSubTv);
        mTitleLl.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_address_manager;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("地址管理");
        // Initial load. The reply is handled in onSuccess under the same path string that is used
        // here as the callback name.
        Post("MallAddressList/v1/", new UserParam(), ShopAddressListBean.class);

        // Runs on every ADDRESS_UPDATE broadcast, including the one this screen sends after a
        // successful delete, and repeats the initial request.
        kingData.registerWatcher("ADDRESS_UPDATE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                Post("MallAddressList/v1/", new UserParam(), ShopAddressListBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String callBackName, Object result) {
        super.onSuccess(callBackName, result);
        switch (callBackName) {
            case "MallAddressList/v1/":
                // Stored before initList runs, because padData reads row contents from this field
                // rather than from the adapter.
                addressListBean = (ShopAddressListBean) result;
                if (addressListBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, addressListBean.getData().getList().size(), R.layout.item_shop_address_manager);
                } else if (addressListBean.getCode().equals("104")) {
                    ToastInfo(addressListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (!addressListBean.getCode().equals("105")) {
                    ToastInfo(addressListBean.getMsg());
                }
                break;
            case "MallAddressDel/v1/":
                BaseBean nBaseBean = (BaseBean) result;
                if (nBaseBean.getCode().equals(SUCCESS)) {
                    // No local removal happens. The broadcast triggers the watcher from init,
                    // which reloads the whole list from the server.
                    kingData.sendBroadCast("ADDRESS_UPDATE");
                } else if (nBaseBean.getCode().equals("104")) {
                    ToastInfo(nBaseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (!nBaseBean.getCode().equals("105")) {
                    ToastInfo(nBaseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_address_add_tv:
                // "1" here and "2" from a row's edit button let AddAddressActivity tell an add
                // from an edit. Only the edit path also stores SHOP_ADDRESS_ITEM.
                kingData.putData("SHOP_ADDRESS_TYPE","1");
                startAnimActivity(AddAddressActivity.class);
                break;
        }
    }

    /**
     * The first call builds the adapter with the row count. Later calls pass the new count through
     * notifyDataSetChanged(size). In both cases the adapter and item listener are set again on the
     * ListView.
     */
    private void initList(ListView listView, int size, int layout) {
        if (null == adapter) {
            adapter = new ComAdapter(size, layout);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row returns it to whoever listens for SHOP_ADDRESS_SEND. The screen
                // closes, the chosen address is stored as JSON, and then the broadcast goes out.
                animFinsh();
                kingData.putData("SHOP_ADDRESS_INFO", GsonUtil.Bean2Str(addressListBean.getData().getList().get(position)));
                kingData.sendBroadCast("SHOP_ADDRESS_SEND");
            }
        });

    }

    /**
     * A KingAdapter given only a row count and an item layout. Row contents come from
     * addressListBean at bind time, so the count and that field must stay in step.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        /**
         * Fills one row from addressListBean at the given position. The default marker is shown
         * only when defaultX equals "1" and is set to GONE otherwise, so each bind fully decides
         * its visibility.
         */
        @Override
        public void padData(final int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;
            comViewHolder.mNameTv.setText(addressListBean.getData().getList().get(position).getU_name());
            comViewHolder.mPhoneTv.setText(addressListBean.getData().getList().get(position).getU_phone());
            comViewHolder.mAddressTv.setText(addressListBean.getData().getList().get(position).getAddress());
            if (addressListBean.getData().getList().get(position).getDefaultX().equals("1")) {
                comViewHolder.mDeIv.setVisibility(View.VISIBLE);
            } else {
                comViewHolder.mDeIv.setVisibility(View.GONE);
            }

            comViewHolder.mEditLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kingData.putData("SHOP_ADDRESS_TYPE","2");
                    // Passes the whole row as JSON so the edit screen can prefill it. The type "2"
                    // stored just before marks this as an edit.
                    kingData.putData("SHOP_ADDRESS_ITEM",GsonUtil.Bean2Str(addressListBean.getData().getList().get(position)));
                    startAnimActivity(AddAddressActivity.class);
                }
            });
            // Delete goes through a confirmation dialog. The cancel button has a null listener and
            // does nothing beyond closing the dialog.
            comViewHolder.mDelLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确认删除记录？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("删除",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Sends only the row's id. The reply comes back to onSuccess
                                    // under "MallAddressDel/v1/", where success triggers the
                                    // reload.
                                    Post("MallAddressDel/v1/", new ShopAddressDelParam(addressListBean.getData().getList().get(position).getId()), ShopDataBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();

                }
            });
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * View references for one row. padData casts the object from newHolder to this type before
     * filling these fields.
     */
    private class ComViewHolder {
        private TextView mNameTv,//姓名
                mPhoneTv,//手机号
                mAddressTv;//地址
        private LinearLayout mDelLl;//删除
        private LinearLayout mEditLl;//编辑
        private ImageView mDeIv;//是否默认

        private String TAG = "address";
    }
}
