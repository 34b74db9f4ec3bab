/*
 * Parcelable request carrying a tag, three flags and a Context. writeToParcel emits fields 1 to 5
 * under the same ids that MapServiceRequestCreator reads. The Context is wrapped in an
 * ObjectWrapper on write and unwrapped from the received binder in the constructor.
 */
package app.maps.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.AbstractSafeParcelable;
import util.parcel.ParcelWriter;
import util.wrapper.ImageWrapper;
import util.wrapper.ObjectWrapper;

public final class MapServiceRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MapServiceRequest> CREATOR = new MapServiceRequestCreator();

    public final String tag;
    public final boolean overlayEnabled;
    public final boolean visible;
    /**
     * Holds the unwrapped object cast to Context; the constructor throws ClassCastException if the
     * wrapper held any other type.
     */
    public final Context context;
    public final boolean enabled;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.tag, false);
        // boolean fields are written inline: header (size 4 << 16 | field id), then the value
        dest.writeInt(262146);
        dest.writeInt(this.overlayEnabled ? 1 : 0);
        dest.writeInt(262147);
        dest.writeInt(this.visible ? 1 : 0);
        ParcelWriter.writeWrapper(dest, 4, new ObjectWrapper<>(this.context), false);
        dest.writeInt(262149);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, header);
    }

    public MapServiceRequest(final String tag, final boolean overlayEnabled, final boolean visible, final IBinder binder, final boolean enabled) {
        this.tag = tag;
        this.overlayEnabled = overlayEnabled;
        this.visible = visible;
        this.context = (Context) ObjectWrapper.unwrap(ImageWrapper.Stub.asInterface(binder));
        this.enabled = enabled;
    }
}
