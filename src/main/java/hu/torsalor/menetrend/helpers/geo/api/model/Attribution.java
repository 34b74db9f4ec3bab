/*
 * Holds three strings, image, text and html, any of which may be null, with content-based
 * equality, hashing and a readable toString.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.lang.StringBuilder;

@JsonClass(generateAdapter = true)
public final class Attribution {
   public final String image;
   public final String text;
   public final String html;

   public Attribution(String image, String text, String html) {
      this.image = image;
      this.text = text;
      this.html = html;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Attribution)) {
         return false;
      } else {
         Attribution attribution = (Attribution)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls String.equals, so
         // fields compare by content.
         if (!Intrinsics.areEqual(this.image, attribution.image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, attribution.text)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.html, attribution.html);
         }
      }
   }

   @Override
   public int hashCode() {
      String value = this.image;
      // The hash is (h(image) * 31 + h(text)) * 31 + h(html), using 0 for a null field, so an
      // instance with all three fields null hashes to 0.
      int result = (value == null ? 0 : value.hashCode()) * 31;
      value = this.text;
      result = (result + (value == null ? 0 : value.hashCode())) * 31;
      value = this.html;
      int htmlHash = value == null ? 0 : value.hashCode();
      return result + htmlHash;
   }

   @Override
   public String toString() {
      // A null field prints as the text null.
      return new StringBuilder("Attribution(image=").append(this.image).append(", text=").append(this.text).append(", html=").append(this.html).append(')').toString();
   }
}
