/*
 * Exercises the shop's address list and its add or edit form against the fake server: adding,
 * editing, deleting, field checks and the redirect for a guest. Addresses are either posted
 * straight to the add endpoint or saved through the form, which the list opens by intent. The list
 * reloads after each change, and the tests wait on its row count before reading rows. Picking a
 * row broadcasts SHOP_ADDRESS_SEND and leaves the chosen address in kingData.
 */
package com.brivotor.shop.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.net.shopParam.shopAddAddressParam;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressManagerActivityTest extends ShopTestBase {

    /** Saves an address as the add form does. */
    private static void addAddress(String name, String dft) {
        // dft "1" saves the address as the default and "0" does not; the other fields match what
        // the edit form later shows.
        post("MallAddressAdd/v1/", new shopAddAddressParam(name, "13900139000", "安徽省", "合肥市", "蜀山区",
                "长江西路100号", dft, "", "", ""));
    }

    private AddAddressActivity opened(AddressManagerActivity manager) {
        // Robolectric only records the intent the list starts, so the form is built from that
        // intent to receive its extras.
        return Robolectric.buildActivity(AddAddressActivity.class, shadowOf(manager).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void anAddedAddressShowsInTheListAndATapHandsItToTheOrder() {
        String uid = logIn();
        // The watcher is registered before the list opens, so the broadcast a row tap sends is
        // noted in heard.
        listen("SHOP_ADDRESS_SEND");
        AddressManagerActivity manager = start(AddressManagerActivity.class);
        ListView list = manager.findViewById(R.id.ay_address_list_lv);
        // The first list request must have gone out before the add tap, so the later reload is a
        // separate request.
        waitUntil(() -> server.requests("MallAddressList/v1/").size() == 1);
        tap(manager, R.id.ay_address_add_tv);
        AddAddressActivity form = opened(manager);
        assertEquals("添加地址", text(form.findViewById(R.id.com_title)));

        type(form, R.id.ay_edit_name_et, "王工");
        type(form, R.id.ay_edit_phone_et, "13900139000");
        // The region picker may not be ready on the first tap, so the tap repeats until a dialog
        // has shown.
        waitUntil(() -> {
            tap(form, R.id.ay_edit_address_et);
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling keeps the picker's initial region, which the field then
        // shows.
        click(shown(picker.getWindow().getDecorView(), "确定"));
        assertEquals("安徽省合肥市瑶海区", text(form.findViewById(R.id.ay_edit_address_et)));
        type(form, R.id.ay_edit_detail_et, "长江西路100号");
        tap(form, R.id.ay_edit_submit_tv);
        waitForToast("添加成功");
        assertTrue(form.isFinishing());

        // After the form finishes, the list reloads with the single address, which shows the
        // default mark.
        waitUntil(() -> list.getCount() == 1);
        assertEquals("王工", text(row(list, 0), R.id.item_address_name_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_address_de_iv).getVisibility());
        assertEquals(uid, server.requests("MallAddressAdd/v1/").get(0).get("uid"));
        // A row tap hands the address over by broadcasting and by storing its JSON under
        // SHOP_ADDRESS_INFO, then closes the list.
        tapRow(list, 0);
        assertEquals(List.of("SHOP_ADDRESS_SEND"), heard);
        assertTrue(kingData.getData("SHOP_ADDRESS_INFO", "").contains("\"u_name\":\"王工\""));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void anUntouchedNotDefaultAddressStaysNotDefaultWhenEdited() {
        logIn();
        addAddress("王工", "1");
        addAddress("李会计", "0");
        AddressManagerActivity manager = start(AddressManagerActivity.class);
        ListView list = manager.findViewById(R.id.ay_address_list_lv);
        waitUntil(() -> list.getCount() == 2);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_address_de_iv).getVisibility());

        // The second row is edited without its default switch touched, so the edit must still send
        // dft "0". Both rows keep their marks afterwards.
        click(row(list, 1).findViewById(R.id.item_address_edit_ll));
        AddAddressActivity form = opened(manager);
        assertEquals("修改地址", text(form.findViewById(R.id.com_title)));
        assertEquals("安徽省合肥市蜀山区", text(form.findViewById(R.id.ay_edit_address_et)));
        type(form, R.id.ay_edit_detail_et, "长江西路200号");
        tap(form, R.id.ay_edit_submit_tv);
        waitForToast("修改成功");

        assertEquals("0", server.requests("MallAddressEdit/v1/").get(0).get("dft"));
        waitUntil(() -> "长江西路200号".equals(text(row(list, 1), R.id.item_address_address_tv)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_address_de_iv).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_address_de_iv).getVisibility());
    }

    @Test
    public void anAddressIsDeletedOnlyOnceConfirmed() {
        logIn();
        addAddress("王工", "1");
        AddressManagerActivity manager = start(AddressManagerActivity.class);
        ListView list = manager.findViewById(R.id.ay_address_list_lv);
        waitUntil(() -> list.getCount() == 1);
        click(row(list, 0).findViewById(R.id.item_address_del_ll));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认删除记录？", text(ask.findViewById(R.id.dialog_message)));
        // The negative button only closes the dialog, and no delete request is sent.
        click(ask.findViewById(R.id.dialog_negative));
        assertEquals(0, server.requests("MallAddressDel/v1/").size());

        click(row(list, 0).findViewById(R.id.item_address_del_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        waitUntil(() -> list.getCount() == 0);
        // The address posted first on the fresh server has id "1".
        assertEquals("1", server.requests("MallAddressDel/v1/").get(0).get("id"));
    }

    @Test
    public void theFormChecksItsFieldsBeforeSaving() {
        // SHOP_ADDRESS_TYPE "1" opens the form for adding. The checks run in order (phone format,
        // then name, then city), so each submit shows the next failing field's toast and nothing
        // is posted.
        kingData.putData("SHOP_ADDRESS_TYPE", "1");
        AddAddressActivity form = start(AddAddressActivity.class);
        type(form, R.id.ay_edit_phone_et, "1390013");
        tap(form, R.id.ay_edit_submit_tv);
        assertEquals("请输入正确的手机号", lastToast());
        type(form, R.id.ay_edit_phone_et, "13900139000");
        tap(form, R.id.ay_edit_submit_tv);
        assertEquals("姓名不能为空", lastToast());
        type(form, R.id.ay_edit_name_et, "王工");
        tap(form, R.id.ay_edit_submit_tv);
        assertEquals("城市不能为空不能为空", lastToast());
        assertEquals(0, server.requests("MallAddressAdd/v1/").size());
    }

    @Test
    public void withoutLoginTheListSendsTheUserToLogIn() {
        // With no user logged in, the list toasts and starts the login screen instead of loading
        // addresses.
        AddressManagerActivity manager = start(AddressManagerActivity.class);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }
}
