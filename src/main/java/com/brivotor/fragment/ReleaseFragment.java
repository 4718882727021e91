/*
 * Release screen that offers four kinds of post and opens the matching posting screen for each.
 * One shared click listener routes on the tapped view's id. The third and fourth entries open the
 * same project activity and differ only in the "type" extra, "3" or "4". The title bar gets a
 * background image and has no back button.
 */
package com.brivotor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.recruitment.activity.SendSearchJobActivity;
import com.brivotor.recruitment.activity.SendSearchProjectActivity;
import com.brivotor.recruitment.activity.SendTalentActivity;

public class ReleaseFragment extends BaseFragment {
    private RelativeLayout nOneRl, nTwoRl, nThirdRl, nFourRl;
    private String TAG = "release";

    @Override
    protected void initTitleBar(RelativeLayout title, TextView titleName, ImageView back, TextView commit, ImageView more, TextView logo) {
        super.initTitleBar(title, titleName, back, commit, more, logo);
        title.setBackgroundResource(R.mipmap.title_bg);
        back.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout zgzRl = view.findViewById(R.id.ft_release_zgz_rl);
        LinearLayout zrcRl = view.findViewById(R.id.ft_release_zrc_rl);
        LinearLayout zxmRl = view.findViewById(R.id.ft_release_zxm_rl);
        LinearLayout ztdRl = view.findViewById(R.id.ft_release_ztd_rl);

        // One listener serves all four entries and branches on the tapped view's id, so adding an
        // entry means adding both a branch here and a registration below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.ft_release_zgz_rl) {
                    startActivity(new Intent(getContext(), SendSearchJobActivity.class));
                } else if (viewId == R.id.ft_release_zrc_rl) {
                    startActivity(new Intent(getContext(), SendTalentActivity.class));
                } else if (viewId == R.id.ft_release_zxm_rl) {
                    // SendSearchProjectActivity handles two entries and tells them apart by the
                    // "type" extra: "3" here and "4" for the next branch.
                    startActivity(new Intent(getContext(), SendSearchProjectActivity.class).putExtra("type", "3"));
                } else if (viewId == R.id.ft_release_ztd_rl) {
                    startActivity(new Intent(getContext(), SendSearchProjectActivity.class).putExtra("type", "4"));
                }
            }
        };

        // Each entry is null-checked, so a layout that lacks any of these views still loads and
        // the missing entry is simply skipped.
        if (zgzRl != null) zgzRl.setOnClickListener(onClickListener);
        if (zrcRl != null) zrcRl.setOnClickListener(onClickListener);
        if (zxmRl != null) zxmRl.setOnClickListener(onClickListener);
        if (ztdRl != null) ztdRl.setOnClickListener(onClickListener);
    }

    @Override
    protected void init() {
        super.init();
        // The title text is set in init, while the title bar styling is done in initTitleBar.
        initTitle("发布");
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_release;
    }
}
