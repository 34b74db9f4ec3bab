/*
 * A plain holder of two mutable references; both are null until the favorites screen sets them.
 */
package favorites;

import android.content.Context;

import transit.impl.vegas.Database;

/**
 * What the favorite rows need to build their titles: the region's database (stop and route names)
 * and a context for strings. Both are set by the favorites screen once its view exists.
 */
public final class FavoriteTitleFormatter {
    public Database database;
    public Context context;
}
