package com.dorvania.android.phone.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.GridView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.model.KeyValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The older screens that nothing in the current code starts, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldScreensTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    /** The older result page searches in its own grid (GridFragment type 5). */
    @Test
    public void searchResultGridShowsFoundGoods() {
        Bundle arguments = new Bundle();
        arguments.putString("extra_search_text", "连衣裙");
        arguments.putInt("extra_grid_show_type", 5);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("extra_bundle_argument", arguments)).setup().get();
        ShopTestSupport.waitUntil("found goods",
                () -> ShopTestSupport.texts(activity).contains("Kasumi 雪纺碎花长裙"));
    }

    /** The brand filter screen hands back the brand tapped in its grid. */
    @Test
    public void brandFilterReturnsTheTappedBrand() {
        BrandListData.CAT_ARR_VALUE first = new BrandListData.CAT_ARR_VALUE();
        first.key = "1";
        first.name = "鞋包";
        BrandListData.CAT_ARR_VALUE second = new BrandListData.CAT_ARR_VALUE();
        second.key = "2";
        second.name = "服饰";
        KeyValue letter = new KeyValue();
        letter.key = "A";
        letter.value = "A";
        Bundle data = new Bundle();
        data.putInt("type_filter", 1);
        data.putParcelableArray("extra_filter_top_data", new Parcelable[] { first, second });
        data.putParcelableArray("extra_filter_middle_data", new Parcelable[] { letter });
        BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class,
                new Intent().putExtra(BrandFilterActivity.EXTRA_BUNDLE_DATAS, data)).setup().get();

        GridView brands = (GridView) activity.findViewById(R.id.gv_brand);
        shadowOf(brands).populateItems();
        brands.performItemClick(brands.getChildAt(1), 1, 0);
        activity.findViewById(R.id.tv_selected_brand).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        BrandListData.CAT_ARR_VALUE chosen = result.getParcelableExtra("extra_filter_top_selected");
        assertEquals("2", chosen.key);
    }
}
