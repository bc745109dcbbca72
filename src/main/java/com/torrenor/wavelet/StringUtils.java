package com.torrenor.wavelet;

public final class StringUtils {
    public static boolean areEqual(final Object first, final Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
