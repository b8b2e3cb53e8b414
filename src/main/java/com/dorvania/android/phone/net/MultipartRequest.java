/*
 * Builds Volley requests that send string parameters and files, either as a multipart form or as
 * Volley's ordinary form-encoded parameters. A constructor or the Builder fills the fields. When
 * files or file parts are present, the multipart flag is set and buildEntity fills the entity
 * before Volley sends anything. Volley then calls getHeaders, getBodyContentType and getBody or
 * getParams, and each of these switches on that flag. Replies are decoded with fastjson into
 * clazz, or returned as the raw string when clazz is null.
 */
package com.dorvania.android.phone.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dorvania.android.phone.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest<T> extends Request<T> {
    /**
     * Replaced in buildEntity when the file list applies; getBody writes it only while multipart
     * is true.
     */
    private MultipartEntity entity = new MultipartEntity();
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private final Map<String, String> headers;
    // 这个参数只用来定义上传字符串的参数
    private Map<String, String> params;
    private List<File> files;
    private String fileFieldName;//上传文件时对应的参数名
    // 这个参数用来定义既要上传字符串又要上传多个文件
    private Map<String, File> fileParts;

    /**
     * Chooses between the multipart entity and Volley form parameters in getBody, getParams and
     * getBodyContentType.
     */
    private boolean multipart = false;

    public MultipartRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    public MultipartRequest(Builder builder) {
        super(builder.method, builder.url, builder.errorListener);
        this.clazz = builder.clazz;
        this.headers = builder.headers;
        this.listener = builder.listener;
        this.params = builder.params;
        this.files = builder.files;
        this.fileFieldName = builder.fileFieldName;
        this.fileParts = builder.fileParts;
        // && binds before ||, so the request is multipart when fileParts has entries, or when
        // files has entries and fileFieldName is non-empty.
        if (fileParts != null && fileParts.size() > 0 || files != null && files.size() > 0 && !StringHelper.isEmptySequence(fileFieldName)) {
            multipart = true;
        }
        buildEntity();
    }

    /**
     * @param url           请求的地址
     * @param params        请求参数
     * @param clazz         响应解析类型，为null时返回String
     * @param listener      成功的回调函数
     * @param errorListener 有问题的回调函数
     */
    public MultipartRequest(String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        // For this GET constructor the parameters are moved into the URL query; see appendQuery.
        super(Method.GET, appendQuery(url, params), errorListener);
        this.clazz = clazz;
        this.headers = null;
        this.params = params;
        this.listener = listener;
    }

    /**
     * @param url           上传的地址
     * @param params        请求参数
     * @param files         需要上传的文件
     * @param fileField     文件上传的字段
     * @param clazz         响应解析类型，为null时返回String
     * @param listener      成功的回调函数
     * @param errorListener 有问题的回调函数
     */
    public MultipartRequest(String url, Class<T> clazz, Map<String, String> params, List<File> files, String fileField, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // Set even when files is null or empty, so this constructor always sends a multipart body,
        // which may hold only the params.
        multipart = true;
        this.clazz = clazz;
        this.headers = null;
        this.params = params;
        this.listener = listener;
        this.files = files;
        this.fileFieldName = fileField;
        buildEntity();
    }

    /**
     * Example: /p with a set to "1 2" gives /p?a=1+2, and /p?x=1 gives /p?x=1&a=1+2, because
     * URLEncoder writes a space as +.
     */
    private static String appendQuery(String url, Map<String, String> params) {
        // Null or empty params leave the URL untouched, so no bare ? is appended.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // Drops the & left after the last pair; params is non-empty here, so at least one pair was
        // written.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers are sent exactly as given, and nothing is added to them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] result = null;
        if (multipart) { // If we're uploading files, write the multipart data into the byte[]
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                entity.writeTo(bos);
            } catch (IOException e) {
                VolleyLog.e("IOException volley getBody() writing to ByteArrayOutputStream");
            }

            result = bos.toByteArray();
        } else // Otherwise just grab the parameters via Android Volley
        {
            // Volley's default body form-encodes the map that getParams returns.
            result = super.getBody();
        }
        return result;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        // Params reach Volley's form encoding only in non-multipart mode; in multipart mode they
        // are already entity parts.
        if (!multipart && params != null) {
            return params;
        } else {
            return super.getParams();
        }
    }

    @Override
    public String getBodyContentType() {
        if (multipart && entity != null) {
            // The entity's content type carries the boundary that the server needs to split the
            // parts.
            return entity.getContentType().getValue();
        } else {
            return super.getBodyContentType();
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resp = null;
        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            if (clazz == null) {
                // With no clazz, the raw string is cast to T, so such callers must use String as
                // T.
                resp = (Response<T>) Response.success(
                        json,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                resp = Response.success(
                        JSON.parseObject(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            resp = Response.error(new ParseError(e));
        } catch (Exception e) {
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    private void buildEntity() {
        if (files != null && files.size() > 0 && !StringHelper.isValidEmail(fileFieldName)) {
            entity = new MultipartEntity();
            if (files != null && files.size() > 0) {
                for (File f : files) {
                    entity.addPart(fileFieldName, new FileBody(f));
                }
            }
        }
        try {
            // Each param becomes a UTF-8 text part, after any file-list parts and before the
            // fileParts entries.
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
            // Each entry is one file under its own field name, so text and several differently
            // named files can be sent together.
            if (fileParts != null && fileParts.size() > 0) {
                for (Map.Entry<String, File> entry : fileParts.entrySet()) {
                    entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }


    /**
     * Collects settings for the Builder constructor. Setting headers, files or file parts switches
     * the method to POST, so setMethod takes effect only if it is called after them. build returns
     * a raw MultipartRequest, which leaves T unchecked.
     */
    public static class Builder {

        private int method = Method.GET;
        private String url;
        private Class clazz;
        private Map<String, String> headers;
        private Map<String, String> params;
        private List<File> files;
        private String fileFieldName;//上传文件时对应的参数名
        private Map<String, File> fileParts;//需要上传的文件
        private Response.Listener listener;
        private Response.ErrorListener errorListener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setClazz(Class clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder setListener(Response.Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setPost() {
            this.method = Request.Method.POST;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * Creates the map on first use; a repeated key replaces the earlier value.
         */
        public Builder addParam(String key, String value) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * Replaces any map built by addParam, and later addParam calls write into the map passed
         * here.
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            setPost();//只要设置头部，请求方式一定是POST 的
            this.headers = headers;
            return this;
        }

        /**
         * Stores the name in a header called method; POST is forced only when this call creates
         * the header map.
         */
        public Builder setMethodName(String methodName) {
            if (headers == null) {
                headers = new HashMap<String, String>();
                setPost();//只要设置头部，请求方式一定是POST 的
            }
            headers.put("method", methodName);
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<String, String>();
                setPost();//只要设置头部，请求方式一定是POST 的
            }
            headers.put(key, value);
            return this;
        }

        /**
         * Every file in the list is sent under field; see buildEntity.
         */
        public Builder setFiles(String field, List<File> files) {
            setPost();//上传文件时请求方式一定是POST 的
            this.files = files;
            this.fileFieldName = field;
            return this;
        }

        public Builder setFileParts(Map<String, File> fileParts) {
            setPost();//上传文件时请求方式一定是POST 的
            this.fileParts = fileParts;
            return this;
        }

        public MultipartRequest build() {
            return new MultipartRequest(this);
        }

    }

}
