/*
 * Shows each Route as a grid cell with its name and colors. createViewHolder uses the inflated
 * RouteGridCellView as both root and content of the binding. bind passes the route's name, its
 * color and a value from ColorUtils.toColorWithAlpha to setValues. The holder forwards taps and
 * long presses on the cell to the RouteSelectionListener.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ui.callbacks.RouteSelectionListener;
import app.ui.util.ColorUtils;
import gridcell.RouteGridCellBinding;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;

import java.util.List;
import java.util.Objects;

import transit.api.Route;

public final class RouteGridAdapter extends ItemViewDelegate {

    /**
     * May be null; holders given a null listener set no click handlers.
     */
    public final RouteSelectionListener listener;

    public RouteGridAdapter(RouteSelectionListener routesListFragment) {
        this.listener = routesListFragment;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof Route;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View inflate = layoutInflater.inflate(R.layout.grid_cell_route, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The cast requires grid_cell_route to have a RouteGridCellView as its root.
        RouteGridCellView routeGridCellView = (RouteGridCellView) inflate;
        RouteGridCellBinding binding = new RouteGridCellBinding(routeGridCellView, routeGridCellView);

        return new RouteGridViewHolder(binding, listener);

    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {

        RouteGridViewHolder routeGridViewHolder = (RouteGridViewHolder) holder;
        Route route = (Route) item;
        // Stored so both click handlers report the route the cell currently shows.
        routeGridViewHolder.item = route;
        RouteGridCellView cellView = (RouteGridCellView) routeGridViewHolder.binding.firstView;
        cellView.setValues(route.getName(), route.getColor(), ColorUtils.toColorWithAlpha(route, 255));

    }

    public static final class RouteGridViewHolder extends DelegateViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final RouteGridCellBinding binding;

        public final RouteSelectionListener listener;

        public Route item;

        public RouteGridViewHolder(RouteGridCellBinding binding, RouteSelectionListener listener) {
            super((RouteGridCellView) binding.rootView);

            this.binding = binding;
            this.listener = listener;
            if (listener != null) {
                ((RouteGridCellView) binding.rootView).setOnClickListener((View.OnClickListener) this);
                ((RouteGridCellView) binding.rootView).setOnLongClickListener((View.OnLongClickListener) this);
            }
        }

        @Override
        public void onClick(View view) {
            RouteSelectionListener routeSelectionListener = listener;
            if (routeSelectionListener != null) {
                // requireNonNull throws if the cell is tapped before bind has stored a route.
                Route route = Objects.requireNonNull(item);
                routeSelectionListener.onRouteClicked(route);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            RouteSelectionListener routeSelectionListener = listener;
            if (routeSelectionListener != null) {
                Route route = Objects.requireNonNull(item);
                routeSelectionListener.onRouteLongClick(route);
                // Returning true marks the long press as consumed, so Android does not also
                // deliver it as a normal click.
                return true;
            }
            // Without a listener the long press is left unhandled.
            return false;
        }

    }

}
