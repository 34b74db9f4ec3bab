/*
 * Immutable description of a transit file. It carries a content version and size, served through
 * PackageSize, plus genVersion, minVersion, a long generatedOn, and validFrom and validUntil ints.
 * The @Json parameter names map each JSON key to a field. All seven fields take part in equals,
 * hashCode and toString, so two instances are equal only when every value matches.
 */
package hu.torsalor.menetrend.api.entities;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import packages.PackageSize;

@JsonClass(generateAdapter = true)
public final class TransitFileInfo implements PackageSize {

    public final long generatedOn;
    public final int contentVersion;
    public final int genVersion;
    public final int minVersion;
    public final int size;
    public final int validFrom;
    public final int validUntil;

    /**
     * Constructor order is content_version, size, gen_version, min_version, generated_on,
     * valid_from, valid_until, which differs from the field declaration order. generated_on is the
     * only long.
     */
    public TransitFileInfo(@Json(name = "content_version") int i, @Json(name = "size") int i2, @Json(name = "gen_version") int i3, @Json(name = "min_version") int i4, @Json(name = "generated_on") long j, @Json(name = "valid_from") int i5, @Json(name = "valid_until") int i6) {
        this.contentVersion = i;
        this.size = i2;
        this.genVersion = i3;
        this.minVersion = i4;
        this.generatedOn = j;
        this.validFrom = i5;
        this.validUntil = i6;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public int getContentVersion() {
        return this.contentVersion;
    }

    public final TransitFileInfo copy(@Json(name = "content_version") int i, @Json(name = "size") int i2, @Json(name = "gen_version") int i3, @Json(name = "min_version") int i4, @Json(name = "generated_on") long j, @Json(name = "valid_from") int i5, @Json(name = "valid_until") int i6) {
        return new TransitFileInfo(i, i2, i3, i4, j, i5, i6);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TransitFileInfo) {
                TransitFileInfo transitFileInfo = (TransitFileInfo) obj;
                // Compares all seven fields, and generatedOn is compared as a full long.
                return this.contentVersion == transitFileInfo.contentVersion && this.size == transitFileInfo.size && this.genVersion == transitFileInfo.genVersion && this.minVersion == transitFileInfo.minVersion && this.generatedOn == transitFileInfo.generatedOn && this.validFrom == transitFileInfo.validFrom && this.validUntil == transitFileInfo.validUntil;
            }
            return false;
        }

        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over the fields in constructor order, so swapping two field values
        // usually changes the hash.
        int hash = this.contentVersion * 31 + this.size;
        hash = (hash * 31 + this.genVersion) * 31 + this.minVersion;
        long generated = this.generatedOn;
        // Folds the long into an int by XOR-ing its halves. For example, generatedOn = 2^32 + 5
        // gives (2^32 + 5) ^ 1, which truncates to 4.
        hash = (hash * 31 + (int) (generated ^ generated >>> 32)) * 31;
        return (hash + this.validFrom) * 31 + this.validUntil;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TransitFileInfo(contentVersion=");
        stringBuilder.append(this.contentVersion);
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(", genVersion=");
        stringBuilder.append(this.genVersion);
        stringBuilder.append(", minVersion=");
        stringBuilder.append(this.minVersion);
        stringBuilder.append(", generatedOn=");
        stringBuilder.append(this.generatedOn);
        stringBuilder.append(", validFrom=");
        stringBuilder.append(this.validFrom);
        stringBuilder.append(", validUntil=");
        stringBuilder.append(this.validUntil);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
