package com.torrenor.wavelet;

/** The range functions the charts call, from kotlin-stdlib. */
public final class RangesKt {
    public static IntRange until(final int first, final int bound) {
        final kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(first, bound);
        return new IntRange(range.getFirst(), range.getLast(), range.getStep());
    }

    public static int getProgressionLastElement(final int start, final int end, final int step) {
        return kotlin.ranges.IntProgression.Companion.fromClosedRange(start, end, step).getLast();
    }
}
