/*
 * Builds the ongoing, low-importance notification that the foreground service shows, and registers
 * its channel first.
 */
package com.torrenor.wavelet

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

private const val CHANNEL_ID = "wavelet_service"

/** The service's notification, on its channel (created as needed). */
fun createNotification(context: Context): NotificationCompat.Builder {
    // Creating a channel whose ID already exists changes nothing beyond its name, so this can run
    // on every call.
    context.getSystemService(NotificationManager::class.java).createNotificationChannel(
        NotificationChannel(CHANNEL_ID, context.getString(R.string.service_channel), NotificationManager.IMPORTANCE_LOW)
    )
    // The builder is returned unbuilt, for the caller to finish.
    return NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(context.getString(R.string.service_running))
        .setOngoing(true)
}
