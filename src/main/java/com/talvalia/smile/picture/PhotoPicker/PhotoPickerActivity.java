/*
 * Lets the user pick images from the MediaStore list and returns their paths to the caller. dataIn
 * reads the mode and the limit from the intent. init finds the views, loads the paths into photos
 * and binds the grid. In single mode a tap returns at once. In multiple mode taps toggle paths in
 * selected up to maxNum, and the done button returns them. The adapter reads both lists, so
 * onPhotoClick redraws the grid after each change to selected.
 */
package com.talvalia.smile.picture.PhotoPicker;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvalia.smile.R;
import com.talvalia.smile.base.android.KingActivity;

import java.util.ArrayList;

/**
 * Lists the device's images in a grid. Extras: "select_mode" (0 single, 1 multiple) and
 * "max_num". The chosen paths come back under "picker_result".
 */
public class PhotoPickerActivity extends KingActivity {

    /**
     * Any select_mode other than 0 is treated as multiple selection.
     */
    private static final int MODE_SINGLE = 0;

    /**
     * 标识
     */
    private String TAG = "photo_picker";
    /**
     * 视图
     */
    private GridView mPhotoGv;
    private TextView mNumTv;
    private TextView nDoneTv;
    /**
     * 变量
     */
    private int selectMode = MODE_SINGLE;
    private int maxNum = 1;
    /**
     * Paths in grid order; a grid position indexes straight into this list.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths chosen in multiple mode, in tap order. There are no duplicates, since a second tap
     * removes a path.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void dataIn() {
        Intent intent = getIntent();
        selectMode = intent.getIntExtra("select_mode", MODE_SINGLE);
        // The limit never drops below 1, so a missing or zero max_num still allows one image.
        maxNum = Math.max(1, intent.getIntExtra("max_num", 1));
    }

    @Override
    protected void init() {
        super.init();
        // The grid and the count carry the ids ActivityPhotoPickerBinding names.
        mPhotoGv = findViewById(R.id.photo_gridview);
        mNumTv = findViewById(R.id.photo_num);
        initTitle("选择图片");
        // Single mode returns on the first tap, so the count and the done button are hidden.
        if (selectMode == MODE_SINGLE) {
            mNumTv.setVisibility(View.GONE);
            nDoneTv.setVisibility(View.GONE);
        }
        loadPhotos();
        adapter = new PhotoAdapter();
        mPhotoGv.setAdapter(adapter);
        mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClick(photos.get(position));
            }
        });
        updateNum();
    }

    @Override
    protected void onClickSet(int id) {
        if (id == R.id.ay_photo_picker_done_tv) {
            // Pressing done with nothing chosen shows a prompt and keeps the picker open.
            if (selected.isEmpty()) {
                ToastInfo("请选择图片");
            } else {
                returnResult(selected);
            }
        }
    }

    /**
     * Reads the image paths from MediaStore, newest first.
     */
    private void loadPhotos() {
        photos.clear();
        Cursor cursor = null;
        try {
            // Only the file path column is read. Without storage permission the query throws
            // SecurityException, which leaves the list empty and shows a prompt.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so each entry can be made into a file URI.
                if (path != null && path.length() > 0) {
                    photos.add(path);
                }
            }
        } catch (SecurityException e) {
            ToastInfo("没有读取图片的权限");
        } finally {
            // The cursor is closed on every path, including the permission failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void onPhotoClick(String path) {
        if (selectMode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            returnResult(result);
            return;
        }
        // A second tap on a chosen path deselects it. At the limit a new path is refused with a
        // message and nothing is redrawn.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            ToastInfo("最多只能选择" + maxNum + "张图片");
            return;
        } else {
            selected.add(path);
        }
        updateNum();
        adapter.notifyDataSetChanged();
    }

    private void updateNum() {
        mNumTv.setText("已选 " + selected.size() + "/" + maxNum);
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // Copied, so the result does not share the live selected list.
        data.putStringArrayListExtra("picker_result", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse their holder; new ones are inflated and tagged with one.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
                holder = new ViewHolder();
                holder.imageIv = (ImageView) convertView.findViewById(R.id.item_photo_picker_image_iv);
                holder.checkV = convertView.findViewById(R.id.item_photo_picker_check_v);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = photos.get(position);
            // The image loader takes URIs, so the path gets the file scheme.
            ImageLoader.getInstance().displayImage("file://" + path, holder.imageIv);
            // Set on every bind, because a recycled cell may still show the previous cell's check.
            holder.checkV.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView imageIv;
        View checkV;
    }
}
