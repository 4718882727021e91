/*
 * Builds the discovery tab: a banner carousel, a city-filtered list of tender and investment news,
 * and a paid entry to the tender screen. init sends the banner and first-page list requests,
 * registers a city watcher and sets up pull-to-refresh. onSuccess dispatches each reply by api
 * name: banners go to initBannerBga, first pages replace infoBean, later pages are appended to it,
 * and the payment check opens either a pay dialog or TenderActivity. page and city_code are shared
 * state between init's listeners, the city watcher and onSuccess. Row adapters read infoBean
 * directly, so it must hold the data whose size was last passed to the list.
 */
package com.brivotor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.widget.NoScrollGridView;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.AboutUsActivity;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.TenderActivity;
import com.brivotor.activity.record.TenderFoundDetailsActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.bean.FoundBean;
import com.brivotor.net.bean.FoundInfoBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.AddVipParam;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.FoundParam;

import java.util.ArrayList;
import java.util.List;

/**
 *功能: 发现
 */
public class FoundFragment extends BaseFragment {
    /**
     * Banner data kept after a successful reply, because banner click handlers read link URLs from
     * it by position.
     */
    private FoundBean foundBean;
    /**
     * Rows currently shown in the news list; a later page is appended here and first-page failures
     * keep the old value.
     */
    private FoundInfoBean infoBean;
    private FoundPayBean payBean;

    private BGABanner mImgBanner;
    private TextView mCityTv;
    private ListView mDataLv,mTenderLv;
    private ImageView nImgIv;
    private LinearLayout nCityLl;
    private XRefreshView mRefreshRv;

    private ImgAdapter imgAdapter;
    private ComAdapter adapters;

    private List<View> views;

    private String TAG="found";
    /**
     * Number of the next page to request. It goes up only after a reply with exactly 10 items, so
     * 1 becomes 2 once a full first page arrives.
     */
    private int page=1;
    /**
     * City code sent with every list request until the city watcher replaces it.
     */
    private String city_code="340000";
    private String id;
    @Override
    protected int loadLayout() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initTitleBar(RelativeLayout rl, TextView titleBarTitleTv, ImageView titleBarLeftIv, TextView titleBarLeftTv, ImageView titleBarRightIv, TextView titleBarRightTv) {
        super.initTitleBar(rl, titleBarTitleTv, titleBarLeftIv, titleBarLeftTv, titleBarRightIv, titleBarRightTv);
        rl.setBackgroundResource(R.mipmap.title_bg);
        titleBarLeftIv.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("发现");

        // Keeps the inner list from taking focus away from the surrounding refresh view.
        mTenderLv.setFocusable(false);

        mCityTv.setText("安徽省");
        Glide("http://files.example/uploads/common/807189170f4ccd0360e4206465cddfc8.png",nImgIv);

        // The banner request and the first news page are sent together; their replies are told
        // apart in onSuccess by api name.
        Post("Info/v1/",new BaseParam(), FoundBean.class);
        //招标投资资讯信息
        Post("InformationList/v1/",new FoundParam(String.valueOf(page),city_code),FoundInfoBean.class);

        //选择城市
        kingData.registerWatcher("FOUND_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                // A city picked in CityDialogActivity arrives through these kingData keys; the
                // list restarts at page 1 so the old city's rows are replaced, not extended.
                city_code = kingData.getData("CITY_ID","");
                mCityTv.setText(kingData.getData("CITY_NAME",""));
                page=1;

                //招标投资资讯信息
                Post("InformationList/v1/",new FoundParam(String.valueOf(page),city_code),FoundInfoBean.class);
            }
        });

        // Load-more stays off until a reply reports a full page of 10 items.
        mRefreshRv.setPullLoadEnable(false);    //不可加载更多
        mRefreshRv.setPullRefreshEnable(true);  //可以下拉刷新
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-down always reloads page 1 under the first-page api name, so the reply
                // replaces infoBean.
                page=1;

                //招标投资资讯信息
                Post("InformationList/v1/",new FoundParam(String.valueOf(page),city_code),FoundInfoBean.class);
            }

            @Override
            public void onLoadMore(boolean is) {
                // The extra first argument makes the reply arrive under the page case in
                // onSuccess, where items are appended, while the second names the same endpoint.
                super.onLoadMore(is);
                //招标投资资讯信息
                Post("InformationList/v1/page","InformationList/v1/",new FoundParam(String.valueOf(page),city_code),FoundInfoBean.class);
            }
        });

        //项目点击
        mTenderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening details needs a logged-in user; otherwise the login screen opens
                // instead.
                if(getUserInfo()!=null){//登录
                    // The row position indexes infoBean directly because the adapter builds its
                    // rows from that same list.
                    kingData.putData("TENDER_ID",FoundFragment.this.infoBean.getData().get(position).getId());
                    startAnimActivity(TenderFoundDetailsActivity.class);
                }else{
                    startAnimActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void onSuccess(String apiName, Object data) {
        super.onSuccess(apiName, data);
        switch (apiName){
            case "Info/v1/"://banner
                foundBean=(FoundBean)data;
                if(foundBean.getCode().equals(SUCCESS)){
                    initBannerBga();
                }else{
                    ToastInfo("网络数据有误");
                }
                break;
            case "InformationList/v1/"://招标投资资讯信息
                // Ends the pull-down animation whatever the reply contains.
                mRefreshRv.stopRefresh();
                // Saved so a failed reply cannot leave infoBean holding a bean whose list the
                // adapters would then read.
                FoundInfoBean previousBean = infoBean;
                infoBean=(FoundInfoBean)data;

                if(infoBean.getCode().equals(SUCCESS)){
                    if(infoBean.getData()!=null){
                        // A full page of 10 means more may exist. With 10 items, load-more turns
                        // on and page moves to 2; with 7, load-more turns off and page stays.
                        if(infoBean.getData().size()==10){//还可以继续加载更多
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        }else{
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        initList(mTenderLv,infoBean.getData().size(),R.layout.item_found_list);
                    }else{
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        initList(mTenderLv,0,R.layout.item_found_list);
                    }
                }else if(infoBean.getCode().equals("102")){
                    // A 102 reply empties the list without a toast, unlike other error codes,
                    // which show the server message.
                    mRefreshRv.setPullLoadEnable(false);
                    initList(mTenderLv,0,R.layout.item_found_list);
                }
                else{
                    ToastInfo(infoBean.getMsg());
                }
                // Any reply that is not a success puts back the earlier bean, so later appends and
                // row clicks use the last good data.
                if (!infoBean.getCode().equals(SUCCESS)) {
                    infoBean = previousBean;
                }
                break;
            case "InformationList/v1/page"://招标投资资讯信息
                // Ends the load-more animation for this reply.
                mRefreshRv.stopLoadMore();

                // Only this page's items; they are merged into infoBean instead of replacing it.
                FoundInfoBean bean=(FoundInfoBean)data;

                if(bean.getCode().equals(SUCCESS)){
                    if(bean.getData()!=null){
                        if(bean.getData().size()==10){//还可以继续加载更多
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        }else{
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        // Needs infoBean from an earlier first-page reply, since new items are
                        // added to its list and the adapter is resized to the total.
                        infoBean.getData().addAll(bean.getData());

                        adapters.notifyDataSetChanged(infoBean.getData().size());
                    }else{
                        // A null list from a successful reply is shown as no more data; load-more
                        // keeps its previous state.
                        ToastInfo("没有更多数据");
                    }

                }
                else if(bean.getCode().equals("102")){
                    ToastInfo("没有更多数据");
                }
                else{
                    ToastInfo(bean.getMsg());
                }
                break;
            case "CheckMoney/v3"://判断是否已付费
                payBean=(FoundPayBean)data;

                if(payBean.getCode().equals(SUCCESS)){
                    // An isPay of "0" opens the bottom pay dialog, with the pay info serialized
                    // into kingData; any other value goes straight to TenderActivity.
                    if(payBean.getData().getIsPay().equals("0")){
                        kingData.putData("BOOK_ADD_VIP","2");
                        kingData.putData("ALL_DIALOG_TITLE","招标投资咨询付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(payBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    }else{
                        startAnimActivity(TenderActivity.class);
                    }
                }else{
                    ToastInfo(payBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ft_found_city_ll://选择城市
                // Put before CityDialogActivity starts, which reads it from kingData; the chosen
                // city comes back through the FOUND_CITY watcher.
                kingData.putData("CITY_TYPE","23");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ft_found_img_iv://点击招标、投资资讯
                if(getUserInfo()!=null){//登录
                    // Payment status is checked on the server first, and the CheckMoney reply in
                    // onSuccess decides which screen opens.
                    Post("CheckMoney/v3",new AddVipParam(), FoundPayBean.class);
                }else{
                    startAnimActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     *  批量创建页面
     */
    private void initBannerBga() {
        mImgBanner.setTransitionEffect(TransitionEffect.Default);
        mImgBanner.setPageChangeDuration(1000);
        // Autoplay starts before the pages are set; each page change takes 1000 ms.
        mImgBanner.startAutoPlay();

        // Builds one image view per banner entry, in server order, so a page position matches its
        // banner index.
        views=new ArrayList<>();
        views.clear();

        for(int i=0;i<foundBean.getData().getBanner().size();i++){//设置页面个数
            views.add(getPageView(foundBean.getData().getBanner().get(i).getImgurl()));
        }

        mImgBanner.setData(views);


        mImgBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                kingData.putData("WEB_TYPE","5");
                // The clicked position picks that banner's link, which AboutUsActivity reads from
                // kingData together with the web type.
                kingData.putData("BANNER_URL",foundBean.getData().getBanner().get(position).getLinkurl());
                startAnimActivity(AboutUsActivity.class);
            }
        });
    }

    /**
     * 获取每个page
     */
    private View getPageView(String url) {
        // Makes an image view that loads the given URL, cropped to fill the banner page.
        ImageView mImg=new ImageView(mContext);
        Glide(url,mImg);
        mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImg;
    }

    /**
     * 加载资讯列表
     * @param count
     */

    private void initList(ListView listView,int count,int type) {
        // Creates the adapter on the first call and afterwards only changes its row count, then
        // attaches it to the list again.
        if (adapters == null) {
            adapters = new ComAdapter(count,type);
        } else {
            adapters.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapters);
    }


    //资讯大集合
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int res) {
            super(count, res);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder comViewHolder=(ComViewHolder)holder;

            // The comment count is shown with the 评论 suffix appended to the number.
            comViewHolder.mContentTv.setText(infoBean.getData().get(position).getTitle());
            comViewHolder.mCountTv.setText(infoBean.getData().get(position).getComments()+"评论");

            // Each row gets a fresh image adapter that holds this row's position, so its cells
            // read this row's image list.
            imgAdapter=new ImgAdapter(position,infoBean.getData().get(position).getImages().size(),R.layout.item_found_imgae);
            comViewHolder.mGridGv.setAdapter(imgAdapter);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private TextView mContentTv,mCountTv;
        private NoScrollGridView mGridGv;

        private String TAG = "found";
    }

    //资讯图片
    private class ImgAdapter extends KingAdapter {
        /**
         * Index of the news row whose images this adapter shows.
         */
        private int posi;

        public ImgAdapter(int posi,int count, int res) {
            super(count, res);
            this.posi=posi;
        }

        @Override
        public void padData(int position, Object holder) {
            ComDownViewHolder comViewHolder=(ComDownViewHolder)holder;
            // Image entries hold paths only, so a fixed host is put in front of each one.
            Glide("http://files.example"+infoBean.getData().get(posi).getImages().get(position),comViewHolder.mImgIv);
        }

        @Override
        public Object newHolder() {
            return new ComDownViewHolder();
        }
    }

    private class ComDownViewHolder {
        private ImageView mImgIv;

        private String TAG = "image";
    }
}
