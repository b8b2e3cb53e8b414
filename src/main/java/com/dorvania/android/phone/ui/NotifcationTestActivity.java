/*
 * Posts one test notification with a fixed title and text.
 */
package com.dorvania.android.phone.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;

import com.dorvania.android.phone.R;

public class NotifcationTestActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_notifcation_test;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * Builds and posts a notification each time it is called; the View argument is not read.
	 */
	public void showNotif(View v) {

		Notification.Builder builder;

		Notification mNotification = null;

		builder = new Notification.Builder(this);

		builder.setContentTitle("ContentTitle").setContentText("text").setWhen(System.currentTimeMillis());

		// Icon and setLargeIcon(Icon) need API 23, so older versions get only the small icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//below 23　no support Icon
			builder.setSmallIcon(R.drawable.icon_status_bar)
					.setLargeIcon(Icon.createWithResource(this, R.drawable.icon_app));
		} else {
			builder.setSmallIcon(R.drawable.icon_status_bar);
		}

		// build() needs API 16; older versions use getNotification().
		if (Build.VERSION.SDK_INT >= 16)
			mNotification = builder.build();

		else
			mNotification = builder.getNotification();
		// Auto-cancel removes the notification once it is tapped.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		if (Build.VERSION.SDK_INT >= 16)
			mNotification = builder.build();
		else
			mNotification = builder.getNotification();
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A fixed id of 111 means a repeat call replaces the notification already shown instead of
		// adding another.
		manager.notify(111, mNotification);

	}

}
