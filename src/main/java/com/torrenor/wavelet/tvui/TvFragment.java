package com.torrenor.wavelet.tvui;

import android.os.Bundle;
import android.view.View;

import com.torrenor.wavelet.BaseFragment;
import com.torrenor.wavelet.CategoryObserver;
import com.torrenor.wavelet.BrowseGrid;
import com.torrenor.wavelet.CardPresenter;
import com.torrenor.wavelet.DefaultTitleHolder;
import com.torrenor.wavelet.FragmentExtrasProducer;
import com.torrenor.wavelet.FragmentProducer;
import com.torrenor.wavelet.ItemAdapter;
import com.torrenor.wavelet.ItemClickedListener;
import com.torrenor.wavelet.InsetsListener;
import com.torrenor.wavelet.LifecycleOwner;
import com.torrenor.wavelet.LiveData;
import com.torrenor.wavelet.LiveDataObserver;
import com.torrenor.wavelet.ChainedPresenterSelector;
import com.torrenor.wavelet.ClassRefs;
import com.torrenor.wavelet.Lazy;
import com.torrenor.wavelet.ListConfig;
import com.torrenor.wavelet.ListRow;
import com.torrenor.wavelet.EmptyPresenter;
import com.torrenor.wavelet.ObjectListAdapter;
import com.torrenor.wavelet.Presenter;
import com.torrenor.wavelet.PresenterSelector;
import com.torrenor.wavelet.RowsHost;
import com.torrenor.wavelet.SettingsViewModel;
import com.torrenor.wavelet.StateHolder;
import com.torrenor.wavelet.TitleHolder;
import com.torrenor.wavelet.TitleItem;
import com.torrenor.wavelet.ViewModelHelper;
import com.torrenor.wavelet.ViewUtils;
import com.torrenor.wavelet.R;

public final class TvFragment extends BaseFragment {

    public static final int STABILITY = 0;

    public final Lazy viewModel =
            ViewModelHelper.lazyViewModel(
                    this,
                    ClassRefs.classOf(SettingsViewModel.class),
                    new FragmentProducer(3, this),
                    new FragmentExtrasProducer(this, 1),
                    new FragmentProducer(4, this));

    public final StateHolder stateHolder = new StateHolder();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHostMode(3);

        String title = (String) (this.title = getString(R.string.app_name));
        TitleHolder titleHolder = this.titleHolder;
        if (titleHolder != null) {
            ((DefaultTitleHolder) titleHolder).titleView.setTitle(title);
        }

        dispatcher.dispatch(pending);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListConfig listConfig = new ListConfig();
        listConfig.numRows = 1;

        ItemAdapter rowsAdapter = new ItemAdapter(listConfig);
        this.rowsAdapter = rowsAdapter;

        PresenterSelector selector = rowsAdapter.presenterSelector;
        if (selector == null) {
            throw new IllegalArgumentException("Adapter.getPresenterSelector() is null");
        }
        if (selector != currentSelector) {
            currentSelector = selector;
            Presenter[] presenters = selector.getPresenters();
            EmptyPresenter emptyPresenter = new EmptyPresenter();
            int n = presenters.length;
            Presenter[] newPresenters = new Presenter[n + 1];
            System.arraycopy(newPresenters, 0, presenters, 0, n);
            newPresenters[newPresenters.length - 1] = emptyPresenter;
            this.rowsAdapter.setPresenterSelector(new ChainedPresenterSelector(selector, emptyPresenter, newPresenters));
        }

        if (rowsHostView != null) {
            ensureRowsHost();
            RowsHost rowsHost = mainRowsHost;
            ObjectListAdapter adapter = this.rowsAdapter;
            if (rowsHost.adapter != adapter) {
                rowsHost.adapter = adapter;
                rowsHost.refresh();
            }
        }

        // One presenter shared by all three category rows
        CardPresenter cardPresenter = new CardPresenter();

        ItemAdapter equalizationRowAdapter = new ItemAdapter(cardPresenter);
        rowsAdapter.add(new ListRow(new TitleItem(getString(R.string.category_equalization)), equalizationRowAdapter));

        ItemAdapter effectsRowAdapter = new ItemAdapter(cardPresenter);
        rowsAdapter.add(new ListRow(new TitleItem(getString(R.string.category_effects)), effectsRowAdapter));

        ItemAdapter gainRowAdapter = new ItemAdapter(cardPresenter);
        rowsAdapter.add(new ListRow(new TitleItem(getString(R.string.category_gain_control)), gainRowAdapter));

        LiveData categories = ((SettingsViewModel) viewModel.getValue()).categories;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        CategoryObserver observer =
                new CategoryObserver(
                        equalizationRowAdapter,
                        this,
                        effectsRowAdapter,
                        gainRowAdapter,
                        1);
        LiveDataObserver liveDataObserver = new LiveDataObserver(7, observer);
        categories.observe(viewLifecycleOwner, liveDataObserver);

        ViewUtils.applyInsets(view, new InsetsListener(view, this, 9));

        ItemClickedListener listener = new ItemClickedListener(8);
        itemClickedListener = listener;
        if (gridHost != null) {
            BrowseGrid grid = (BrowseGrid) gridHost.holder;
            grid.itemClickedListener = listener;
            if (grid.viewsCreated) {
                throw new IllegalStateException("Item clicked listener must be set before views are created");
            }
        }
    }
}
