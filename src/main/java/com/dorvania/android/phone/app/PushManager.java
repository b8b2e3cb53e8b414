/*
 * Wraps one Umeng PushAgent for the whole process. The single instance is made on the first
 * getInstance call, which DorvaNia.onCreate makes, and its constructor sets the message and
 * notification click handlers. Later calls return the same instance whatever context they pass.
 */
package com.dorvania.android.phone.app;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Umeng push for the whole app: the handlers are set once, when the first screen asks for it.
 * The alias is the user id; tags mark what the user did (login, pay_succeed).
 */
public class PushManager {
  private static final String ALIAS_TYPE = "dorvania";
  private static PushManager instance;

  final PushAgent pushAgent;

  private PushManager(Context context) {
    pushAgent = PushAgent.getInstance(context);
    pushAgent.setMessageHandler(new PushMessageHandler(this));
    pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
  }

  /**
   * Synchronized so that two threads cannot both build an instance and set the handlers twice.
   */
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
    // Records what addAlias returns, while removeAlias marks the alias removed whatever the agent
    // does.
    UserSession.setPushAliasAdded(pushAgent.addAlias(alias, ALIAS_TYPE));
  }

  public void removeAlias(String alias) {
    pushAgent.removeAlias(alias, ALIAS_TYPE);
    UserSession.setPushAliasAdded(false);
  }

  public void addTags(String tag) {
    pushAgent.addTags(tag);
  }
}
