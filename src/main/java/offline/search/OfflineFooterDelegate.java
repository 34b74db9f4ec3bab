/*
 * Adds an offline-results footer to the planner results list and shows an explanatory dialog when
 * its notes are tapped. observe adds one footer item and registers its binder, and contains claims
 * both offline result items and that footer tag.
 */
package offline.search;

import android.app.AlertDialog;
import android.content.Context;

import app.planner.PlannerPresenter;
import app.recycler.delegates.DelegationAdapter;
import items.Item;
import items.ItemSink;
import app.result.OfflineResultItem;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.directions.master.offline.OfflineFooterItemBinder;

public final class OfflineFooterDelegate extends PlannerPresenter implements OfflineFooterItemBinder.OfflineNotesListener {
    public OfflineFooterDelegate(Context context, OfflineDataSource dataSource) {
        super(context, dataSource, R.string.planner_results_offline);
    }

    @Override
    public void observe(DelegationAdapter<?> adapter, ItemSink<? super Object> sink) {
        super.observe(adapter, sink);
        sink.add(new Item<>("OFFLINE_FOOTER_TAG"));
        adapter.registerDelegate(new OfflineFooterItemBinder(this));
    }

    @Override
    public boolean contains(Object obj) {
        // The tag is compared by reference. This matches because identical string literals are
        // interned to the same object.
        return (obj instanceof OfflineResultItem) || obj == "OFFLINE_FOOTER_TAG";
    }

    @Override
    public void onOfflineNotesClick() {
        // The OK button uses the shared DISMISS listener, which dismisses the dialog rather than
        // cancelling it.
        new AlertDialog.Builder(this.context).setTitle(R.string.planner_results_offline).setMessage(R.string.planner_results_offline_details).setPositiveButton(R.string.button_ok, DialogClickListener.DISMISS).show();
    }
}
