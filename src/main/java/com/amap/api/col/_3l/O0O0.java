package com.amap.api.col._3l;

public final class O0O0 extends j0 {
   public static void OooO0o0(i0 context, int value) {
      context.OooOOo(0, value);
   }

   /**
    * Values are pushed from last to first, so the element at index 0 is written last.
    */
   public static int OooO0OO(i0 context, int[] values) {
      context.OooO0oo(4, values.length, 4);

      for(int index = values.length - 1; index >= 0; --index) {
         context.OooO0o0(values[index]);
      }

      return context.OooO00o();
   }

   /**
    * Identical to OooO0OO; an empty array skips the loop, so only the OooO0oo and OooO00o calls
    * run.
    */
   public static int OooO0o(i0 context, int[] values) {
      context.OooO0oo(4, values.length, 4);

      for(int index = values.length - 1; index >= 0; --index) {
         context.OooO0o0(values[index]);
      }

      return context.OooO00o();
   }

   public static void OooO0oO(i0 context, int value) {
      context.OooOOo(2, value);
   }

   public static void OooO0oo(i0 context, int value) {
      context.OooOOo(3, value);
   }

   public static void OooO0Oo(i0 context, byte value) {
      context.OooO0o(1, value);
   }

   public static int OooO00o(i0 context) {
      return context.OooOOO();
   }

   // slots are written from the highest one down to slot 0
   public static int OooO0O0(i0 context, int value0, byte value1, int value2, int value3) {
      // The order actually used is slot 3, then 2, then 0, with the byte in slot 1 written last.
      context.OooOOo0(4);
      OooO0oo(context, value3);
      OooO0oO(context, value2);
      OooO0o0(context, value0);
      OooO0Oo(context, value1);
      return OooO00o(context);
   }
}
