/*
 * Lists social-agency entries requested with type "2", one page at a time: pull-to-refresh reloads
 * from the first page and pull-up appends the next page. init posts page 1 and installs the
 * refresh listener. onSuccess handles three keys: the reload response replaces the stored bean,
 * the page response appends into it, and the logout response clears saved credentials. The page
 * counter advances, and load-more turns on, only when a response brings exactly ten rows. The
 * inner adapter binds each row from the shared socialPersonBean, so both response paths keep that
 * field matching the row count the adapter was given.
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

public class MineSocialCompanyFragment extends BaseFragment {
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private String TAG = "very";

    private ComAdapter adapter;

    /**
     * Data behind the list: a successful reload replaces it, a successful page load grows it in
     * place, and padData reads it for each row.
     */
    private MineSocialPersonBean socialPersonBean;

    /**
     * Next page to request; it starts at 1, is reset to 1 on pull-to-refresh, and is incremented
     * after each full page of ten rows.
     */
    private int page = 1;

    @Override
    protected void init() {
        super.init();

        // The initial load uses the same key as pull-to-refresh, so its result goes through the
        // reload branch, which builds the adapter.
        Post("SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "2"), MineSocialPersonBean.class);

        mRefreshRv.setPullRefreshEnable(true); //设置是否可以下拉刷新
	    // Load-more starts disabled and is enabled only after a response returns a full page.
	    mRefreshRv.setPullLoadEnable(false); //设置是否可以上拉加载
	    mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
	        @Override
	        public void onRefresh() {
	            super.onRefresh();
                // Resetting to 1 makes the reload fetch the list from its start and replace it,
                // instead of appending.
                page = 1;
	            Post("SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "2"), MineSocialPersonBean.class);
	        }

	        @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first argument gives the page response its own key in onSuccess, so it
                // appends to the list instead of replacing it; the page sent is whatever value the
                // last full response advanced to.
                Post("SocialAgencyList/v1/page", "SocialAgencyList/v1/", new MineAllParam(String.valueOf(page), "2"), MineSocialPersonBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url){
            case "SocialAgencyList/v1/":
                mRefreshRv.stopRefresh();
                // The old bean is kept so that a failed reload can be undone after the code checks
                // below.
                MineSocialPersonBean previousBean = socialPersonBean;
                socialPersonBean = (MineSocialPersonBean) result;
                if (socialPersonBean.getCode().equals(SUCCESS)){
                    if (socialPersonBean.getData().getList() != null) {
                        // Exactly ten rows counts as a full page. Example: a reload returns 10
                        // rows, so page becomes 2 and load-more is enabled; a load-more then
                        // returns 4 rows, the list grows to 14 and load-more is disabled.
                        if (socialPersonBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {//total < 10; 没有更多数据
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, socialPersonBean.getData().getList().size(), R.layout.item_fragment_company_social);
                    } else {
                        // A null list disables load-more and gives the adapter zero rows, so the
                        // list shows empty along with the toast.
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_fragment_company_social);
                    }
                } else if (socialPersonBean.getCode().equals("104")) {
                    ToastInfo(socialPersonBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (socialPersonBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(socialPersonBean.getMsg());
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
                    ToastInfo(socialPersonBean.getMsg());
                }
                // Any non-success code restores the previous bean, so padData keeps reading the
                // data that the adapter's current count was built for. On the very first load this
                // puts back null.
                if (!socialPersonBean.getCode().equals(SUCCESS)) {
                    socialPersonBean = previousBean;
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) result;
                // On success, the stored token, phone, password, user info, uid and chat
                // credentials are all blanked; USER_INFO is removed and then written empty.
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
                // The load-more indicator is stopped before the code is checked, so it ends on
                // success and on failure alike.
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
                        // Appending needs socialPersonBean to hold a non-null list from an earlier
                        // successful reload; the adapter is then given the combined size.
                        socialPersonBean.getData().getList().addAll(personBean.getData().getList());
                        adapter.notifyDataSetChanged(socialPersonBean.getData().getList().size());
                    } else {
                        // A null page list leaves page and the load-more setting unchanged and
                        // only shows a "no more data" toast.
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
     * The adapter is either created or given a new row count, and in both cases it is attached to
     * the view again on every call.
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
            comViewHolder.mPeopleTv.setText(socialPersonBean.getData().getList().get(pos).getMembers());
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
     * Row holder returned by newHolder and cast back in padData, which fills its five text views
     * and the status icon.
     */
    private class ComViewHolder{
        private String TAG = "social";

        private TextView mNameTv;

        private TextView mPhoneTv;

        private TextView mTimeTv;

        private TextView mTypeTv;

        private TextView mPeopleTv;

        private ImageView mImgIv;
    }
}
