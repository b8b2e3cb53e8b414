/*
 * Sets up four coupon tabs: titles and indexes come from array resources, every tab uses
 * ListFragment_New, and each tab gets its own argument bundle.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;

public class CouponFragment extends BasePageFragment

{

	/** 页眉 */
	@Override
	protected String[] getTitles()
	{
		return getResources().getStringArray(R.array.coupon_list_title);
	}

	@Override
	protected int[] getIndexes()
	{
		return getResources().getIntArray(R.array.coupon_list_index);
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected Class[] getClasses()
	{
		Class[] shareClasses = new Class[] { ListFragment_New.class, ListFragment_New.class, ListFragment_New.class,
				ListFragment_New.class };
		return shareClasses;
	}

	@Override
	protected Bundle[] getFragmentArguments()
	{
		Bundle[] mArguments = createListArguments();

		return mArguments;
	}

	private Bundle[] createListArguments()
	{
		// Four bundles, one for each entry in getClasses.
		Bundle[] moduleArguments = new Bundle[4];

		// Tab i gets the state string of its own number and show type 9 + i; for example, tab 2
		// gets "2" and 11.
		for (int i = 0; i < moduleArguments.length; i++)
		{
			moduleArguments[i] = new Bundle();
			switch (i)
			{
			case 0:
				moduleArguments[i].putString("extra_string_coupon_state", "0");
				moduleArguments[i].putInt("extra_list_show_type", 9);
				break;
			case 1:
				moduleArguments[i].putString("extra_string_coupon_state", "1");
				moduleArguments[i].putInt("extra_list_show_type", 10);
				break;
			case 2:
				moduleArguments[i].putString("extra_string_coupon_state", "2");
				moduleArguments[i].putInt("extra_list_show_type", 11);
				break;
			case 3:
				moduleArguments[i].putString("extra_string_coupon_state", "3");
				moduleArguments[i].putInt("extra_list_show_type", 12);
				break;
			}
		}

		return moduleArguments;
	}

	/**
	 * Left empty, so this page sets up no toolbar.
	 */
	@Override
	protected void initToolbar()
	{

	}

}
