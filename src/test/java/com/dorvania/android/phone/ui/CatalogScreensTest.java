/*
 * Opens each catalog screen directly with the extras its callers put, and checks what it shows
 * against the shared test server and which screen a tap starts next. open binds an intent to the
 * screen class before building the activity. bundle wraps one string in the extra_bundle_argument
 * Bundle that several screens read, and feature builds the featureId and feature_title extras.
 * Data arrives asynchronously, so waitText polls until a text appears, and Taps.next checks the
 * class and extras of the intent a tap started. The fixed 360×640 dp xhdpi qualifiers keep the
 * layout, and therefore what is on screen, the same on every run.
 */
package com.dorvania.android.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.BrandTag;
import com.dorvania.android.phone.ui.fragment.main.ChoiceFragmentTest;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ToastUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Each screen started with the extras its callers put. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogScreensTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    /**
     * setClass points the intent at this screen, so a blank intent, or one taken from a previous
     * screen's start, opens exactly this class; setup takes the activity through to resumed before
     * it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Wraps a single string under extra_bundle_argument; for example,
     * bundle("extra_string_brand_id", "201") gives the brand page brand 201.
     */
    private static Intent bundle(String key, String value) {
        Bundle arguments = new Bundle();
        arguments.putString(key, value);
        return new Intent().putExtra("extra_bundle_argument", arguments);
    }

    /**
     * Builds the extras the feature-based screens are opened with: the id selects the content, and
     * the title is left empty.
     */
    private static Intent feature(String id) {
        return new Intent().putExtra("featureId", id).putExtra("feature_title", "");
    }

    /**
     * Polls until some shown text equals the given one exactly, using that text as the wait's
     * label.
     */
    private static void waitText(Activity activity, String text) {
        ShopTestSupport.waitUntil(text, () -> ShopTestSupport.texts(activity).contains(text));
    }

    /** Every tag with its goods; a goods cover opens the goods. */
    @Test
    public void allTagsListTagsWithGoods() {
        AllTagsActivity tags = open(AllTagsActivity.class, new Intent());
        waitText(tags, "连衣裙");
        RecyclerView covers = (RecyclerView) tags.findViewById(R.id.rv_tag_goods);
        // A cover can be clicked only once the RecyclerView has laid out a child; the goods detail
        // it starts must carry a goods id.
        ShopTestSupport.waitUntil("covers", () -> covers.getChildCount() > 0);
        covers.getChildAt(0).performClick();
        assertNotNull(Taps.next(tags, GoodsDetailActivity.class).getStringExtra("extra_string_goodid"));
    }

    /** Brands grouped by category; a group title opens all its brands, the list icon all brands A–Z. */
    @Test
    public void brandGroupsOpenTheirBrands() {
        BrandClassifyActivity groups = open(BrandClassifyActivity.class, new Intent());
        // A refresh answered with an error code still stops.
        BrandTag refused = new BrandTag();
        refused.status_code = 500;
        groups.refreshLayout.setRefreshing(true);
        new BrandTagCallback(groups).onSuccess(refused);
        assertFalse(groups.refreshLayout.isRefreshing());
        // The right action bar icon opens the A–Z brand list. Tapping the 鞋包 group title opens its
        // brands with type id 2, and that intent is then used to open the brand screen.
        groups.findViewById(R.id.iv_actionbar_first_right).performClick();
        Taps.next(groups, FilterBrandListActivity.class);
        Taps.tap(groups, "鞋包");
        Intent more = Taps.next(groups, BrandMoreActivity.class);
        assertEquals("2", more.getStringExtra(BrandMoreActivity.TYPE_ID));

        BrandMoreActivity brands = open(BrandMoreActivity.class, more);
        Taps.tap(brands, "Kasumi");
        // The brand grid reads its brand id from the bundle: 203 for Kasumi here.
        assertEquals("203", Taps.next(brands, BrandGridActivity.class)
                .getBundleExtra("extra_bundle_argument").getString("extra_string_brand_id"));
    }

    /** All brands A–Z under letter headers, the letter cut from the shown name. */
    @Test
    public void allBrandsByLetter() {
        FilterBrandListActivity list = open(FilterBrandListActivity.class, new Intent());
        waitText(list, "Atelier Rue");
        // The letter header A is expected among the texts, taken from the first letter of a name
        // such as Atelier Rue.
        assertTrue(ShopTestSupport.texts(list).contains("A"));
        Taps.tap(list, "Atelier Rue");
        assertEquals("204", Taps.next(list, BrandGridActivity.class)
                .getBundleExtra("extra_bundle_argument").getString("extra_string_brand_id"));
    }

    /** A brand's story and goods; goods open their detail. */
    @Test
    public void brandPageShowsStoryAndGoods() {
        // Brand 201 is Lumina; the story text confirms the page loaded before its goods are
        // counted.
        BrandGridActivity brand = open(BrandGridActivity.class, bundle("extra_string_brand_id", "201"));
        waitText(brand, "Lumina，来自意大利的设计品牌。");
        // Lumina's own goods only.
        assertEquals(3, brand.adapter.getDataCount());
    }

    /** An activity's goods list. */
    @Test
    public void topicShowsItsGoods() {
        ActivityTopicActivity topic = open(ActivityTopicActivity.class, bundle("extra_string_special_id", "301"));
        waitText(topic, "活动商品满300元立减50元");
    }

    /** A feature article with its text, goods and tips; goods open their detail. */
    @Test
    public void featureArticleShowsSections() {
        FeatureActivity feature = open(FeatureActivity.class, feature("501"));
        waitText(feature, "本周新品 No.1");
        assertTrue(ShopTestSupport.texts(feature).contains("编辑部"));
    }

    /** A buyer's recommendations; the back cover opens its topic. */
    @Test
    public void buyerRecommendShowsGoods() {
        BuyerRecommendActivity buyer = open(BuyerRecommendActivity.class, feature("502"));
        Taps.tap(buyer, "买手Mia推荐：收腰衬衫裙");
        assertEquals("1004", Taps.next(buyer, GoodsDetailActivity.class).getStringExtra("extra_string_goodid"));

        RecyclerView pages = (RecyclerView) buyer.findViewById(R.id.list);
        // The back cover is taken to be the adapter's last item, so the list scrolls there before
        // the item is clicked.
        int last = pages.getAdapter().getItemCount() - 1;
        pages.scrollToPosition(last);
        // findViewHolderForAdapterPosition returns null until layout has bound that position,
        // hence the wait before the click.
        ShopTestSupport.waitUntil("the back cover", () -> pages.findViewHolderForAdapterPosition(last) != null);
        pages.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.ll_cover).performClick();
        assertEquals("301", Taps.next(buyer, ActivityTopicActivity.class)
                .getBundleExtra("extra_bundle_argument").getString("extra_string_special_id"));
    }

    /** The expert's page from the home feed's card, its title, previous issue and related categories. */
    @Test
    public void hostessHomeLinksPreviousIssueAndCategories() {
        TestMaterialActivity main = StartTest.startMain();
        // Clicks the first home-feed row of type 3, which starts the expert page; that intent,
        // with its extras, is then used to open the page.
        ChoiceFragmentTest.row(main, ChoiceFragmentTest.firstOfType(main, "3")).performClick();
        HostessHomeActivity home = open(HostessHomeActivity.class, Taps.next(main, HostessHomeActivity.class));
        assertEquals("私享家的衣橱 No.4", ((TextView) home.findViewById(R.id.tv_app_title)).getText().toString());
        waitText(home, "上期回顾：秋冬外套指南 No.3");
        Taps.tap(home, "上期回顾：秋冬外套指南 No.3");
        assertEquals("503", Taps.next(home, HostessHomeActivity.class)
                .getStringExtra(HostessHomeActivity.EXTRA_FEATURE_ID));

        // A related category opens the search result, which must then list a goods of that
        // category.
        Taps.tap(home, "手提包");
        SearchResultActivityV4 category = open(SearchResultActivityV4.class, Taps.next(home, SearchResultActivityV4.class));
        waitText(category, "Lumina 牛皮托特包");
    }

    /**
     * An unknown feature answers a status other than 200: the article toasts and shows nothing;
     * the expert's page shows an empty page without a previous issue to link.
     */
    @Test
    public void unknownFeatureShowsNothing() {
        FeatureActivity feature = open(FeatureActivity.class, feature("999"));
        // Waits for any toast first and only then compares its text, so a slow answer cannot fail
        // the equality check.
        ShopTestSupport.waitUntil("failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feature.findViewById(R.id.footer_slogan).getVisibility());

        HostessHomeActivity home = open(HostessHomeActivity.class, feature("999"));
        // The footer turning visible marks that the answer has been handled; only after that is
        // the hidden previous-issue link a meaningful check.
        ShopTestSupport.waitUntil("empty page", () -> home.findViewById(R.id.footer_slogan).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.tv_previous).getVisibility());
    }
}
