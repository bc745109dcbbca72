/*
 * Reacts to the boot-completed broadcast by passing this receiver and a BootTask built from the
 * context to CoroutineRunner.goAsync.
 */
package com.torrenor.wavelet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrenor.wavelet.BootTask;
import com.torrenor.wavelet.CoroutineRunner;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which never equals the boot action, so nothing runs.
        if (context != null && Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_BOOT_COMPLETED)) {
            CoroutineRunner.goAsync(this, new BootTask(context));
        }
    }
}
