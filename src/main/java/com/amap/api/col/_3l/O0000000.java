package com.amap.api.col._3l;

public final class O0000000 extends j0 {
   public static void OooO0Oo(i0 context, int value) {
      context.OooO0oO(0, value);
   }

   public static void OooO0o0(i0 context, int value) {
      context.OooO0oO(1, value);
   }

   public static void OooO0o(i0 context, int value) {
      context.OooO0oO(2, value);
   }

   public static void OooO0oO(i0 context, int value) {
      context.OooO0oO(3, value);
   }

   public static void OooO0oo(i0 context, int value) {
      context.OooO0oO(4, value);
   }

   public static void OooO(i0 context, int value) {
      context.OooO0oO(5, value);
   }

   public static void OooOO0(i0 context, int value) {
      context.OooO0oO(6, value);
   }

   public static int OooO00o(i0 context) {
      return context.OooOOO();
   }

   // slots are written from the highest one down to slot 0
   public static int OooO0O0(i0 context, int value0, int value1, int value2, int value3, int value4, int value5) {
      // Seven slots are declared, so the setters' indexes 0 to 6 all fit; this overload leaves
      // slot 6 unwritten.
      context.OooOOo0(7);
      OooO(context, value5);
      OooO0oo(context, value4);
      OooO0oO(context, value3);
      OooO0o(context, value2);
      OooO0o0(context, value1);
      OooO0Oo(context, value0);
      return OooO00o(context);
   }

   /**
    * Same as OooO0O0 but also fills slot 6, keeping the descending order from slot 6 down to slot
    * 0.
    */
   public static int OooO0OO(i0 context, int value0, int value1, int value2, int value3, int value4, int value5, int value6) {
      context.OooOOo0(7);
      OooOO0(context, value6);
      OooO(context, value5);
      OooO0oo(context, value4);
      OooO0oO(context, value3);
      OooO0o(context, value2);
      OooO0o0(context, value1);
      OooO0Oo(context, value0);
      return OooO00o(context);
   }
}
