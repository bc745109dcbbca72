/*
 * Converts a seek bar step to decibels as step*0.1-10, so step 100 gives 0.
 */
package com.torrenor.wavelet.fragment

import app.support.util.ext.format

class ChannelBalanceFormatter(private val unit: String) : (Int) -> String {
    override fun invoke(value: Int) = "${((value * 0.1) - 10).format(0, 1)}$unit"
}
