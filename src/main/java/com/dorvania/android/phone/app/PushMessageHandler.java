/*
 * Builds the system notification for Umeng push messages. Custom and notification messages keep
 * the base handling, and only the displayed Notification is replaced.
 */
package com.dorvania.android.phone.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.dorvania.android.phone.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
  final PushManager manager;

  PushMessageHandler(PushManager manager) {
    this.manager = manager;
  }

  @Override
  public void dealWithCustomMessage(Context context, UMessage msg) {
    super.dealWithCustomMessage(context, msg);
  }

  @Override
  public void dealWithNotificationMessage(Context context, UMessage msg) {
    super.dealWithNotificationMessage(context, msg);
  }

  @Override
  public Notification getNotification(Context context, UMessage msg) {
    Notification.Builder builder = new Notification.Builder(context);
    builder.setContentTitle(msg.title)
      .setContentText(msg.text)
      .setWhen(System.currentTimeMillis());

    // Icon and setLargeIcon(Icon) exist from API 23, so older devices get only the small icon.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      builder.setSmallIcon(R.drawable.icon_status_bar)
        .setLargeIcon(Icon.createWithResource(context, R.drawable.icon_app));
    } else {
      builder.setSmallIcon(R.drawable.icon_status_bar);
    }

    Notification notification;
    // build() exists from API 16; earlier versions fall back to getNotification().
    if (Build.VERSION.SDK_INT >= 16) {
      notification = builder.build();
    } else {
      notification = builder.getNotification();
    }
    // Auto-cancel removes the notification once the user taps it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    return notification;
  }
}
