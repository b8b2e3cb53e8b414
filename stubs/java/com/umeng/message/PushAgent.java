// Stands in for Umeng push's PushAgent (not served; there is no push server): keeps the handlers,
// alias and tags the app registers, and gives a device token on enable. deliver() and click() hand
// a message to the registered handlers, as a push and a tap on it would.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    String deviceToken;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final Set<String> tags = new LinkedHashSet<String>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers this device: the token is derived from the device id and the package. */
    public void enable(IUmengRegisterCallback callback) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token is computed locally, so the same device and package always give the same
        // token, and the callback runs at once; Umeng's agent gets its token from the push server
        // asynchronously.
        deviceToken = UUID.nameUUIDFromBytes((deviceId + context.getPackageName()).getBytes()).toString();
        if (callback != null) {
            callback.onRegistered(deviceToken);
        }
    }

    public void enable() {
        enable(null);
    }

    public void disable() {
        deviceToken = null;
    }

    public boolean isEnabled() {
        return deviceToken != null;
    }

    /**
     * This is empty here, while Umeng's agent reports the app launch to its server.
     */
    public void onAppStart() {}

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** One alias per type; a new one replaces the old. */
    public boolean addAlias(String alias, String type) {
        // The alias is kept only in memory, while Umeng's agent binds it on its server.
        aliases.put(type, alias);
        return true;
    }

    public boolean removeAlias(String alias, String type) {
        return alias.equals(aliases.get(type)) && aliases.remove(type) != null;
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    public void addTags(String... newTags) {
        for (String tag : newTags) {
            tags.add(tag);
        }
    }

    public void removeTags(String... oldTags) {
        for (String tag : oldTags) {
            tags.remove(tag);
        }
    }

    public Set<String> getTags() {
        return tags;
    }

    /** Hands a pushed message to the registered message handler. */
    public void deliver(UMessage msg) {
        if (isEnabled()) {
            messageHandler.handleMessage(context, msg);
        }
    }

    /** Hands a tapped message to the registered click handler. */
    public void click(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }
}
