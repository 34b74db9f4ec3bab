/*
 * Holds an entry made of two required strings taken from the JSON keys name and url, compared by
 * value. The constructor and copy reject a null for either field, and equals, hashCode and
 * toString use both fields.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.lang.StringBuilder;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class InstagramPage {
    public final String name;
    public final String url;

    public InstagramPage(@Json(name = "name") String str, @Json(name = "url") String str2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "url");
        this.name = str;
        this.url = str2;
    }

    @Override
    public String toString() {
        StringBuilder create = new StringBuilder("InstagramPage(name=");
        create.append(this.name);
        create.append(", url=");
        return create.append(this.url).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Computes name*31 + url over the string hashes, so name "a" and url "b" give 97*31 + 98 =
        // 3105.
        return this.url.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstagramPage)) {
            return false;
        }
        InstagramPage instagramPage = (InstagramPage) obj;
        if (!Intrinsics.areEqual(this.name, instagramPage.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, instagramPage.url)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new instance, and both values must be passed again because neither falls back to
     * this one's fields.
     */
    public final InstagramPage copy(@Json(name = "name") String str, @Json(name = "url") String str2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "url");
        return new InstagramPage(str, str2);
    }
}
