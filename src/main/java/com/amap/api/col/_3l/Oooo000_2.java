/*
 * Converts map coordinates held as DPoint or LatLng, with each entry point gated by o0_2.OooO00o
 * or by a point-in-polygon test against the OooO0o0 list. OooOO0o is a forward shift in polar
 * form, and OooOOO0 inverts it by repeated refinement through OooO0o0. OooOOOo is a second forward
 * shift built from the polynomial-and-sine terms OooOOo0 and OooOOo, and OooOOOO undoes it with
 * one linear step. OooO, OooO0OO and OooO0Oo chain these steps, and they all share the mutable
 * statics OooO0O0 (used as pi), OooO00o, OooO0o and OooO0oO.
 */
package com.amap.api.col._3l;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.DPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Oooo000_2 {
   /**
    * Passed by OooO0OO to OooO0o as skipConversion.
    */
   public static boolean OooO00o = false;
   public static double OooO0O0 = Math.PI;
   public static final double[] OooO0OO = new double[]{25.575374, 120.391111};
   public static final double[] OooO0Oo = new double[]{21.405235, 121.649046};
   // polygon used by OooOOO
   public static final List<LatLng> OooO0o0 = new ArrayList(Arrays.asList(new LatLng(23.379947, 119.757001), new LatLng(24.983296, 120.474496), new LatLng(25.518722, 121.359866), new LatLng(25.41329, 122.443582), new LatLng(24.862708, 122.288354), new LatLng(24.461292, 122.188319), new LatLng(21.584761, 120.968923), new LatLng(21.830837, 120.654445)));
   /**
    * OooOOOo uses this as the radius, and uses OooO0oO in the factor 1 − OooO0oO·sin²(latitude);
    * changing either one shifts every OooOOOO result.
    */
   public static double OooO0o = 6378245.0;
   public static double OooO0oO = 0.006693421622965943;

   /**
    * Returns the input unchanged when o0_2.OooO00o rejects it or when anything throws. Otherwise
    * the result of OooOO0O goes through OooO0OO, so a null context gives null.
    */
   public static LatLng OooO(Context context, LatLng latLng) {
      try {
         if (!o0_2.OooO00o(latLng.latitude, latLng.longitude)) {
            return latLng;
         }

         DPoint point = OooOO0O(latLng.longitude, latLng.latitude);
         LatLng converted = OooO0OO(context, new LatLng(point.y, point.x, false));
         // The point is recycled only after its values have been copied into the LatLng handed to
         // OooO0OO.
         point.recycle();
         return converted;
      } catch (Throwable e) {
         e.printStackTrace();
         return latLng;
      }
   }

   /**
    * Radius perturbation for OooOO0o: the sine of y·3000 degrees in radians, times 2e-5, so its
    * size never exceeds 2e-5.
    */
   public static double OooO00o(double y) {
      return Math.sin(y * 3000.0 * (OooO0O0 / 180.0)) * 2.0E-5;
   }

   /**
    * This term and OooO0oo are the corrections that OooOO0O subtracts from the scaled x and y.
    */
   public static double OooO0O0(double x, double y) {
      return Math.cos(y / 100000.0) * (x / 18000.0) + Math.sin(x / 100000.0) * (y / 9000.0);
   }

   public static LatLng OooO0OO(Context context, LatLng latLng) {
      if (context == null) {
         return null;
      }

      if (!o0_2.OooO00o(latLng.latitude, latLng.longitude)) {
         return latLng;
      }

      // OooO0o may recycle the DPoint it is given and return a new one, so only the returned point
      // is read and then recycled.
      DPoint point = OooO0o(DPoint.obtain(latLng.longitude, latLng.latitude), OooO00o);
      LatLng converted = new LatLng(point.y, point.x, false);
      point.recycle();
      return converted;
   }

   /**
    * Null is returned as it is. Points that o0_2.OooO00o accepts get only the OooOOO0 inverse.
    * Other points inside the OooO0o0 polygon get OooOOO0 followed by OooOOOO, and the rest come
    * back unchanged, as they also do on any exception.
    */
   public static LatLng OooO0Oo(LatLng latLng) {
      if (latLng != null) {
         try {
            if (o0_2.OooO00o(latLng.latitude, latLng.longitude)) {
               DPoint point = OooOOO0(latLng.longitude, latLng.latitude);
               LatLng converted = new LatLng(point.y, point.x, false);
               point.recycle();
               return converted;
            }

            if (OooOOO(latLng.latitude, latLng.longitude)) {
               DPoint point = OooOOO0(latLng.longitude, latLng.latitude);
               latLng = OooOOOO(point.y, point.x);
            }

            return latLng;
         } catch (Throwable e) {
            e.printStackTrace();
            return latLng;
         }
      }

      return latLng;
   }

   /**
    * Takes x as longitude and y as latitude, matching the argument order of o0_2.OooO00o
    * elsewhere. When the check passes, the given point is recycled and a new one is returned, so
    * callers must use the return value and not the argument.
    */
   public static DPoint OooO0o(DPoint point, boolean skipConversion) {
      try {
         if (o0_2.OooO00o(point.y, point.x)) {
            double[] coordinates = new double[2];
            if (!skipConversion) {
               coordinates = com.autonavi.util.a.a(point.x, point.y);
            }

            point.recycle();
            point = DPoint.obtain(coordinates[0], coordinates[1]);
         }
      } catch (Throwable e) {
      }

      return point;
   }

   /**
    * One refinement step in inverting OooOO0o. It applies OooOO0o to the input minus the guessed
    * offset and adds the miss back. If the shifted value lands exactly on the input, the result is
    * the input minus the offset. The DPoint it returns belongs to the caller.
    */
   public static DPoint OooO0o0(double x, double y, double offsetX, double offsetY) {
      DPoint point = DPoint.obtain();
      double shiftedX = x - offsetX;
      double shiftedY = y - offsetY;
      DPoint shifted = OooOO0o(shiftedX, shiftedY);
      point.x = OooOO0(x + shiftedX - shifted.x);
      point.y = OooOO0(y + shiftedY - shifted.y);
      return point;
   }

   public static double OooO0oO(double x) {
      // Angle perturbation for OooOO0o, at most 3e-6 radians in size.
      return Math.cos(x * 3000.0 * (OooO0O0 / 180.0)) * 3.0E-6;
   }

   public static double OooO0oo(double x, double y) {
      return Math.sin(y / 100000.0) * (x / 18000.0) + Math.cos(x / 100000.0) * (y / 9000.0);
   }

   // rounds to 8 decimal places
   public static double OooOO0(double value) {
      // Half up, applied to the exact binary value of the double.
      return (new BigDecimal(value)).setScale(8, RoundingMode.HALF_UP).doubleValue();
   }

   /**
    * Works in integer units of 1e-5 degree. Each coordinate is scaled by 100000, truncated toward
    * zero and reduced modulo 36000000; for example, longitude 116.5 gives 11650000. It then
    * subtracts the OooO0O0 and OooO0oo corrections twice, truncating each step to an int, and adds
    * one unit in the direction of the sign (−1 for zero or negative values) before dividing back
    * by 100000.
    */
   public static DPoint OooOO0O(double longitude, double latitude) {
      double x = (double)((long)(longitude * 100000.0) % 36000000L);
      double y = (double)((long)(latitude * 100000.0) % 36000000L);
      int firstX = (int)(-OooO0O0(x, y) + x);
      double firstY = (double)((int)(-OooO0oo(x, y) + y));
      double resultX = (double)((int)(-OooO0O0(firstX, firstY) + x + (double)(x > 0.0 ? 1 : -1)));
      return DPoint.obtain(resultX / 100000.0, (int)(-OooO0oo(resultX, firstY) + y + (double)(y > 0.0 ? 1 : -1)) / 100000.0);
   }

   // shifts the point in polar form and adds the fixed 0.0065/0.006 offset
   public static DPoint OooOO0o(double x, double y) {
      DPoint point = DPoint.obtain();
      double cos = Math.cos(OooO0oO(x) + Math.atan2(y, x));
      double radiusOffset = OooO00o(y);
      double squared = x * x + y * y;
      // For example, at x = y = 0 the radius term is 0, so the result is exactly (0.0065, 0.006).
      double resultX = cos * (radiusOffset + Math.sqrt(squared)) + 0.0065;
      double resultY = Math.sin(OooO0oO(x) + Math.atan2(y, x)) * (OooO00o(y) + Math.sqrt(squared)) + 0.006;
      point.x = OooOO0(resultX);
      point.y = OooOO0(resultY);
      return point;
   }

   /**
    * LatLng takes latitude first; o0O000o0_2.Oooo0o receives the point together with the OooO0o0
    * vertices.
    */
   public static boolean OooOOO(double latitude, double longitude) {
      return o0O000o0_2.Oooo0o(new LatLng(latitude, longitude), OooO0o0);
   }

   // inverts OooO0o0 by two refinement steps
   public static DPoint OooOOO0(double longitude, double latitude) {
      // Starts from fixed offset guesses and runs OooO0o0 exactly twice, each time replacing the
      // guess with the input minus the latest estimate. The point it returns comes from the second
      // OooO0o0 call.
      DPoint point = null;
      int iteration = 0;
      double offsetX = 0.006401062;
      double offsetY = 0.0060424805;

      while(true) {
         if (iteration >= 2) {
            return point;
         }

         point = OooO0o0(longitude, latitude, offsetX, offsetY);
         offsetX = longitude - point.x;
         offsetY = latitude - point.y;
         ++iteration;
      }
   }

   public static LatLng OooOOOO(double latitude, double longitude) {
      // Undoes OooOOOo to first order: if the forward shift moves the latitude by +0.002, the
      // result is 2·lat − (lat + 0.002) = lat − 0.002.
      LatLng offset = OooOOOo(latitude, longitude);
      longitude = longitude * 2.0 - offset.longitude;
      latitude = latitude * 2.0 - offset.latitude;
      return new LatLng(latitude, longitude);
   }

   public static LatLng OooOOOo(double latitude, double longitude) {
      // Offsets are measured from longitude 105 and latitude 35; for example, latitude 40 and
      // longitude 116 give x = 11 and y = 5.
      double x = longitude - 105.0;
      double y = latitude - 35.0;
      double latitudeOffset = OooOOo0(x, y);
      double longitudeOffset = OooOOo(x, y);
      double radians = latitude / 180.0 * OooO0O0;
      double sin = Math.sin(radians);
      // The latitude offset is divided by (1 − OooO0oO)·R/(factor·√factor)·pi/180 and the
      // longitude offset by R/√factor·cos(latitude)·pi/180, which turns both into degrees. Near
      // latitude ±90 the cosine approaches zero and deltaLongitude grows without bound.
      double factor = 1.0 - OooO0oO * sin * sin;
      double sqrtFactor = Math.sqrt(factor);
      double radius = OooO0o;
      double deltaLatitude = latitudeOffset * 180.0 / ((1.0 - OooO0oO) * radius / (factor * sqrtFactor) * OooO0O0);
      double deltaLongitude = longitudeOffset * 180.0 / (radius / sqrtFactor * Math.cos(radians) * OooO0O0);
      return new LatLng(latitude + deltaLatitude, longitude + deltaLongitude);
   }

   // longitude offset term
   public static double OooOOo(double x, double y) {
      double tenth = x * 0.1;
      return x + 300.0 + y * 2.0 + tenth * x + tenth * y + Math.sqrt(Math.abs(x)) * 0.1 + (Math.sin(6.0 * x * OooO0O0) * 20.0 + Math.sin(x * 2.0 * OooO0O0) * 20.0) * 2.0 / 3.0 + (Math.sin(OooO0O0 * x) * 20.0 + Math.sin(x / 3.0 * OooO0O0) * 40.0) * 2.0 / 3.0 + (Math.sin(x / 12.0 * OooO0O0) * 150.0 + Math.sin(x / 30.0 * OooO0O0) * 300.0) * 2.0 / 3.0;
   }

   // latitude offset term
   public static double OooOOo0(double x, double y) {
      double doubled = x * 2.0;
      return -100.0 + doubled + y * 3.0 + y * 0.2 * y + 0.1 * x * y + Math.sqrt(Math.abs(x)) * 0.2 + (Math.sin(x * 6.0 * OooO0O0) * 20.0 + Math.sin(doubled * OooO0O0) * 20.0) * 2.0 / 3.0 + (Math.sin(OooO0O0 * y) * 20.0 + Math.sin(y / 3.0 * OooO0O0) * 40.0) * 2.0 / 3.0 + (Math.sin(y / 12.0 * OooO0O0) * 160.0 + Math.sin(y * OooO0O0 / 30.0) * 320.0) * 2.0 / 3.0;
   }
}
