package com.dorvania.android.phone.model;

import com.dorvania.android.phone.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects request parameters: text pairs, single files by key, and one named list of files.
 */
public class RequestParams {

    public HashMap<String, String> params;

    /**
     * Drops the pair when key or value is null or empty. A later call with the same key replaces
     * the earlier value.
     */
    public void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (!StringHelper.isEmptySequence((CharSequence) key) && !StringHelper.isEmptySequence((CharSequence) value)) {
            params.put(key, value);
        }
    }

    public HashMap<String, File> files;

    /**
     * Creates both maps as well, so params is non-null after this call. Null files and empty keys
     * are dropped.
     */
    public void putParam(String key, File file) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (files == null) {
            files = new HashMap<String, File>();
        }

        if (!StringHelper.isEmptySequence((CharSequence) key) && file != null) {
            files.put(key, file);
        }
    }

    public String fileKeyName;
    public List<File> fileList;

    /**
     * Ignored for a null or empty list or an empty key. Keeps a reference to the caller's list
     * rather than a copy. A later call replaces both key and list.
     */
    public void putParam(String key, List<File> files) {
        if (files != null && files.size() > 0 && !StringHelper.isEmptySequence((CharSequence) key)) {
            if (files == null) {
                files = new ArrayList<>();
            }

            this.fileList = files;
            this.fileKeyName = key;
        }
    }
}
