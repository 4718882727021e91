/*
 * Lists social-agency entries requested with type "1", one page at a time: pull-to-refresh reloads
 * from the first page and pull-up appends the next page. init posts page 1 and installs the
 * refresh listener. onSuccess routes the reload response, the page response and the logout
 * response by their keys. A reload replaces socialPersonBean only when its code is success, so a
 * failed reload leaves the shown list untouched, while page responses append into that same bean.
 * The page counter and the load-more switch both follow whether the last successful response held
 * exactly ten rows.
 */
package com.brivotor.fragment.social;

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
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.MineSocialPersonBean;
import com.brivotor.net.param.MineAllParam;
import com.brivotor.net.param.UserParam;

public class MineSocialPersonFragment extends BaseFragment {
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private String TAG = "very";

    private ComAdapter adapter;

    /**
     * Data behind the list; only a successful reload replaces it, a successful page load appends
     * to its list, and padData reads it for every row.
     */
    private MineSocialPersonBean socialPersonBean;

    /**
     * Next page to request; it starts at 1, is reset by pull-to-refresh, and is incremented only
     * after a full page of ten rows.
     */
    private int page = 1;

    @Override
    protected void init() {
        super.init();

        // The initial request shares the reload key, so its response builds the adapter through
        // the same branch as pull-to-refresh.
        Post("SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "1"), MineSocialPersonBean.class);

        mRefreshRv.setPullRefreshEnable(true); //设置是否可以下拉刷新
	    // Load-more stays off until a response proves that a full page came back.
	    mRefreshRv.setPullLoadEnable(false); //设置是否可以上拉加载
	    mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
	        @Override
	        public void onRefresh() {
	            super.onRefresh();
	            // Going back to page 1 makes the next response replace the list from its start.
	            page = 1;
	            Post("SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "1"), MineSocialPersonBean.class);
	        }

	        @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The separate first key routes this response to the append branch; it requests
                // the page that the last full response advanced to.
                Post("SocialAgencyList/v1/page", "SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "1"), MineSocialPersonBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url){
            case "SocialAgencyList/v1/":
                mRefreshRv.stopRefresh();
                MineSocialPersonBean refreshed = (MineSocialPersonBean) result;
                // The new bean is stored only on success, so codes 104, 105 and others leave the
                // current list and adapter count as they were.
                if (refreshed.getCode().equals(SUCCESS)){
                    socialPersonBean = refreshed;
                    if (socialPersonBean.getData().getList() != null) {
                        // Example: page 1 returns 10 rows, so page becomes 2 and load-more is
                        // enabled; if page 2 then returns an empty but non-null list, nothing is
                        // appended and load-more is disabled.
                        if (socialPersonBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {//total < 10; 没有更多数据
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, socialPersonBean.getData().getList().size(), R.layout.item_fragment_socail_all);
                    } else {
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_fragment_socail_all);
                    }
                } else if (refreshed.getCode().equals("104")) {
                    ToastInfo(refreshed.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (refreshed.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(refreshed.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int button) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(refreshed.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) result;
                // A successful logout blanks the saved token, phone, password, user info, uid and
                // chat account and token; a failed one only shows the server message.
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "SocialAgencyList/v1/page":
                // The load-more indicator is stopped first, so it ends whatever code the page
                // response carries.
                mRefreshRv.stopLoadMore();
                MineSocialPersonBean personBean = (MineSocialPersonBean) result;
                if (personBean.getCode().equals(SUCCESS)){
                    if (personBean.getData().getList() != null) {
                        if (personBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {//total < 10; 没有更多数据
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The new rows are appended to the stored list in place, and the adapter
                        // is told the combined total; this needs an earlier successful reload with
                        // a non-null list.
                        socialPersonBean.getData().getList().addAll(personBean.getData().getList());
                        adapter.notifyDataSetChanged(socialPersonBean.getData().getList().size());
                    } else {
                        ToastInfo("没有更多数据");
                    }
                } else if (personBean.getCode().equals("104")) {
                    ToastInfo(personBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (personBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(personBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int button) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            di.dismiss();
                        }
                    });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(personBean.getMsg());
                }
                break;
        }
    }

    /**
     * Creates the adapter on the first call and otherwise updates its row count; it is attached to
     * the view again each time.
     */
    private void initList(ListView view, int size, int layout) {
        if (adapter == null){
            adapter = new ComAdapter(size, layout);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        view.setAdapter(adapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(int pos, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;

            comViewHolder.mNameTv.setText(socialPersonBean.getData().getList().get(pos).getUsername());
            comViewHolder.mPhoneTv.setText(socialPersonBean.getData().getList().get(pos).getUserphone());
            comViewHolder.mTimeTv.setText(socialPersonBean.getData().getList().get(pos).getCreattime());
            comViewHolder.mTypeTv.setText(socialPersonBean.getData().getList().get(pos).getSocialtype());
            // Status "1", "2" and "3" map to three icons; other values leave the icon the row view
            // already had.
            switch (socialPersonBean.getData().getList().get(pos).getStatue()){
                case "1":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
                case "2":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "3":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
            }
        }



        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Row holder returned by newHolder and cast back in padData, which fills its four text views
     * and the status icon.
     */
    private class ComViewHolder{
        private String TAG = "person";

        private TextView mNameTv;

        private ImageView mImgIv;

        private TextView mPhoneTv;

        private TextView mTimeTv;

        private TextView mTypeTv;
    }
}
