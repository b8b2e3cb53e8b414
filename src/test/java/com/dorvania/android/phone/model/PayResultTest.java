/*
 * Feeds PayResult raw strings in the resultStatus={..};memo={..};result={..} form and checks the
 * status and result it extracts from the braces.
 */
package com.dorvania.android.phone.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay result handlers treat an Alipay payment as paid only when resultStatus reads "9000".
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void paidResultGivesStatus9000AndTheWholeResult() {
        // The result value holds quotes, ampersands and an "=" inside sign. getResult is expected
        // to return it verbatim, so the brace content must be taken whole rather than split on
        // those characters.
        String result = "partner=\"2088\"&out_trade_no=\"SN100\"&total_fee=\"0.01\"&success=\"true\"&sign=\"a=b\"";
        PayResult payResult = new PayResult("resultStatus={9000};memo={};result={" + result + "}");

        assertEquals("9000", payResult.getResultStatus());
        assertEquals(result, payResult.getResult());
    }

    @Test
    public void cancelledResultGivesItsOwnStatusAndAnEmptyResult() {
        // Empty braces give an empty string, not null, and a non-ASCII memo does not disturb the
        // other fields.
        PayResult payResult = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");

        assertEquals("6001", payResult.getResultStatus());
        assertEquals("", payResult.getResult());
    }
}
