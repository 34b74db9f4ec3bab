/*
 * Converts AboutWebLinks to and from a JSON object of seven keys, developer through
 * privacy_policy, and all seven values share one AboutPageLink adapter because every field has
 * that type. Reading takes keys in any order and skips unknown ones. It fails immediately on an
 * explicit null and, after closing the object, fails on the first missing key in field order.
 * Writing emits all seven keys in field order.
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

public final class AboutWebLinksJsonAdapter extends JsonAdapter {
  /**
   * Positions 0 to 6 here are the case labels in fromJson and must stay in step with them.
   */
  public final JsonReader.Options options = JsonReader.Options.of("developer", "maps", "data_sources", "website", "blog", "terms_of_use", "privacy_policy");

  /**
   * This adapter is shared by all seven fields; it is requested with the field name developer
   * only, the one name passed to Moshi.
   */
  public final JsonAdapter<AboutPageLink> linkAdapter;

  public AboutWebLinksJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    linkAdapter = moshi.adapter(AboutPageLink.class, EmptySet.INSTANCE, "developer");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    AboutWebLinks value_ = (AboutWebLinks) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null AboutWebLinks throws rather than being written as JSON null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // Keys are written in the same order as options, regardless of the order in which they were
    // read.
    writer.beginObject();
    writer.name("developer");
    linkAdapter.toJson(writer, value_.developer);
    writer.name("maps");
    linkAdapter.toJson(writer, value_.maps);
    writer.name("data_sources");
    linkAdapter.toJson(writer, value_.dataSources);
    writer.name("website");
    linkAdapter.toJson(writer, value_.website);
    writer.name("blog");
    linkAdapter.toJson(writer, value_.blog);
    writer.name("terms_of_use");
    linkAdapter.toJson(writer, value_.termsOfUse);
    writer.name("privacy_policy");
    linkAdapter.toJson(writer, value_.privacyPolicy);
    writer.endObject();
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    AboutPageLink developer = null;
    AboutPageLink maps = null;
    AboutPageLink dataSources = null;
    AboutPageLink website = null;
    AboutPageLink blog = null;
    AboutPageLink termsOfUse = null;
    AboutPageLink privacyPolicy = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // Unknown keys are consumed name and value together, leaving the reader at the next key.
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        // developer
        case 0:
        // A repeated key keeps the last value read.
        developer = linkAdapter.fromJson(reader);
        if (developer == null) {
          throw Util.unexpectedNull("developer", "developer", reader);
        }
        break;
        // maps
        case 1:
        maps = linkAdapter.fromJson(reader);
        if (maps == null) {
          throw Util.unexpectedNull("maps", "maps", reader);
        }
        break;
        // dataSources
        case 2:
        // The error message pairs the Java name dataSources with its JSON key data_sources, so
        // either can be traced.
        dataSources = linkAdapter.fromJson(reader);
        if (dataSources == null) {
          throw Util.unexpectedNull("dataSources", "data_sources", reader);
        }
        break;
        // website
        case 3:
        website = linkAdapter.fromJson(reader);
        if (website == null) {
          throw Util.unexpectedNull("website", "website", reader);
        }
        break;
        // blog
        case 4:
        blog = linkAdapter.fromJson(reader);
        if (blog == null) {
          throw Util.unexpectedNull("blog", "blog", reader);
        }
        break;
        // termsOfUse
        case 5:
        termsOfUse = linkAdapter.fromJson(reader);
        if (termsOfUse == null) {
          throw Util.unexpectedNull("termsOfUse", "terms_of_use", reader);
        }
        break;
        // privacyPolicy
        case 6:
        privacyPolicy = linkAdapter.fromJson(reader);
        if (privacyPolicy == null) {
          throw Util.unexpectedNull("privacyPolicy", "privacy_policy", reader);
        }
        break;
      }
    }
    // Closing the object first means all keys, unknown ones included, are consumed before any
    // missing-key error.
    reader.endObject();
    // Checks run in field order, so with both maps and blog absent the error names maps.
    if (developer == null) {
      throw Util.missingProperty("developer", "developer", reader);
    } else {
      if (maps == null) {
        throw Util.missingProperty("maps", "maps", reader);
      } else {
        if (dataSources == null) {
          throw Util.missingProperty("dataSources", "data_sources", reader);
        } else {
          if (website == null) {
            throw Util.missingProperty("website", "website", reader);
          } else {
            if (blog == null) {
              throw Util.missingProperty("blog", "blog", reader);
            } else {
              if (termsOfUse == null) {
                throw Util.missingProperty("termsOfUse", "terms_of_use", reader);
              } else {
                if (privacyPolicy == null) {
                  throw Util.missingProperty("privacyPolicy", "privacy_policy", reader);
                } else {
                  // This is reached only when all seven locals are non-null, which the
                  // AboutWebLinks constructor requires anyway.
                  return new AboutWebLinks(developer, maps, dataSources, website, blog, termsOfUse, privacyPolicy);
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public String toString() {
    { StringBuilder builder = new StringBuilder(39);
      builder.append("GeneratedJsonAdapter(AboutWebLinks)"); return builder.toString(); }
  }
}
