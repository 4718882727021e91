package com.talvalia.smile.picker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalia.smile.databinding.LayoutBasepickerviewBinding;

/**
 * A picker shown over the screen of the activity it is made in: a dimmed layer with a panel at the
 * bottom. Subclasses inflate their views into contentContainer.
 */
public class BasePickerView {
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;

    public BasePickerView(Context context) {
        decorView = ((Activity) context).findViewById(android.R.id.content);
        LayoutBasepickerviewBinding binding = LayoutBasepickerviewBinding.inflate(LayoutInflater.from(context), decorView, false);
        rootView = binding.getRoot();
        contentContainer = binding.contentContainer;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (rootView.getParent() == null) {
            decorView.addView(rootView);
        }
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }
}
