/*
 * Converts TransitTripPlanLeg to and from JSON, handing each property to an adapter obtained from
 * the Moshi instance at construction. fromJson reads keys in any order into locals and records in
 * a bit mask which defaulted properties were present. When all of them were present it calls the
 * plain constructor; otherwise it calls the Kotlin defaults constructor, found by reflection and
 * cached, so absent properties take their declared defaults. toJson writes all thirteen properties
 * in declaration order.
 */
package transit.impl.elmebex.model2.entities

import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransitTripPlanLegJsonAdapter(moshi: Moshi) : JsonAdapter<TransitTripPlanLeg>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * the same order as the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime", "departureDelay", "arrivalDelay", "distance", "mode", "routeId", "tripId", "serviceDate", "from", "to", "legGeometry", "intermediateStops")
    /**
     * Adapters are shared by type: this one serves all four Long properties, stringAdapter serves
     * the four strings and stopAdapter serves both from and to.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "startTime")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(java.lang.Double.TYPE, emptySet(), "distance")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mode")
    private val stopAdapter: JsonAdapter<TransitTripPlanStop> = moshi.adapter(transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, emptySet(), "from")
    private val polylineAdapter: JsonAdapter<TransitPolyline?> = moshi.adapter(transit.impl.elmebex.model2.entities.TransitPolyline::class.java, emptySet(), "legGeometry")
    private val stopListAdapter: JsonAdapter<List<TransitTripPlanStop>?> = moshi.adapter(Types.newParameterizedType(List::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java), emptySet(), "intermediateStops")

    /**
     * Holds the defaults constructor after its first reflective lookup so later calls reuse it;
     * concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<TransitTripPlanLeg>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransitTripPlanLeg)"
    }

    override fun fromJson(reader: JsonReader): TransitTripPlanLeg? {
        var startTime: Long? = null
        var endTime: Long? = null
        var departureDelay: Long = 0L
        var arrivalDelay: Long = 0L
        var distance: Double = 0.0
        var mode: String? = null
        var routeId: String? = null
        var tripId: String? = null
        var serviceDate: String? = null
        var from: TransitTripPlanStop? = null
        var to: TransitTripPlanStop? = null
        var legGeometry: TransitPolyline? = null
        var intermediateStops: List<TransitTripPlanStop>? = null
        // Starts with every bit set, and each branch for a defaulted property clears its own bit,
        // from bit 2 for departureDelay to bit 12 for intermediateStops; bits 0, 1, 9 and 10
        // (startTime, endTime, from, to) are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not in options; the name and its whole value, nested
                    // objects included, are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                1 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                2 -> {
                    // An explicit JSON null for a non-nullable property throws here rather than
                    // falling back to the default; only the four strings and legGeometry accept
                    // null.
                    departureDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureDelay", "departureDelay", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    arrivalDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrivalDelay", "arrivalDelay", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    distance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    mode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    routeId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    tripId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    serviceDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> from = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                10 -> to = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                11 -> {
                    legGeometry = polylineAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // A JSON null list is rejected, whereas a missing key leaves the local null
                    // and the defaults constructor substitutes an empty list.
                    intermediateStops = stopListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intermediateStops", "intermediateStops", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -6653 is -1 minus 6652, the sum of bits 2 to 8, 11 and 12, so it means all nine
        // defaulted properties were read and the cast of intermediateStops cannot fail. Example:
        // input lacking only legGeometry leaves 0x800 set, giving -4605, and takes the reflective
        // path.
        return if (mask0 == -6653) {
            // All constructor parameters are present
            TransitTripPlanLeg(
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                departureDelay = departureDelay,
                arrivalDelay = arrivalDelay,
                distance = distance,
                mode = mode,
                routeId = routeId,
                tripId = tripId,
                serviceDate = serviceDate,
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                legGeometry = legGeometry,
                intermediateStops = intermediateStops as List<TransitTripPlanStop>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which indicates which parameters are absent
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match the data class parameters in order, followed by
                // the Int mask and the marker type, or the lookup throws NoSuchMethodException.
                localConstructor = TransitTripPlanLeg::class.java.getDeclaredConstructor(
                    // outer @constructor params
                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    java.lang.Double.TYPE, String::class.java, String::class.java, String::class.java,
                    String::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, transit.impl.elmebex.model2.entities.TransitPolyline::class.java,
                    List::class.java,
                    // synthetic params
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }
            // A set bit in mask0 makes the constructor replace the placeholder passed for that
            // parameter with its declared default; input holding only startTime, endTime, from and
            // to keeps mask0 at -1 and yields zero delays and distance, null strings and geometry,
            // and an empty intermediateStops.
            localConstructor.newInstance(
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                departureDelay,
                arrivalDelay,
                distance,
                mode,
                routeId,
                tripId,
                serviceDate,
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                legGeometry,
                intermediateStops,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TransitTripPlanLeg?) {
        // The check runs before anything is written, so a null value leaves no partial object in
        // the output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to their adapters like any other, so whether they appear in
        // the output depends on the writer's null settings.
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("departureDelay")
        longAdapter.toJson(writer, value.departureDelay)
        writer.name("arrivalDelay")
        longAdapter.toJson(writer, value.arrivalDelay)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("routeId")
        stringAdapter.toJson(writer, value.routeId)
        writer.name("tripId")
        stringAdapter.toJson(writer, value.tripId)
        writer.name("serviceDate")
        stringAdapter.toJson(writer, value.serviceDate)
        writer.name("from")
        stopAdapter.toJson(writer, value.from)
        writer.name("to")
        stopAdapter.toJson(writer, value.to)
        writer.name("legGeometry")
        polylineAdapter.toJson(writer, value.legGeometry)
        writer.name("intermediateStops")
        stopListAdapter.toJson(writer, value.intermediateStops)
        writer.endObject()
    }
}
