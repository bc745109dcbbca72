package com.torrenor.wavelet;

/** An int progression; last is its last reached element, as in Kotlin. */
public final class IntRange {
    public static final IntRangeCompanion Companion = new IntRangeCompanion();
    public final int first;
    public final int last;
    public final int step;

    public IntRange(final int first, final int last, final int step) {
        this.first = first;
        this.last = RangesKt.getProgressionLastElement(first, last, step);
        this.step = step;
    }
}
