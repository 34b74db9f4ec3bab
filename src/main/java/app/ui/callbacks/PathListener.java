package app.ui.callbacks;

/**
 * The screen that lists planned paths; a tap on a path row is handed to it (see
 * app.rows.PathAdapter.PathHolder.onClick, which opens the path's details from the planner).
 */
public interface PathListener {
}
