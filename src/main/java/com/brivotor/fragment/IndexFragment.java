/*
 * Builds the home screen: an image carousel and a rounded-image carousel, a text ticker, a
 * one-page menu pager, a paged article list, a city label and a customer-service dial button. init
 * wires listeners and fires the requests. onSuccess dispatches each reply on its exact url string
 * and fills fields such as indexBean, purchaseBean and mAppCustom. The banner callbacks, the list
 * adapter and the click handlers later read those fields, so they assume the matching reply has
 * already arrived. Cross-screen state moves through kingData keys, both as values put before
 * starting an activity and as named watchers that trigger refreshes.
 */
package com.brivotor.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.PixelUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Gradationscroll.GradationScrollView;
import com.talvalia.smile.widget.NoScrollListView;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.talvalia.smile.widget.Refreshview.XScrollView;
import com.brivotor.R;
import com.brivotor.activity.AboutUsActivity;
import com.brivotor.activity.CityActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.constructor.ConstructorMarketActivity;
import com.brivotor.activity.details.BuildDetailsActivity;
import com.brivotor.activity.details.EightDetailsActivity;
import com.brivotor.activity.details.FormulaDetailsActivity;
import com.brivotor.activity.details.VeryDetailsActivity;
import com.brivotor.activity.eight.EightMartActivity;
import com.brivotor.activity.engineer.EngineerMarkActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.PurchaseDetailsActivity;
import com.brivotor.activity.record.TenderActivity;
import com.brivotor.activity.special.SpecialMarketActivity;
import com.brivotor.base.Application;
import com.brivotor.base.BaseFragment;
import com.brivotor.fragment.menu.MenuFragment;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CustomBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.FoundPurchaseBean;
import com.brivotor.net.bean.IndexBean;
import com.brivotor.net.bean.IndexInfoBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.FoundPayParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.SharedPrefHelper;
import com.brivotor.weight.ITextBannerItemClickListener;
import com.brivotor.weight.TextBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter and the click delegate for the top image banner, which is why fillBannerItem
 * and onBannerItemClick are implemented here and not in a separate class.
 */
public class IndexFragment extends BaseFragment implements BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {
    private TextView mCityTv;
    private BGABanner mImgBanner;
    private NoScrollListView mListLv;
    private RelativeLayout mBgRl;
    private ViewPager mPagerVp;
    private TextPickerView pickerView;
    private TextPickerView PickView;
    private IndexBean indexBean;
    private FoundPurchaseBean purchaseBean;
    private IndexInfoBean indexInfoBean;
    private BGABanner mEndBanner;
    private GradationScrollView mGradutionGsv;
    private XScrollView mScollSv;
    private RelativeLayout nTypeRl;
    private TextView mTypeTv;
    private LinearLayout nCityLl;
    private RelativeLayout nSearchRl;
    private int height;
    private XRefreshView mRefreshXrv;
    private PagerAdapter adapter;
    private List<String> imgList = new ArrayList<>();
    private List<String> banList = new ArrayList<>();
    private TextView mNameTv;
    private List<Fragment> listFragment = new ArrayList<>();
    private String[] list = new String[]{"一级建造师", "二级建造师", "造价工程师", "消防工程师", "职称工程师", "八大员", "特种工"};
    private String[] time = new String[]{"全部", "7天", "30天", "90天", "180天"};
    /**
     * The defaults below seed the first article request: page starts at 1, day "0", city_id
     * "340000". subject_id "1" picks the first branch of the CheckMoney routing unless changed.
     */
    private String TAG = "index";
    /**
     * Next page to request. It advances only when a reply returns a full page of 10 and is reset
     * to 1 by the REFRESH_WIN watcher.
     */
    private int page = 1;
    private String day = "0";
    private String city_id = "340000";
    private String subject_id = "1";
    private long startTime = 0;
    /**
     * cid is the id put into the detail screen's kingData key. The value of jump decides whether
     * CheckMoney opens a detail screen or a market list.
     */
    private String jump, cid;
    /**
     * Set only when index/v1 returns a non-empty service phone, so a null value also means there
     * is no number to dial.
     */
    private CustomBean mAppCustom;
    private RelativeLayout mRlAdContainer;
    LinearLayout ll_ad;
    FrameLayout mExpressContainer;
    private TextView nTenderTv;
    private ComAdapter comAdapter;
    private TextBannerView mBanBv;
    private FoundPayBean foundPayBean;
    private String check_Type;
    /**
     * Filled from the ad/v2 reply when an entry has type id 4 and mode "101".
     */
    private String adCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Installs the scroll listener that fades the title bar before any data arrives.
        initTitleChange();
        ll_ad = mRootView.findViewById(R.id.ll_ad);

        // Routes taps on the service button through the base click listener into onClickSet.
        mRootView.findViewById(R.id.imgCustom).setOnClickListener(this);
        // The city text is the one CityActivity stores under "CITY_INDEX", here, in onUserVisible
        // and in the INDEX_CITY watcher.
        mCityTv.setText(kingData.getData("CITY_INDEX", ""));
        // Re-reads the city text whenever another screen fires INDEX_CITY, so the label follows a
        // city change without waiting for the fragment to become visible again.
        kingData.registerWatcher("INDEX_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                mCityTv.setText(kingData.getData("CITY_INDEX", ""));
            }
        });
        // A REFRESH_WIN signal restarts paging. It takes the city from REFRESH_CITY_ID, resets
        // page to 1 and requests the article list again, and onSuccess then replaces the rows.
        kingData.registerWatcher("REFRESH_WIN", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("REFRESH_CITY_ID", "");
                page = 1;
                Post("Again/getIndexArticleList/", new FoundPayParam(city_id, "2", day, "", String.valueOf(page)), FoundPurchaseBean.class);
            }
        });
        // Three requests go out together. Their replies are matched in onSuccess by these url
        // strings, so each string must stay identical to its case label, including case and the
        // trailing slash.
        Post("Again/getBannerList/", new BaseParam(), IndexBean.class);
        Post("index/v1/", new BaseParam(), CustomBean.class);
        Post("Again/getIndexArticleList/", new FoundPayParam(city_id, "2", day, "", String.valueOf(page)), FoundPurchaseBean.class);
        PagerItem();
        // Keeps the embedded list from taking focus, which would otherwise pull the surrounding
        // scroll view toward it.
        mListLv.setFocusable(false);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into purchaseBean, so the clicked row must
                // belong to the most recent article reply.
                kingData.putData("ZIXUN_TYPE", "1");
                kingData.putData("ZIZHI_DETAILS_ID", purchaseBean.getData().get(position).getId());
                startAnimActivity(PurchaseDetailsActivity.class);
            }
        });
        mBanBv.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
            }
        });
    }

    /**
     * Refreshes the city label each time the tab becomes visible, on top of the watcher, so a
     * value stored while the watcher was not notified still shows.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        mCityTv.setText(kingData.getData("CITY_INDEX", ""));
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        // Sets the CHOOSE_CITY flag to "1" before opening CityActivity. That screen reads the flag
        // from kingData.
        if (viewId == R.id.ft_index_city_ll) {
            kingData.putData("CHOOSE_CITY", "1");
            startAnimActivity(CityActivity.class);
        } else if (viewId == R.id.imgCustom) {
            // Asks for confirmation before dialing. The positive button dials only when mAppCustom
            // was filled, and it dismisses the dialog in either case.
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("确认要拨打电话联系客服吗?");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mAppCustom != null) {
                        callPhone(mAppCustom.getData().getSerivce_phone());
                    }
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("取消", null);
            CustomDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
        } else if (viewId == R.id.ft_index_tender_tv) {
            startAnimActivity(TenderActivity.class);
        }
    }

    /**
     * Sets up the pager with a single MenuFragment and hosts it through the activity's support
     * FragmentManager. The offscreen limit of 4 keeps up to four pages on each side alive once
     * more fragments are added to listFragment.
     */
    private void PagerItem() {
        MenuFragment menuFragment = new MenuFragment();
        listFragment.add(menuFragment);
        adapter = new IndexFragment.pageAdapter(getActivity().getSupportFragmentManager());
        mPagerVp.setOffscreenPageLimit(4);
        mPagerVp.setAdapter(adapter);
    }

    /**
     * Serves pages straight from listFragment, so the page count follows that list's size when the
     * adapter is set.
     */
    public class pageAdapter extends FragmentPagerAdapter {

        public pageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        // Each case casts object to the bean class that was posted with the same url. A url that
        // matches no case is ignored.
        switch (url) {
            case "Again/getBannerList/":
                indexBean = (IndexBean) object;
                if (indexBean.getCode().equals(SUCCESS)) {
                    // Top banner image urls are appended to imgList in topList order.
                    // onBannerItemClick relies on that order to map a position back to its topList
                    // entry.
                    if (indexBean.getData().getTopList().size() > 0) {
                        for (int i = 0; i < indexBean.getData().getTopList().size(); i++) {
                            imgList.add(indexBean.getData().getTopList().get(i).getImgurl());
                        }
                        initBanner();
                        initBannerBga();
                    }
                    // The ticker receives the middle-list image urls. An empty middle list leaves
                    // the ticker without data.
                    if (indexBean.getData().getMiddleList().size() > 0) {
                        for (int i = 0; i < indexBean.getData().getMiddleList().size(); i++) {
                            banList.add(indexBean.getData().getMiddleList().get(i).getImgurl());
                        }
                        mBanBv.setDatas(banList);
                    }
                } else {
                    ToastInfo("网络数据有误！");
                }
                break;
            case "Again/getIndexArticleList/":
                purchaseBean = (FoundPurchaseBean) object;
                if (purchaseBean.getCode().equals(SUCCESS)) {
                    if (purchaseBean.getData() != null) {
                        // A reply of exactly 10 rows is treated as a full page and advances page.
                        // For example, 10 rows move page from 1 to 2, while 7 rows leave it at 1.
                        // A null data list still resets the adapter to 0 rows.
                        if (purchaseBean.getData().size() == 10) {
                            page++;
                        }
                        initList(mListLv, purchaseBean.getData().size(), R.layout.item_frament_purchase);
                    } else {
                        initList(mListLv, 0, R.layout.item_frament_purchase);
                    }
                } else if (purchaseBean.getCode().equals("104")) {
                    ToastInfo(purchaseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (purchaseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(purchaseBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case "Index/v2/":
                indexInfoBean = (IndexInfoBean) object;
                if (indexInfoBean.getCode().equals(SUCCESS)) {
                    // The row count comes from the news list, but padData still fills rows from
                    // purchaseBean.
                    initList(mListLv, indexInfoBean.getData().getNews().size(), R.layout.item_index_list);
                } else {
                    ToastInfo("网络数据有误！");
                }
                break;
            case "index/v1/":
                CustomBean customBean = (CustomBean) object;
                // A null reply returns from onSuccess entirely and leaves the service button as it
                // was.
                if (customBean == null) {
                    return;
                }
                if (customBean.getCode().equals(SUCCESS)) {
                    // The service button is shown only when a non-empty phone is present. Because
                    // mAppCustom is assigned only in that branch, the dialer can never receive a
                    // missing number.
                    if (customBean.getData().getSerivce_phone() == null || customBean.getData().getSerivce_phone().isEmpty()) {
                        mRootView.findViewById(R.id.imgCustom).setVisibility(View.GONE);
                    } else {
                        mAppCustom = customBean;
                        mRootView.findViewById(R.id.imgCustom).setVisibility(View.VISIBLE);
                    }
                } else {
                    mRootView.findViewById(R.id.imgCustom).setVisibility(View.GONE);
                }
                break;
            case "ad/v2":
                AdvertisingModel path = (AdvertisingModel) object;
                // An empty ad list stops here. Otherwise every entry is processed in order.
                if (path.getData().size() == 0) {
                    break;
                }
                for (AdvertisingModel.DataBean dataBean : path.getData()) {
                    // Entries with type id 28 and mode "101" store their code id in the private
                    // "adConfig" preferences, keyed by the ad type's string form. commit writes
                    // synchronously before the loop goes on.
                    if (dataBean.getAdTypeId() == 28 && dataBean.getAdMode().equals("101")) {
                        SharedPreferences getkanjiaid = getContext().getSharedPreferences("adConfig", Context.MODE_PRIVATE);
                        getkanjiaid.edit().putString(dataBean.getAdType().toString(), dataBean.getCodeId()).commit();
                    }
                    // "videoxx" is overwritten on every entry, so the last entry's mode wins, and
                    // a mode of "-1" is stored as an empty string.
                    if ("-1".equals(dataBean.getAdMode())) {
                        SharedPrefHelper.putString(Application.getAppContext(), "videoxx", "");
                    } else {
                        SharedPrefHelper.putString(Application.getAppContext(), "videoxx", dataBean.getAdMode());
                    }
                    // For type id 4, mode "101" records adCode, modes "102" and "103" leave the
                    // layout alone, and any other mode hides ll_ad.
                    if (dataBean.getAdTypeId() == 4) {
                        if (dataBean.getAdMode().equals("101")) {
                            adCode = dataBean.getCodeId();
                        } else if (dataBean.getAdMode().equals("102") || dataBean.getAdMode().equals("103")) {
                            // 102/103 keep the ad layout visible
                        } else {
                            ll_ad.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "CheckMoney/v3":
                foundPayBean = (FoundPayBean) object;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // An isPay of "0" opens the bottom payment dialog. The whole pay bean is
                    // passed as a JSON string along with check_Type and a title.
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        // Once paid, jump "1" opens the detail screen for subject_id with cid. For
                        // example, subject "3" puts FORMULA_ID = cid and opens
                        // FormulaDetailsActivity. Any other jump opens that subject's market list,
                        // and a subject outside "1"–"7" opens nothing.
                        if (jump.equals("1")) {
                            switch (subject_id) {
                                case "1":
                                    kingData.putData("BUILD_NAME", "一级建造师");
                                    kingData.putData("BUILD_ID", cid);
                                    startAnimActivity(BuildDetailsActivity.class);
                                    break;
                                case "2":
                                    kingData.putData("BUILD_NAME", "二级级建造师");
                                    kingData.putData("BUILD_ID", cid);
                                    startAnimActivity(BuildDetailsActivity.class);
                                    break;
                                case "3":
                                    kingData.putData("FORMULA_NAME", "造价工程师");
                                    kingData.putData("FORMULA_ID", cid);
                                    startAnimActivity(FormulaDetailsActivity.class);
                                    break;
                                case "4":
                                    kingData.putData("FORMULA_NAME", "消防工程师");
                                    kingData.putData("FORMULA_ID", cid);
                                    startAnimActivity(FormulaDetailsActivity.class);
                                    break;
                                case "5":
                                    kingData.putData("FORMULA_NAME", "职称工程师");
                                    kingData.putData("FORMULA_ID", cid);
                                    startAnimActivity(FormulaDetailsActivity.class);
                                    break;
                                case "6":
                                    kingData.putData("EIGHT_ID", cid);
                                    startAnimActivity(EightDetailsActivity.class);
                                    break;
                                case "7":
                                    kingData.putData("VERY_ID", cid);
                                    startAnimActivity(VeryDetailsActivity.class);
                                    break;
                            }
                        } else {
                            switch (subject_id) {
                                case "1":
                                    startAnimActivity(ConstructorMarketActivity.class);
                                    break;
                                case "2":
                                    startAnimActivity(ConstructorMarketActivity.class);
                                    break;
                                case "3":
                                    startAnimActivity(EngineerMarkActivity.class);
                                    break;
                                case "4":
                                    startAnimActivity(EngineerMarkActivity.class);
                                    break;
                                case "5":
                                    startAnimActivity(EngineerMarkActivity.class);
                                    break;
                                case "6":
                                    startAnimActivity(EightMartActivity.class);
                                    break;
                                case "7":
                                    startAnimActivity(SpecialMarketActivity.class);
                                    break;
                            }
                        }
                    }
                } else {
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
        }
    }

    /**
     * Sizes the top banner to half the screen width, for example 1080 px wide gives 540 px high,
     * then binds imgList with this class as adapter and delegate.
     */
    private void initBanner() {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 2 * 1);
        mImgBanner.setLayoutParams(para);
        mImgBanner.setData(imgList, null);
        mImgBanner.setAdapter(this); // 设置适配器
        mImgBanner.setDelegate(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image).dontAnimate().centerCrop();
        Glide.with(this)
                .load(model)
                .apply(options)
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Only entries with a non-empty jump link are opened. The link and name go to
        // AboutUsActivity in kingData, with WEB_TYPE "7".
        if (!indexBean.getData().getTopList().get(position).getJump().isEmpty()) {
            kingData.putData("WEB_TYPE", "7");
            kingData.putData("PAOMA_NAME", indexBean.getData().getTopList().get(position).getName());
            kingData.putData("BANNER_URL", indexBean.getData().getTopList().get(position).getJump());
            startAnimActivity(AboutUsActivity.class);
        }
    }

    /**
     * 初始化 BGABanner
     */
    private void initBannerBga() {
        // Auto-plays with the default transition and a 1000 ms page change, and uses prebuilt
        // views instead of an adapter.
        mEndBanner.setTransitionEffect(TransitionEffect.Default);
        mEndBanner.setPageChangeDuration(1000);
        mEndBanner.startAutoPlay();

        List<View> views = new ArrayList<>();
        for (int i = 0; i < indexBean.getData().getMiddleList().size(); i++) {
            views.add(getPageView(indexBean.getData().getMiddleList().get(i).getImgurl()));
        }
        mEndBanner.setData(views);
        // Clicks follow the same rule as the top banner but index into middleList, which the views
        // were built from in the same order.
        mEndBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (!indexBean.getData().getMiddleList().get(position).getJump().isEmpty()) {
                    kingData.putData("WEB_TYPE", "7");
                    kingData.putData("PAOMA_NAME", indexBean.getData().getMiddleList().get(position).getName());
                    kingData.putData("BANNER_URL", indexBean.getData().getMiddleList().get(position).getJump());
                    startAnimActivity(AboutUsActivity.class);
                }
            }
        });
    }

    /**
     * Wraps one image url in a fresh ImageView and passes it to the base loader with the value 15.
     */
    private View getPageView(String url) {
        ImageView view = new ImageView(mContext);
        GlideRoundCircle(url, view, 15);
        return view;
    }

    private void initTitleChange() {
        // Fades the title background in over the first 220 dp of scroll. For example, y at half of
        // thresholdPic gives scale 0.5 and alpha 127, and alpha is capped at 229 from roughly 90%
        // of the threshold onward.
        int thresholdPic = PixelUtil.dp2px(220);
        mGradutionGsv.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= 0) {   //设置标题的背景颜色
                    mBgRl.setBackgroundColor(Color.argb((int) 0, 255, 127, 80));
                } else if (y > 0 && y <= thresholdPic) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                    float scale = (float) y / thresholdPic;
                    float alpha = (255 * scale);
                    if (alpha > 229) {
                        mBgRl.setBackgroundColor(Color.argb(229, 255, 127, 91));
                    } else {
                        mBgRl.setBackgroundColor(Color.argb((int) alpha, 255, 127, 91));
                    }
                } else {    //滑动到banner下面设置普通颜色
                    mBgRl.setBackgroundColor(Color.argb(229, 255, 127, 91));
                }
            }
        });
    }

    /**
     * Creates the shared adapter on the first call and afterwards only passes it the new row
     * count. It re-sets the adapter every time so the list rebinds with that count.
     */
    private void initList(ListView listView, int size, int res) {
        if (comAdapter == null) {
            comAdapter = new ComAdapter(size, res);
        } else {
            comAdapter.notifyDataSetChanged(size);
        }
        listView.setAdapter(comAdapter);
    }

    /**
     * Rows are filled by position from purchaseBean, so the count given to initList must not
     * exceed that bean's data size.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int res) {
            super(size, res);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder viewHolder = (ComViewHolder) holder;
            viewHolder.mTitleTv.setText(purchaseBean.getData().get(position).getTitle());
            viewHolder.mTimeTv.setText("时间：" + purchaseBean.getData().get(position).getAddtime());
            viewHolder.mAuthorTv.setText("来源：" + purchaseBean.getData().get(position).getAuthor());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * A fresh instance per row comes from newHolder, and padData casts the holder back to this
     * type before writing the three text views.
     */
    private class ComViewHolder {
        String TAG = "purchase";
        private TextView mTitleTv;
        private TextView mTimeTv;
        private TextView mAuthorTv;
    }

    /**
     * The ticker animation starts on every resume but is stopped only in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开启广告条的切换
        mBanBv.startViewAnimator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止广告条播放
        mBanBv.stopViewAnimator();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ACTION_DIAL opens the dialer with the number pre-filled and does not place the call itself.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
