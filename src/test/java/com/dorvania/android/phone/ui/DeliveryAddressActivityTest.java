/*
 * Exercises the address list and the add/edit form against the shared test server, each test as a
 * newly logged-in user. form waits for region data before the form is used, fill types the three
 * text fields, pickRegion confirms the region picker, and save calls the form's action-bar
 * listener directly. Results from the form are handed back to the list with receiveResult, after
 * which the list reloads from the server.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static com.dorvania.android.phone.ui.AccountTestSupport.text;
import static com.dorvania.android.phone.ui.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list with its empty view, adding, editing and deleting addresses. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void newUser() throws Exception {
        StartTest.freshApp();
        // The fake contacts provider is registered under the contacts authority so the consignee
        // field's suggestions resolve to its rows; login comes after freshApp so it isn't wiped.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        AccountTestSupport.loggedIn("secret1");
    }

    private static AddAddressActivity form(Intent intent) {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // The region picker needs districtMap, so the form is used only once it is loaded and
        // non-empty.
        waitUntil("regions", () -> form.districtMap != null && !form.districtMap.isEmpty());
        return form;
    }

    private static void fill(AddAddressActivity form, String name, String phone, String info) {
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_consignee_name, name);
        type(root, R.id.et_consignee_phone, phone);
        type(root, R.id.et_address_info, info);
        // Typing the name can show the contact suggestions; they are hidden again before the next
        // step.
        form.suggestList.setVisibility(View.GONE);
    }

    /** Adds an address through the form, its region picked. */
    private static void add(String name, String phone, String info) {
        AddAddressActivity form = form(new Intent());
        fill(form, name, phone, info);
        pickRegion(form);
        save(form);
        // The form finishes itself only after the server has saved the address.
        waitUntil("saved", () -> form.isFinishing());
    }

    /** Picks province, city and district in the picker's wheels (by position) and confirms. */
    private static void pickRegion(AddAddressActivity form) {
        // The picker closes the keyboard of the field being typed in.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.et_address_info));
        // The zone field opens the picker; confirming keeps the wheels' default positions, which
        // the add test reads back as the zone text.
        form.findViewById(R.id.et_address_zone).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked region be written back to the zone field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(AddAddressActivity form) {
        // Calls the action-bar listener's first right action with no view, as a tap on save would.
        new AddAddressActionBarListener(form).onFirstRightClick(null);
    }

    /**
     * Validation refusals come synchronously, so the latest toast is compared right after save.
     */
    private static void refused(AddAddressActivity form, int answer) {
        save(form);
        assertEquals(form.getString(answer), ShadowToast.getTextOfLatestToast());
    }

    private static DeliveryAddressActivity list() {
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // addressList stays null until the first load answers.
        waitUntil("addresses", () -> activity.addressList != null);
        return activity;
    }

    @Test
    public void addressIsAddedAndListedAsTheDefault() {
        DeliveryAddressActivity activity = list();
        // A new user has no addresses, so the empty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_no_address).getVisibility());
        activity.findViewById(R.id.btn_creat_address).performClick();
        Intent started = AccountTestSupport.next(activity, AddAddressActivity.class);

        AddAddressActivity form = form(started);
        // The consignee field suggests the phone's contacts; a pick fills name and number.
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_consignee_name, "王");
        ListView suggestions = (ListView) form.findViewById(R.id.list_auto_complete);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Picking the first suggestion fills the phone number from the fake contacts provider.
        suggestions.performItemClick(null, 0, 0);
        assertEquals("13800138000", text(root, R.id.et_consignee_phone));
        type(root, R.id.et_address_info, "文一路1号");
        pickRegion(form);
        assertEquals("北京 北京市 东城区", text(root, R.id.et_address_zone));
        // Ticking default makes the listed row carry the default label.
        form.findViewById(R.id.ll_default).performClick();
        save(form);
        waitUntil("saved", () -> form.isFinishing());
        assertEquals(form.getString(R.string.address_add_success), ShadowToast.getTextOfLatestToast());

        // The result is delivered by hand with REQUEST_CODE_ADDRESS as the result code, after
        // which the list reloads to one address.
        shadowOf(activity).receiveResult(started, DeliveryAddressActivity.REQUEST_CODE_ADDRESS, new Intent());
        waitUntil("listed", () -> activity.addressList.size() == 1);
        ListView listView = (ListView) activity.findViewById(R.id.lv_address);
        // The row is built straight from the adapter, so its text can be read without layout.
        View row = listView.getAdapter().getView(0, null, listView);
        String info = text(row, R.id.tv_address_info);
        assertTrue(info, info.contains("北京北京市东城区文一路1号"));
        assertTrue(info, info.contains(activity.getString(R.string.default_text)));
    }

    @Test
    public void emptyOrMalformedFieldsGetTheFormsAnswers() {
        AddAddressActivity form = form(new Intent());
        // Checks follow the form's own order: name, empty phone, malformed phone ("12345"), zone,
        // then address; each refusal saves nothing, as the empty list at the end shows.
        refused(form, R.string.consignee_name_not_empty);
        fill(form, "王芳", "", "");
        refused(form, R.string.phone_not_empty);
        fill(form, "王芳", "12345", "");
        refused(form, R.string.phone_verify);
        fill(form, "王芳", "13800138000", "");
        refused(form, R.string.address_zone_not_empty);
        pickRegion(form);
        refused(form, R.string.address_not_empty);
        assertEquals(0, list().addressList.size());
    }

    @Test
    public void addressIsEditedThenDeletedByMultiSelect() {
        add("王芳", "13800138000", "文一路1号");
        add("李雷", "13900139000", "南京路2号");
        add("韩梅", "13700137000", "中山路4号");

        DeliveryAddressActivity activity = list();
        assertEquals(3, activity.addressList.size());
        ListView listView = (ListView) activity.findViewById(R.id.lv_address);
        // Tapping row 1 opens the editor for the second address added.
        listView.performItemClick(null, 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        AddAddressActivity form = form(edit);
        assertEquals("李雷", text(form.getWindow().getDecorView(), R.id.et_consignee_name));
        type(form.getWindow().getDecorView(), R.id.et_address_info, "南京路3号");
        form.suggestList.setVisibility(View.GONE);
        save(form);
        waitUntil("edited", () -> form.isFinishing());
        assertEquals(form.getString(R.string.address_edit_success), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(edit, DeliveryAddressActivity.REQUEST_CODE_ADDRESS, new Intent());
        // After the reload the edited row at position 1 carries the new address.
        waitUntil("reloaded", () -> activity.addressList.get(1).address.equals("南京路3号"));

        // A long click on row 0 starts selection mode with that row selected; idling lets the
        // highlight be applied.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the selected row is highlighted", listView.getChildAt(0).findViewById(R.id.rl_group).isSelected());
        // In selection mode a tap adds row 1 to the selection instead of opening the editor.
        listView.performItemClick(null, 1, 1);
        assertTrue(activity.hasSelection);
        // Deleting rows 0 and 1 leaves 3 − 2 = 1 address, the third one added.
        new DeliveryAddressActionListener(activity).onFirstRightClick(null);
        waitUntil("deleted", () -> activity.addressList.size() == 1);
        // Selection mode is over: a tap opens the editor.
        listView.performItemClick(null, 0, 0);
        assertEquals("韩梅", ((com.dorvania.android.phone.model.Address) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(AddAddressActivity.EXTRA_ADDRESS_DATA)).consignee);
    }
}
