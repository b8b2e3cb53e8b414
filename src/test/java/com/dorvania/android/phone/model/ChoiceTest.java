/*
 * Round-trips a Choice.Feature through an Android Parcel under Robolectric to show that its nested
 * Recommend array survives writeToParcel and CREATOR.
 */
package com.dorvania.android.phone.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {

    /** A feed feature hands its recommended goods on when parcelled into the H5 page's intent. */
    @Test
    public void featureKeepsItsRecommendedGoodsThroughAParcel() {
        Choice.Recommend recommend = new Choice.Recommend();
        recommend.goods_id = "1001";
        Choice.Feature feature = new Choice.Feature();
        feature.recommend = new Choice.Recommend[]{recommend};
        Parcel parcel = Parcel.obtain();
        feature.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, and rewinding to 0 lets CREATOR read
        // back what was just written.
        parcel.setDataPosition(0);
        assertEquals("1001", Choice.Feature.CREATOR.createFromParcel(parcel).recommend[0].goods_id);
    }
}
