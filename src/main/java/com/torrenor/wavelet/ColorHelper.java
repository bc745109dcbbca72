package com.torrenor.wavelet;

/** Colour arithmetic of the charts. */
public final class ColorHelper {
    public static int withAlpha(final int color) {
        return (color & 0x00FFFFFF) | 0x60000000;
    }
}
