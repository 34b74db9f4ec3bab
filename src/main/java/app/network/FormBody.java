/*
 * Builds an application/x-www-form-urlencoded request body from names and values that are already
 * encoded, written as name=value pairs joined by '&'. contentLength and writeTo both go through
 * writeOrMeasure, so the length reported is computed by the same loop that writes the bytes.
 */
package app.network;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FormBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.Companion.parse("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    /**
     * With countBytes true it writes into a scratch Buffer, clears it and returns the byte count;
     * otherwise it writes straight into the sink's buffer and returns 0. Example: names [a, b] and
     * values [1, 2] give "a=1&b=2", so contentLength is 7.
     */
    public final long writeOrMeasure(BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            Intrinsics.checkNotNull(sink);
            buffer = sink.getBuffer();
        }
        // The loop runs over the names and reads the value at the same index, so encodedValues
        // must hold at least as many entries as encodedNames; an empty list writes nothing and
        // measures 0.
        int size = this.encodedNames.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                // '&' between pairs
                buffer.writeByte(38);
            }
            buffer.writeUtf8(this.encodedNames.get(i));
            // '=' between name and value
            buffer.writeByte(61);
            buffer.writeUtf8(this.encodedValues.get(i));
        }
        if (!countBytes) {
            return 0L;
        }
        long byteCount = buffer.size();
        buffer.clear();
        return byteCount;
    }

    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        Intrinsics.checkNotNullParameter(encodedNames, "encodedNames");
        Intrinsics.checkNotNullParameter(encodedValues, "encodedValues");
        this.encodedNames = Util.toImmutableList(encodedNames);
        this.encodedValues = Util.toImmutableList(encodedValues);
    }

    @Override
    public long contentLength() {
        // Each call writes every pair again into a throwaway buffer, so measuring costs as much as
        // writing.
        return writeOrMeasure(null, true);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        writeOrMeasure(sink, false);
    }

    public static final class Builder {
        public final Charset charset = null;
        public final List<String> names = new ArrayList();
        public final List<String> values = new ArrayList();
    }
}
