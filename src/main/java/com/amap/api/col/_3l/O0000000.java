/*
 * Builds a FlatBuffers table with seven int slots, numbered 0 to 6, each with a default of 0, and
 * has one static adder per slot. Callers can add slots themselves between startTable and OooO00o.
 * They can also use OooO0O0, which fills slots 0 to 5, or OooO0OO, which fills all seven. Both run
 * the whole start, add and end sequence and return the offset of the finished table.
 */
package com.amap.api.col._3l;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class O0000000 extends Table {
   public static void OooO0Oo(FlatBufferBuilder builder, int value) {
      // With the builder's default settings, an int equal to the default 0 is not stored, and a
      // reader sees 0 for the absent slot anyway.
      builder.addInt(0, value, 0);
   }

   public static void OooO0o0(FlatBufferBuilder builder, int value) {
      builder.addInt(1, value, 0);
   }

   public static void OooO0o(FlatBufferBuilder builder, int value) {
      builder.addInt(2, value, 0);
   }

   public static void OooO0oO(FlatBufferBuilder builder, int value) {
      builder.addInt(3, value, 0);
   }

   public static void OooO0oo(FlatBufferBuilder builder, int value) {
      builder.addInt(4, value, 0);
   }

   public static void OooO(FlatBufferBuilder builder, int value) {
      builder.addInt(5, value, 0);
   }

   public static void OooOO0(FlatBufferBuilder builder, int value) {
      builder.addInt(6, value, 0);
   }

   public static int OooO00o(FlatBufferBuilder builder) {
      return builder.endTable();
   }

   // slots are written from the highest one down to slot 0
   public static int OooO0O0(FlatBufferBuilder builder, int value0, int value1, int value2, int value3, int value4, int value5) {
      // Seven slots are reserved but only six are filled, so slot 6 stays absent and reads as 0.
      builder.startTable(7);
      OooO(builder, value5);
      OooO0oo(builder, value4);
      OooO0oO(builder, value3);
      OooO0o(builder, value2);
      OooO0o0(builder, value1);
      OooO0Oo(builder, value0);
      return OooO00o(builder);
   }

   public static int OooO0OO(FlatBufferBuilder builder, int value0, int value1, int value2, int value3, int value4, int value5, int value6) {
      builder.startTable(7);
      OooOO0(builder, value6);
      OooO(builder, value5);
      OooO0oo(builder, value4);
      OooO0oO(builder, value3);
      OooO0o(builder, value2);
      OooO0o0(builder, value1);
      OooO0Oo(builder, value0);
      return OooO00o(builder);
   }
}
