/*
 * Converts AboutSocialLinks to and from a JSON object keyed facebook, instagram and twitter,
 * delegating each value to the Moshi adapter for its page type. Reading accepts the keys in any
 * order and ignores unknown ones. A key present with null fails at once, while an absent key fails
 * only after the object is closed. Writing always emits all three keys in that order.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;
import hu.torsalor.menetrend.config.entities.common.InstagramPage;
import hu.torsalor.menetrend.config.entities.common.TwitterPage;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class AboutSocialLinksJsonAdapter extends JsonAdapter {
  /**
   * The index positions of these names are the case labels in fromJson; reordering one requires
   * reordering the other.
   */
  public final JsonReader.Options options = JsonReader.Options.of("facebook", "instagram", "twitter");

  public final JsonAdapter<FacebookPage> facebookAdapter;

  public final JsonAdapter<InstagramPage> instagramAdapter;

  public final JsonAdapter<TwitterPage> twitterAdapter;

  public AboutSocialLinksJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    EmptySet emptySet = EmptySet.INSTANCE;
    facebookAdapter = moshi.adapter(FacebookPage.class, emptySet, "facebook");
    instagramAdapter = moshi.adapter(InstagramPage.class, emptySet, "instagram");
    twitterAdapter = moshi.adapter(TwitterPage.class, emptySet, "twitter");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    AboutSocialLinks value_ = (AboutSocialLinks) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null AboutSocialLinks throws instead of producing JSON null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("facebook");
    facebookAdapter.toJson(writer, value_.facebook);
    writer.name("instagram");
    instagramAdapter.toJson(writer, value_.instagram);
    writer.name("twitter");
    twitterAdapter.toJson(writer, value_.twitter);
    writer.endObject();
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    FacebookPage facebook = null;
    InstagramPage instagram = null;
    TwitterPage twitter = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // A result of -1 marks a key not listed in options. Both its name and its value are
        // consumed so the reader stays aligned on the next key.
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        // facebook
        case 0:
        // A repeated facebook key replaces the value read earlier.
        facebook = facebookAdapter.fromJson(reader);
        if (facebook == null) {
          throw Util.unexpectedNull("facebook", "facebook", reader);
        }
        break;
        // instagram
        case 1:
        instagram = instagramAdapter.fromJson(reader);
        if (instagram == null) {
          throw Util.unexpectedNull("instagram", "instagram", reader);
        }
        break;
        // twitter
        case 2:
        twitter = twitterAdapter.fromJson(reader);
        if (twitter == null) {
          throw Util.unexpectedNull("twitter", "twitter", reader);
        }
        break;
      }
    }
    // endObject runs before the presence checks, so a missing-key error is raised only after the
    // whole object has been consumed.
    reader.endObject();
    // Presence is checked in the order facebook, instagram, twitter, and that order decides which
    // key the error names when several are missing.
    if (facebook == null) {
      throw Util.missingProperty("facebook", "facebook", reader);
    } else {
      if (instagram == null) {
        throw Util.missingProperty("instagram", "instagram", reader);
      } else {
        if (twitter == null) {
          throw Util.missingProperty("twitter", "twitter", reader);
        } else {
          return new AboutSocialLinks(facebook, instagram, twitter);
        }
      }
    }
  }

  @Override
  public String toString() {
    { StringBuilder builder = new StringBuilder(44);
      builder.append("GeneratedJsonAdapter(AboutSocialLinks)"); return builder.toString(); }
  }
}
