package com.brivotor.weight;

/**
 * A tap on an item of a TextBannerView: its text and its position in the data.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
