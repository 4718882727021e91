/*
 * Lets the user pick personal or company registration before filling in details. Tapping a row
 * records the choice in type and swaps the two icons to show which one is selected. Commit opens
 * PersonInfoActivity when type is 1 and CompanyInfoActivity otherwise. This screen stays open
 * underneath.
 */
package com.brivotor.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 注册认证
 */
public class RegisterRoleActivity extends BaseActivity {

    /**
     * 标识
     */
    private String TAG = "role";
    /**
     * Defaults to 2, so committing without tapping either row opens the company screen. Only 1 and
     * 2 are ever assigned.
     */
    private int type = 2;

    /**
     * 视图
     */
    private ImageView mPersonIv;
    private RelativeLayout nPersonRl;
    private ImageView mCompanyIv;
    private RelativeLayout nCompanyRl;
    private TextView nCommitTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_register_role;
    }

    @Override
    protected void init() {
        super.init();
        //标题
        initTitle("注册认证");

    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            //个人
            case R.id.ay_role_person_rl:
                // Both icons are set on every tap, so exactly one of them shows as selected.
                type = 1;
                mCompanyIv.setImageResource(R.mipmap.icon_register_type_company_unselect);
                mPersonIv.setImageResource(R.mipmap.icon_register_type_person_select);
                break;
            //企业
            case R.id.ay_role_company_rl:
                type = 2;
                mCompanyIv.setImageResource(R.mipmap.icon_register_type_company_select);
                mPersonIv.setImageResource(R.mipmap.icon_register_type_person_unselect);
                break;
            case R.id.ay_role_commit_tv:
                // Any value other than 1 falls to the company branch.
                if (type == 1) {
                    startAnimActivity(PersonInfoActivity.class);
                } else {
                    startAnimActivity(CompanyInfoActivity.class);
                }
                break;
        }
    }
}
