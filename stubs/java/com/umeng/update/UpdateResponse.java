// Stands in for Umeng update's UpdateResponse (not served): the fields the app reads.
package com.umeng.update;

public class UpdateResponse {
    public String updateLog;
    public String version;
    public String target_size;
}
