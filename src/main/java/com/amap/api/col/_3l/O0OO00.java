package com.amap.api.col._3l;

public final class O0OO00 extends j0 {
   public static void OooO0OO(i0 context, byte value) {
      context.OooO0o(0, value);
   }

   public static void OooO0Oo(i0 context, int value) {
      context.OooOOo(1, value);
   }

   public static int OooO00o(i0 context) {
      return context.OooOOO();
   }

   public static int OooO0O0(i0 context, byte value0, int value1) {
      // Two slots; the int in slot 1 is written before the byte in slot 0.
      context.OooOOo0(2);
      OooO0Oo(context, value1);
      OooO0OO(context, value0);
      return OooO00o(context);
   }
}
