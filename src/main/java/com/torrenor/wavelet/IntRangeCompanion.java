package com.torrenor.wavelet;

/** The companion of IntRange. */
public final class IntRangeCompanion {
}
