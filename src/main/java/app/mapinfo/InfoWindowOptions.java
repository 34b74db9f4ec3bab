package app.mapinfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Options to customize how info window is created.
 *
 * @param zoomToGeometry Zoom to put geometry in view.
 * @param verticalAnchorOffset Allows for info window to be displaced vertically from the geometry position.
 */
public final class InfoWindowOptions {
    
    /**
     * Value class compared and hashed on both fields.
     */
    public final boolean zoomToGeometry;
    public final float verticalAnchorOffset;

    /**
     * Mask 3 applies both defaults: zoom on, no offset.
     */
    public InfoWindowOptions() {
        this(false, 0.0f, 3);
    }

    public InfoWindowOptions(boolean zoomToGeometry, float verticalAnchorOffset) {
        this.zoomToGeometry = zoomToGeometry;
        this.verticalAnchorOffset = verticalAnchorOffset;
    }

    // Bit 1 of the mask selects the default for zoomToGeometry, bit 2 for verticalAnchorOffset.
    public InfoWindowOptions(boolean zoomToGeometry, float verticalAnchorOffset, int defaultsMask) {
        // Example: mask 1 with false and 5f yields zoom true, offset 5f.
        this((defaultsMask & 1) != 0 ? true : zoomToGeometry, (defaultsMask & 2) != 0 ? 0.0f : verticalAnchorOffset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InfoWindowOptions)) {
            return false;
        }
        InfoWindowOptions other = (InfoWindowOptions) object;
        if (this.zoomToGeometry != other.zoomToGeometry) {
            return false;
        }
        // Floats compare via the helper, so NaN and signed zero follow its rules.
        return Intrinsics.areEqual(Double.valueOf(this.verticalAnchorOffset), Double.valueOf(other.verticalAnchorOffset));
    }

    @Override
    public int hashCode() {
        int zoomBit = this.zoomToGeometry ? 1 : 0;
        // The hash combines the zoom flag and the exact float bits, matching equals.
        return (zoomBit * 31) + Float.floatToIntBits(this.verticalAnchorOffset);
    }

    @Override
    public String toString() {
        return "InfoWindowOptions(zoomToGeometry=" + this.zoomToGeometry + ", verticalAnchorOffset=" + this.verticalAnchorOffset + ')';
    }
}
