/*
 * Holds the root of a row with two buttons and its four children, all set once in the constructor.
 * Unlike the place-row holder of the same name, the root is typed ViewGroup, and getRoot returns
 * it as a plain View.
 */
package rowbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * The views of a row with two buttons, an image and a text (the announcement banner and the
 * favorites migration rows): root, then the four children in the order the row's adapter looked
 * them up.
 */
public final class ServiceAlertRowBinding {
    public final ViewGroup root;
    /**
     * The names give only the position: which child each field holds depends on the adapter's
     * lookup order, not on the name.
     */
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    public ServiceAlertRowBinding(ViewGroup root, View first, View second, View third, View fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public View getRoot() {
        return this.root;
    }
}
