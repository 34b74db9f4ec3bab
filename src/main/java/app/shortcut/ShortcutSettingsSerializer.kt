/*
 * Turns the ShortcutSettings protobuf message into bytes and back for an androidx DataStore.
 * DataStore calls readFrom to load the file and writeTo to save an update. When no file exists
 * yet, it uses defaultValue.
 */
package app.shortcut

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import settings.ShortcutSettings
import java.io.InputStream
import java.io.OutputStream

/**
 * DataStore serializer for the stored ShortcutSettings (shortcuts.pb): the ids of the launcher
 * shortcuts the user enabled.
 */
object ShortcutSettingsSerializer : Serializer<ShortcutSettings> {

    /**
     * getDefaultInstance is the shared empty message with every field unset, so no shortcut starts
     * out enabled.
     */
    override val defaultValue: ShortcutSettings = ShortcutSettings.getDefaultInstance()

    // Malformed bytes become CorruptionException, so DataStore treats the file as corrupt.
    override suspend fun readFrom(input: InputStream): ShortcutSettings {
        try {
            // parseFrom reads the stream to its end. This matches writeTo, which writes the bare
            // message bytes with no length prefix.
            return ShortcutSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ShortcutSettings, output: OutputStream) {
        // Writes the message bytes with no delimiter, which is the form readFrom expects.
        t.writeTo(output)
    }
}
