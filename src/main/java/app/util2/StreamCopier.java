/*
 * Static helpers with no shared state: packing and scaling Compose geometry values,
 * padding-modifier wrappers, tinting views and reading theme attributes, normalising host names
 * and IPv6 text, building a place title and subtitle from a geocoder Address, coroutine Job
 * checks, stream copying, converting entities and plain Java objects to script values, and copying
 * animation vectors. Each `WithDefaults` variant reads a bitmask in which a set bit replaces the
 * matching argument with a default, 0 for padding and 8192 for the copy buffer. `canonicalizeHost`
 * relies on `parseIpv6Address` for any host containing a colon, and `cloneList` relies on `copyOf`
 * for the fresh vector it fills.
 */
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.ui.platform.InspectableValueKt;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.animation.core.AnimationVector;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import okio.Buffer;

import androidx.core.graphics.drawable.DrawableCompat;

import app.compose.ComposeJava;

import okhttp3.internal.Util;

import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.szeged.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.Job;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;

import kotlin.internal.PlatformImplementationsKt;


import script.ArrayValue;
import script.BooleanValue;
import script.NamedValueList;
import script.NumberValue;
import script.ObjectValue;
import script.ScriptEntity;
import script.ScriptValue;
import script.StringValue;

import androidx.compose.ui.geometry.SizeKt;

import kotlin.text.StringsKt;

import androidx.compose.ui.Modifier;

import androidx.core.view.ViewCompat;

/**
 * Holds only static methods and declares no fields, so calls can be made in any order and from any
 * thread that the underlying Android or Compose call allows.
 */
public class StreamCopier
{

    /**
     * Multiplies the width in `size` by the float in the high 32 bits of `scaleFactor`, and the
     * height by the float in the low 32 bits, then repacks them with SizeKt.Size. For example, a
     * 100x40 size and a factor packed from 2.0f and 0.5f give 200x20. A factor equal to
     * ComposeJava.scaleFactorUnspecified() throws IllegalStateException.
     */
    public static final long scaleOffset(long size, long scaleFactor)
    {
        long offsetX;
        float fx = ComposeJava.sizeWidth(size);
        long float_x_int_bit = ComposeJava.scaleFactorUnspecified();
        // Despite its name, this is true when scaleFactor differs from the unspecified value, so
        // the negated test below throws only for that value.
        boolean unspecified = scaleFactor != float_x_int_bit;
        if (!unspecified)
        {
            throw new IllegalStateException("ScaleFactor is unspecified".toString());
        }
        // The high 32 bits carry the horizontal factor, read back as float bits.
        fx *= Float.intBitsToFloat((int) (scaleFactor >> 32));
        float offsetY = ComposeJava.sizeHeight(size);
        unspecified = scaleFactor != float_x_int_bit;
        if (!unspecified)
        {
            throw new IllegalStateException("ScaleFactor is unspecified".toString());
        }
        // The low 32 bits carry the vertical factor; the mask drops the high half before the int
        // cast.
        offsetX = SizeKt.Size(fx, offsetY * Float.intBitsToFloat((int) (scaleFactor & 0xFFFFFFFFL)));
        return offsetX;
    }

    public static void setBackgroundTintFromColor(View view, int color)
    {
        // The list has a single entry with state spec {0} and the given color.
        ColorStateList singleColorStateList = singleColorStateList(color);
        ViewCompat.setBackgroundTintList(view, singleColorStateList);
    }

    public static void tintCompoundDrawablesFromAttr(TextView textView, int attr)
    {
        // 15 is binary 1111, so all four compound drawable slots are tinted.
        tintCompoundDrawables(textView, 15, resolveColorStateList(textView.getContext(), attr));
    }

    // sideMask bit n selects compound drawable n (left, top, right, bottom)
    public static void tintCompoundDrawables(TextView textView, int sideMask, ColorStateList stateList)
    {
        Drawable[] compoundDrawables;
        int j;
        Drawable drawable;
        // getCompoundDrawables returns the left, top, right and bottom slots, so the array has
        // four entries and index j matches bit j of sideMask. For example, a mask of 5 (binary
        // 0101) tints only the left and right drawables.
        compoundDrawables = textView.getCompoundDrawables();
        for (j = 0; j < compoundDrawables.length; j++)
        {
            if ((1 << j & sideMask) == 0)
            {
                continue;
            }
            drawable = compoundDrawables[j];
            if (drawable == null)
            {
                continue;
            }
            // The wrapped drawable may be a different object from the original, so it is stored
            // back into the array; without that, the tint would be lost when the drawables are set
            // again.
            drawable = DrawableCompat.wrap(drawable);
            drawable.setTintList(stateList);
            compoundDrawables[j] = drawable;
        }
        // Reinstalls all four slots, including untinted and null ones, and resets each drawable to
        // its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    public static final Rect toAndroidRect(androidx.compose.ui.geometry.Rect bounds)
    {
        Rect rect;
        // The int casts truncate toward zero, so 10.9 becomes 10 and -1.5 becomes -1.
        rect = new Rect((int)bounds.getLeft(), (int)bounds.getTop(), (int)bounds.getRight(), (int)bounds.getBottom());
        return rect;
    }

    /**
     * A host with no colon is treated as a domain name: IDN.toASCII, lowercased, and rejected with
     * null if it is empty, contains a code of 31 or below or 127 or above, or contains any of
     * space # % / : ? @ [ \ ]. A host with a colon is parsed as IPv6, with or without brackets,
     * and returned in compact form. An IPv4-mapped address comes back as dotted IPv4 text.
     */
    public static final String canonicalizeHost(String host) {
        if (!StringsKt.contains(host, ":", false)) {
            try {
                String ascii = IDN.toASCII(host);
                // Locale.US keeps lowercasing independent of the device locale, for example
                // Turkish dotted and dotless i.
                Locale locale = Locale.US;
                String reencoded = ascii.toLowerCase(locale);
                if (reencoded.length() == 0) {
                    return null;
                }
                boolean invalid = false;
                int length = reencoded.length();
                for (int index = 0; index < length; index++) {
                    char c = reencoded.charAt(index);
                    if (Intrinsics.compare(c, 31) <= 0 || Intrinsics.compare(c, 127) >= 0
                            || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                        invalid = true;
                        break;
                    }
                }
                if (invalid) {
                    return null;
                }
                return reencoded;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        InetAddress address;
        // Brackets are stripped only when both are present; a host with only one bracket is passed
        // whole and fails to parse.
        if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
            address = parseIpv6Address(host, 1, host.length() - 1);
        } else {
            address = parseIpv6Address(host, 0, host.length());
        }
        if (address == null) {
            return null;
        }
        byte[] addressBytes = address.getAddress();
        // Java's InetAddress.getByAddress returns an Inet4Address for IPv4-mapped 16-byte input,
        // so only true IPv6 addresses take this compacting branch.
        if (addressBytes.length == 16) {
            // Find the longest run of zero groups, which is written as "::"
            int longestRunOffset = -1;
            int longestRunLength = 0;
            int runEnd;
            // Runs are measured in bytes over 2-byte groups. Only runs of at least two groups (4
            // bytes) qualify, and the strict > keeps the earliest of equal runs. For example,
            // 2001:db8:0:0:1:0:0:1 has two 4-byte runs at offsets 4 and 10; offset 4 wins, giving
            // 2001:db8::1:0:0:1.
            for (int runStart = 0; runStart < addressBytes.length; runStart = runEnd + 2) {
                // runEnd stays even, so runEnd + 1 is at most 15 whenever runEnd < 16 holds first.
                for (runEnd = runStart; runEnd < 16 && addressBytes[runEnd] == 0 && addressBytes[runEnd + 1] == 0; runEnd += 2) {
                }
                int runLength = runEnd - runStart;
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunOffset = runStart;
                    longestRunLength = runLength;
                }
            }
            Buffer buffer = new Buffer();
            int i = 0;
            while (i < addressBytes.length) {
                // Writes one colon for the run, and the separator before the next group supplies
                // the second. For example, ::1 writes ':' at i = 0, jumps to 14, then writes ':'
                // and '1'. A run that reaches the end needs its own second colon, so all zeros
                // gives "::".
                if (i == longestRunOffset) {
                    buffer.writeByte(58);
                    i += longestRunLength;
                    if (i == 16) {
                        buffer.writeByte(58);
                    }
                    continue;
                }
                if (i > 0) {
                    buffer.writeByte(58);
                }
                // Joins two bytes big-endian into one group and writes it as hex without leading
                // zeros, for example 0x0d 0xb8 as db8.
                buffer.writeHexadecimalUnsignedLong((addressBytes[i] & 0xff) << 8 | addressBytes[i + 1] & 0xff);
                i += 2;
            }
            return buffer.readUtf8();
        }
        if (addressBytes.length != 4) {
            // getByAddress yields only 4- or 16-byte addresses, so this is reached only if that
            // does not hold.
            throw new AssertionError("Invalid IPv6 address: '" + host + "'");
        }
        return address.getHostAddress();
    }

    /**
     * Builds the title from the thoroughfare plus street number, then a feature name in
     * parentheses. If the title is still empty, it falls back to the first address line with
     * locality, country and postal code removed. If that is empty too, it uses the coordinates.
     * The subtitle joins locality, sub-locality, postal code and possibly the country with ", ",
     * and is null when nothing was added.
     */
    public static final GeoPlace toGeoPlace(Address address) {
        double latitude = address.getLatitude();
        double longitude = address.getLongitude();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(address.getThoroughfare())) {
            sb.append(address.getThoroughfare());
            if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
                sb.append(" ");
                sb.append(address.getSubThoroughfare());
            }
        }
        // Feature names of six characters or fewer, or equal to the thoroughfare, locality or
        // country name, are not added.
        if (address.getFeatureName() != null && address.getFeatureName().length() > 6) {
            if (!Intrinsics.areEqual(address.getFeatureName(), address.getThoroughfare())) {
                if (!Intrinsics.areEqual(address.getFeatureName(), address.getLocality())) {
                    if (!Intrinsics.areEqual(address.getFeatureName(), address.getCountryName())) {
                        String suffix;
                        if (sb.length() > 0) {
                            sb.append(" (");
                            sb.append(address.getFeatureName());
                            suffix = ")";
                        } else {
                            // With an empty title the feature name stands alone, without
                            // parentheses.
                            suffix = address.getFeatureName();
                        }
                        sb.append(suffix);
                    }
                }
            }
        }
        if (sb.length() == 0 && address.getMaxAddressLineIndex() >= 0) {
            String addressLine = address.getAddressLine(0);
            if (!TextUtils.isEmpty(address.getLocality())) {
                StringBuilder localityPatternBuilder = new StringBuilder();
                String boundary = "\\b";
                localityPatternBuilder.append(boundary);
                // Pattern.quote makes the locality match literally, and the \b anchors remove it
                // only as a whole word.
                String quotedLocality = Pattern.quote(address.getLocality());
                localityPatternBuilder.append(quotedLocality);
                localityPatternBuilder.append(boundary);
                String localityPattern = localityPatternBuilder.toString();
                Pattern compiledLocality = Pattern.compile(localityPattern);
                Matcher localityMatcher = compiledLocality.matcher(addressLine);
                addressLine = localityMatcher.replaceAll("");
            }
            if (!TextUtils.isEmpty(address.getCountryName())) {
                StringBuilder countryPatternBuilder = new StringBuilder();
                String boundary = "\\b";
                countryPatternBuilder.append(boundary);
                String quotedCountry = Pattern.quote(address.getCountryName());
                countryPatternBuilder.append(quotedCountry);
                countryPatternBuilder.append(boundary);
                String countryPattern = countryPatternBuilder.toString();
                Pattern compiledCountry = Pattern.compile(countryPattern);
                Matcher countryMatcher = compiledCountry.matcher(addressLine);
                addressLine = countryMatcher.replaceAll("");
            }
            if (!TextUtils.isEmpty(address.getPostalCode())) {
                StringBuilder postalPatternBuilder = new StringBuilder();
                String boundary = "\\b";
                postalPatternBuilder.append(boundary);
                String quotedPostalCode = Pattern.quote(address.getPostalCode());
                postalPatternBuilder.append(quotedPostalCode);
                postalPatternBuilder.append(boundary);
                String postalPattern = postalPatternBuilder.toString();
                Pattern compiledPostal = Pattern.compile(postalPattern);
                Matcher postalMatcher = compiledPostal.matcher(addressLine);
                addressLine = postalMatcher.replaceAll("");
            }
            // Strips separators left behind by the removals. For example, "Road 5, 1234 Town,
            // Land" with postal code 1234, locality Town and country Land becomes "Road 5,  , "
            // and then "Road 5".
            Pattern leadingSeparators = Pattern.compile("^[ ,]+");
            Matcher leadingMatcher = leadingSeparators.matcher(addressLine);
            String trimmedStart = leadingMatcher.replaceAll("");
            Pattern trailingSeparators = Pattern.compile("[ ,]+$");
            Matcher trailingMatcher = trailingSeparators.matcher(trimmedStart);
            String trimmed = trailingMatcher.replaceAll("");
            sb.append(trimmed);
        }
        if (sb.length() == 0) {
            // Locale.ENGLISH fixes '.' as the decimal separator, so latitude 1.5 and longitude
            // -2.25 give "[1.500000, -2.250000]".
            Locale englishLocale = Locale.ENGLISH;
            Object[] coordinates = new Object[2];
            coordinates[0] = Double.valueOf(address.getLatitude());
            coordinates[1] = Double.valueOf(address.getLongitude());
            int length = coordinates.length;
            Object[] formatArgs = Arrays.copyOf(coordinates, length);
            String format = String.format(englishLocale, "[%.6f, %.6f]", formatArgs);
            sb.append(format);
        }
        String title = sb.toString();
        StringBuilder subtitleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address.getLocality())) {
            subtitleBuilder.append(address.getLocality());
            // The sub-locality is added only after a non-empty locality.
            if (!TextUtils.isEmpty(address.getSubLocality())) {
                subtitleBuilder.append(", ");
                subtitleBuilder.append(address.getSubLocality());
            }
        }
        // Only null is tested here, so an empty postal code still adds a separator.
        if (address.getPostalCode() != null) {
            if (subtitleBuilder.length() > 0) {
                subtitleBuilder.append(", ");
            }
            subtitleBuilder.append(address.getPostalCode());
        }
        // Appends the country only when the locale's language code differs from the lowercased
        // country code. For example, language hu with country HU omits it, while en with HU keeps
        // it.
        if (address.getLocale() != null && address.getCountryCode() != null && !TextUtils.isEmpty(address.getCountryName())) {
            String language = address.getLocale().getLanguage();
            String languageLower = language.toLowerCase();
            String countryCode = address.getCountryCode();
            String countryLower = countryCode.toLowerCase();
            if (!Intrinsics.areEqual(languageLower, countryLower)) {
                if (subtitleBuilder.length() > 0) {
                    subtitleBuilder.append(", ");
                }
                subtitleBuilder.append(address.getCountryName());
            }
        }
        String subtitle = subtitleBuilder.length() > 0 ? subtitleBuilder.toString() : null;
        return new GeoPlace(latitude, longitude, title, subtitle, false);
    }

    /**
     * Does nothing when the context has no Job. Otherwise the job is cancelled with `e` as the
     * cause, and a null `e` lets Job.cancel use its default CancellationException.
     */
    public static final void cancelCoroutineJob(CoroutineContext coroutineContext, CancellationException e) {
        Job job;
        job = (Job)coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(e);
        }
    }

    public static void cancelCoroutineJobWithDefaults(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object marker) {
        // Passes a null cause whatever `cancellationException` is, so the job gets its default
        // cancellation exception.
        cancelCoroutineJob(coroutineContext, null);
    }

    public static long copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize, int defaultsMask) throws IOException {
        // Bit 2 of defaultsMask selects an 8192-byte buffer; otherwise bufferSize is used, and a
        // negative value throws NegativeArraySizeException.
        byte[] buffer = new byte[(defaultsMask & 2) != 0 ? 8192 : bufferSize];
        int read = inputStream.read(buffer);
        long total = 0L;
        // Copies until read returns -1, counting in a long so totals past 2 GB do not overflow.
        // Reads may return fewer bytes than the buffer holds, so only `read` bytes are written
        // each time. Neither stream is flushed or closed here.
        for (; read >= 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    /**
     * Parses str[pos, limit) into 16 bytes or returns null if the text is malformed. `b` is the
     * next byte to write, `compress` the byte index just after the "::" gap, and `groupOffset`
     * where the current group's text starts. Each pass handles one separator, then reads one hex
     * group.
     */
    public static final InetAddress parseIpv6Address(String str, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            int i = pos;
            while (i < limit) {
                // Eight groups already fill the address, so more text is malformed.
                if (b == 16) {
                    return null;
                }
                int afterColons = i + 2;
                if (afterColons <= limit && StringsKt.startsWith(str, "::", i, false)) {
                    // Only one "::" is allowed
                    if (compress != -1) {
                        return null;
                    }
                    // "::" stands for at least one zero group, so it reserves two zero bytes
                    // before recording where the compressed tail starts.
                    b += 2;
                    compress = b;
                    if (afterColons == limit) {
                        break;
                    }
                    groupOffset = afterColons;
                } else {
                    // Only the first group may appear without a leading separator; after it, each
                    // group needs ':' or a '.' that starts an IPv4 tail.
                    if (b != 0) {
                        if (!StringsKt.startsWith(str, ":", i, false)) {
                            if (StringsKt.startsWith(str, ".", i, false)) {
                                // Embedded IPv4 address, written over the last group read
                                int ipv4Offset = b - 2;
                                int ipv4Index = ipv4Offset;
                                int ipv4Pos = groupOffset;
                                boolean ipv4Valid = false;
                                ipv4:
                                while (true) {
                                    if (ipv4Pos < limit) {
                                        if (ipv4Index == 16) {
                                            break;
                                        }
                                        if (ipv4Index != ipv4Offset) {
                                            if (str.charAt(ipv4Pos) != '.') {
                                                break;
                                            }
                                            ipv4Pos++;
                                        }
                                        int digitEnd = ipv4Pos;
                                        int octet = 0;
                                        while (digitEnd < limit) {
                                            char charAt = str.charAt(digitEnd);
                                            if (Intrinsics.compare(charAt, 48) < 0 || Intrinsics.compare(charAt, 57) > 0) {
                                                break;
                                            }
                                            // Leading zeros are not allowed
                                            if (octet == 0 && ipv4Pos != digitEnd) {
                                                break ipv4;
                                            }
                                            octet = octet * 10 + charAt - 48;
                                            if (octet > 255) {
                                                break ipv4;
                                            }
                                            digitEnd++;
                                        }
                                        if (digitEnd - ipv4Pos == 0) {
                                            break;
                                        }
                                        address[ipv4Index] = (byte) octet;
                                        ipv4Index++;
                                        ipv4Pos = digitEnd;
                                    } else {
                                        // The tail is valid only if exactly four octets were read
                                        // when the text ends; a fifth would reach index 16 and
                                        // fail above.
                                        ipv4Valid = ipv4Index == ipv4Offset + 4;
                                        break;
                                    }
                                }
                                if (!ipv4Valid) {
                                    return null;
                                }
                                b += 2;
                                // The IPv4 tail must end the address, so parsing stops here.
                                break;
                            }
                            return null;
                        }
                        i++;
                    }
                    groupOffset = i;
                }
                i = groupOffset;
                int value = 0;
                for (; i < limit; i++) {
                    // parseHexDigit yields -1 for a non-hex character, which ends the group.
                    int hexDigit = Util.parseHexDigit(str.charAt(i));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = i - groupOffset;
                // A group must have one to four hex digits; an empty group also catches a stray
                // ':' at the end.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                address[b++] = (byte) (value >>> 8 & 0xff);
                address[b++] = (byte) (value & 0xff);
            }
            // Fewer than eight groups are allowed only with "::".
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                // Move the groups after "::" to the end and zero-fill the gap
                int compressedLength = b - compress;
                // Shifts the groups after the gap to the end and zeroes the bytes between. For
                // "1::2", b = 6 and compress = 4, so bytes 4 and 5 move to 14 and 15, and bytes 4
                // to 13 are zeroed.
                System.arraycopy(address, compress, address, 16 - compressedLength, compressedLength);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; it rethrows the original Throwable unwrapped, including
            // checked exceptions such as UnknownHostException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws the job's CancellationException once the job is no longer active, which includes
     * completion as well as cancellation. A context without a Job passes.
     */
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job job;
        job = (Job)coroutineContext.get(Job.Key);
        if (job != null) {
            if (!job.isActive()) {
                throw job.getCancellationException();
            }
        }
    }

    /**
     * Reports false, not true, for a context with no Job.
     */
    public static final boolean isActive(CoroutineContext coroutineContext) {
        boolean active;
        Job job;
        job = (Job)coroutineContext.get(Job.Key);
        if (job != null && job.isActive()) {
            active = true;
        } else {
            active = false;
        }
        return active;
    }

    public static final Modifier paddingValues(Modifier modifier, PaddingValues paddingValues) {
        return PaddingKt.padding(modifier, paddingValues);
    }

    public static final Modifier paddingAll(Modifier modifier, float all) {
        return ComposeJava.padding(modifier, all);
    }

    public static final Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
        return ComposeJava.padding(modifier, horizontal, vertical);
    }

    public static final Modifier paddingEdges(Modifier modifier, float start, float top, float end, float bottom) {
        return ComposeJava.padding(modifier, start, top, end, bottom);
    }

    /**
     * Resolves one theme attribute through a single-entry TypedArray, where index 0 refers to
     * `attr`. getColorStateList returns null if the attribute is not set. The value must be read
     * before recycle, which returns the array to a shared pool.
     */
    public static ColorStateList resolveColorStateList(Context context, int attr) {
        ColorStateList colorStateList;
        int[] attrs = new int[1];
        attrs[0] = attr;
        TypedArray attributes = context.obtainStyledAttributes(attrs);
        colorStateList = attributes.getColorStateList(0);
        attributes.recycle();
        return colorStateList;
    }

    /**
     * Dispatches on getType() - 1: types 2, 3, 4 and 5 become string, number, boolean and named
     * list values, and any other type throws IllegalArgumentException. Missing values become
     * NO_STRING or a number or boolean value holding null. A null entity, including a null child,
     * becomes NO_ENTITY.
     */
    public static ScriptValue fromEntity(ScriptEntity entity) {
        ScriptValue v;
        if (entity == null) {
            return ScriptValue.NO_ENTITY;
        }
        switch (entity.getType() - 1) {
            case 1:
                if (entity.hasStringValue()) {
                    v = new StringValue(entity.getStringValue());
                } else {
                    v = ScriptValue.NO_STRING;
                }
                break;
            case 2:
                if (entity.hasNumberValue()) {
                    v = new NumberValue(entity.getNumberValue());
                } else {
                    v = new NumberValue(null);
                }
                break;
            case 3:
                if (entity.hasBooleanValue()) {
                    v = new BooleanValue(entity.getBooleanValue());
                } else {
                    v = new BooleanValue(null);
                }
                break;
            case 4:
                List<ScriptEntity> children = entity.getChildren();
                ArrayList<ScriptValue> arrayList = new ArrayList<>();
                // Converts children recursively in list order, so nesting depth is limited by the
                // stack.
                for (ScriptEntity child : children) {
                    arrayList.add(StreamCopier.fromEntity(child));
                }
                String name = entity.getName();
                v = new NamedValueList(name, arrayList);
                break;
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
        return v;
    }

    /**
     * Maps null, String, Double, Long, Integer, Boolean, Map and List, recursing into maps and
     * lists. Any other type, such as Float, Short or an array, throws IllegalArgumentException.
     * Long values past 2^53 lose precision when converted to double.
     */
    public static ScriptValue fromObject(Object object) {
        ScriptValue result;
        if (object == null) {
            result = ScriptValue.NULL_VALUE;
        } else {
            if (object instanceof String) {
                result = new StringValue((String)object);
            } else {
                if (object instanceof Double) {
                    result = new NumberValue((Double)object);
                } else {
                    if (object instanceof Long) {
                        result = new NumberValue(((Long)object).doubleValue());
                    } else {
                        if (object instanceof Integer) {
                            result = new NumberValue(((Integer)object).doubleValue());
                        } else {
                            if (object instanceof Boolean) {
                                result = new BooleanValue((Boolean)object);
                            } else {
                                if (object instanceof Map) {
                                    ObjectValue objectValue = new ObjectValue();
                                    Map<?, ?> map = (Map<?, ?>)object;
                                    for (Object key : map.keySet()) {
                                        // The value is converted before the key is checked, so an
                                        // unsupported value under a null key still throws even
                                        // though that entry is skipped.
                                        ScriptValue value = StreamCopier.fromObject(map.get(key));
                                        if (key != null) {
                                            if (!(key instanceof String)) {
                                                // Non-string keys are stored under their toString
                                                // form, so Integer 1 and String "1" use the same
                                                // key.
                                                key = key.toString();
                                            }
                                            objectValue.put((String)key, value);
                                        }
                                    }
                                    result = objectValue;
                                } else {
                                    if (object instanceof List) {
                                        ArrayValue arrayValue = new ArrayValue();
                                        for (Object element : (List<?>)object) {
                                            ScriptValue value = StreamCopier.fromObject(element);
                                            // Setting at index length() appends, keeping list
                                            // order.
                                            arrayValue.set(arrayValue.length(), value);
                                        }
                                        result = arrayValue;
                                    } else {
                                        throw new IllegalArgumentException("Invalid value type");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static final PaddingValues createPaddingValues(float start, float top, float end, float bottom) {
        return ComposeJava.paddingValues(start, top, end, bottom);
    }

    public static PaddingValues createPaddingValuesWithDefaults(float start, float top, float end, float bottom, int mask) {
        // Bits 1, 2, 4 and 8 of mask zero start, top, end and bottom; for example, mask 5 keeps
        // only top and bottom.
        return StreamCopier.createPaddingValues((mask & 1) != 0 ? 0 : start, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : end, (mask & 8) != 0 ? 0 : bottom);
    }

    public static final androidx.compose.ui.geometry.Rect rectFromOffsetAndSize(long offset, long size) {
        float left = ComposeJava.offsetX(offset);
        float top = ComposeJava.offsetY(offset);
        // The right and bottom edges are the offset plus the size, so the rect spans from the
        // offset by width and height.
        float right = ComposeJava.offsetX(offset) + ComposeJava.sizeWidth(size);
        float bottom = ComposeJava.offsetY(offset) + ComposeJava.sizeHeight(size);
        androidx.compose.ui.geometry.Rect bounds = new androidx.compose.ui.geometry.Rect(left, top, right, bottom);
        return bounds;
    }

    // Packs the first float into the high 32 bits and the second into the low 32 bits
    public static final long packFloats(float first, float second) {
        long intBits = Float.floatToIntBits(first);
        // The first float's bits, widened to long, are shifted past the low half, which drops
        // their sign extension. The second float's bits are masked so a negative int cannot set
        // the high half. packFloats(1f, -1f) gives 0x3F800000BF800000.
        return Float.floatToIntBits(second) & 0xffffffffL | intBits << 32;
    }

    public static final void addSuppressedException(Throwable target, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
        // itself, so that case is skipped.
        if (target != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(target, exception);
        }
    }

    public static int checkNonNegative(int i) {
        if (i < 0) {
            // Zero is accepted and returned.
            throw new IllegalArgumentException();
        }
        return i;
    }

    public static <T> T requireNonNullWithMessage(T o, Object message) {
        if (o == null) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return o;
    }

    public static ColorStateList singleColorStateList(int color) {
        int[][] states = new int[1][];
        int[] state = new int[]{0};
        states[0] = state;
        int[] colors = new int[]{color};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    public static final <T extends AnimationVector> T cloneList(T t) {
        // Creates a new vector of the same kind with copyOf, then copies each of its `size`
        // components from `t`.
        T result = StreamCopier.copyOf(t);
        int size = result.getSize$animation_core_release();
        int i = 0;
        while (i < size) {
            result.set$animation_core_release(i, t.get$animation_core_release(i));
            i++;
        }
        return result;
    }

    public static LifecycleOwner findLifecycleOwner(View view) {
        // A tag of another type under this id throws ClassCastException at the cast.
        LifecycleOwner owner = (LifecycleOwner)view.getTag(R.id.view_tree_lifecycle_owner);
        if (owner != null) {
            return owner;
        }
        // Climbs one parent per pass, reassigning `view` so the next getParent moves up. It stops
        // at the first owner or at a parent that is not a View, such as the view root, and returns
        // null if none is found.
        for (ViewParent parent = view.getParent(); owner == null && parent instanceof View; parent = view.getParent()) {
            view = (View)parent;
            owner = (LifecycleOwner)view.getTag(R.id.view_tree_lifecycle_owner);
        }
        return owner;
    }

    @SuppressWarnings("unchecked")
    public static final <T extends AnimationVector> T copyOf(T t) {
        T result;
        // The cast is unchecked; it assumes newVector returns the same subtype as `t`.
        result = (T)t.newVector$animation_core_release();
        return result;
    }

    public static Modifier paddingSymmetricWithDefaults(Modifier modifier, float horizontal, float vertical, int mask) {
        // Bit 1 zeroes horizontal and bit 2 zeroes vertical; mask 2 keeps only horizontal padding.
        return StreamCopier.paddingSymmetric(modifier, (mask & 1) != 0 ? 0 : horizontal, (mask & 2) != 0 ? 0 : vertical);
    }

    public static Modifier paddingEdgesWithDefaults(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        // Bits 1, 2, 4 and 8 zero start, top, end and bottom in turn.
        return StreamCopier.paddingEdges(modifier, (mask & 1) != 0 ? 0 : start, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : end, (mask & 8) != 0 ? 0 : bottom);
    }

    public static boolean resolveBoolean(Context context, int attr) {
        boolean z;
        int[] attrs = new int[1];
        attrs[0] = attr;
        TypedArray attributes = context.obtainStyledAttributes(attrs);
        // An attribute that is not set in the theme reads as false.
        z = attributes.getBoolean(0, false);
        attributes.recycle();
        return z;
    }

    public static int resolveColor(Context context, int attr) {
        int color;
        int[] attrs = new int[1];
        attrs[0] = attr;
        TypedArray attributes = context.obtainStyledAttributes(attrs);
        // -65536 is 0xFFFF0000, opaque red in ARGB, returned when the attribute is not set.
        color = attributes.getColor(0, -65536);
        attributes.recycle();
        return color;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
