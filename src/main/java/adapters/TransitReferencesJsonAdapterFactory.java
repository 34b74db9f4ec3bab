/*
 * Reads a JSON references object into a TransitReferences that holds five id-keyed maps: agencies,
 * routes, stops, trips and alerts. The factory answers only for the TransitReferences raw type. It
 * builds an adapter that looks up the five item adapters from the same Moshi instance. During a
 * read, each recognised member name selects one item adapter, each decoded item is stored under
 * its id, and unknown members are skipped. The maps exist only for one fromJson call and are
 * handed out as unmodifiable views; error messages end with the reader path built through
 * ReaderPathMessages.
 */
package adapters;

import java.io.IOException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NotImplementedError;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Collections;

import transit.impl.elmebex.model2.entities.TransitAgency;
import transit.impl.elmebex.model2.entities.TransitAlert;
import transit.impl.elmebex.model2.entities.TransitRoute;
import transit.impl.elmebex.model2.entities.TransitStop;
import transit.impl.elmebex.model2.entities.TransitTrip;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The factory has no fields, so one instance can be added to a Moshi builder and asked about any
 * type.
 */
public final class TransitReferencesJsonAdapterFactory implements JsonAdapter.Factory {
    /**
     * All maps are created fresh inside fromJson, so the only state this adapter keeps between
     * calls is its options and its five item adapters.
     */
    public static final class TransitReferencesJsonAdapter extends JsonAdapter<TransitReferences> {
        public final JsonReader.Options options;
        public final JsonAdapter<TransitAgency> agencyAdapter;
        public final JsonAdapter<TransitRoute> routeAdapter;
        public final JsonAdapter<TransitStop> stopAdapter;
        public final JsonAdapter<TransitTrip> tripAdapter;
        public final JsonAdapter<TransitAlert> alertAdapter;

        /**
         * The five item adapters are resolved once here, and every element read later reuses them.
         * Moshi throws at this point if any item type has no adapter.
         */
        public TransitReferencesJsonAdapter(Moshi moshi) {
            // The position of each name is the case label used in fromJson: agencies 0, routes 1,
            // stops 2, trips 3, alerts 4. Reordering these names without changing the cases would
            // send sections to the wrong adapter.
            options = JsonReader.Options.of("agencies", "routes", "stops", "trips", "alerts");
            agencyAdapter = moshi.adapter(TransitAgency.class);
            routeAdapter = moshi.adapter(TransitRoute.class);
            stopAdapter = moshi.adapter(TransitStop.class);
            tripAdapter = moshi.adapter(TransitTrip.class);
            alertAdapter = moshi.adapter(TransitAlert.class);
        }

        // Each section may be null, an array of items, or an object whose keys must equal the item ids.
        @Override
        public TransitReferences fromJson(JsonReader reader) throws IOException {
            // Fails fast on a null reader before any map is touched.
            Intrinsics.checkNotNullParameter(reader, "reader");
            // LinkedHashMap keeps items in the order they appear in the JSON. A put with a
            // repeated id replaces the earlier item but keeps its first position. The maps are
            // declared outside the member loop, so a section name that occurs twice adds to the
            // same map.
            Map<String, TransitAgency> agencies = new LinkedHashMap<>();
            Map<String, TransitRoute> routes = new LinkedHashMap<>();
            Map<String, TransitStop> stops = new LinkedHashMap<>();
            Map<String, TransitTrip> trips = new LinkedHashMap<>();
            Map<String, TransitAlert> alerts = new LinkedHashMap<>();
            // The references value itself must be a JSON object; beginObject throws
            // JsonDataException for any other token.
            reader.beginObject();
            while (reader.hasNext()) {
                // selectName compares the next member name with options. On a match it consumes
                // the name and returns its index; -1 means no match and leaves the name unread.
                switch (reader.selectName(options)) {
                    case -1:
                    // Both calls are needed: skipName drops the unmatched name, and skipValue
                    // drops its whole value, including nested arrays or objects. This way an
                    // unknown member such as "meta" never reaches an item adapter.
                    reader.skipName();
                    reader.skipValue();
                    break;
                    case 0: {
                    JsonAdapter<TransitAgency> agencyAdapter = this.agencyAdapter;
                    // peek only inspects the next token without consuming it, so the chosen branch
                    // can still open the array or object itself.
                    var tag = reader.peek();
                    switch (tag) {
                        case NULL:
                            break;
                        case BEGIN_ARRAY:
                            // In the array form each element is decoded by the item adapter and
                            // keyed by its own id. For example, [{"id":"a1"},{"id":"a2"}] yields
                            // keys a1 and a2 in that order.
                            reader.beginArray();
                            while(reader.hasNext()) {
                                var value = agencyAdapter.fromJson(reader);
                                // A null decoded item aborts the whole read; the message names the
                                // section and ends with the reader path.
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("agencies").append("' at ")));
                                }
                                // In the array form the item's own id is the only source of the
                                // key, so two elements with the same id leave only the later one.
                                String id = value.id;
                                agencies.put(id, value);
                            }
                            reader.endArray();
                            break;
                        case BEGIN_OBJECT:
                            // In the object form each member name is read before its value, and
                            // the item decoded from that value must carry the same id.
                            reader.beginObject();
                            while(reader.hasNext()) {
                                String name = reader.nextName();
                                var value = agencyAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("agencies").append("' at ")));
                                }
                                String id = value.id;
                                // areEqual tolerates null, so an item with a null id fails this
                                // check instead of throwing NullPointerException. For example, key
                                // "a1" with item id "a9" throws "Item id 'a9' did not match object
                                // key 'a1' while reading 'agencies' at" followed by the path.
                                if (!Intrinsics.areEqual(name, id)) {
                                    throw new JsonDataException("Item id '" + id + "' did not match object key '"  + name + "' while reading '" + "agencies" + "' at " + reader.getPath());
                                }
                                // Once the check passes, name and id are equal, so storing under
                                // name gives the same key the array form would use.
                                Intrinsics.checkNotNullExpressionValue(name, "id");
                                agencies.put(name, value);
                            }
                            // Closes this section's object, and the outer loop then moves on to
                            // the next member of the references object.
                            reader.endObject();
                            break;
                        default:
                            // Any other token, such as a string, number or boolean, is rejected.
                            // For {"agencies": 5} the message reads "Expected one of [null, array,
                            // object], but got NUMBER, for value 'agencies' at $.agencies".
                            throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                    new StringBuilder("Expected one of [null, array, object], but got ").append(tag).append(", for value '").append("agencies").append("' at ")));
                    }
                    // Ends case 0 so that control does not fall through into case 1.
                    break;
                    }
                        // Routes use the same three-way shape as agencies and store into routes;
                        // only the adapter and the section name in messages differ.
                        case 1: {
                    JsonAdapter<TransitRoute> routeAdapter = this.routeAdapter;
                    var tag = reader.peek();
                    switch (tag) {
                        case NULL:
                            break;
                        case BEGIN_ARRAY:
                            reader.beginArray();
                            while(reader.hasNext()) {
                                var value = routeAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("routes").append("' at ")));
                                }
                                String id = value.id;
                                // For example, a routes array with ids r1, r2, r1 ends with two
                                // entries: r1 holds the third element and is still listed first.
                                routes.put(id, value);
                            }
                            reader.endArray();
                            break;
                        case BEGIN_OBJECT:
                            reader.beginObject();
                            while(reader.hasNext()) {
                                String name = reader.nextName();
                                var value = routeAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("routes").append("' at ")));
                                }
                                String id = value.id;
                                // Keys are compared with String equality, which is case-sensitive,
                                // so key "R1" with item id "r1" fails and the message names
                                // 'routes'.
                                if (!Intrinsics.areEqual(name, id)) {
                                    throw new JsonDataException("Item id '" + id + "' did not match object key '"  + name + "' while reading '" + "routes" + "' at " + reader.getPath());
                                }
                                Intrinsics.checkNotNullExpressionValue(name, "id");
                                routes.put(name, value);
                            }
                            reader.endObject();
                            break;
                        default:
                            throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                    new StringBuilder("Expected one of [null, array, object], but got ").append(tag).append(", for value '").append("routes").append("' at ")));
                    }
                    break;
                    }
                        // Stops follow the same pattern. An empty array or empty object leaves the
                        // stops map empty rather than failing, because hasNext is false at once.
                        case 2: {
                    JsonAdapter<TransitStop> stopAdapter = this.stopAdapter;
                    var tag = reader.peek();
                    switch (tag) {
                        case NULL:
                            break;
                        case BEGIN_ARRAY:
                            reader.beginArray();
                            while(reader.hasNext()) {
                                var value = stopAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("stops").append("' at ")));
                                }
                                String id = value.id;
                                stops.put(id, value);
                            }
                            reader.endArray();
                            break;
                        case BEGIN_OBJECT:
                            reader.beginObject();
                            while(reader.hasNext()) {
                                String name = reader.nextName();
                                var value = stopAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("stops").append("' at ")));
                                }
                                String id = value.id;
                                if (!Intrinsics.areEqual(name, id)) {
                                    throw new JsonDataException("Item id '" + id + "' did not match object key '"  + name + "' while reading '" + "stops" + "' at " + reader.getPath());
                                }
                                Intrinsics.checkNotNullExpressionValue(name, "id");
                                stops.put(name, value);
                            }
                            reader.endObject();
                            break;
                        default:
                            throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                    new StringBuilder("Expected one of [null, array, object], but got ").append(tag).append(", for value '").append("stops").append("' at ")));
                    }
                    break;
                    }
                        // Trips follow the same pattern and store into the trips map.
                        case 3: {
                    JsonAdapter<TransitTrip> tripAdapter = this.tripAdapter;
                    var tag = reader.peek();
                    switch (tag) {
                        case NULL:
                            break;
                        case BEGIN_ARRAY:
                            reader.beginArray();
                            while(reader.hasNext()) {
                                var value = tripAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("trips").append("' at ")));
                                }
                                String id = value.id;
                                trips.put(id, value);
                            }
                            reader.endArray();
                            break;
                        case BEGIN_OBJECT:
                            reader.beginObject();
                            while(reader.hasNext()) {
                                String name = reader.nextName();
                                // Nothing here catches exceptions, so any exception from the trip
                                // adapter propagates unchanged and the partly filled maps are
                                // discarded.
                                var value = tripAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("trips").append("' at ")));
                                }
                                String id = value.id;
                                if (!Intrinsics.areEqual(name, id)) {
                                    throw new JsonDataException("Item id '" + id + "' did not match object key '"  + name + "' while reading '" + "trips" + "' at " + reader.getPath());
                                }
                                Intrinsics.checkNotNullExpressionValue(name, "id");
                                trips.put(name, value);
                            }
                            reader.endObject();
                            break;
                        default:
                            throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                    new StringBuilder("Expected one of [null, array, object], but got ").append(tag).append(", for value '").append("trips").append("' at ")));
                    }
                    break;
                    }
                        // Alerts have the last option index and follow the same pattern into the
                        // alerts map.
                        case 4: {
                    JsonAdapter<TransitAlert> alertAdapter = this.alertAdapter;
                    var tag = reader.peek();
                    switch (tag) {
                        case NULL:
                            break;
                        case BEGIN_ARRAY:
                            reader.beginArray();
                            while(reader.hasNext()) {
                                var value = alertAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("alerts").append("' at ")));
                                }
                                String id = value.id;
                                alerts.put(id, value);
                            }
                            reader.endArray();
                            break;
                        case BEGIN_OBJECT:
                            reader.beginObject();
                            while(reader.hasNext()) {
                                String name = reader.nextName();
                                var value = alertAdapter.fromJson(reader);
                                if (value == null) {
                                    throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                            new StringBuilder("Non-null value found while reading '").append("alerts").append("' at ")));
                                }
                                String id = value.id;
                                if (!Intrinsics.areEqual(name, id)) {
                                    throw new JsonDataException("Item id '" + id + "' did not match object key '"  + name + "' while reading '" + "alerts" + "' at " + reader.getPath());
                                }
                                Intrinsics.checkNotNullExpressionValue(name, "id");
                                alerts.put(name, value);
                            }
                            reader.endObject();
                            break;
                        default:
                            throw new JsonDataException(ReaderPathMessages.appendPath(reader,
                                    new StringBuilder("Expected one of [null, array, object], but got ").append(tag).append(", for value '").append("alerts").append("' at ")));
                    }
                    // Leaves case 4 and returns to the member loop.
                    break;
                    }
                }
            }
            // Consumes the closing brace of the references object; without it the caller's reader
            // would still be positioned inside this object.
            reader.endObject();
            // Each map is wrapped as an unmodifiable view, and the backing maps are local and kept
            // nowhere else, so the result cannot change after return. A section missing from the
            // JSON comes out as an empty map, never null.
            return new TransitReferences(Collections.unmodifiableMap(agencies), Collections.unmodifiableMap(routes), Collections.unmodifiableMap(stops), Collections.unmodifiableMap(trips), Collections.unmodifiableMap(alerts));
        }

        @Override
        public void toJson(JsonWriter writer, TransitReferences value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw new NotImplementedError("An operation is not implemented.");
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Fails fast on a null type.
        Intrinsics.checkNotNullParameter(type, "type");
        // getRawType strips type arguments, so a parameterized Type still resolves to its class
        // before the comparison.
        var rawType = Types.getRawType(type);
        // Only the exact TransitReferences class matches; subclasses do not, and annotations are
        // ignored. Returning null lets Moshi try the next factory. Each request builds a new
        // adapter, which resolves its item adapters against the Moshi passed in.
        return (Intrinsics.areEqual(rawType, TransitReferences.class)) ? new TransitReferencesJsonAdapter(moshi) : null;
    }
}
