package transit.impl.elmebex.model2.entities

import java.lang.reflect.Constructor
import app.types.b0_2
import app.types.m_2
import app.types.r_2
import app.types.v_2
import app.types.y_2
import qd.b_2

class TransitTripPlanLegJsonAdapter(moshi: y_2) : m_2<TransitTripPlanLeg>() {
    /**
     * The position of each name here is the index that reader.S returns, so the when branches
     * below depend on this exact order.
     */
    private val options: r_2.a_2 = r_2.a_2.a("startTime", "endTime", "departureDelay", "arrivalDelay", "distance", "mode", "routeId", "tripId", "serviceDate", "from", "to", "legGeometry", "intermediateStops")
    private val longAdapter: m_2<Long> = moshi.d(java.lang.Long.TYPE, emptySet(), "startTime")
    private val doubleAdapter: m_2<Double> = moshi.d(java.lang.Double.TYPE, emptySet(), "distance")
    private val stringAdapter: m_2<String?> = moshi.d(String::class.java, emptySet(), "mode")
    private val stopAdapter: m_2<TransitTripPlanStop> = moshi.d(transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, emptySet(), "from")
    private val polylineAdapter: m_2<TransitPolyline?> = moshi.d(transit.impl.elmebex.model2.entities.TransitPolyline::class.java, emptySet(), "legGeometry")
    private val stopListAdapter: m_2<List<TransitTripPlanStop>?> = moshi.d(b0_2.e(List::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java), emptySet(), "intermediateStops")

    /**
     * The constructor is looked up once and cached. Volatile makes the cached value visible to
     * other threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TransitTripPlanLeg>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransitTripPlanLeg)"
    }

    override fun b(reader: r_2): TransitTripPlanLeg? {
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
        // All bits start set. Reading a field that has a default clears bit 1 shl its parameter
        // index. Required fields never touch the mask.
        var mask0 = -1
        reader.d()
        while (reader.p()) {
            when (reader.S(options)) {
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra server fields don't fail
                    // parsing.
                    reader.U()
                    reader.V()
                }
                0 -> startTime = longAdapter.b(reader) ?: throw b_2.k("startTime", "startTime", reader)
                1 -> endTime = longAdapter.b(reader) ?: throw b_2.k("endTime", "endTime", reader)
                2 -> {
                    // A JSON null for a primitive field throws instead of silently taking the
                    // default.
                    departureDelay = longAdapter.b(reader) ?: throw b_2.k("departureDelay", "departureDelay", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    arrivalDelay = longAdapter.b(reader) ?: throw b_2.k("arrivalDelay", "arrivalDelay", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    distance = doubleAdapter.b(reader) ?: throw b_2.k("distance", "distance", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Nullable string fields accept an explicit JSON null and still count as
                    // present.
                    mode = stringAdapter.b(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    routeId = stringAdapter.b(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    tripId = stringAdapter.b(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    serviceDate = stringAdapter.b(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> from = stopAdapter.b(reader) ?: throw b_2.k("from", "from", reader)
                10 -> to = stopAdapter.b(reader) ?: throw b_2.k("to", "to", reader)
                11 -> {
                    legGeometry = polylineAdapter.b(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // Unlike the other nullable-typed adapters, a null list is rejected here, so
                    // intermediateStops is never null once built.
                    intermediateStops = stopListAdapter.b(reader) ?: throw b_2.k("intermediateStops", "intermediateStops", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                else -> {}
            }
        }
        reader.h()
        // -6653 is -1 with bits 2–8, 11 and 12 cleared (4+8+…+256+2048+4096 = 6652). That holds
        // only when every defaulted field was read, so the plain constructor needs no defaults.
        // Any missing one leaves its bit set and takes the reflective path.
        return if (mask0 == -6653) {
            // All constructor parameters are present
            TransitTripPlanLeg(
                startTime = startTime ?: throw b_2.e("startTime", "startTime", reader),
                endTime = endTime ?: throw b_2.e("endTime", "endTime", reader),
                departureDelay = departureDelay,
                arrivalDelay = arrivalDelay,
                distance = distance,
                mode = mode,
                routeId = routeId,
                tripId = tripId,
                serviceDate = serviceDate,
                from = from ?: throw b_2.e("from", "from", reader),
                to = to ?: throw b_2.e("to", "to", reader),
                legGeometry = legGeometry,
                intermediateStops = intermediateStops as List<TransitTripPlanStop>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which indicates which parameters are absent
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The parameter list must match the primary constructor's types in order, followed by
            // the int mask and a marker parameter. Adding, removing or reordering a property in
            // TransitTripPlanLeg requires updating this list, the options order and the mask bits.
            if (localConstructor == null) {
                localConstructor = TransitTripPlanLeg::class.java.getDeclaredConstructor(
                    // outer @constructor params
                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    java.lang.Double.TYPE, String::class.java, String::class.java, String::class.java,
                    String::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, transit.impl.elmebex.model2.entities.TransitTripPlanStop::class.java, transit.impl.elmebex.model2.entities.TransitPolyline::class.java,
                    List::class.java,
                    // synthetic params
                    Int::class.javaPrimitiveType!!, b_2.c
                ).also { this.constructorRef = it }
            }
            // Set bits in mask0 tell the synthetic constructor to substitute the declared default
            // for that argument. The zero or null values passed in those slots are ignored.
            // Required fields are still checked here, so a missing one throws before construction.
            localConstructor.newInstance(
                startTime ?: throw b_2.e("startTime", "startTime", reader),
                endTime ?: throw b_2.e("endTime", "endTime", reader),
                departureDelay,
                arrivalDelay,
                distance,
                mode,
                routeId,
                tripId,
                serviceDate,
                from ?: throw b_2.e("from", "from", reader),
                to ?: throw b_2.e("to", "to", reader),
                legGeometry,
                intermediateStops,
                mask0,
                null
            )
        }
    }

    override fun f(writer: v_2, value: TransitTripPlanLeg?) {
        if (value == null) {
            // Null is rejected here; callers wanting null output must use a null-safe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls and defaults, so the output carries all keys
        // in declaration order.
        writer.d()
        writer.q("startTime")
        longAdapter.f(writer, value.startTime)
        writer.q("endTime")
        longAdapter.f(writer, value.endTime)
        writer.q("departureDelay")
        longAdapter.f(writer, value.departureDelay)
        writer.q("arrivalDelay")
        longAdapter.f(writer, value.arrivalDelay)
        writer.q("distance")
        doubleAdapter.f(writer, value.distance)
        writer.q("mode")
        stringAdapter.f(writer, value.mode)
        writer.q("routeId")
        stringAdapter.f(writer, value.routeId)
        writer.q("tripId")
        stringAdapter.f(writer, value.tripId)
        writer.q("serviceDate")
        stringAdapter.f(writer, value.serviceDate)
        writer.q("from")
        stopAdapter.f(writer, value.from)
        writer.q("to")
        stopAdapter.f(writer, value.to)
        writer.q("legGeometry")
        polylineAdapter.f(writer, value.legGeometry)
        writer.q("intermediateStops")
        stopListAdapter.f(writer, value.intermediateStops)
        writer.o()
    }
}
