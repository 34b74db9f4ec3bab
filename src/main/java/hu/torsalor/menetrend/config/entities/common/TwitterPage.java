/*
 * Holds one page entry as three required strings from the JSON keys id, name and url, compared by
 * value. Both the constructor and copy reject null for any of the three, so every instance has all
 * of them set, and equals, hashCode and toString cover the same fields.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.lang.StringBuilder;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;


import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TwitterPage {
    public final String id;
    public final String name;
    public final String url;

    /**
     * Every argument is checked before the first assignment, so a null anywhere throws before any
     * field is set.
     */
    public TwitterPage(@Json(name = "id") String str, @Json(name = "name") String str2, @Json(name = "url") String str3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "url");
        this.id = str;
        this.name = str2;
        this.url = str3;
    }

    @Override
    public String toString() {
        StringBuilder create = new StringBuilder("TwitterPage(id=");
        create.append(this.id);
        create.append(", name=");
        create.append(this.name);
        create.append(", url=");
        return create.append(this.url).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Chains the string hashes as (id*31 + name)*31 + url, so id "1", name "2", url "3" give
        // (49*31+50)*31+51 = 48690.
        return this.url.hashCode() + (this.id.hashCode() * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwitterPage)) {
            return false;
        }
        TwitterPage twitterPage = (TwitterPage) obj;
        if (!Intrinsics.areEqual(this.id, twitterPage.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, twitterPage.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, twitterPage.url)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new instance built from the given values, and none of them default to this one's
     * fields.
     */
    public final TwitterPage copy(@Json(name = "id") String str, @Json(name = "name") String str2, @Json(name = "url") String str3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "url");
        return new TwitterPage(str, str2, str3);
    }
}
