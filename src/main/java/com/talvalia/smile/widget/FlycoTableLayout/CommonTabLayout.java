/*
 * Builds one tab view per entity and keeps one index selected. setTabData inflates the tabs,
 * storing each index as the view's tag, and then calls setCurrentTab. setCurrentTab recolours the
 * titles, swaps the icons and, when fragments were given, shows only the current tab's fragment.
 * Icon position and both title colours come from XML attributes read once in the constructor.
 */
package com.talvalia.smile.widget.FlycoTableLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs, each an icon and a title (layout_tab_top, or _bottom/_left/_right by
 * tl_iconGravity). A tap on another tab only tells the listener, which selects it with
 * setCurrentTab (or not); a tap on the current one tells onTabReselect. Given fragments and a
 * container, the selected tab's fragment is the one shown there.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Copy of the last list given to setTabData; entry i belongs to child view i.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final int iconGravity;
    private final int textSelectColor;
    private final int textUnselectColor;
    /**
     * Index of the selected tab; a new setTabData keeps it while it is still in range and
     * otherwise resets it to 0.
     */
    private int currentTab;
    private OnTabSelectListener listener;
    /**
     * Both stay null until the fragment overload of setTabData runs; fragment i belongs to tab i.
     */
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        // Any value other than LEFT, RIGHT or BOTTOM falls to the top layout in tabLayout.
        iconGravity = a.getInt(R.styleable.CommonTabLayout_tl_iconGravity, Gravity.TOP);
        textSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor,
                getResources().getColor(R.color.widget_tab_select));
        textUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor,
                getResources().getColor(R.color.widget_tab_unselect));
        // The TypedArray must not be read after recycle, so all attributes are taken before it.
        a.recycle();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Inflated without a parent, so the layout's own root params are dropped; addView
            // below gives weight-1 params instead.
            View tab = inflate(getContext(), tabLayout(), null);
            // The tag carries the tab's index into the click handler, which every tab builds the
            // same way.
            tab.setTag(i);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (position != currentTab) {
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With tab 3 selected and a new list of 2 entries, the selection resets to 0. The call
        // also colours the freshly inflated tabs.
        setCurrentTab(currentTab < tabEntities.size() ? currentTab : 0);
    }

    /**
     * Adds the fragments, hidden, to the container; the one of the current tab is shown.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        // All fragments are added hidden in one commit, before setTabData's setCurrentTab shows
        // the current one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(tabEntitys);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Expects an index of 0 or more. An index past the last tab leaves every tab coloured as
     * unselected and the fragments unchanged.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            View tab = getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(selected ? textSelectColor : textUnselectColor);
            ImageView icon = (ImageView) tab.findViewById(R.id.iv_tab_icon);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon id of 0 means no icon: the ImageView is hidden and its previous image is
            // left in place.
            icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
        }
        if (fragments != null && currentTab < fragments.size()) {
            // Hiding every fragment and then showing the current one in one transaction leaves
            // only that fragment visible.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.show(fragments.get(currentTab)).commit();
        }
    }

    private int tabLayout() {
        switch (iconGravity) {
            case Gravity.LEFT:
                return R.layout.layout_tab_left;
            case Gravity.RIGHT:
                return R.layout.layout_tab_right;
            case Gravity.BOTTOM:
                return R.layout.layout_tab_bottom;
            default:
                return R.layout.layout_tab_top;
        }
    }
}
