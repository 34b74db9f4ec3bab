/*
 * Caches one validated configuration object of a given type. The value is stored in a file as
 * base64-encoded JSON, with a bundled raw resource as fallback. load returns the in-memory value,
 * or else decodes the file, or else parses the resource, and throws if none gives a valid object.
 * save replaces or resets the stored value. Every access holds the same lock.
 */
package app.config;

import android.content.res.Resources;
import android.util.Base64;

import validation.Validatable;

import hu.torsalor.menetrend.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlin.text.StringsKt;

import json.config.JsonProvider;

import kotlin.io.FilesKt;

import kotlin.Lazy;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;
import com.squareup.moshi.Moshi;

public final class ConfigCache<T extends Validatable> {
    /**
     * Null until the first successful load or save; save can also set it back to null so the next
     * load rebuilds it.
     */
    public T cachedValue;
    public final File file;
    /**
     * Guards cachedValue and the file together so load and save never interleave.
     */
    public final Object lock;
    public final String name;
    public final int resourceId;
    public final Class<T> valueType;

    public ConfigCache(Class<T> cls, File file, String str, int resourceId) {
        this.valueType = cls;
        this.name = str;
        this.resourceId = resourceId;
        // The name also sets the file name: "app_config" becomes app_config.ejson inside the given
        // directory.
        this.file = new File(file, str + ".ejson");
        this.lock = new Object();
    }

    public final String decodeBase64(String str) throws IOException {
        byte[] decode;
        try {
            // Flag 0 is the default decoding. Malformed input raises IllegalArgumentException,
            // which is rewrapped so callers only handle IOException.
            decode = Base64.decode(str, 0);
            Charset forName = Charset.forName("utf-8");
            return new String(decode, forName);
        } catch (IllegalArgumentException e) {
            throw new IOException("Unable to decode base64", e);
        }
    }

    public final T load() {
        synchronized (this.lock) {
            T config = this.cachedValue;
            if (config == null) {
                try {
                    if (this.file.canRead()) {
                        File file = this.file;
                        String base64 = FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                        config = parse(decodeBase64(base64));
                    }
                } catch (IOException e) {
                    // A stored file that cannot be read or decoded is removed, so later loads go
                    // straight to the bundled config. A file that decodes but fails parsing is
                    // kept.
                    this.file.delete();
                }
            }
            if (config == null) {
                // Fall back to the config bundled with the app
                int resourceId = this.resourceId;
                App app = App.getInstance();
                Resources resources = app.getResources();
                InputStream openRawResource = resources.openRawResource(resourceId);
                // The bundled resource is plain JSON, not base64 like the stored file.
                config = parse(new String(kotlin.io.ByteStreamsKt.readBytes(openRawResource), kotlin.text.Charsets.UTF_8));
            }
            if (config == null) {
                throw new RuntimeException("Unable to load default config for " + this.name);
            }
            this.cachedValue = config;
            return config;
        }
    }

    public final T parse(String str) {
        try {
            if (false) {
                throw (JsonEncodingException) null;
            }
            JsonProvider jsonProvider = JsonProvider.instance;
            Object value = ((Lazy) JsonProvider.json).getValue();
            T config = (T) ((Moshi) value).adapter(this.valueType).fromJson(str);
            // A JSON null and an object failing isValid are both reported as null, the same as
            // malformed JSON.
            if (config == null || !config.isValid()) {
                return null;
            }
            return config;
        } catch (JsonDataException | IOException e) {
            return null;
        }
    }

    public final void save(String str) {
        T parse;
        synchronized (this.lock) {
            // A null update leaves the cache and the file unchanged.
            if (str != null) {
                // The literal "default", in any letter case, removes the stored override and
                // clears the cache so the next load uses the bundled resource.
                if (StringsKt.equals(str, "default", true)) {
                    this.file.delete();
                    this.cachedValue = null;
                } else {
                    try {
                        // The cache takes the parsed value even when it is null, and the raw text
                        // is still written. The next load re-parses the text and falls back to the
                        // resource if it is still invalid. A decode failure throws before either
                        // step, leaving both untouched.
                        parse = parse(decodeBase64(str));
                        this.cachedValue = parse;
                        FilesKt.writeText(this.file, str, kotlin.text.Charsets.UTF_8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
