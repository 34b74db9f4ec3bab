/*
 * Immutable value holding a non-null list of routes, with equality, hashing and text form all
 * based on that list alone.
 */
package hu.torsalor.menetrend.api.responses;

import hu.torsalor.menetrend.api.entities.RouteInfo;

import java.util.List;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class WelroZoRoutesResponse {
   public final List<RouteInfo> routes;

   public WelroZoRoutesResponse(@Json(name = "routes") List<RouteInfo> routes) {
      // Fails on a null list; hashCode relies on this, since it calls routes.hashCode without a
      // check.
      Intrinsics.checkNotNullParameter(routes, "routes");
      this.routes = routes;
   }

   @Override
   public int hashCode() {
      return this.routes.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("WelroZoRoutesResponse(routes=");
      // Gives text such as WelroZoRoutesResponse(routes=[...]), using the list's own toString.
      return builder.append(this.routes).append(')').toString();
   }

   /**
    * Builds a new instance from the given list alone; nothing is read from this one.
    */
   public final WelroZoRoutesResponse copy(@Json(name = "routes") List<RouteInfo> routes) {
      Intrinsics.checkNotNullParameter(routes, "routes");
      return new WelroZoRoutesResponse(routes);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WelroZoRoutesResponse)) {
         return false;
      } else {
         WelroZoRoutesResponse response = (WelroZoRoutesResponse)other;
         return Intrinsics.areEqual(this.routes, response.routes) ? true : false;
      }
   }
}
