/*
 * Decides what a tap on a push notification opens. With extras, they are copied by reflection onto
 * a PushEntry, which is passed to a new task; without extras, Umeng's default launch runs.
 */
package com.dorvania.android.phone.app;

import android.content.Context;
import android.content.Intent;

import com.dorvania.android.phone.model.PushEntry;
import com.dorvania.android.phone.ui.WelcomeActivity;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.AppUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.util.Map;

class NotificationClickHandler extends UmengNotificationClickHandler {
  final PushManager manager;

  NotificationClickHandler(PushManager manager) {
    this.manager = manager;
  }

  @Override
  public void launchApp(Context context, UMessage msg) {
    if (msg.extra != null) {
      try {
        PushEntry entry = PushEntry.class.newInstance();
        // Copy each extra onto the PushEntry field of the same name
        for (Map.Entry<String, String> m : msg.extra.entrySet()) {
          try {
            Field field = PushEntry.class.getDeclaredField(m.getKey());
            // Only fields this package can access are set. If a field cannot hold a String,
            // IllegalArgumentException reaches the outer catch and no activity starts.
            field.set(entry, m.getValue());
          } catch (NoSuchFieldException | IllegalAccessException e) {
            // Skip extras that have no matching accessible field
          }
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("extra_push_entry", entry);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // any existing task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // setClass replaces the constructor's class: a foreground app opens TestMaterialActivity,
        // a background one WelcomeActivity.
        if (!AppUtils.isAppInBackground(context)) {
          intent.setClass(context, TestMaterialActivity.class);
        } else {
          intent.setClass(context, WelcomeActivity.class);
        }
        context.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      super.launchApp(context, msg);
    }
  }
}
