/*
 * Holds one page entry as three required strings taken from the JSON keys id, name and url,
 * compared by value. The constructor and copy both reject null for any field, so every instance
 * has all three set, and equals, hashCode and toString cover the same fields in the same order.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.lang.StringBuilder;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;


import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class FacebookPage {
    public final String id;
    public final String name;
    public final String url;

    /**
     * All three checks run before any assignment, so a null argument throws and no partly filled
     * object is made.
     */
    public FacebookPage(@Json(name = "id") String str, @Json(name = "name") String str2, @Json(name = "url") String str3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "url");
        this.id = str;
        this.name = str2;
        this.url = str3;
    }

    @Override
    public String toString() {
        StringBuilder create = new StringBuilder("FacebookPage(id=");
        create.append(this.id);
        create.append(", name=");
        create.append(this.name);
        create.append(", url=");
        return create.append(this.url).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Chains the string hashes as (id*31 + name)*31 + url; id "a", name "b", url "c" give
        // (97*31+98)*31+99 = 96354.
        return this.url.hashCode() + (this.id.hashCode() * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FacebookPage)) {
            return false;
        }
        FacebookPage facebookPage = (FacebookPage) obj;
        if (!Intrinsics.areEqual(this.id, facebookPage.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, facebookPage.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, facebookPage.url)) {
            return false;
        }
        return true;
    }

    public final FacebookPage copy(@Json(name = "id") String str, @Json(name = "name") String str2, @Json(name = "url") String str3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "url");
        return new FacebookPage(str, str2, str3);
    }
}
