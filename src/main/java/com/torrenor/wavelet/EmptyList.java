package com.torrenor.wavelet;

import java.util.List;

/** Kotlin's empty list. */
public final class EmptyList {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
