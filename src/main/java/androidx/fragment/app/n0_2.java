/*
 * A plain holder of three views fixed in the constructor. Nothing here finds or checks them, so
 * the caller decides which view goes in u, v and w, and D() returns u.
 */
package androidx.fragment.app;

import android.view.View;

/**
 * The app's binding of a layout with a root and two child views (merged: the location permission
 * row, the vehicle row, the widget favorites screen, the donation-unsupported screen, the bike stations screen: compose view and toolbar shadow): u is the
 * root, v and w the children in the order the caller looked them up.
 */
public final class n0_2 {
    public final View u;
    public final View v;
    public final View w;

    public n0_2(View u, View v, View w) {
        this.u = u;
        this.v = v;
        this.w = w;
    }

    /** The root view (the bike stations screen's FrameLayout). */
    public View D() {
        return u;
    }
}
