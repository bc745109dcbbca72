/*
 * Reacts to a binding to WaveletService by starting it as a foreground service, which must then
 * call startForeground. It also writes the enabled flag in the activity's lifecycle scope.
 */
package com.torrenor.wavelet

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.torrenor.wavelet.service.WaveletService
import kotlinx.coroutines.launch

/** Once bound, the service runs in the foreground and is stored as enabled. */
class ServiceConnectionListener(private val activity: MainActivity) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        activity.startForegroundService(Intent(activity, WaveletService::class.java))
        activity.lifecycleScope.launch { WaveletDatabase.getInstance(activity).setServiceEnabled(true) }
    }

    /**
     * Losing the connection leaves the stored flag unchanged.
     */
    override fun onServiceDisconnected(name: ComponentName?) = Unit
}
