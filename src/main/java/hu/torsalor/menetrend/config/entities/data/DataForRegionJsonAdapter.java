/*
 * Converts region data between a 12-key JSON object and DataForRegion through Moshi. Nested
 * objects such as the service area, theme, feature set, transit API list and announcement banner
 * go to child adapters fetched in the constructor. toJson writes every property in a fixed order.
 * fromJson reads keys in any order, skips unknown ones, and tracks only announcement_banner in the
 * mask, at bit 11. With that key present, it calls DataForRegion's plain constructor; without it,
 * it calls by reflection a constructor that takes the mask and a marker, cached in constructorRef.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import hu.torsalor.menetrend.config.entities.common.LatLngBounds;
import hu.torsalor.menetrend.config.entities.common.LatLngZoom;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;


import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;


/**
 * Raw JsonAdapter type, so toJson casts its Object argument and fromJson returns Object.
 */
public final class DataForRegionJsonAdapter extends JsonAdapter {

    /**
     * Positions in this list are the case numbers in fromJson; position 11, announcement_banner,
     * is also the mask bit the switch clears.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<LatLngBounds> latLngBoundsAdapter;
    public final JsonAdapter<LatLngZoom> latLngZoomAdapter;
    public final JsonAdapter<ThemeForRegion> themeAdapter;
    public final JsonAdapter<FeaturesForRegion> featuresAdapter;
    public final JsonAdapter<List<ElmeBexApiConig>> transitApisAdapter;
    public final JsonAdapter<OtherApisConfig> otherApisAdapter;
    public final JsonAdapter<InformationConfig> informationConfigAdapter;
    /**
     * Nested banners are read through Moshi's adapter for BannerConfig, so they follow that type's
     * own required and optional keys.
     */
    public final JsonAdapter<BannerConfig> announcementBannerAdapter;
    /**
     * Filled on the first read that lacks announcement_banner; volatile so the stored reference is
     * visible to other threads, and a race only repeats the lookup.
     */
    public volatile Constructor<DataForRegion> constructorRef;

    public DataForRegionJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("default_feed_id", "default_name_simplifier", "first_day_of_week",
                "is_12_hour_view", "default_service_area", "default_map_position", "theme", "features",
                "transit_apis", "other_apis", "information_config", "announcement_banner");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "defaultFeedId");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "firstDayOfWeek");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "is12HourView");
        this.latLngBoundsAdapter = moshi.adapter(LatLngBounds.class, EmptySet.INSTANCE, "defaultServiceArea");
        this.latLngZoomAdapter = moshi.adapter(LatLngZoom.class, EmptySet.INSTANCE, "defaultMapPosition");
        this.themeAdapter = moshi.adapter(ThemeForRegion.class, EmptySet.INSTANCE, "theme");
        this.featuresAdapter = moshi.adapter(FeaturesForRegion.class, EmptySet.INSTANCE, "features");
        // The parameterized type keeps the element type, so each array element is decoded with the
        // adapter Moshi has for ElmeBexApiConig.
        this.transitApisAdapter = moshi.adapter(Types.newParameterizedType(List.class, ElmeBexApiConig.class), EmptySet.INSTANCE, "transitApis");
        this.otherApisAdapter = moshi.adapter(OtherApisConfig.class, EmptySet.INSTANCE, "otherApis");
        this.informationConfigAdapter = moshi.adapter(InformationConfig.class, EmptySet.INSTANCE, "informationConfig");
        this.announcementBannerAdapter = moshi.adapter(BannerConfig.class, EmptySet.INSTANCE, "announcementBanner");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(DataForRegion)";
    }

    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        DataForRegion value = (DataForRegion) object;
        // A null DataForRegion throws NullPointerException with this message; nullable references
        // need a nullSafe wrapper.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("default_feed_id");
        // JSON keys differ from the field names: default_feed_id is written from feedId,
        // default_service_area from serviceArea, and default_map_position from mapPosition.
        stringAdapter.toJson(writer, value.feedId);
        writer.name("default_name_simplifier");
        stringAdapter.toJson(writer, value.nameSimplifier);
        writer.name("first_day_of_week");
        // each helper writes the value and then the name of the next property
        JsonAdapter<Integer> intAdapter = this.intAdapter;
        intAdapter.toJson(writer, value.firstDayOfWeek);
        writer.name("is_12_hour_view");
        JsonAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        booleanAdapter.toJson(writer, value.is12HourView);
        writer.name("default_service_area");
        latLngBoundsAdapter.toJson(writer, value.serviceArea);
        writer.name("default_map_position");
        latLngZoomAdapter.toJson(writer, value.mapPosition);
        writer.name("theme");
        // theme may be null and is handed to its adapter as is.
        themeAdapter.toJson(writer, value.theme);
        writer.name("features");
        featuresAdapter.toJson(writer, value.features);
        writer.name("transit_apis");
        transitApisAdapter.toJson(writer, value.transitApis);
        writer.name("other_apis");
        otherApisAdapter.toJson(writer, value.otherApis);
        writer.name("information_config");
        informationConfigAdapter.toJson(writer, value.informationConfig);
        writer.name("announcement_banner");
        // Written on every call, even when announcementBanner is null.
        announcementBannerAdapter.toJson(writer, value.announcementBanner);
        writer.endObject();
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            // Any non-object input fails here, and the exception leaves through the catch
            // unchanged.
            reader.beginObject();
            // bits still set mark optional parameters that were absent
            int mask = -1;
            // Required scalars are held boxed so that null can mean the key was not seen; they are
            // unboxed only after that is checked.
            Boolean is12HourView = null;
            String defaultFeedId = null;
            String defaultNameSimplifier = null;
            Integer firstDayOfWeek = null;
            LatLngBounds serviceArea = null;
            LatLngZoom mapPosition = null;
            ThemeForRegion theme = null;
            FeaturesForRegion features = null;
            List<ElmeBexApiConig> transitApis = null;
            OtherApisConfig otherApis = null;
            InformationConfig informationConfig = null;
            BannerConfig announcementBanner = null;

            // Keys may come in any order; a repeated key is read again, and its later value wins.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // An unknown key and its entire value are skipped, keeping the reader on the
                    // next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // Required property: an explicit JSON null fails here with unexpectedNull; an
                    // absent key fails after the loop with missingProperty.
                    case 0:
                        defaultFeedId = this.stringAdapter.fromJson(reader);
                        if (defaultFeedId == null) {
                            throw Util.unexpectedNull("defaultFeedId", "default_feed_id", reader);
                        }
                        break;
                    case 1:
                        defaultNameSimplifier = this.stringAdapter.fromJson(reader);
                        if (defaultNameSimplifier == null) {
                            throw Util.unexpectedNull("defaultNameSimplifier", "default_name_simplifier", reader);
                        }
                        break;
                    case 2:
                        firstDayOfWeek = this.intAdapter.fromJson(reader);
                        if (firstDayOfWeek == null) {
                            throw Util.unexpectedNull("firstDayOfWeek", "first_day_of_week", reader);
                        }
                        break;
                    case 3:
                        is12HourView = booleanAdapter.fromJson(reader);
                        if (is12HourView == null) {
                            throw Util.unexpectedNull("is12HourView", "is_12_hour_view", reader);
                        }
                        break;
                    case 4:
                        serviceArea = this.latLngBoundsAdapter.fromJson(reader);
                        if (serviceArea == null) {
                            throw Util.unexpectedNull("defaultServiceArea", "default_service_area", reader);
                        }
                        break;
                    case 5:
                        mapPosition = this.latLngZoomAdapter.fromJson(reader);
                        if (mapPosition == null) {
                            throw Util.unexpectedNull("defaultMapPosition", "default_map_position", reader);
                        }
                        break;
                    // theme is nullable but clears no mask bit. An absent key and an explicit null
                    // both give null, and the plain constructor is still used when the banner is
                    // present.
                    case 6:
                        theme = themeAdapter.fromJson(reader);
                        break;
                    case 7:
                        features = featuresAdapter.fromJson(reader);
                        if (features == null) {
                            throw Util.unexpectedNull("features", "features", reader);
                        }
                        break;
                    case 8:
                        // A null from the list adapter means JSON null, which is refused; an empty
                        // array yields an empty list and is accepted.
                        transitApis = transitApisAdapter.fromJson(reader);
                        if (transitApis == null) {
                            throw Util.unexpectedNull("transitApis", "transit_apis", reader);
                        }
                        break;
                    case 9:
                        otherApis = otherApisAdapter.fromJson(reader);
                        if (otherApis == null) {
                            throw Util.unexpectedNull("otherApis", "other_apis", reader);
                        }
                        break;
                    case 10:
                        informationConfig = informationConfigAdapter.fromJson(reader);
                        if (informationConfig == null) {
                            throw Util.unexpectedNull("informationConfig", "information_config", reader);
                        }
                        break;
                    case 11:
                        // An explicit null for announcement_banner is accepted and still clears
                        // bit 11, so the constructor receives null rather than treating the banner
                        // as absent.
                        announcementBanner = announcementBannerAdapter.fromJson(reader);
                        // -2049 is ~2048, which clears bit 11, the banner's parameter position.
                        mask &= -2049;
                        break;
                    default:
                        break;
                }
            }

            // Consumes the closing brace; all required-key checks come after the whole object has
            // been read.
            reader.endObject();

            // -2049 means bit 11 was cleared, i.e. the banner key was present; every other bit
            // stays set because no other case touches the mask. Without the key, mask stays -1,
            // and the reflective branch runs.
            if (mask == -2049) {
                // Checks run in parameter order, so only the first missing required key is
                // reported.
                if (defaultFeedId == null) {
                    throw Util.missingProperty("defaultFeedId", "default_feed_id", reader);
                }
                if (defaultNameSimplifier == null) {
                    throw Util.missingProperty("defaultNameSimplifier", "default_name_simplifier", reader);
                }
                if (firstDayOfWeek == null) {
                    throw Util.missingProperty("firstDayOfWeek", "first_day_of_week", reader);
                }
                // Unboxing is reached only after the null check above.
                int intParam = firstDayOfWeek;
                if (is12HourView == null) {
                    throw Util.missingProperty("is12HourView", "is_12_hour_view", reader);
                }
                boolean boolParam = is12HourView;
                if (serviceArea == null) {
                    throw Util.missingProperty("defaultServiceArea", "default_service_area", reader);
                }
                if (mapPosition == null) {
                    throw Util.missingProperty("defaultMapPosition", "default_map_position", reader);
                }
                if (features == null) {
                    throw Util.missingProperty("features", "features", reader);
                }
                if (transitApis == null) {
                    throw Util.missingProperty("transitApis", "transit_apis", reader);
                }
                if (otherApis == null) {
                    throw Util.missingProperty("otherApis", "other_apis", reader);
                }
                // informationConfig is checked last, with the test inverted: non-null builds the
                // object, and null throws.
                if (informationConfig != null) {
                    return new DataForRegion(defaultFeedId, defaultNameSimplifier, intParam, boolParam, serviceArea, mapPosition, theme, features, transitApis, otherApis, informationConfig, announcementBanner);
                } else {
                    throw Util.missingProperty("informationConfig", "information_config", reader);
                }
            } else {
                // Reached only when announcement_banner was absent; the reflective constructor is
                // looked up once and reused.
                Constructor<DataForRegion> ctor = this.constructorRef;
                if (ctor == null) {
                    // There are 14 types: the 12 property types, an int for the mask, and the
                    // marker class. List.class is used because reflective signatures carry only
                    // erased types. A mismatch throws NoSuchMethodException through the catch.
                    Class<?>[] paramTypes = new Class<?>[14];
                    paramTypes[0] = String.class;
                    paramTypes[1] = String.class;
                    paramTypes[2] = Integer.TYPE;
                    paramTypes[3] = Boolean.TYPE;
                    paramTypes[4] = LatLngBounds.class;
                    paramTypes[5] = LatLngZoom.class;
                    paramTypes[6] = ThemeForRegion.class;
                    paramTypes[7] = FeaturesForRegion.class;
                    paramTypes[8] = List.class;
                    paramTypes[9] = OtherApisConfig.class;
                    paramTypes[10] = InformationConfig.class;
                    paramTypes[11] = BannerConfig.class;
                    paramTypes[12] = Integer.TYPE;
                    paramTypes[13] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    ctor = DataForRegion.class.getDeclaredConstructor(paramTypes);
                    this.constructorRef = ctor;
                }

                Object[] args = new Object[14];

                // Required keys are checked again on this path; a missing one throws
                // missingProperty before any constructor call.
                if (defaultFeedId != null) {
                    args[0] = defaultFeedId;
                } else {
                    throw Util.missingProperty("defaultFeedId", "default_feed_id", reader);
                }
                if (defaultNameSimplifier != null) {
                    args[1] = defaultNameSimplifier;
                } else {
                    throw Util.missingProperty("defaultNameSimplifier", "default_name_simplifier", reader);
                }
                if (firstDayOfWeek != null) {
                    // Reboxed to Integer and Boolean objects, which newInstance unboxes into the
                    // primitive int and boolean parameters.
                    args[2] = Integer.valueOf(firstDayOfWeek.intValue());
                } else {
                    throw Util.missingProperty("firstDayOfWeek", "first_day_of_week", reader);
                }
                if (is12HourView != null) {
                    args[3] = Boolean.valueOf(is12HourView.booleanValue());
                } else {
                    throw Util.missingProperty("is12HourView", "is_12_hour_view", reader);
                }
                if (serviceArea != null) {
                    args[4] = serviceArea;
                } else {
                    throw Util.missingProperty("defaultServiceArea", "default_service_area", reader);
                }
                if (mapPosition != null) {
                    args[5] = mapPosition;
                } else {
                    throw Util.missingProperty("defaultMapPosition", "default_map_position", reader);
                }
                // theme goes in as read, null when absent or null in the JSON.
                args[6] = theme;
                if (features != null) {
                    args[7] = features;
                } else {
                    throw Util.missingProperty("features", "features", reader);
                }
                if (transitApis != null) {
                    args[8] = transitApis;
                } else {
                    throw Util.missingProperty("transitApis", "transit_apis", reader);
                }
                if (otherApis != null) {
                    args[9] = otherApis;
                } else {
                    throw Util.missingProperty("otherApis", "other_apis", reader);
                }
                if (informationConfig != null) {
                    args[10] = informationConfig;
                } else {
                    throw Util.missingProperty("informationConfig", "information_config", reader);
                }
                // Always null on this path, since the banner key was absent.
                args[11] = announcementBanner;
                // With the banner absent this is -1, so bit 11 is set.
                args[12] = mask;
                // The marker parameter is passed as null; only its type selects the constructor.
                args[13] = null;

                // An exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException and is rethrown by the catch as is.
                DataForRegion instance = ctor.newInstance(args);
                return instance;
            }
        } catch (Throwable thrown) {
            // Rethrows every Throwable as the same object; the RuntimeException return type only
            // lets the throw statement compile.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable is rethrown unchanged, and checked
        // exceptions escape without a throws clause.
        throw (T) thrown;
    }
}
