/*
 * Response model holding brands split into named groups, each group listing its AllBrandList
 * entries.
 */
package com.dorvania.android.phone.ui.adapter;

import com.dorvania.android.phone.model.AllBrandList;
import com.dorvania.android.phone.model.BaseModel;

import java.util.List;

public class BrandGroupResponse extends BaseModel {
    public List<BrandGroup> groups;


    public static class BrandGroup {
        public String groupName;
        public List<AllBrandList> brands;
    }

}
