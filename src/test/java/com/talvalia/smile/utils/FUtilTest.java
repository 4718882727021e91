/*
 * Checks FUtil's reflective view binding and click wiring against real inflated layouts. A view
 * field is bound when its name starts with m or n followed by a capital letter. Its id is built
 * from the owner's TAG and the field name: mNameEt in a "login" owner binds ay_login_name_et for a
 * screen, and mImageIv in a "photo_picker" owner binds item_photo_picker_image_iv for an item.
 * Click wiring is then applied only to n fields that are not null.
 */
package com.talvalia.smile.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.smile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FUtilTest {

    /**
     * Field names cover each case: bound m and n views, a view whose id is absent from the layout,
     * a view field without the prefix, and a String that is not a view.
     */
    private static class LoginScreen {
        private String TAG = "login";
        private EditText mNameEt;
        private ImageView nLookIv;
        private TextView nLoginTv;
        private TextView mMissingTv;
        private EditText pwdEt;
        private String mTitle;
    }

    /**
     * TAG is read per owner, so this holder is matched against the item layout's ids.
     */
    private static class PickerRow {
        private String TAG = "photo_picker";
        private ImageView mImageIv;
    }

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void bindsOnlyMOrNCapitalViewFieldsByTheOwnersTag() {
        View root = inflate(R.layout.activity_login);
        LoginScreen screen = new LoginScreen();
        FUtil.findViewInAy(root, screen);
        assertSame(root.findViewById(R.id.ay_login_name_et), screen.mNameEt);
        assertSame(root.findViewById(R.id.ay_login_look_iv), screen.nLookIv);
        assertNull("a field without an id is skipped", screen.mMissingTv);
        assertNull("no m/n prefix, not bound", screen.pwdEt);
        // mTitle has the prefix but is a String, so it is left unbound.
        assertNull(screen.mTitle);

        View row = inflate(R.layout.item_photo_picker);
        PickerRow holder = new PickerRow();
        FUtil.findViewInItem(holder, row);
        assertSame(row.findViewById(R.id.item_photo_picker_image_iv), holder.mImageIv);
    }

    @Test
    public void clickListenerGoesToNonNullNFields() {
        View root = inflate(R.layout.activity_login);
        LoginScreen screen = new LoginScreen();
        FUtil.findViewInAy(root, screen);
        // Cleared after binding, so the listener step must skip null fields rather than fail on
        // them.
        screen.nLoginTv = null;
        final int[] clicks = {0};
        FUtil.addClickListener(v -> clicks[0]++, screen);
        assertTrue(screen.nLookIv.performClick());
        assertFalse(screen.mNameEt.hasOnClickListeners());
        // The login button's view got no listener, because its field was null when listeners were
        // added.
        assertFalse(root.findViewById(R.id.ay_login_login_tv).hasOnClickListeners());
        assertTrue(clicks[0] == 1);
    }
}
