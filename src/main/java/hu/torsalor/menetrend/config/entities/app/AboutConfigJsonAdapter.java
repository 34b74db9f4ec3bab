/*
 * Converts AboutConfig to and from a JSON object with keys support_email, social_links and
 * web_links, handing each value to a child adapter obtained from Moshi for that field's type.
 * Reading collects the three values in any key order and skips unknown keys. An explicit null is
 * rejected at once, but a missing key is rejected only after the object ends. Writing emits all
 * three keys in a fixed order.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import region.RegionInfo;

public final class AboutConfigJsonAdapter extends JsonAdapter {
  /**
   * The key order here fixes the index that selectName returns, so it must stay aligned with the
   * case labels in fromJson.
   */
  public final JsonReader.Options options = JsonReader.Options.of("support_email", "social_links", "web_links");

  public final JsonAdapter<RegionInfo> supportEmailAdapter;

  public final JsonAdapter<AboutSocialLinks> socialLinksAdapter;

  public final JsonAdapter<AboutWebLinks> webLinksAdapter;

  /**
   * Child adapters are fetched once here, with no qualifier annotations, and reused for every read
   * and write.
   */
  public AboutConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    EmptySet emptySet = EmptySet.INSTANCE;
    supportEmailAdapter = moshi.adapter(RegionInfo.class, emptySet, "supportEmail");
    socialLinksAdapter = moshi.adapter(AboutSocialLinks.class, emptySet, "socialLinks");
    webLinksAdapter = moshi.adapter(AboutWebLinks.class, emptySet, "webLinks");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    AboutConfig value_ = (AboutConfig) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws rather than being written as JSON null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("support_email");
    supportEmailAdapter.toJson(writer, value_.supportEmail);
    writer.name("social_links");
    socialLinksAdapter.toJson(writer, value_.socialLinks);
    writer.name("web_links");
    webLinksAdapter.toJson(writer, value_.webLinks);
    writer.endObject();
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    RegionInfo supportEmail = null;
    AboutSocialLinks socialLinks = null;
    AboutWebLinks webLinks = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // selectName yields -1 for a key not listed in options; its name and its whole value are
        // skipped, so extra keys in the input are ignored.
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        // supportEmail
        case 0:
        // If a key repeats, the later value overwrites the earlier one.
        supportEmail = supportEmailAdapter.fromJson(reader);
        if (supportEmail == null) {
          throw Util.unexpectedNull("supportEmail", "support_email", reader);
        }
        break;
        // socialLinks
        case 1:
        socialLinks = socialLinksAdapter.fromJson(reader);
        if (socialLinks == null) {
          throw Util.unexpectedNull("socialLinks", "social_links", reader);
        }
        break;
        // webLinks
        case 2:
        webLinks = webLinksAdapter.fromJson(reader);
        if (webLinks == null) {
          throw Util.unexpectedNull("webLinks", "web_links", reader);
        }
        break;
      }
    }
    reader.endObject();
    // Missing keys are checked in field order, so when several are absent the error names
    // support_email first.
    if (supportEmail == null) {
      throw Util.missingProperty("supportEmail", "support_email", reader);
    } else {
      if (socialLinks == null) {
        throw Util.missingProperty("socialLinks", "social_links", reader);
      } else {
        if (webLinks == null) {
          throw Util.missingProperty("webLinks", "web_links", reader);
        } else {
          return new AboutConfig(supportEmail, socialLinks, webLinks);
        }
      }
    }
  }

  @Override
  public String toString() {
    { StringBuilder builder = new StringBuilder(40);
      builder.append("GeneratedJsonAdapter(AboutConfig)"); return builder.toString(); }
  }
}
