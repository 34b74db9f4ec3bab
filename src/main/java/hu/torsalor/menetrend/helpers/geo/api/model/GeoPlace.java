/*
 * Represents a named geographic point with latitude, longitude, a required name, a description
 * that may be null and a generated flag, which hasNonGeneratedName reports inverted through the
 * Place interface. It can be read from JSON, where latitude and longitude use the keys lat and
 * lon. It can also be passed through an Android Parcel, where writeToParcel and CREATOR must keep
 * the same field order. Equality and hashing cover all five fields.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.lang.StringBuilder;

import format.ToStringFormatter;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import transit.model.Location;
import transit.model.Place;

@JsonClass(generateAdapter = true)
public final class GeoPlace implements Place {
   /**
    * Reads the fields in exactly the order writeToParcel writes them: two doubles, the name, the
    * description, then one byte for the flag.
    */
   public static final Parcelable.Creator<GeoPlace> CREATOR = new Parcelable.Creator<GeoPlace>() {
      @Override
      public GeoPlace createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         double latitude = parcel.readDouble();
         double longitude = parcel.readDouble();
         String name = parcel.readString();
         // The name must be non-null, so a parcel holding a null name fails here instead of
         // building an instance.
         Intrinsics.checkNotNull(name);
         String description = parcel.readString();
         boolean generated;
         // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes for the
         // flag.
         if (parcel.readByte() != 0) {
            generated = true;
         } else {
            generated = false;
         }

         return new GeoPlace(latitude, longitude, name, description, generated);
      }

      @Override
      public GeoPlace[] newArray(int size) {
         return new GeoPlace[size];
      }
   };
   public final double latitude;
   public final double longitude;
   public final String name;
   public final String description;
   public final boolean generated;

   public GeoPlace(@Json(name = "lat") double latitude, @Json(name = "lon") double longitude, String name, String description, boolean generated) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.latitude = latitude;
      this.longitude = longitude;
      this.name = name;
      this.description = description;
      this.generated = generated;
   }

   @Override
   public int hashCode() {
      long latitudeBits = Double.doubleToLongBits(this.latitude);
      long longitudeBits = Double.doubleToLongBits(this.longitude);
      // Each double is folded to an int by XORing the high and low halves of its bit pattern; the
      // two folds are combined as lat * 31 + lon, then multiplied by 31 before the name is mixed
      // in through HashCombiner.combine.
      int result = HashCombiner.combine(this.name, ((int)(latitudeBits ^ latitudeBits >>> 32) * 31 + (int)(longitudeBits ^ longitudeBits >>> 32)) * 31, 31);
      String description = this.description;
      result = (result + (description == null ? 0 : description.hashCode())) * 31;
      // The flag adds 1 when true and 0 when false, after the running hash including the
      // description has been multiplied by 31.
      int generated = this.generated ? 1 : 0;
      return result + (generated != 0 ? 1 : generated);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GeoPlace(latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", name=").append(this.name).append(", description=").append(this.description).append(", generated=");
      return ToStringFormatter.finish(builder, this.generated, ')');
   }

   @Override
   public int describeContents() {
      // No file descriptors are written to the parcel, so the content flags are 0.
      return 0;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getDescription() {
      return this.description;
   }

   @Override
   public double getLatitude() {
      return this.latitude;
   }

   @Override
   public double getLongitude() {
      return this.longitude;
   }

   @Override
   public boolean hasNonGeneratedName() {
      // Returns the inverse of the generated flag.
      return !this.generated;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof GeoPlace)) {
            return false;
         } else {
            GeoPlace place = (GeoPlace)other;
            // Coordinates are compared as boxed Doubles, so NaN equals NaN and 0.0 differs from
            // -0.0, which agrees with the doubleToLongBits values used in hashCode.
            if (!Intrinsics.areEqual(Double.valueOf(this.latitude), Double.valueOf(place.latitude))) {
               return false;
            } else if (!Intrinsics.areEqual(Double.valueOf(this.longitude), Double.valueOf(place.longitude))) {
               return false;
            } else if (!Intrinsics.areEqual(this.name, place.name)) {
               return false;
            } else if (!Intrinsics.areEqual(this.description, place.description)) {
               return false;
            } else {
               return this.generated == place.generated;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public Location snapshot() {
      Place.PlaceHelper.asLocation(this);
      return this;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeDouble(this.latitude);
      parcel.writeDouble(this.longitude);
      parcel.writeString(this.name);
      parcel.writeString(this.description);
      parcel.writeByte(this.generated ? (byte)1 : (byte)0);
   }

   /**
    * Builds a fresh instance from the given values, with the same non-null rule for name; the
    * receiver's own fields are not used.
    */
   public final GeoPlace copy(@Json(name = "lat") double latitude, @Json(name = "lon") double longitude, String name, String description, boolean generated) {
      Intrinsics.checkNotNullParameter(name, "name");
      return new GeoPlace(latitude, longitude, name, description, generated);
   }
}
