/*
 * Two-tab registration page: titles come from a string array, the indexes are 0 and 1, phone
 * registration is the first tab and email the second.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;

import com.dorvania.android.phone.R;

/**
 * 注册信息
 * 
 */
public class RegistFragment extends BasePageFragment
{

    @Override
    protected String[] getTitles()
    {
        return getResources().getStringArray(R.array.regist_sub_title);
    }

    @Override
    protected int[] getIndexes()
    {
        return new int[] { 0, 1 };
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected Class[] getClasses()
    {
        Class[] recommendClasses = new Class[] { PhoneRegistFragment.class, EmailRegistFragment.class };
        return recommendClasses;
    }

    @Override
    protected Bundle[] getFragmentArguments()
    {
        // Null entries mean neither tab gets any page-specific extras.
        return new Bundle[] { null, null };
    }

 
    @Override
    protected void initToolbar()
    {

    }

}
