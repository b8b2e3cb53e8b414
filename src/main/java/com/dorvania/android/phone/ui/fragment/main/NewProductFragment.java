/*
 * Supplies only the new-product layout; view and toolbar setup are empty, and the class is marked
 * deprecated.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.fragment.BaseFragment;

@Deprecated
public class NewProductFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_new_product;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initToolbar() {

	}

}
