/*
 * Posts a notification that opens a given activity when tapped. The caller supplies the icon, the
 * text used as title and ticker, the request code for the pending intent and the notification id.
 */
package com.cyrodor.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class APENotificationUtil {

	// LogCat tag
	private static final String TAG = APENotificationUtil.class.getSimpleName();
	
	public static void sendNotificationCompat (Context context, int drawable, String message, int requestCode, int id, Class<?> classActivity, boolean clearTop) {
        Intent notificationIntent = new Intent(context, classActivity);
        // If the activity is already in the task, the activities above it are closed and that
        // instance gets the intent instead of a new copy starting.
        if (clearTop) {
        	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // With flags 0, an existing pending intent with the same request code and an equal intent
        // is returned unchanged.
        PendingIntent intent = PendingIntent.getActivity(context, requestCode, notificationIntent, 0);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
        .setSmallIcon(drawable)
        .setContentTitle(message)
        .setTicker(message) 
        .setAutoCancel(true)
        .setContentIntent(intent);
        
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id replaces the earlier notification.
		notificationManager.notify(id, notification.build());
		APELog.Log(TAG, "Notification " + id);
     
	}
}
