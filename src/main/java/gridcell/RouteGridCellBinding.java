/*
 * Holds the views of one route grid cell. The constructor sets both final references once.
 */
package gridcell;

import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;

/**
 * The views of grid_cell_route: the root is the cell itself, so both fields hold the same view.
 */
public final class RouteGridCellBinding {
    public final RouteGridCellView rootView;
    public final RouteGridCellView firstView;

    public RouteGridCellBinding(RouteGridCellView rootView, RouteGridCellView firstView) {
        this.rootView = rootView;
        this.firstView = firstView;
    }
}
