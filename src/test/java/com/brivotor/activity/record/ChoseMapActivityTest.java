/*
 * Checks the map chooser, which turns an address left in the data manager under
 * MAP_ADDRESS_DETAILS into a navigation intent for the map app the user taps. An app counts as
 * present only once install has registered it, so a test can tap an app before and after it
 * appears.
 */
package com.brivotor.activity.record;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChoseMapActivityTest extends AppTestBase {

    /**
     * Registers a bare PackageInfo with Robolectric's package manager; the second test shows this
     * is enough for the chooser to treat the app as present.
     */
    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void amapInstalledStartsItsNavigationToTheAddress() {
        // as a details screen does before it opens the chooser
        KingApplication.getDataManager().putData("MAP_ADDRESS_DETAILS", "合肥市蜀山区长江西路 1 号");
        install("com.autonavi.minimap");
        ChoseMapActivity chooser = start(ChoseMapActivity.class);
        tap(chooser, R.id.ay_ding_gao_tv);

        Intent navigation = shadowOf(chooser).getNextStartedActivity();
        // The intent is aimed straight at the app's package, with the address carried as the
        // poiname query parameter of a navi URI.
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("navi", navigation.getData().getHost());
        assertEquals("合肥市蜀山区长江西路 1 号", navigation.getData().getQueryParameter("poiname"));
    }

    @Test
    public void aMissingMapAppAsksForItAndCancelCloses() {
        KingApplication.getDataManager().putData("MAP_ADDRESS_DETAILS", "芜湖市镜湖区");
        install("com.autonavi.minimap");
        ChoseMapActivity chooser = start(ChoseMapActivity.class);
        tap(chooser, R.id.ay_ding_bai_tv);
        assertEquals("请安装百度地图", lastToast());
        // When the tapped app is absent, only a toast appears and no intent is started.
        assertNull(shadowOf(chooser).getNextStartedActivity());

        install("com.baidu.BaiduMap");
        // The same chooser is tapped again after installing, so the check is made at tap time, not
        // when the screen opens.
        tap(chooser, R.id.ay_ding_bai_tv);
        Intent navigation = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // The second app receives the address under destination instead of poiname.
        assertEquals("芜湖市镜湖区", navigation.getData().getQueryParameter("destination"));
        tap(chooser, R.id.ay_ding_cancel_tv);
        assertTrue(chooser.isFinishing());
    }
}
