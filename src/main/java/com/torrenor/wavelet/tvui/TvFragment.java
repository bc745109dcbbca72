/*
 * Builds a Leanback browse screen of three single-line card rows, under equalization, effects and
 * gain control headers. Their adapters go to a CategoryObserver that watches the settings view
 * model's categories LiveData. onCreate sets headers, title and the entrance transition before any
 * view exists; onViewCreated then builds the rows, starts observing for the view's lifetime, and
 * attaches insets and click listeners.
 */
package com.torrenor.wavelet.tvui;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BrowseSupportFragment;
import com.torrenor.wavelet.CategoryObserver;
import com.torrenor.wavelet.CardPresenter;
import com.torrenor.wavelet.FragmentProducer;
import androidx.leanback.widget.ArrayObjectAdapter;
import com.torrenor.wavelet.ItemClickedListener;
import com.torrenor.wavelet.InsetsListener;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.Lazy;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRow;
import com.torrenor.wavelet.SettingsViewModel;
import androidx.leanback.widget.HeaderItem;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.core.view.ViewCompat;
import com.torrenor.wavelet.R;

public final class TvFragment extends BrowseSupportFragment {

    public static final int STABILITY = 0;

    /**
     * Resolved lazily, so the view model is first obtained when onViewCreated reads categories.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(
                    this,
                    JvmClassMappingKt.getKotlinClass(SettingsViewModel.class),
                    new FragmentProducer(3, this),
                    new FragmentProducer(4, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the side headers panel, so rows show only their own header titles.
        setHeadersState(HEADERS_DISABLED);

        setTitle(getString(R.string.app_name));

        // Called in onCreate, before the view exists, so Leanback can hold back the entrance
        // transition.
        prepareEntranceTransition();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListRowPresenter rowPresenter = new ListRowPresenter();
        // Each category row lays its cards out on a single line.
        rowPresenter.setNumRows(1);

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        setAdapter(rowsAdapter);

        // One presenter shared by all three category rows
        CardPresenter cardPresenter = new CardPresenter();

        ArrayObjectAdapter equalizationRowAdapter = new ArrayObjectAdapter(cardPresenter);
        // Rows appear top to bottom in the order they are added.
        rowsAdapter.add(new ListRow(new HeaderItem(getString(R.string.category_equalization)), equalizationRowAdapter));

        ArrayObjectAdapter effectsRowAdapter = new ArrayObjectAdapter(cardPresenter);
        rowsAdapter.add(new ListRow(new HeaderItem(getString(R.string.category_effects)), effectsRowAdapter));

        ArrayObjectAdapter gainRowAdapter = new ArrayObjectAdapter(cardPresenter);
        rowsAdapter.add(new ListRow(new HeaderItem(getString(R.string.category_gain_control)), gainRowAdapter));

        LiveData categories = ((SettingsViewModel) viewModel.getValue()).categories;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Argument order matters: the effects adapter comes after the fragment, not second.
        CategoryObserver observer =
                new CategoryObserver(
                        equalizationRowAdapter,
                        this,
                        effectsRowAdapter,
                        gainRowAdapter);
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and a
        // recreated view registers a fresh one.
        categories.observe(viewLifecycleOwner, observer);

        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener());

        ItemClickedListener listener = new ItemClickedListener();
        setOnItemViewClickedListener(listener);
    }
}
