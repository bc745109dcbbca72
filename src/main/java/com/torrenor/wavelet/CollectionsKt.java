package com.torrenor.wavelet;

import java.util.List;

/** The collection functions the charts call, from kotlin-stdlib. */
public final class CollectionsKt {
    public static List toList(final Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
