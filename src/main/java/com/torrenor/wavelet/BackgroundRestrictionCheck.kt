package com.torrenor.wavelet

import android.content.Context
import android.widget.Toast

/** Tells the user that background restriction stops Wavelet. */
class BackgroundRestrictionCheck(private val context: Context, private val long: Boolean) {
    fun show() {
        Toast.makeText(context, R.string.background_restricted, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
