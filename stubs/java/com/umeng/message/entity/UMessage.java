// Stands in for Umeng push's UMessage (not served): one push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    /** "notification" shows a notification; "custom" hands custom to the app. */
    public String display_type = "notification";
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;
}
