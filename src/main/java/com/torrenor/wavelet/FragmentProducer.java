/*
 * On each call, supplies one of two objects from the fragment's activity, chosen by index, so a
 * view model can be shared at activity scope.
 */
package com.torrenor.wavelet;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** The activity's view-model store (3) or default view-model factory (4), for an activity-scoped view model. */
public final class FragmentProducer implements Function0 {
    public final int index;
    public final Fragment fragment;

    public FragmentProducer(final int index, final Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        if (index == 3) {
            return fragment.requireActivity().getViewModelStore();
        }
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
