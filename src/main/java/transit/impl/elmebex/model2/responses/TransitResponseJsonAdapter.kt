/*
 * Decodes and encodes TransitResponse for a payload type chosen by the caller. Construction
 * resolves one Moshi adapter per value kind, and the payload adapter comes from the single type
 * argument. fromJson records which keys appeared in a bitmask. It calls the primary constructor
 * when all six keys appeared and the Kotlin defaults constructor through reflection otherwise.
 * toJson writes the six keys back in a fixed order.
 */
package transit.impl.elmebex.model2.responses

import adapters.ResponseData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi adapter for [TransitResponse] whose `data` field type is given by the single type argument.
 */
class TransitResponseJsonAdapter<T : ResponseData>(
        moshi: Moshi,
        types: Array<Type>
) : JsonAdapter<TransitResponse<T>>() {

    init {
        // Moshi passes the type arguments of the requested TransitResponse type, and exactly one,
        // for T, is accepted.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    /**
     * Each name's index is the case number used in fromJson, so reordering the names would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "status", "code", "text", "currentTime", "data")
    /**
     * Shared by version and code, as stringAdapter is shared by status and text.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "currentTime")
    private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    /**
     * Cached after the first reflective lookup; concurrent first calls may each do the lookup,
     * which only repeats work.
     */
    @Volatile
    private var cachedConstructor: Constructor<TransitResponse<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransitResponse)"

    override fun fromJson(reader: JsonReader): TransitResponse<T> {
        var version: Int? = 0
        var status: String? = null
        var code: Int? = 0
        var txt: String? = null
        var currentTime: Long? = 0
        var data: T? = null
        // Bit i is cleared when option i is read; a bit still set means that parameter takes its
        // declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the reader stays positioned
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails decoding instead of falling back to the default.
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    txt = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "currentTime", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, so every key was seen; if only code and
        // data appear, the low bits are 011011 and the else branch runs.
        return if (mask == 0xFFFFFFC0.toInt()) {
            // All parameters are present
            TransitResponse(
                    version = version!!,
                    status = status,
                    code = code!!,
                    text = txt,
                    currentTime = currentTime!!,
                    data = data,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TransitResponse<T>> = cachedConstructor ?: (TransitResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    ResponseData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<TransitResponse<T>>).also { this.cachedConstructor = it }
            // The defaults constructor substitutes the declared default for each parameter whose
            // mask bit is still set, so the local zeros are ignored for absent keys; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(version, status, code, txt, currentTime, data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransitResponse<T>?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("currentTime")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("data")
        // The payload is written by the type-argument adapter, so its JSON shape follows T.
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
