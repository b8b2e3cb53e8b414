package com.dorvania.android.phone.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dorvania.android.phone.model.ContactData;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

	/**
	 * Yields one entry per phone number, so a raw contact with two numbers appears twice and one
	 * without numbers is left out.
	 */
	public static List<ContactData> getAllContacts(Context context){
		List<ContactData> result = new ArrayList<ContactData>();
		/*查找所有联系人信息，最基础的查找*/
		ContentResolver resolver = context.getContentResolver();
		Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, new String[]{}, null);
		while (c.moveToNext()) {
			// The raw contact _ID is matched against Phone.RAW_CONTACT_ID in the inner query to
			// fetch only this contact's numbers.
			String contactId = c.getString(c.getColumnIndex(ContactsContract.RawContacts._ID));
			String name = c.getString(c.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));

			/*找出该联系人的手机号，并封装进contact中*/
			Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = " + contactId, null, null);
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if(!TextUtils.isEmpty(phoneNumber))
				{
					ContactData contact = new ContactData();
					contact.id = contactId;
					contact.name = name;
					contact.number = phoneNumber;

					result.add(contact);
				}
			}
			// Closed inside the outer loop so each per-contact cursor is released before the next
			// contact's query.
			phoneCursor.close();
		}
		c.close();
		return result;
	}
	
	/**
	 * Finds phone rows whose number contains phoneNumber, which must be non-null; only display
	 * name and number are projected, so the results carry no id.
	 */
	public static ArrayList<ContactData> searchContacts(Context context, String phoneNumber)
	{
		ArrayList<ContactData> result = new ArrayList<ContactData>();
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {
		            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
		            ContactsContract.CommonDataKinds.Phone.NUMBER};
		String sel = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
		String[] selArgs;
		// Longer inputs also match numbers stored in 3-4-rest groups: "13812345678" yields "138
		// 1234 5678" and "138-1234-5678", and each of the three patterns fills one of the ORed
		// placeholders.
		if (phoneNumber.length() > 3) {
			char[] chars = phoneNumber.toCharArray();
			StringBuilder preNum = new StringBuilder();
			preNum.append(phoneNumber.substring(0, 3));
			// Also match numbers stored as "xxx xxxx xxxx" or "xxx-xxxx-xxxx"
			for (int i = 3; i < chars.length; i++) {
				// A space goes before the characters at index 3 and 7, so a 5-character input such
				// as "12345" gives "123 45".
				if (i == 3 || i == 7) {
					preNum.append(" ");
				}
				preNum.append(chars[i]);
			}
			sel = sel + " or "
					+ ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?"
					+ " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
			selArgs = new String[]{
					"%" + phoneNumber + "%",
					"%" + preNum + "%",
					"%" + preNum.toString().replace(" ", "-") + "%"};
		} else {
			// Inputs of three characters or fewer use only the plain contains pattern with the
			// single placeholder.
			selArgs = new String[]{"%" + phoneNumber + "%"};
		}
		LogUtils.debug(sel);
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, sel, selArgs, null);
		while(cursor.moveToNext()){
			String disName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactData contact = new ContactData();
			contact.setContactName(disName);
			contact.setNumber(number);
			result.add(contact);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Returns null for a null or empty name rather than an empty list; otherwise keeps phone rows
	 * whose display name contains name and whose number is non-empty.
	 */
	public static ArrayList<ContactData> searchContactsByName(Context context, String name){
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		ArrayList<ContactData> result = new ArrayList<ContactData>();
		ContentResolver resolver = context.getContentResolver();
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "display_name like ?", new String[]{"%" + name + "%"}, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// This _ID is the phone data row's id, not the raw contact id that getAllContacts
				// stores in the same field.
				String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				if(!TextUtils.isEmpty(phoneNumber))
				{
					ContactData contact = new ContactData();
					contact.id = contactId;
					contact.name = contactName;
					contact.number = phoneNumber;
					result.add(contact);
				}
			}
		}
		phoneCursor.close();
		
		return result;
	}
	
	/**
	 * Filters SIM entries by name with a contains pattern and appends the matches to list, which
	 * is returned; a null query becomes the pattern "%null%".
	 */
	public static ArrayList<ContactData> loadSimContacts(Context context, ArrayList<ContactData> list, String query){
		if (list == null) {
			list = new ArrayList<ContactData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://icc/adn");
		LogUtils.debug("ConatactName:" + query + "|" + "resolver==null" + (resolver == null));
		String[] queryArgs = new String[]{"%" + query + "%"};
		Cursor cursor = resolver.query(uri, null, "display_name like ?", queryArgs, null);
		// A null cursor from the display_name filter triggers a retry with the name column; if
		// that is also null, the list comes back unchanged.
		if (cursor == null) {
			cursor = resolver.query(uri, null, "name like ?", queryArgs, null);
		}
		if (cursor != null) {
			while(cursor.moveToNext()){
				// getColumnIndex returns -1 for an absent column, so data1 is tried first and
				// number second; the same fallback picks display_name or name below.
				int phoneColumn = cursor.getColumnIndex("data1");
				if (phoneColumn == -1) {
					phoneColumn = cursor.getColumnIndex("number");
				}
				String phoneNumber = cursor.getString(phoneColumn);
				if (!TextUtils.isEmpty(phoneNumber)) {
					int nameColum = cursor.getColumnIndex("display_name");
					if (nameColum == -1) {
						nameColum = cursor.getColumnIndex("name");
					}
					String name = cursor.getString(nameColum);
					ContactData contact = new ContactData();
					contact.setId(cursor.getString(cursor.getColumnIndex("_id")));
					contact.setContactName(name);
					contact.setNumber(phoneNumber);
					list.add(contact);
				}
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Uses the same column fallbacks as the filtered overload but with no selection, so every SIM
	 * entry with a non-empty number is appended.
	 */
	public static List<ContactData> loadSimContacts(Context context, List<ContactData> list){
		if (list == null) {
			list = new ArrayList<ContactData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://icc/adn");
		Cursor cursor = resolver.query(uri, null, null, null, null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				int phoneColumn = cursor.getColumnIndex("data1");
				if (phoneColumn == -1) {
					phoneColumn = cursor.getColumnIndex("number");
				}
				String phoneNumber = cursor.getString(phoneColumn);
				if (!TextUtils.isEmpty(phoneNumber)) {
					int nameColum = cursor.getColumnIndex("display_name");
					if (nameColum == -1) {
						nameColum = cursor.getColumnIndex("name");
					}
					String name = cursor.getString(nameColum);
					ContactData contact = new ContactData();
					contact.setId(cursor.getString(cursor.getColumnIndex("_id")));
					contact.setContactName(name);
					contact.setNumber(phoneNumber);
					list.add(contact);
				}
			}
			cursor.close();
		}
		return list;
	}
	
	private void showContactsByName(String name){
		StringBuilder sb = new StringBuilder();
		String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
		ContentResolver resolver = null;
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "display_name like ?", new String[]{"%" + name + "%"}, null);
		while (cursor.moveToNext()) {
			String disName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			sb.append(disName + " (").append(number + ")").append("\r\n");
		}
		cursor.close();
	}
}
