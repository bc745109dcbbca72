/*
 * Runs as a foreground media-playback service once started. Binding to it returns a plain Binder,
 * so a connection only signals that the service is bound.
 */
package com.torrenor.wavelet.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.IBinder
import com.torrenor.wavelet.createNotification

/** Keeps Wavelet running in the foreground while it is enabled. */
class WaveletService : Service() {

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(69, createNotification(this).build(), FOREGROUND_SERVICE_TYPE)
        // The system restarts the service after killing it and calls this again with a null
        // intent.
        return START_STICKY
    }

    companion object {
        const val FOREGROUND_SERVICE_TYPE = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
    }
}
