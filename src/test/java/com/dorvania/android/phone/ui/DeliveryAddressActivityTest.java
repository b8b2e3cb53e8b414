package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1–H4: the address list with its empty view, adding, editing and deleting addresses. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void newUser() throws Exception {
        StartTest.freshApp();
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        AccountTestSupport.loggedIn("secret1");
    }

    private static AddAddressActivity form(Intent intent) {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        waitUntil("regions", () -> form.districtMap != null && !form.districtMap.isEmpty());
        return form;
    }

    private static void fill(AddAddressActivity form, String name, String phone, String info) {
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address_info)).setText(info);
        form.suggestList.setVisibility(View.GONE);
    }

    /** Picks province, city and district in the picker's wheels (by position) and confirms. */
    private static void pickRegion(AddAddressActivity form) {
        // The picker closes the keyboard of the field being typed in.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.et_address_info));
        form.findViewById(R.id.et_address_zone).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(AddAddressActivity form) {
        new AddAddressActionBarListener(form).onFirstRightClick(null);
    }

    private static DeliveryAddressActivity list() {
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        waitUntil("addresses", () -> activity.addressList != null);
        return activity;
    }

    @Test
    public void addressIsAddedAndListedAsTheDefault() {
        DeliveryAddressActivity activity = list();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_no_address).getVisibility());
        activity.findViewById(R.id.btn_creat_address).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), started.getComponent().getClassName());

        AddAddressActivity form = form(started);
        // The consignee field suggests the phone's contacts; a pick fills name and number.
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("王");
        ListView suggestions = (ListView) form.findViewById(R.id.list_auto_complete);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getCount());
        suggestions.performItemClick(null, 0, 0);
        assertEquals("13800138000", ((EditText) form.findViewById(R.id.et_consignee_phone)).getText().toString());
        fill(form, "王芳", "13800138000", "文一路1号");
        pickRegion(form);
        assertEquals("北京 北京市 东城区", ((TextView) form.findViewById(R.id.et_address_zone)).getText().toString());
        form.findViewById(R.id.ll_default).performClick();
        save(form);
        waitUntil("saved", () -> form.isFinishing());
        assertEquals(form.getString(R.string.address_add_success), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(started, DeliveryAddressActivity.REQUEST_CODE_ADDRESS, new Intent());
        waitUntil("listed", () -> activity.addressList.size() == 1);
        ListView listView = (ListView) activity.findViewById(R.id.lv_address);
        View row = listView.getAdapter().getView(0, null, listView);
        String text = ((TextView) row.findViewById(R.id.tv_address_info)).getText().toString();
        assertTrue(text, text.contains("北京北京市东城区文一路1号"));
        assertTrue(text, text.contains(activity.getString(R.string.default_text)));
    }

    @Test
    public void emptyOrMalformedFieldsGetTheFormsAnswers() {
        AddAddressActivity form = form(new Intent());
        save(form);
        assertEquals(form.getString(R.string.consignee_name_not_empty), ShadowToast.getTextOfLatestToast());
        fill(form, "王芳", "", "");
        save(form);
        assertEquals(form.getString(R.string.phone_not_empty), ShadowToast.getTextOfLatestToast());
        fill(form, "王芳", "12345", "");
        save(form);
        assertEquals(form.getString(R.string.phone_verify), ShadowToast.getTextOfLatestToast());
        fill(form, "王芳", "13800138000", "");
        save(form);
        assertEquals(form.getString(R.string.address_zone_not_empty), ShadowToast.getTextOfLatestToast());
        pickRegion(form);
        save(form);
        assertEquals(form.getString(R.string.address_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().addressList.size());
    }

    @Test
    public void addressIsEditedThenDeletedByMultiSelect() {
        AddAddressActivity first = form(new Intent());
        fill(first, "王芳", "13800138000", "文一路1号");
        pickRegion(first);
        save(first);
        waitUntil("saved", () -> first.isFinishing());
        AddAddressActivity second = form(new Intent());
        fill(second, "李雷", "13900139000", "南京路2号");
        pickRegion(second);
        save(second);
        waitUntil("saved", () -> second.isFinishing());

        DeliveryAddressActivity activity = list();
        assertEquals(2, activity.addressList.size());
        ListView listView = (ListView) activity.findViewById(R.id.lv_address);
        listView.performItemClick(null, 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        AddAddressActivity form = form(edit);
        assertEquals("李雷", ((EditText) form.findViewById(R.id.et_consignee_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_address_info)).setText("南京路3号");
        form.suggestList.setVisibility(View.GONE);
        save(form);
        waitUntil("edited", () -> form.isFinishing());
        assertEquals(form.getString(R.string.address_edit_success), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(edit, DeliveryAddressActivity.REQUEST_CODE_ADDRESS, new Intent());
        waitUntil("reloaded", () -> activity.addressList.get(1).address.equals("南京路3号"));

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        listView.performItemClick(null, 1, 1);
        assertTrue(activity.hasSelection);
        new DeliveryAddressActionListener(activity).onFirstRightClick(null);
        waitUntil("deleted", () -> activity.addressList.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_no_address).getVisibility());
    }
}
