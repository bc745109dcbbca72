/*
 * Picks the first output device whose type is a headset or headphone kind and returns its product
 * name; if there is none, it returns the speaker string.
 */
package com.torrenor.wavelet

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Wired, USB, Bluetooth A2DP and BLE outputs count as headphones; when several are connected, the
 * first match in getDevices order wins.
 */
private val headphoneTypes = setOf(
    AudioDeviceInfo.TYPE_WIRED_HEADSET,
    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
    AudioDeviceInfo.TYPE_USB_HEADSET,
    AudioDeviceInfo.TYPE_USB_DEVICE,
    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
    AudioDeviceInfo.TYPE_BLE_HEADSET
)

/** Name of the current audio output: the connected headphones, else the device speaker. */
fun deviceTitle(context: Context): String =
    context.getSystemService(AudioManager::class.java).getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        .firstOrNull { it.type in headphoneTypes }?.productName?.toString()
        ?: context.getString(R.string.device_speaker)
