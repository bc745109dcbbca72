package com.torrenor.wavelet;

import java.util.List;

/** The list functions the charts call, from kotlin-stdlib. */
public final class ListsKt {
    public static List take(final Iterable iterable, final int count) {
        return kotlin.collections.CollectionsKt.take(iterable, count);
    }
}
