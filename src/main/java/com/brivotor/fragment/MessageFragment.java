/*
 * Hosts a titled message screen with two child fragments stacked in one container and a two-tab
 * bar that picks which one is visible. init creates both children and adds them in a single
 * transaction, hiding the leave-info page so the system-info page shows first. addTab then builds
 * the tab entries from texts and turns each selection into a hide/show transaction. Both children
 * stay attached the whole time, so switching tabs never recreates them and each keeps its own
 * state.
 */
package com.brivotor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.fragment.mes.LeaveInfoFragment;
import com.brivotor.fragment.mes.SystemInfoFragment;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    private String TAG = "mes";
    public static int index;
    private CommonTabLayout mTabCtl;
    /**
     * Filled by addTab, which appends without clearing, so each extra addTab call would add
     * another pair of tabs.
     */
    private ArrayList<CustomTabEntity> tabs=new ArrayList<>();
    /**
     * Array order fixes the tab positions: position 0 ("系统消息") maps to systemInfoFragment and
     * position 1 ("我的留言") to leaveInfoFragment in the onTabSelect switch.
     */
    private String[] texts={"系统消息","我的留言"};
    private SystemInfoFragment systemInfoFragment;
    private LeaveInfoFragment leaveInfoFragment;
    @Override
    protected void initTitleBar(RelativeLayout titleBarLayout, TextView leftTv
            , ImageView backIv, TextView titleTv, ImageView customerIv, TextView rightTv) {
        // Lets the base class lay out the shared title bar first, then this screen adjusts it:
        // background image, hidden back and customer icons, and an empty right label.
        super.initTitleBar(titleBarLayout, leftTv, backIv, titleTv, customerIv,rightTv);
        titleBarLayout.setBackgroundResource(R.mipmap.title_bg);
        customerIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        customerIv.setImageResource(R.mipmap.customer);
        customerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backIv.setVisibility(View.GONE);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("消息");
        // Fresh instances are created on every init, and the child transaction below attaches them
        // to ft_mes_container_fl.
        systemInfoFragment = new SystemInfoFragment();
        leaveInfoFragment = new LeaveInfoFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ft_mes_container_fl,leaveInfoFragment);
        // systemInfoFragment is added last and leaveInfoFragment is hidden before the commit, so
        // the first visible page matches tab position 0.
        transaction.add(R.id.ft_mes_container_fl,systemInfoFragment);
        transaction.hide(leaveInfoFragment);
        transaction.commit();
        // Runs after the children exist, because the tab listener's hide/show calls reference both
        // fragment fields.
        addTab();
    }

    private void addTab() {
        for (int i=0;i<texts.length;i++){
            // The copy is needed because the anonymous entry must capture an effectively final
            // index, letting getTabTitle look up texts[finalI] later.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Returning 0 gives the tab no icon resource, so the tabs show text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        mTabCtl.setTabData(tabs);
        mTabCtl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the tab bar's selected state matching the page shown by the transaction
                // below.
                mTabCtl.setCurrentTab(position);
                // Each case commits its own transaction that shows one child and hides the other;
                // any position other than 0 or 1 changes nothing.
                switch (position){
                    case 0:
                        FragmentManager manager = getChildFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(leaveInfoFragment);
                        transaction.show(systemInfoFragment);
                        transaction.commit();
                    break;
                    case 1:
                        FragmentManager manager2 = getChildFragmentManager();
                        FragmentTransaction transaction2 = manager2.beginTransaction();
                        transaction2.show(leaveInfoFragment);
                        transaction2.hide(systemInfoFragment);
                        transaction2.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
