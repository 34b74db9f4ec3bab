/*
 * Holds a code string and a text that may be null, with content-based equality, a hash built from
 * both fields and a readable toString.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.lang.StringBuilder;

@JsonClass(generateAdapter = true)
public final class Notice {
   public final String code;
   public final String text;

   public Notice(String code, String text) {
      this.code = code;
      this.text = text;
   }

   /**
    * Fields are compared with Intrinsics.areEqual, which treats two nulls as equal and otherwise
    * calls String.equals.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Notice)) {
         return false;
      } else {
         Notice notice = (Notice)other;
         if (!Intrinsics.areEqual(this.code, notice.code)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.text, notice.text);
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash is code's hash times 31, plus text's hash, or plus 0 when text is null.
      int result = this.code.hashCode() * 31;
      String text = this.text;
      return result + (text == null ? 0 : text.hashCode());
   }

   @Override
   public String toString() {
      return new StringBuilder("Notice(code=").append(this.code).append(", text=").append(this.text).append(')').toString();
   }
}
