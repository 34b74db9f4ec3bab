/*
 * Moshi adapter that reads and writes UpdateInfo by hand, matching JSON names through an Options
 * table. fromJson collects values into locals and records in a bit mask which defaulted properties
 * appeared. It then calls the primary constructor if all of them were present, or else a
 * reflectively found Kotlin default-argument constructor that takes the mask, so missing ones get
 * their defaults. toJson writes the seven JSON properties in a fixed order. The nested adapters
 * are created once from the Moshi instance passed in.
 */
package hu.torsalor.menetrend.api.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import packages.PackageSize
import java.lang.reflect.Constructor

class UpdateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "region_id",
        "path",
        "info",
        "url",
        "download_size",
        "transfer_mode",
        "alt_downloads"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "regionId")

    private val infoAdapter: JsonAdapter<PackageSize?> =
        moshi.adapter(PackageSize::class.java, emptySet(), "info")

    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_url")

    /**
     * Shared by download_size and transfer_mode, and by both reading and writing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_downloadSize")

    private val altDownloadsAdapter: JsonAdapter<List<PackageUpdateInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PackageUpdateInfo::class.java
            ), emptySet(), "_altDownloads"
        )

    @Volatile
    private var constructorRef: Constructor<UpdateInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateInfo)"
    }

    override fun fromJson(reader: JsonReader): UpdateInfo {
        reader.beginObject()
        // All bits start set, meaning "use default"; each defaulted property clears its own bit
        // when read: 1 for regionId, 4 for info, 8, 0x10, 0x20 and 0x40 for the rest.
        var mask: Int = -1
        var regionId: String? = null
        var path: String? = null
        var info: PackageSize? = null
        var _url: String? = null
        var _downloadSize: Int? = null
        var _transferMode: Int? = null
        var _altDownloads: List<PackageUpdateInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    regionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("regionId", "region_id", reader)
                    // An explicit null for region_id throws instead of falling back to the
                    // default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    // path has no default, so it clears no bit; an explicit null throws here and
                    // an absent path throws later as a missing property.
                    path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("path", "path", reader)
                }

                2 -> {
                    info = infoAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so it counts as present rather than
                    // defaulted.
                    mask = mask and 4.inv()
                }

                3 -> {
                    _url = urlAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    _downloadSize = integerAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    _transferMode = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    _altDownloads = altDownloadsAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Every property that has a default value was present, so the primary constructor can be used
        if (mask == -126) {
            return UpdateInfo(
                regionId = regionId as String,
                path = path ?: throw Util.missingProperty("path", "path", reader),
                info = info,
                _url = _url,
                _downloadSize = _downloadSize,
                _transferMode = _transferMode,
                _altDownloads = _altDownloads
            )
        }
        val localConstructor: Constructor<UpdateInfo> = constructorRef
        ?: UpdateInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            PackageSize::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Bits still set tell the synthetic constructor which parameters to replace with defaults.
        // For example, if only path and url arrive, bit 1 stays set and regionId comes from
        // App.getInstance().
        return localConstructor.newInstance(
            regionId,
            path ?: throw Util.missingProperty("path", "path", reader),
            info,
            _url,
            _downloadSize,
            _transferMode,
            _altDownloads,
            mask,
            null
        )
    }

    /**
     * Writes the stored JSON fields, including those that are null, and never the derived
     * downloads list.
     */
    override fun toJson(writer: JsonWriter, value: UpdateInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region_id")
        stringAdapter.toJson(writer, value.regionId)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("info")
        infoAdapter.toJson(writer, value.info)
        writer.name("url")
        urlAdapter.toJson(writer, value._url)
        writer.name("download_size")
        integerAdapter.toJson(writer, value._downloadSize)
        writer.name("transfer_mode")
        integerAdapter.toJson(writer, value._transferMode)
        writer.name("alt_downloads")
        altDownloadsAdapter.toJson(writer, value._altDownloads)
        writer.endObject()
    }
}
