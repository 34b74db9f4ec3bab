/*
 * Fragment whose view is a single Compose screen for the migration flow. onCreateView inflates a
 * ComposeView and obtains a PlannerSearch view model scoped to the host activity. It then sets
 * content that wraps MigrationScreen in the app theme, passing the same lazy handle down so the
 * screen and every action read one view-model instance. onResume asks that view model to refresh,
 * which needs onCreateView to have run first.
 */
package app.migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.c0_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import hu.torsalor.menetrend.szeged.R;

import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.Unit;

import androidx.compose.runtime.Composer;

import app.theme.AppTheme;

public final class MigrationFragment extends Fragment {

    /**
     * Set in onCreateView and null until then, which is why onResume checks it.
     */
    public PlannerSearch viewModel;

    /**
     * Unwraps and casts the lazy. The first call creates the view model; later calls return the
     * cached one.
     */
    public static final PlannerSearch resolveViewModel(Lazy lazy) {
        return (PlannerSearch) lazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_compose, container, false);
        Objects.requireNonNull(rootView, "rootView");
        ComposeView composeView = (ComposeView) rootView;
        c0_2 binding = new c0_2(composeView, composeView);

        // The store and factory come from the activity, not the fragment, so the view model
        // outlives this fragment's view and is shared by everything using that activity's store.
        final Lazy<PlannerSearch> viewModelLazy = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(PlannerSearch.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this));

        // Read eagerly here so that onResume has an instance to refresh without going through the
        // lazy.
        viewModel = viewModelLazy.getValue();

        ((ComposeView) binding.v).setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-985533196, true,
                new ScreenWrapper(viewModelLazy, this)));

        ComposeView v = (ComposeView) binding.u;
        Intrinsics.checkNotNullExpressionValue(v, "binding.root");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    public static final class ScreenWrapper extends Lambda implements Function2 {
        public final Lazy<PlannerSearch> viewModelLazy;
        public final MigrationFragment fragment;

        public ScreenWrapper(Lazy<PlannerSearch> lazy, MigrationFragment plannerSearchFragment) {
            super(2);
            this.viewModelLazy = lazy;
            this.fragment = plannerSearchFragment;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            // Java gives & priority over ^, so this is (changed & 11) ^ 2. A value of 2 gives 0
            // and lets a skipping composer reuse the previous output, while 0 gives 2 and always
            // draws.
            if ((((Number) obj2).intValue() & 11 ^ 2) != 0 || !composer.getSkipping()) {
                AppTheme.ThemedContent(false,
                        (Function2) ComposableLambdaKt.composableLambda(composer, -819895465, true,
                                new MigrationScreen(this.viewModelLazy,
                                        this.fragment
                                )
                        ),
                        composer,
                        48,
                        1);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * ViewModelLazy calls this only when its value is first read. requireActivity throws
     * IllegalStateException if the fragment is not attached at that moment.
     */
    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Has the same timing and attachment requirement as the factory provider, and supplies the
     * activity's ViewModelStore.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
        }
    }
}
