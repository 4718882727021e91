/*
 * Tests CityDialogActivity, a dialog-styled city list, with CityActivityTest's listen and tapRow
 * helpers. With CITY_TYPE "20" a tap stores the city's id and name in KingData and broadcasts
 * JOIN_AAD. With no type a tap stores nothing, while the cancel text or the area outside the list
 * closes the screen.
 */
package com.brivotor.activity;

import android.widget.ListView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CityDialogActivityTest extends AppTestBase {
    private final KingData kingData = KingApplication.getDataManager();
    private final List<String> heard = new ArrayList<>();

    /**
     * A no-op watcher is registered before unregistering, so the cleanup works the same in the
     * test that never listened, and no watcher holding this test's list stays behind.
     */
    @After
    public void forgetWatchers() {
        kingData.registerWatcher("JOIN_AAD", () -> { });
        kingData.unregisterWatcher("JOIN_AAD");
    }

    @Test
    public void theFranchiseFormsCityComesBackByItsBroadcast() {
        // MineAddJoinActivity's city row: CITY_TYPE 20, heard on "JOIN_AAD"
        kingData.putData("CITY_TYPE", "20");
        CityActivityTest.listen(kingData, "JOIN_AAD", heard);
        CityDialogActivity dialog = start(CityDialogActivity.class);
        ListView list = dialog.findViewById(R.id.ay_choose_list_lv);
        CityActivityTest.tapRow(list, "蚌埠");

        assertEquals("340300", kingData.getData("CITY_ID", ""));
        assertEquals("蚌埠", kingData.getData("CITY_NAME", ""));
        assertEquals(List.of("JOIN_AAD"), heard);
        assertTrue(dialog.isFinishing());
        // The list keeps all seven cities after the tap.
        assertEquals(7, list.getCount());
    }

    @Test
    public void withoutATypeATapStoresNothingAndCancelOrOutsideCloses() {
        // no CITY_TYPE: the caller set none
        CityDialogActivity dialog = start(CityDialogActivity.class);
        CityActivityTest.tapRow(dialog.findViewById(R.id.ay_choose_list_lv), "合肥");
        assertEquals("", kingData.getData("CITY_ID", ""));
        // The screen stays open after the tap, so the cancel tap below is what closes it.
        assertFalse(dialog.isFinishing());
        tap(dialog, R.id.ay_choose_cancel_tv);
        assertTrue(dialog.isFinishing());

        CityDialogActivity outside = start(CityDialogActivity.class);
        tap(outside, R.id.ay_choose_dialog_rl);
        assertTrue(outside.isFinishing());
    }
}
