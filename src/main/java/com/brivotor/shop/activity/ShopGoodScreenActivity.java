/*
 * Shows a filter screen built from the server's search list and hands the chosen values to whoever
 * listens for SHOP_SCREEN_SEND. init posts MallGetSearchList/v1/; on success, initList sizes the
 * outer ListView by the group count, and each group row gets its own grid of values. Tapping a
 * value flips its chose flag and adds or removes it in list, which holds the selection. Confirm
 * stores list as JSON plus both price fields in kingData, broadcasts SHOP_SCREEN_SEND and
 * finishes.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.widget.NoScrollGridView;
import com.talvalia.smile.xlog.XLog;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.shopBean.ShopScreenChooseBean;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodScreenActivity extends BaseActivity {
    private TextView nCauseTv;
    private TextView nAgainTv;
    private ShopScreenChooseBean screenChooseBean;
    private ListView mListLv;
    private String TAG = "filter";
    /**
     * Outer adapter over the groups, created once by initList and reused on later loads.
     */
    private ShopGoodScreenActivity.ComAdapter adapter;
    /**
     * Points at whichever grid adapter padData or a header tap built last, so it refers to a
     * single row's grid.
     */
    private ScreenAdapter screenAdapter;
    /**
     * One expand flag for the whole screen, shared by every row's header rather than kept per row.
     */
    private boolean check = false;
    private int flag;
    /**
     * Values picked across all groups, in tap order. Reset clears it and confirm serializes it.
     */
    private List<ShopScreenChooseBean.DataBean.ListBean.ValueBean> list = new ArrayList<>();
    private EditText mHeightEt;
    private EditText mLowEt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_good_screen;
    }

    @Override
    protected void init() {
        super.init();
        Post("MallGetSearchList/v1/", new BaseParam(), ShopScreenChooseBean.class);
    }

    @Override
    public void onSuccess(String TAG, Object o) {
        super.onSuccess(TAG, o);
        switch (TAG) {
            case "MallGetSearchList/v1/":
                screenChooseBean = (ShopScreenChooseBean) o;
                if (screenChooseBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, screenChooseBean.getData().getList().size(), R.layout.item_shop_screen_list);
                } else if (screenChooseBean.getCode().equals("104")) {
                    ToastInfo(screenChooseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (screenChooseBean.getCode().equals("105")) {
                } else {
                    ToastInfo(screenChooseBean.getMsg());
                }

                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {


            case R.id.ay_filter_cause_tv://确定

                // All three entries are written before the broadcast, so they are already stored
                // when SHOP_SCREEN_SEND goes out. The price fields are stored as typed, possibly
                // empty.
                kingData.putData("SHOP_SCREEN_LIST", GsonUtil.Bean2Str(list));
                kingData.putData("SHOP_SCREEN_HEIGHT_PRICE",KingText(mHeightEt));
                kingData.putData("SHOP_SCREEN_LOW",KingText(mLowEt));

                kingData.sendBroadCast("SHOP_SCREEN_SEND");
                animFinsh();

                break;
            case R.id.ay_filter_again_tv://重选
                // Does nothing until the search list has loaded, because screenChooseBean and
                // adapter are null before that. The price fields are not cleared here.
                if (adapter == null) {
                    break;
                }
                list.clear();
                // Unchecks every value in every group, so the checkboxes, which read isChose when
                // bound, match the now empty list.
                for (int i = 0; i < screenChooseBean.getData().getList().size(); i++) {
                    for (int j = 0; j < screenChooseBean.getData().getList().get(i).getValue().size(); j++) {
                        screenChooseBean.getData().getList().get(i).getValue().get(j).setChose(false);
                    }
                }
                // Only the outer adapter and screenAdapter, the last grid built, are notified
                // here.
                adapter.notifyDataSetChanged();
                if (screenAdapter != null) {
                    screenAdapter.notifyDataSetChanged();
                }
                XLog.i("总共:url-->" + list.size());
                break;


        }
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        /**
         * Each bind makes a new ScreenAdapter for the row's group and stores it in screenAdapter,
         * replacing the one from the previous row.
         */
        @Override
        public void padData(final int position, Object holder) {
            final ShopGoodScreenActivity.ComViewHolder comViewHolder = (ShopGoodScreenActivity.ComViewHolder) holder;
            comViewHolder.mNameTv.setText(screenChooseBean.getData().getList().get(position).getName());
            screenAdapter = new ScreenAdapter(position, screenChooseBean.getData().getList().get(position).getValue().size(),
                    R.layout.item_shop_screen_grid);
            comViewHolder.mGridGv.setAdapter(screenAdapter);

            comViewHolder.mCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches rebuild the grid the same way and differ only in the arrow
                    // image and which way check flips. Because check is shared, the arrow shown
                    // depends on the last header tap on any row.
                    if (!check) {
                        screenAdapter = new ScreenAdapter(position, screenChooseBean.getData().getList().get(position).getValue().size(),
                                R.layout.item_shop_screen_grid);
                        comViewHolder.mGridGv.setAdapter(screenAdapter);
                        comViewHolder.mImgIv.setImageResource(R.mipmap.shop_screen_up);
                        check = true;
                    } else {
                        screenAdapter = new ScreenAdapter(position, screenChooseBean.getData().getList().get(position).getValue().size(),
                                R.layout.item_shop_screen_grid);
                        comViewHolder.mGridGv.setAdapter(screenAdapter);
                        comViewHolder.mImgIv.setImageResource(R.mipmap.shop_screen_down);
                        check = false;
                    }
                }
            });

        }

        @Override
        public Object newHolder() {
            return new ShopGoodScreenActivity.ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "screen";
        private TextView mCheckTv;
        private TextView mNameTv;
        private ImageView mImgIv;
        private NoScrollGridView mGridGv;
    }


    private class ScreenAdapter extends KingAdapter {
        private int pos;
        private List<ShopScreenChooseBean.DataBean.ListBean.ValueBean> valueBeans;

        /**
         * Holds the value list of group pos; every caller passes that list's size as count.
         */
        public ScreenAdapter(int pos, int count, int layoutId) {
            super(count, layoutId);
            this.pos = pos;
            valueBeans = screenChooseBean.getData().getList().get(this.pos).getValue();
        }

        @Override
        public void padData(final int position, Object holder) {
            ScreenViewHolder screenViewHolder = (ScreenViewHolder) holder;
            screenViewHolder.mNameTv.setText(valueBeans.get(position).getName());
            // The checkbox is set from isChose on each bind, so a reused view shows the stored
            // state rather than the previous item's.
            screenViewHolder.mNameTv.setChecked(valueBeans.get(position).isChose());

            screenViewHolder.mNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the first tap on an unchosen value marks it and appends it, taking
                    // list from size 0 to 1. A second tap clears the flag and removes it, back to
                    // 0. list stays in step with the flags only while they change here or through
                    // reset.
                    if (!valueBeans.get(position).isChose()) {
                        valueBeans.get(position).setChose(true);
                        list.add(screenChooseBean.getData().getList().get(pos).getValue().get(position));
                        XLog.i("添加:url-->" + list.size());
                    } else {
                        valueBeans.get(position).setChose(false);
                        list.remove(screenChooseBean.getData().getList().get(pos).getValue().get(position));
                        XLog.i("去掉:url-->" + list.size());
                    }
                }
            });
        }

        @Override
        public Object newHolder() {
            return new ScreenViewHolder();
        }
    }

    private class ScreenViewHolder {
        private String TAG = "screeng";
        private CheckBox mNameTv;
    }


    /**
     * The first call creates the adapter with count; later calls pass the new count to
     * notifyDataSetChanged instead. The adapter is set on the ListView every time.
     */
    private void initList(ListView listView, int count, int layoutId) {
        if (adapter == null) {
            adapter = new ShopGoodScreenActivity.ComAdapter(count, layoutId);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }
}
