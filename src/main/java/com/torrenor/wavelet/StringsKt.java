package com.torrenor.wavelet;

import java.util.List;

/** The text functions the charts call, from kotlin-stdlib. */
public final class StringsKt {
    public static List split(final CharSequence text, final String[] delimiters, final boolean ignoreCase, final int limit, final int mask) {
        return kotlin.text.StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
