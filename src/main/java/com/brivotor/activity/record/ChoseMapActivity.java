/*
 * Offers navigation to an address passed in through kingData using one of two map apps, or closes
 * the sheet. The address is read once in init and used by both navigation buttons. Each button
 * first checks that its app's package is installed and shows a prompt if it is not.
 */
package com.brivotor.activity.record;

import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.utils.AMapUtil;

public class ChoseMapActivity extends BaseActivity {

    private String TAG = "ding";

    private TextView nBaiTv, nGaoTv, nCancelTv;

    private String address;


    @Override
    protected int loadLayout() {
        return R.layout.activity_choose_map;
    }


    @Override
    protected void init() {
        super.init();
        // Falls back to an empty string when no address was stored.
        address = kingData.getData("MAP_ADDRESS_DETAILS", "");
    }


    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_ding_bai_tv:
                if (!AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                    ToastInfo("请安装百度地图");
                } else {
                    AMapUtil.invokeNavi2(mContext, "", "", address);
                }
                break;
            case R.id.ay_ding_gao_tv:
                if (!AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                    ToastInfo("请安装高德地图");
                } else {
                    AMapUtil.goToNaviActivity(mContext, "", address, "", "", "1", "2");
                }

                break;
            case R.id.ay_ding_cancel_tv:
                animBottomFinsh();
                break;
        }
    }


}
