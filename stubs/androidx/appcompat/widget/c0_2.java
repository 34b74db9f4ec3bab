// Stands in for: an internal holder class of the Google Mobile Ads SDK that the decompiled code
// files under androidx.appcompat.widget with the shortened name c0_2 (no AppCompat class has this
// shape). It holds two values, u and v, whose meaning depends on its user: the playback listener or
// statistics of the SDK's video player, or an operation and its registry; the migration screen's
// fragment keeps its layout's root and ComposeView in it. Ads never load here.
package androidx.appcompat.widget;

public class c0_2 {
    public Object u;
    public Object v;

    public c0_2() {
    }

    public c0_2(Object u, Object v) {
        this.u = u;
        this.v = v;
    }
}
