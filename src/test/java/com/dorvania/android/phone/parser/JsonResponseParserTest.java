/*
 * Runs SignResultParser on hand-built JSON to pin down the two response shapes its parsing
 * accepts. In the code envelope, code 1 carries data and any other code becomes an ApiException.
 * In the error form, an error field at the top level or under result fails the parse. The failure
 * helper turns an expected exception into a value the asserts can inspect.
 */
package com.dorvania.android.phone.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorvania.android.phone.app.ApiException;
import com.dorvania.android.phone.model.SignResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseParserTest {

    /**
     * Returns the ApiException the parse throws. fail raises an AssertionError when none is
     * thrown, so the trailing return null only satisfies the compiler.
     */
    private static ApiException failure(String body) throws Exception {
        try {
            new SignResultParser().parse(new JSONObject(body));
        } catch (ApiException e) {
            return e;
        }
        fail("no ApiException for " + body);
        return null;
    }

    @Test
    public void codeEnvelopeDeliversDataOrFailsWithItsMessage() throws Exception {
        // Success reads its fields from data.result.list, so sign_num 3 and integral 40 come from
        // that nested object.
        SignResult ok = (SignResult) new SignResultParser().parse(new JSONObject(
                "{\"code\":1,\"data\":{\"result\":{\"list\":{\"sign_success\":1,\"sign_num\":3,\"integral\":40}}}}"));
        assertEquals(3, ok.sign_num);
        assertEquals(40, ok.integral);

        ApiException e = failure("{\"code\":5,\"data\":{\"msg\":\"已签到\"}}");
        assertEquals(5, e.code);
        assertEquals("已签到", e.message);
        // The message comes from data.msg when present, and otherwise from a top-level message
        // field.
        assertEquals("token", failure("{\"code\":7,\"message\":\"token\"}").message);
        // Code 1 with no data still fails, with the parser's default message rather than an empty
        // result.
        assertEquals("数据异常", failure("{\"code\":1}").message);
    }

    @Test
    public void errorFormFailsOnTopLevelOrNestedError() throws Exception {
        // error maps to code and status maps to subCode.
        ApiException top = failure("{\"error\":3,\"status\":9,\"msg\":\"bad\"}");
        assertEquals(3, top.code);
        assertEquals(9, top.subCode);
        ApiException nested = failure("{\"result\":{\"error\":4,\"status\":2,\"msg\":\"sub\"}}");
        assertEquals(4, nested.code);
        assertEquals("sub", nested.message);
    }
}
