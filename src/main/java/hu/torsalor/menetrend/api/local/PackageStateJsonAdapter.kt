/*
 * Converts PackageState to and from a JSON object, delegating each value to an adapter taken once
 * from the given Moshi. Reading collects fields into nullable locals and records in a bit mask
 * which defaulted fields appeared. It then builds the object through the primary constructor, or
 * through Kotlin's default-argument constructor, found by reflection and cached, when a default is
 * needed. Writing emits all six keys in a fixed order.
 */
package hu.torsalor.menetrend.api.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackageStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackageState>() {
    /**
     * Positions here must match the branches of the when in fromJson: 0 is region_id and 5 is
     * installed_version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "region_id",
        "path",
        "enabled",
        "last_query",
        "last_update",
        "installed_version",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "regionId",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "enabled",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "lastQuery",
    )

    private val versionAdapter: JsonAdapter<PackageState.PackageVersion> = moshi.adapter(
        PackageState.PackageVersion::class.java,
        emptySet(),
        "installedVersion",
    )

    /**
     * The default-argument constructor is looked up on first use and reused afterwards; a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PackageState>? = null

    override fun fromJson(reader: JsonReader): PackageState {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var regionId: String? = null
        var path: String? = null
        var enabled: Boolean? = null
        var lastQuery: Long? = null
        var lastUpdate: Long? = null
        var installedVersion: PackageState.PackageVersion? = null
        // Bits are cleared for defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field fails here, while an absent key
                    // fails later as a missing property.
                    regionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("regionId", "region_id", reader)
                    // Bit 0 stands for regionId; clearing it stops the constructor from applying
                    // the default region.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "path", "path",
                    reader
                )
                2 -> enabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "enabled", "enabled",
                    reader
                )
                3 -> lastQuery = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "lastQuery", "last_query",
                    reader
                )
                4 -> lastUpdate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "lastUpdate", "last_update",
                    reader
                )
                5 -> {
                    installedVersion = versionAdapter.fromJson(reader)
                    // Bit 5 (0x20) stands for installedVersion and is cleared whenever the key
                    // appears, whatever value was read.
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffde is -1 with bits 0 and 5 cleared, so this branch runs only when both region_id
        // and installed_version were present; JSON lacking installed_version leaves mask0 at
        // 0xfffffffe and takes the reflective branch.
        return if (mask0 == 0xffffffde.toInt()) {
            // The cast to String holds because bit 0 is cleared only right after a non-null
            // regionId is assigned.
            PackageState(
                regionId = regionId as String,
                path = path ?: throw Util.missingProperty(
                    "path",
                    "path", reader
                ),
                enabled = enabled ?: throw Util.missingProperty(
                    "enabled",
                    "enabled", reader
                ),
                lastQuery = lastQuery ?: throw Util.missingProperty(
                    "lastQuery",
                    "last_query", reader
                ),
                lastUpdate = lastUpdate ?: throw Util.missingProperty(
                    "lastUpdate",
                    "last_update", reader
                ),
                installedVersion = installedVersion,
            )
        } else {
            // The parameter list is the six properties, then the int mask and the marker that
            // Kotlin's default-argument constructor takes.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PackageState> =
                this.constructorRef ?: PackageState::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                PackageState.PackageVersion::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Set mask bits make the constructor substitute defaults, the app's default region or
            // a null installedVersion, while required fields still throw if absent.
            localConstructor.newInstance(
                regionId,
                path ?: throw Util.missingProperty("path", "path", reader),
                enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                lastQuery ?: throw Util.missingProperty("lastQuery", "last_query", reader),
                lastUpdate ?: throw Util.missingProperty("lastUpdate", "last_update", reader),
                installedVersion,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: PackageState?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, so reading this output back always takes the primary-constructor
        // branch.
        writer.beginObject()
        writer.name("region_id")
        stringAdapter.toJson(writer, value.regionId)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("last_query")
        longAdapter.toJson(writer, value.lastQuery)
        writer.name("last_update")
        longAdapter.toJson(writer, value.lastUpdate)
        writer.name("installed_version")
        versionAdapter.toJson(writer, value.installedVersion)
        writer.endObject()
    }

    /**
     * 43 only presizes the builder.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("PackageState")
        append(')')
    }
}
