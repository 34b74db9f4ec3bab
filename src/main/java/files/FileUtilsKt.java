/*
 * Small file and string helpers. readText decodes a whole file into a String through an 8192-char
 * buffer, and writeText encodes a String and replaces the file's contents with those bytes. Each
 * of the two closes its stream on both success and failure. In both, a set bit in mask swaps UTF-8
 * in for the given charset. assertNotNull and joinToString are standalone helpers with no shared
 * state.
 */
package files;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Collection;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.Job;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

public class FileUtilsKt {
    /**
     * Builds a new JobImpl with a null parent, whatever job or mask is passed in.
     */
    public static CompletableJob emptyResult(Job parent, int mask) {
        return new JobImpl(null);
    }

    public static String readText(File file, Charset charset, int mask) throws IOException {
        // Bit 0 of mask asks for the default charset, so UTF-8 replaces whatever was passed.
        if ((mask & 1) != 0) {
            charset = Charsets.UTF_8;
        }
        Intrinsics.checkNotNullParameter(charset, "charset");
        FileInputStream fileInputStream = new FileInputStream(file);
        Reader inputStreamReader = new InputStreamReader(fileInputStream, charset);
        String buffer;
        try {
            StringWriter stringWriter = new StringWriter();
            char[] chars = new char[8192];
            while (true) {
                // read returns -1 only at end of stream. A short count just means those chars are
                // copied and the loop reads again.
                int read = inputStreamReader.read(chars);
                if (read < 0) {
                    break;
                }
                stringWriter.write(chars, 0, read);
            }
            buffer = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(buffer, "buffer.toString()");
        } catch (Throwable e) {
            // Closes the reader, and with it the wrapped FileInputStream, attaching any close
            // failure to e as suppressed before e is rethrown.
            CloseableKt.closeFinally(inputStreamReader, e);
            throw e;
        }
        CloseableKt.closeFinally(inputStreamReader, null);
        return buffer;
    }

    public static void writeText(File file, String text, Charset charset, int mask) throws IOException {
        // Here the default flag is bit 1 (value 2), not bit 0 as in readText. For example, mask 2
        // forces UTF-8 while mask 1 keeps the given charset.
        if ((mask & 2) != 0) {
            charset = Charsets.UTF_8;
        }
        Intrinsics.checkNotNullParameter(charset, "charset");
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        // FileOutputStream truncates an existing file, so the bytes replace the old contents
        // instead of being appended.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(bytes);
        } catch (Throwable e) {
            CloseableKt.closeFinally(fileOutputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    public static void assertNotNull(Object value, String name) {
        if (value == null) {
            throw new AssertionError(Intrinsics.stringPlus(name, " is null"));
        }
    }

    /**
     * Joins elements in iteration order: ["a", "b"] with ", " gives "a, b", and an empty
     * collection gives "".
     */
    public static final String joinToString(Collection<String> collection, String separator) {
        if (collection.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String element : collection) {
            boolean notFirst = true;
            // Whether a separator goes first is decided by whether the builder already holds text,
            // not by the element's position.
            if (sb.length() <= 0) {
                notFirst = false;
            }
            if (notFirst) {
                sb.append(separator);
            }
            sb.append(element);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "temp.toString()");
        return result;
    }
}
