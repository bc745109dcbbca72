package com.torrenor.wavelet;

/** The null check Kotlin's compiler inserts. */
public final class Intrinsics {
    public static void checkNotNull(final Object object) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(object);
    }
}
