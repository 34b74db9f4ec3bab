/*
 * Converts AppConfig to and from JSON with Moshi, handing each of the six properties to a child
 * adapter built once in the constructor. Reading walks the object's keys and matches each one by
 * index against a fixed option list. It rejects explicit nulls and absent values for every
 * property except announcement, and records in a bitmask whether announcement appeared. When it
 * did, AppConfig's public constructor is called directly; otherwise a cached reflective
 * constructor gets the mask so AppConfig supplies its own default. Writing emits all six keys in a
 * fixed order.
 */
package hu.torsalor.menetrend.config.entities;

import hu.torsalor.menetrend.config.entities.app.AboutConfig;
import hu.torsalor.menetrend.config.entities.app.AdsConfig;
import hu.torsalor.menetrend.config.entities.app.MapsConfig;
import hu.torsalor.menetrend.config.entities.app.OverlayConfig;
import hu.torsalor.menetrend.config.entities.app.PlacesConfig;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;


public final class AppConfigJsonAdapter extends JsonAdapter<AppConfig> {
    public final JsonAdapter<AboutConfig> aboutConfigAdapter;
    public final JsonAdapter<AdsConfig> adsConfigAdapter;
    /**
     * Key indices follow the order given to Options.of in the constructor, and the switch cases 0
     * to 5 in fromJson depend on that order; reordering one without the other routes values to the
     * wrong property.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<OverlayConfig> overlayConfigAdapter;
    public final JsonAdapter<MapsConfig> mapsConfigAdapter;
    public final JsonAdapter<PlacesConfig> placesConfigAdapter;
    public final JsonAdapter<Integer> versionAdapter;
    /**
     * Filled by the first read that lacks announcement and reused after that; volatile, so a
     * constructor stored by one thread is visible to others, and a race between threads only
     * repeats the lookup.
     */
    public volatile Constructor<AppConfig> constructorRef;

    public AppConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options of = JsonReader.Options.of("version", "about", "ads", "announcement", "maps", "places");
        this.options = of;

        Class<Integer> cls = Integer.TYPE;
        Set emptySet = (Set) EmptySet.INSTANCE;
        // Integer.TYPE requests the adapter for primitive int rather than a boxed Integer.
        JsonAdapter<Integer> adapter = moshi.adapter(cls, emptySet, "version");
        this.versionAdapter = adapter;

        JsonAdapter<AboutConfig> adapter2 = moshi.adapter(AboutConfig.class, emptySet, "aboutConfig");
        this.aboutConfigAdapter = adapter2;

        JsonAdapter<AdsConfig> adapter3 = moshi.adapter(AdsConfig.class, emptySet, "ads");
        this.adsConfigAdapter = adapter3;

        JsonAdapter<OverlayConfig> adapter4 = moshi.adapter(OverlayConfig.class, emptySet, "announcement");
        this.overlayConfigAdapter = adapter4;

        JsonAdapter<MapsConfig> adapter5 = moshi.adapter(MapsConfig.class, emptySet, "maps");
        this.mapsConfigAdapter = adapter5;

        JsonAdapter<PlacesConfig> adapter6 = moshi.adapter(PlacesConfig.class, emptySet, "places");
        this.placesConfigAdapter = adapter6;
    }

    @Override
    public AppConfig fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            reader.beginObject();
            // Every bit starts set and only bit 3 (value 8) is ever cleared, when announcement is
            // read, so after the loop mask is either -1 or -9.
            int mask = -1;
            Integer version = null;
            AboutConfig aboutConfig = null;
            AdsConfig ads = null;
            OverlayConfig overlayConfig = null;
            MapsConfig maps = null;
            PlacesConfig places = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped along with their values, so extra JSON properties
                    // are ignored rather than rejected.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        Integer num = this.versionAdapter.fromJson(reader);
                        // An explicit JSON null for a required property fails here, naming both
                        // the property and the JSON key; a repeated key just overwrites the
                        // earlier value.
                        if (num == null) {
                            throw Util.unexpectedNull("version", "version", reader);
                        }
                        version = num;
                        break;
                    case 1:
                        aboutConfig = this.aboutConfigAdapter.fromJson(reader);
                        if (aboutConfig == null) {
                            throw Util.unexpectedNull("aboutConfig", "about", reader);
                        }
                        break;
                    case 2:
                        ads = this.adsConfigAdapter.fromJson(reader);
                        if (ads == null) {
                            throw Util.unexpectedNull("ads", "ads", reader);
                        }
                        break;
                    case 3:
                        overlayConfig = this.overlayConfigAdapter.fromJson(reader);
                        // Announcement accepts null, so the bit is cleared even when the value
                        // read is null: -1 & -9 gives -9, which marks the parameter as supplied,
                        // null included.
                        mask &= -9;
                        break;
                    case 4:
                        maps = this.mapsConfigAdapter.fromJson(reader);
                        if (maps == null) {
                            throw Util.unexpectedNull("maps", "maps", reader);
                        }
                        break;
                    case 5:
                        places = this.placesConfigAdapter.fromJson(reader);
                        if (places == null) {
                            throw Util.unexpectedNull("places", "places", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            Constructor<AppConfig> constructor;
            // Announcement was present, so every argument is known and the public constructor can
            // be called without reflection; the null checks below report required keys that never
            // appeared.
            if (mask == -9) {
                if (version == null) {
                    throw Util.missingProperty("version", "version", reader);
                }
                if (aboutConfig == null) {
                    throw Util.missingProperty("aboutConfig", "about", reader);
                }
                if (ads == null) {
                    throw Util.missingProperty("ads", "ads", reader);
                }
                if (maps == null) {
                    throw Util.missingProperty("maps", "maps", reader);
                }
                if (places == null) {
                    throw Util.missingProperty("places", "places", reader);
                }
                return new AppConfig(version, aboutConfig, ads, overlayConfig, maps, places);
            }
            // Announcement was absent, so AppConfig is built through its synthetic defaults
            // constructor, whose parameter list adds an int mask and a marker after the six
            // properties.
            constructor = this.constructorRef;
            if (constructor == null) {
                constructor = AppConfig.class.getDeclaredConstructor(Integer.TYPE, AboutConfig.class, AdsConfig.class, OverlayConfig.class, MapsConfig.class, PlacesConfig.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "AppConfig::class.java.ge\u2026his.constructorRef = it }");
            }
            Object[] args = new Object[8];

            if (version == null) {
                throw Util.missingProperty("version", "version", reader);
            }
            args[0] = Integer.valueOf(version);
            if (aboutConfig == null) {
                throw Util.missingProperty("aboutConfig", "about", reader);
            }
            args[1] = aboutConfig;
            if (ads == null) {
                throw Util.missingProperty("ads", "ads", reader);
            }
            args[2] = ads;
            // Still null here; because bit 3 of the mask is set, the constructor ignores this slot
            // and uses its default for announcement.
            args[3] = overlayConfig;
            if (maps == null) {
                throw Util.missingProperty("maps", "maps", reader);
            }
            args[4] = maps;
            if (places == null) {
                throw Util.missingProperty("places", "places", reader);
            }
            args[5] = places;
            // Always -1 on this path, which sets bit 3, the bit for the fourth parameter.
            args[6] = Integer.valueOf(mask);
            args[7] = null;

            AppConfig newInstance = constructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;

        } catch (Throwable e) {
            // Rethrows the original Throwable unwrapped, so IOException, Moshi's data exceptions
            // and reflective failures all reach the caller unchanged.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, AppConfig value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null AppConfig fails immediately; to write null, wrap the adapter with nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("version");
        // Keys are always written in this order, whatever their order in the source JSON, and
        // announcement is written even when it holds null, which leaves null handling to its
        // adapter.
        this.versionAdapter.toJson(writer, value_.version);
        writer.name("about");
        this.aboutConfigAdapter.toJson(writer, value_.aboutConfig);
        writer.name("ads");
        this.adsConfigAdapter.toJson(writer, value_.ads);
        writer.name("announcement");
        this.overlayConfigAdapter.toJson(writer, value_.announcement);
        writer.name("maps");
        this.mapsConfigAdapter.toJson(writer, value_.maps);
        writer.name("places");
        this.placesConfigAdapter.toJson(writer, value_.places);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Produces GeneratedJsonAdapter(AppConfig); 33 is only the builder's starting capacity.
        StringBuilder append = new StringBuilder(33).append("GeneratedJsonAdapter(").append("AppConfig").append(')');
        String sb = append.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    /**
     * Casting to an unchecked type parameter lets a checked exception be thrown without being
     * declared or wrapped; the method never returns, and its return type exists only so callers
     * can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
