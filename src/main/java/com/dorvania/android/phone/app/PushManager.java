package com.dorvania.android.phone.app;

import android.content.Context;

import com.dorvania.android.phone.util.LogUtils;
import com.umeng.message.PushAgent;

/**
 * Umeng push for the whole app: the handlers are set once, when the first screen asks for it.
 * The alias is the user id; tags mark what the user did (login, pay_succeed).
 */
public class PushManager {
  private static final String ALIAS_TYPE = "dorvania";
  private static PushManager instance;

  final Context context;
  final PushAgent pushAgent;

  private PushManager(Context context) {
    this.context = context.getApplicationContext();
    pushAgent = PushAgent.getInstance(this.context);
    pushAgent.setMessageHandler(new PushMessageHandler(this));
    pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
  }

  public static synchronized PushManager getInstance(Context context) {
    if (instance == null) {
      instance = new PushManager(context);
    }
    return instance;
  }

  public void enablePush() {
    pushAgent.enable(new RegisterCallback(this));
  }

  public void onAppStart() {
    pushAgent.onAppStart();
  }

  public void addAlias(String alias) {
    try {
      UserSession.setPushAliasAdded(pushAgent.addAlias(alias, ALIAS_TYPE));
    } catch (Exception e) {
      LogUtils.warn("push", "addAlias failed: " + e.getMessage());
    }
  }

  public void removeAlias(String alias) {
    try {
      pushAgent.removeAlias(alias, ALIAS_TYPE);
      UserSession.setPushAliasAdded(false);
    } catch (Exception e) {
      LogUtils.warn("push", "removeAlias failed: " + e.getMessage());
    }
  }

  public void addTags(String tag) {
    try {
      pushAgent.getTagManager().add(tag);
    } catch (Exception e) {
      LogUtils.warn("push", "addTags failed: " + e.getMessage());
    }
  }
}
