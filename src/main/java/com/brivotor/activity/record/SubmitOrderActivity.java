/*
 * Builds an order confirmation screen from an order type and a JSON order payload stored in
 * kingData by an earlier screen. init parses the payload into the bean for that type and fills the
 * shared views. The pay button then writes that bean's id, amounts and type back into kingData,
 * opens the WeChat pay entry activity and finishes this screen. The type read in init drives both
 * steps, so the same bean is used for display and for payment. Only the service-package type fills
 * the sub-item list, whose adapter reads levelFirstBean.
 */
package com.brivotor.activity.record;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.AgencyPreserveBean;
import com.brivotor.net.bean.LevelFirstBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.bean.VideoPayBean;
import com.brivotor.wxapi.WXPayEntryActivity;

public class SubmitOrderActivity extends BaseActivity {

    private String TAG = "submit";
    private LinearLayout mApplyLl, mChengLl, mCodeLl;
    private String type;
    private NoScrollListView mListLv;
    private ComAdapter adapter;
    /**
     * Every bean starts as an empty instance and is replaced in init only for the matching type;
     * the other three stay empty.
     */
    private LevelFirstBean levelFirstBean = new LevelFirstBean();
    private TenderWriteBen tenderWriteBen = new TenderWriteBen();
    private AgencyPreserveBean agencyPreserveBean = new AgencyPreserveBean();
    private VideoPayBean videoPayBean = new VideoPayBean();
    private TextView mTypeTv, mApplyTv, mWeiTv, mZongTv, mTotalTv, mContentTv, mBaoTv, mServiceTv, mPriceTv, mCountTv;
    private EditText mCodeEt;
    private TextView nCodeTv, nCancleTv, nPayTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("提交订单");
        type = kingData.getData("SUBMIT_OEDER_TYPE", "");
        switch (type) {
            case "1"://服务包
                mApplyLl.setVisibility(View.VISIBLE);
                mChengLl.setVisibility(View.GONE);
                mListLv.setVisibility(View.VISIBLE);
                mTypeTv.setText("金额");
                levelFirstBean = (LevelFirstBean) GsonUtil.Str2Bean(kingData.getData("SUBMIT_ORDER_INFO", ""),
                        LevelFirstBean.class);
                if (levelFirstBean.getData() != null) {
                    mApplyTv.setText(levelFirstBean.getData().getTitle());
                    mWeiTv.setText(levelFirstBean.getData().getTitle());
                    // The list gets one row per subject entry, bound later by padData from the
                    // same bean.
                    initList(mListLv, levelFirstBean.getData().getSubject().size(), R.layout.item_submit_list);
                    mZongTv.setText("￥" + levelFirstBean.getData().getTotal());
                    mTotalTv.setText("￥" + levelFirstBean.getData().getTotal());
                    mContentTv.setText(levelFirstBean.getData().getInfo());
                    mBaoTv.setText("￥" + levelFirstBean.getData().getAmount());
                    mServiceTv.setText("￥" + levelFirstBean.getData().getSmoney());
                }
                break;
            case "2"://委托托付
                mApplyLl.setVisibility(View.GONE);
                mChengLl.setVisibility(View.VISIBLE);
                mListLv.setVisibility(View.GONE);
                String count = kingData.getData("XIANGSHU", "");
                // The literal value "des" hides the count view; any other value is shown as the
                // count text.
                if (count.equals("des")) {
                    mCountTv.setVisibility(View.GONE);
                } else {
                    mCountTv.setVisibility(View.VISIBLE);
                    mCountTv.setText(count);
                }
                mTypeTv.setText("诚意金");
                agencyPreserveBean = (AgencyPreserveBean) GsonUtil.Str2Bean(kingData.getData("SUBMIT_ORDER_INFO", ""),
                        AgencyPreserveBean.class);
                // Unlike types 1 and 3, this branch reads getData() without a null check, so the
                // payload must contain data.
                mZongTv.setText("￥" + agencyPreserveBean.getData().getAmount());
                mTotalTv.setText("￥" + agencyPreserveBean.getData().getTotal());
                mContentTv.setText(agencyPreserveBean.getData().getInfo());
                mWeiTv.setText(agencyPreserveBean.getData().getTitle());
                mPriceTv.setText("￥" + agencyPreserveBean.getData().getAmount());
                mApplyTv.setText("");
                break;
            case "3"://标书撰写
                mApplyLl.setVisibility(View.VISIBLE);
                mChengLl.setVisibility(View.GONE);
                mListLv.setVisibility(View.GONE);
                mTypeTv.setText("金额");
                tenderWriteBen = (TenderWriteBen) GsonUtil.Str2Bean(kingData.getData("SUBMIT_ORDER_INFO", ""),
                        TenderWriteBen.class);
                if (tenderWriteBen.getData() != null) {
                    mApplyTv.setText(tenderWriteBen.getData().getTitle());
                    mZongTv.setText("￥" + tenderWriteBen.getData().getAmount());
                    mTotalTv.setText("￥" + tenderWriteBen.getData().getAmount());
                    mContentTv.setText(tenderWriteBen.getData().getInfo());
                    mBaoTv.setText("￥" + tenderWriteBen.getData().getAmount());
                    mServiceTv.setText("￥" + tenderWriteBen.getData().getSmoney());
                }

                break;
            case "4"://视频制作订单
                // Only the bean is parsed here. No views are set for this type, and the bean is
                // used only when paying.
                videoPayBean = (VideoPayBean) GsonUtil.Str2Bean(kingData.getData("SUBMIT_ORDER_INFO", ""),
                        VideoPayBean.class);
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_submit_code_tv://显示码输入栏
                // Shows the code entry row in place of the button that opened it, starting with an
                // empty field.
                mCodeLl.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.GONE);
                mCodeEt.setText("");
                break;
            case R.id.ay_submit_cancle_tv://取消
                animFinsh();
                break;
            case R.id.ay_submit_pay_tv://立即支付
                // Each case fills the same kingData keys that the pay screen reads. PAY_TYPE is
                // "3" for types 1 and 4 and "1" for types 2 and 3. LEVEL_LEVEL_MONEY holds smoney
                // for types 1 and 3 and "0" for the others.
                switch (type) {
                    case "1"://服务包
                        // With no parsed data, the click does nothing and the screen stays open.
                        if (levelFirstBean.getData() == null) {
                            break;
                        }
                        kingData.putData("PAY_TYPE", "3");
                        kingData.putData("ORDER_ID", levelFirstBean.getData().getId());
                        // The amount, not the displayed total, is sent as the money for this type.
                        kingData.putData("LEVEL_MONEY", String.valueOf(levelFirstBean.getData().getAmount()));
                        kingData.putData("LEVEL_LEVEL_MONEY", String.valueOf(levelFirstBean.getData().getSmoney()));
                        kingData.putData("LEVEL_TYPE", String.valueOf(levelFirstBean.getData().getType()));
                        startAnimActivity(WXPayEntryActivity.class);
                        animFinsh();
                        break;
                    case "2"://委托托付
                        kingData.putData("PAY_TYPE", "1");
                        kingData.putData("ORDER_ID", agencyPreserveBean.getData().getId());
                        // This type sends its total as the money, while the screen's price line
                        // shows the amount.
                        kingData.putData("LEVEL_MONEY", String.valueOf(agencyPreserveBean.getData().getTotal()));
                        kingData.putData("LEVEL_LEVEL_MONEY", "0");
                        kingData.putData("LEVEL_TYPE", String.valueOf(agencyPreserveBean.getData().getType()));
                        startAnimActivity(WXPayEntryActivity.class);
                        animFinsh();
                        break;
                    case "3"://标书撰写
                        kingData.putData("PAY_TYPE", "1");
                        kingData.putData("ORDER_ID", tenderWriteBen.getData().getId());
                        kingData.putData("LEVEL_MONEY", String.valueOf(tenderWriteBen.getData().getAmount()));
                        kingData.putData("LEVEL_LEVEL_MONEY", String.valueOf(tenderWriteBen.getData().getSmoney()));
                        kingData.putData("LEVEL_TYPE", String.valueOf(tenderWriteBen.getData().getType()));
                        // Writes SUBMIT_TYPE back with its current value, or an empty string if it
                        // was never set, before the pay screen reads it.
                        kingData.putData("SUBMIT_TYPE", kingData.getData("SUBMIT_TYPE", ""));
                        // The pay screen is started and then this one is finished, so returning
                        // from payment does not come back to this order.
                        startAnimActivity(WXPayEntryActivity.class);
                        animFinsh();
                        break;
                    case "4": //视频制作订单
                        kingData.putData("PAY_TYPE", "3");
                        kingData.putData("ORDER_ID", videoPayBean.getData().getId());
                        kingData.putData("LEVEL_MONEY", String.valueOf(videoPayBean.getData().getAmount()));
                        kingData.putData("LEVEL_LEVEL_MONEY", "0");
                        kingData.putData("LEVEL_TYPE", String.valueOf(videoPayBean.getData().getType()));
                        startAnimActivity(WXPayEntryActivity.class);
                        animFinsh();
                        break;
                }
                break;
        }
    }


    /**
     * Creates and attaches the adapter on the first call and only updates its row count after
     * that.
     */
    private void initList(ListView mListLv, int size, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, layout);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
    }


    private class ComViewHolder {
        private String TAG = "submit";
        private TextView mNameTv, mContentTv;
    }

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object viewholder) {
            ComViewHolder comViewHolder = (ComViewHolder) viewholder;
            comViewHolder.mNameTv.setText(levelFirstBean.getData().getSubject()
                    .get(position).getName());
            comViewHolder.mContentTv.setText(levelFirstBean.getData().getSubject()
                    .get(position).getValue());
        }
    }
}
