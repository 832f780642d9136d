/*
 * Builds a FlatBuffers table with four slots: offsets in slots 0, 2 and 3 and a byte in slot 1.
 * Two identical helpers store an int array as a vector. The builder cannot nest objects inside an
 * open table, so vectors and other referenced objects must be finished before startTable. Their
 * returned offsets are then passed to OooO0O0.
 */
package com.amap.api.col._3l;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class O0O0 extends Table {
   public static void OooO0o0(FlatBufferBuilder builder, int value) {
      builder.addOffset(0, value, 0);
   }

   public static int OooO0OO(FlatBufferBuilder builder, int[] values) {
      // Each element is 4 bytes with 4-byte alignment. The loop runs backwards because the builder
      // fills its buffer from the end, so values[0] ends up first.
      builder.startVector(4, values.length, 4);

      for(int index = values.length - 1; index >= 0; --index) {
         builder.addInt(values[index]);
      }

      return builder.endVector();
   }

   /**
    * Identical to OooO0OO; an empty array skips the loop, so only startVector and endVector run.
    */
   public static int OooO0o(FlatBufferBuilder builder, int[] values) {
      builder.startVector(4, values.length, 4);

      for(int index = values.length - 1; index >= 0; --index) {
         builder.addInt(values[index]);
      }

      return builder.endVector();
   }

   public static void OooO0oO(FlatBufferBuilder builder, int value) {
      builder.addOffset(2, value, 0);
   }

   public static void OooO0oo(FlatBufferBuilder builder, int value) {
      builder.addOffset(3, value, 0);
   }

   public static void OooO0Oo(FlatBufferBuilder builder, byte value) {
      builder.addByte(1, value, 0);
   }

   public static int OooO00o(FlatBufferBuilder builder) {
      return builder.endTable();
   }

   // slots are written from the highest one down to slot 0
   public static int OooO0O0(FlatBufferBuilder builder, int value0, byte value1, int value2, int value3) {
      builder.startTable(4);
      OooO0oo(builder, value3);
      OooO0oO(builder, value2);
      OooO0o0(builder, value0);
      OooO0Oo(builder, value1);
      return OooO00o(builder);
   }
}
