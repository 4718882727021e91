/*
 * Stand-in for the Awen photo picker's pager controller, which no registry serves: build() shows
 * the big images full screen in a dialog, one page each, swiped sideways and opened at the given
 * position, loaded by Glide with the small image as a thumbnail meanwhile; a tap closes it.
 * Saving an image from the pager is not offered here.
 */
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoPagerConfig {

    private PhotoPagerConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private List<String> bigImageUrls;
        private List<String> smallImageUrls;
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(List<String> bigImageUrls) {
            this.bigImageUrls = bigImageUrls;
            return this;
        }

        public Builder setSmallImageUrls(List<String> smallImageUrls) {
            this.smallImageUrls = smallImageUrls;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSavaImage(boolean savaImage) {
            return this;
        }

        public PhotoPagerConfig build() {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            RecyclerView pages = new RecyclerView(activity);
            pages.setBackgroundColor(Color.BLACK);
            pages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(pages);
            pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ImageView page = new ImageView(activity);
                    page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return new RecyclerView.ViewHolder(page) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageView page = (ImageView) holder.itemView;
                    Glide.with(page).load(bigImageUrls.get(position))
                            .thumbnail(Glide.with(page).load(smallImageUrls.get(position)))
                            .into(page);
                }

                @Override
                public int getItemCount() {
                    return bigImageUrls.size();
                }
            });
            pages.scrollToPosition(position);
            dialog.setContentView(pages);
            dialog.show();
            return new PhotoPagerConfig();
        }
    }
}
