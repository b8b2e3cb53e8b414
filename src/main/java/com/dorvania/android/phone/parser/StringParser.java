/*
 * Returns the envelope's data value as text through toString and ignores ext; an object gives its
 * JSON text, and JSON null gives "null".
 */
package com.dorvania.android.phone.parser;

import org.json.JSONException;

public class StringParser extends EnvelopeParser {

    @Override
    public Object parseValue(Object value, Object ext) throws JSONException {
        return parseString(value, ext);
    }

    public String parseString(Object value, Object ext) throws JSONException {
        return value.toString();
    }
}
