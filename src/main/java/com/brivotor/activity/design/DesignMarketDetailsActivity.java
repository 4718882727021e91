/*
 * Shows the details of one part-time demand and lets the user go on to submit an order for it.
 * `init` reads the demand id and market type from the shared `kingData` store, sets the title and
 * posts one of two detail requests. `onSuccess` routes each response by its URL string and fills
 * the text views. The commit click copies the loaded record's id and uid back into `kingData`
 * before starting `CommitOrderActivity`. Response codes "104" and "105" lead to the login screen
 * or to a forced logout, and the logout response clears the stored credentials.
 */
package com.brivotor.activity.design;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.release.CommitOrderActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CostMarkDetailsBean;
import com.brivotor.net.bean.DesignMarketDetailsBean;
import com.brivotor.net.param.DesignMarketDetailsParam;
import com.brivotor.net.param.UserParam;

public class DesignMarketDetailsActivity extends BaseActivity {
    private TextView mAreaTv;
    private TextView mProTv;
    private TextView mAddressTv;
    private TextView mCountTv;
    private TextView mContentTv;
    /**
     * Demand id read from `kingData` in `init`. A missing key yields the default "", so the
     * request is still posted, carrying an empty id.
     */
    private String id;
    private TextView nCommitTv;
    /**
     * Market type that selects the endpoint, the title, the response bean and the commit branch.
     * With any value other than "1" or "2", no detail request is sent and a commit click starts
     * `CommitOrderActivity` without writing any keys.
     */
    private String type;
    private String TAG = "details";
    /**
     * Stays null until the design detail response arrives. The commit click checks for that null
     * before reading from it.
     */
    private DesignMarketDetailsBean designMarketDetailsBean;
    private TextView mPriceTv;
    private CostMarkDetailsBean costMarkDetailsBean;
    /**
     * Price row, visible only for type "2" because only the cost response carries a price.
     */
    private RelativeLayout mPriceRl;

    @Override
    protected int loadLayout() {
        return R.layout.activity_design_market_details;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("设计师兼职详情");
        id = kingData.getData("DESIGN_DETAILS_ID", "");
        type = kingData.getData("MAEKET_TYPE", "");
        // "1" = designer market, "2" = cost engineer market
        switch (type) {
            case "1":
                initTitle("设计师兼职详情");
                Post("DesigndemandDetail/v1/", new DesignMarketDetailsParam(id), DesignMarketDetailsBean.class);
                // The design response fills no price, so the row is hidden.
                mPriceRl.setVisibility(View.GONE);
                break;
            case "2":
                initTitle("造价师兼职详情");
                Post("CostdemandDetail/v1/", new DesignMarketDetailsParam(id), CostMarkDetailsBean.class);
                mPriceRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The `id` parameter is a view id and shadows the demand-id field of the same name.
     */
    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_details_commit_tv:
                switch (type) {
                    case "1":
                        // Returns before navigating when details have not loaded or the response
                        // had no data, so `getId()` is never called on null.
                        if (designMarketDetailsBean == null || designMarketDetailsBean.getData() == null) return;
                        kingData.putData("COMMIT_TYPE", "1");
                        kingData.putData("DES_ORDER_ID", designMarketDetailsBean.getData().getId());
                        kingData.putData("DES_ORDER_USER_ID", designMarketDetailsBean.getData().getUid());
                        break;
                    case "2":
                        if (costMarkDetailsBean == null || costMarkDetailsBean.getData() == null) return;
                        kingData.putData("COMMIT_TYPE", "2");
                        kingData.putData("DES_ORDER_ID", costMarkDetailsBean.getData().getId());
                        kingData.putData("DES_ORDER_USER_ID", costMarkDetailsBean.getData().getUid());
                        break;
                }
                // Reached for both types once the keys are written, so they are in `kingData`
                // before the next screen starts.
                startAnimActivity(CommitOrderActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        // Cases must match the exact strings passed to `Post`, including the trailing slash on the
        // detail endpoints; "LoginOut/v1" has none.
        switch (url) {
            case "DesigndemandDetail/v1/":
                designMarketDetailsBean = (DesignMarketDetailsBean) obj;
                if (designMarketDetailsBean.getCode().equals(SUCCESS)) {
                    mAreaTv.setText(designMarketDetailsBean.getData().getBuildarea());
                    mProTv.setText(designMarketDetailsBean.getData().getZhuanye());
                    mAddressTv.setText(designMarketDetailsBean.getData().getCity());
                    mCountTv.setText(designMarketDetailsBean.getData().getKongzhijia());
                    mContentTv.setText(designMarketDetailsBean.getData().getRequirement());
                } else if (designMarketDetailsBean.getCode().equals("104")) {
                    ToastInfo(designMarketDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (designMarketDetailsBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(designMarketDetailsBean.getMsg());
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(designMarketDetailsBean.getMsg());
                }
                break;
            case "CostdemandDetail/v1/":
                costMarkDetailsBean = (CostMarkDetailsBean) obj;
                if (costMarkDetailsBean.getCode().equals(SUCCESS)) {
                    mAreaTv.setText(costMarkDetailsBean.getData().getBuildarea());
                    mProTv.setText(costMarkDetailsBean.getData().getMajor());
                    mAddressTv.setText(costMarkDetailsBean.getData().getCity());
                    mCountTv.setText(costMarkDetailsBean.getData().getCostnum());
                    mContentTv.setText(costMarkDetailsBean.getData().getRequirement());
                    // The price is prefixed with the yuan sign, for example a price of "500" shows
                    // as "￥500".
                    mPriceTv.setText("￥" + costMarkDetailsBean.getData().getPrices());
                } else if (costMarkDetailsBean.getCode().equals("104")) {
                    ToastInfo(costMarkDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (costMarkDetailsBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(costMarkDetailsBean.getMsg());
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(costMarkDetailsBean.getMsg());
                }
                break;
            // A successful logout empties the token, phone, password, user info and uid, plus the
            // chat account and token. This case does not navigate anywhere, and a failure only
            // shows the message.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");

                    // The key is removed and then written back as "", so afterwards it exists with
                    // an empty value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }
}
