/*
 * Opens the live-room list and waits for its two rows. It taps the save button on the first row,
 * then checks that exactly one picture file lands in the app's external pictures folder under
 * RMRB.
 */
package com.brivotor.activity;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class LiveListActivityTest extends MinePagesTestBase {

    @Test
    public void theLiveRoomsPicturesAreListedAndOneIsSaved() {
        LiveListActivity rooms = start(LiveListActivity.class);
        RecyclerView list = rooms.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView lay out its rows; until then findViewByPosition(0) can return
        // null.
        idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        tap(first.findViewById(R.id.tv_load));
        waitForToast("图片已保存到相册");
        File saved = new File(rooms.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RMRB");
        assertEquals(1, saved.listFiles().length);
    }
}
