package com.torrenor.wavelet;

/** The iterable functions the charts call, from kotlin-stdlib. */
public final class IterablesKt {
    public static int collectionSizeOrDefault(final Iterable iterable, final int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
