/*
 * Builds Volley requests for the app's API, sending either a JSON body or a multipart form and
 * turning the reply into T. The long constructor decides isMultipart and fills the multipart
 * entity at once. Volley then calls getHeaders, getBodyContentType and getBody, and getBody
 * chooses the entity bytes or the JSON bytes from getPostBody according to that flag. Replies go
 * through parseNetworkResponse, which tries the ResponseParser, then fastjson into clazz, then
 * returns the raw string, and deliverResponse passes the result to the listener. HTTP errors go
 * through parseNetworkError, which can replace the status with the one in the server's envelope.
 */
package com.dorvania.android.phone.net;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.app.ApiException;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.parser.ResponseParser;
import com.dorvania.android.phone.util.DeviceIdUtils;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class ApiRequest<T> extends Request<T> {
    protected static final String charsetName = "UTF-8";

    /**
     * Preferred way to build T from a JSON object reply; when it is null, clazz is used instead.
     */
    private ResponseParser<T> parser;
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    /**
     * Sent as the JSON body of a plain request, or split into one UTF-8 text part per key when the
     * request is multipart.
     */
    private JSONObject jsonBody;

    /**
     * Filled by buildEntity and written out by getBody only while isMultipart is true.
     */
    private MultipartEntity multipart = new MultipartEntity();
    private boolean isMultipart = false;//标志是简单body还是multipart步骤
    /**
     * Set only by the constructor that takes files and headers; the other constructors leave it at
     * GET, and resolveContentType reads it.
     */
    private int requestType = Request.Method.GET;
    private List<File> files;
    private String fileFieldName;//上传文件时对应的参数名
    private Map<String, File> fileParts;//需要上传的文件

    /**
     * Extra headers from the caller; getHeaders adds them last, so they replace built-in headers
     * of the same name.
     */
    private Map<String, String> headers;

    public ApiRequest(int method, String url, Class<T> clazz, ResponseParser<T> parser, JSONObject jsonBody, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.parser = parser;
        this.jsonBody = jsonBody;
        this.listener = listener;
    }

    public ApiRequest(int method, String url, Class<T> clazz, ResponseParser<T> parser, JSONObject jsonBody, List<File> files, String fileFieldName, Map<String, File> fileParts,
                      Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(method, url, errorListener);
        this.requestType = method;
        this.clazz = clazz;
        this.parser = parser;
        this.jsonBody = jsonBody;
        this.listener = listener;
        this.files = files;
        this.fileFieldName = fileFieldName;
        this.fileParts = fileParts;
        this.headers = headers;
        // && binds tighter than ||, so the request is multipart when fileParts has entries, or
        // when files has entries and fileFieldName is non-empty.
        if (fileParts != null && fileParts.size() > 0 || this.files != null && this.files.size() > 0 && !StringHelper.isEmptySequence(fileFieldName)) {
            isMultipart = true;
        }
        // Runs after every field is assigned, since buildEntity reads files, fileFieldName,
        // jsonBody and fileParts.
        buildEntity();
    }

    /**
     * 创建一个request get
     */
    public ApiRequest(String url, Class<T> clazz, ResponseParser<T> parser, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.parser = parser;
        this.listener = listener;
    }

    private void buildEntity() {
        try {
            // Every file in the list is added under the one field name, so the server receives
            // repeated parts with the same name.
            if (files != null && files.size() > 0 && !StringHelper.isEmptySequence(fileFieldName)) {
                multipart = new MultipartEntity();
                for (File f : files) {
                    multipart.addPart(fileFieldName, new FileBody(f));
                }
            }
            // Each top-level key becomes a text part; optString turns numbers and nested objects
            // into their string form.
            if (jsonBody != null && jsonBody.length() > 0) {
                Iterator<String> it = jsonBody.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonBody.optString(key);
                    multipart.addPart(key, new StringBody(value, Charset.forName(charsetName)));
                }
            }
            if (fileParts != null && fileParts.size() > 0) {
                for (Map.Entry<String, File> entry : fileParts.entrySet()) {
                    multipart.addPart(entry.getKey(), new FileBody(entry.getValue()));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resp;
        try {
            // The charset named by the Content-Type header wins, and UTF-8 is used when it names
            // none.
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers, charsetName));
            LogUtils.debug("        data   =" + json);
            // isJsonObject is false only for text starting with '[', so array replies skip both
            // parsers and come back as the raw string.
            if (parser != null && isJsonObject(json)) {
                resp = Response.success(
                        parser.parse(new JSONObject(json)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if (clazz != null && isJsonObject(json)) {
                resp = Response.success(
                        JSON.parseObject(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // The raw string is cast to T, so a caller that passes neither parser nor clazz,
                // or that gets an array reply, must use String as T.
                resp = (Response<T>) Response.success(json,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            resp = Response.error(new ParseError(e));
        } catch (ApiException e) {
            // An ApiException thrown while parsing keeps its code, subCode and message in the
            // ParseError that the error listener receives.
            resp = Response.error(new ParseError(e.code, e.subCode, e.message));
        } catch (Exception e) {
            // Any other failure, such as malformed JSON or a fastjson mapping error, becomes a
            // plain ParseError.
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    /**
     * An HTTP error keeps the server's status_code and message when its body is an envelope, else
     * the HTTP status.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            // Set before the body is parsed, so the HTTP status remains when the body is not JSON.
            volleyError.status = response.statusCode;
            try {
                JSONObject body = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, charsetName)));
                // optInt falls back to the HTTP status when the key is missing: an HTTP 400 whose
                // body holds status_code 4001 reports 4001, and one whose body is an empty object
                // reports 400.
                volleyError.status = body.optInt("status_code", response.statusCode);
                volleyError.msg = body.optString("message", null);
            } catch (Exception e) {
                // Not an envelope: the HTTP status stays.
            }
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(T t) {
        listener.onResponse(t);
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        byte[] body;
        // A null jsonBody yields a zero-length body rather than no body.
        if (jsonBody == null) {
            body = new byte[0];
        } else {
            String postBodyStr = jsonBody.toString();
            try {
                body = postBodyStr.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                body = null;
            }
            return body;
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // A new map is built on every call, so the device, channel and version values are read
        // again each time Volley asks.
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // Brand and model pass through StringHelper.urlEncodeIfChinese, as every caller header
        // value does below.
        requestHeaders.put("brand", StringHelper.urlEncodeIfChinese(Build.BRAND));
        requestHeaders.put("model", StringHelper.urlEncodeIfChinese(Build.MODEL));
        // The channel name comes from the Umeng analytics config for the application context.
        String channel = AnalyticsConfig.getChannel(DorvaNia.appContext);
        requestHeaders.put("channel", channel);
        requestHeaders.put("udid", DeviceIdUtils.getDeviceId(DorvaNia.appContext));
        requestHeaders.put("platform", "Android");

        try {
            // If the package lookup fails, the version header is left out.
            requestHeaders.put("version", DorvaNia.appContext.getPackageManager().getPackageInfo(DorvaNia.appContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (requestHeaders != null) {
            // Authorization is applied before the caller's headers, so a caller-supplied
            // Authorization value replaces the bearer token.
            applyAuthorization(requestHeaders);
        }

        if (headers != null) {
            for (String key : headers.keySet()) {
                // Headers with empty values are skipped, so they cannot blank out a built-in
                // header.
                if (!StringHelper.isEmptySequence(headers.get(key))) {
                    requestHeaders.put(key, StringHelper.urlEncodeIfChinese(headers.get(key)));
                }

            }
        }
        return requestHeaders;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] result = null;
        // The whole entity is serialised into memory, so a large upload is held as one byte array.
        if (isMultipart) { // If we're uploading files, write the multipart data into the byte[]
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                multipart.writeTo(bos);
            } catch (IOException e) {
                VolleyLog.e("IOException volley getBody() writing to ByteArrayOutputStream");
            }

            result = bos.toByteArray();
        } else // Otherwise send the JSON body
        {
            result = getPostBody();
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        // Multipart bodies use the entity's own content type, which carries its boundary; every
        // other body gets its type from resolveContentType.
        return isMultipart && multipart != null ? multipart.getContentType().getValue() : resolveContentType(super.getBodyContentType());
    }

    /**
     * Picks the type from requestType: POST, PUT and DELETE report application/json with charset
     * UTF-8, and any other method keeps the Volley default passed in.
     */
    private String resolveContentType(String defaultType) {
        String bodyContentType = defaultType;
        if (requestType == Request.Method.PUT && isMultipart) {
            bodyContentType = "multipart/form-data; charset=" + charsetName;
        } else if (requestType == Request.Method.POST || requestType == Request.Method.PUT || requestType == Request.Method.DELETE) {
            bodyContentType = "application/json; charset=" + charsetName;
        }
        return bodyContentType;
    }

    private boolean isJsonObject(String json) {
        return json.startsWith("{") || !json.startsWith("[");
    }

    /**
     * Runs on every getHeaders call and reads the stored Bearer token from UserSession each time.
     */
    private void applyAuthorization(Map<String, String> requestHeaders) {

        // Requests to the token endpoint never carry Authorization, so fetching a token does not
        // send an old one.
        if (getUrl().contains(ApiUrls.getAccessTokenUrl())) {
            requestHeaders.remove("Authorization");
        } else if (UserSession.loadOauthToken("Bearer") != null && !TextUtils.isEmpty(UserSession.loadOauthToken("Bearer").access_token)) { //登陆之后
            requestHeaders.put("Authorization", "Bearer " + UserSession.loadOauthToken("Bearer").access_token);
        } else if (requestHeaders.containsKey("Authorization")) {
            requestHeaders.remove("Authorization");
        }
    }

}
