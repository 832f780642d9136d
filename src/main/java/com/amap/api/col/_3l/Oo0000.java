package com.amap.api.col._3l;

public final class Oo0000 extends j0 {
   public static void OooO0OO(i0 context, byte value) {
      context.OooO0o(0, value);
   }

   public static void OooO0o(i0 context, byte value) {
      context.OooO0o(1, value);
   }

   public static void OooO0o0(i0 context, short value) {
      context.OooOO0(2, value);
   }

   public static void OooO0oO(i0 context, byte value) {
      context.OooO0o(3, value);
   }

   public static void OooO0Oo(i0 context, int value) {
      context.OooOOo(4, value);
   }

   public static int OooO00o(i0 context) {
      return context.OooOOO();
   }

   // the int slot is written first, the leading byte slot last
   public static int OooO0O0(i0 context, byte value0, byte value1, short value2, byte value3, int value4) {
      // Five slots, written in the order 4, 2, 3, 1, 0: first the int, then the short, then the
      // three bytes.
      context.OooOOo0(5);
      OooO0Oo(context, value4);
      OooO0o0(context, value2);
      OooO0oO(context, value3);
      OooO0o(context, value1);
      OooO0OO(context, value0);
      return OooO00o(context);
   }
}
