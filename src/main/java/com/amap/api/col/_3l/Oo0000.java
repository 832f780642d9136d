/*
 * Builds a five-slot FlatBuffers table, with bytes in slots 0, 1 and 3, a short in slot 2 and an
 * offset in slot 4. OooO0O0 wraps startTable, all five adders and endTable, and returns the
 * table's offset. The offset in value4 must come from an object that was finished before the call.
 */
package com.amap.api.col._3l;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Oo0000 extends Table {
   public static void OooO0OO(FlatBufferBuilder builder, byte value) {
      builder.addByte(0, value, 0);
   }

   public static void OooO0o(FlatBufferBuilder builder, byte value) {
      builder.addByte(1, value, 0);
   }

   public static void OooO0o0(FlatBufferBuilder builder, short value) {
      builder.addShort(2, value, 0);
   }

   public static void OooO0oO(FlatBufferBuilder builder, byte value) {
      builder.addByte(3, value, 0);
   }

   public static void OooO0Oo(FlatBufferBuilder builder, int value) {
      builder.addOffset(4, value, 0);
   }

   public static int OooO00o(FlatBufferBuilder builder) {
      return builder.endTable();
   }

   // the int slot is written first, the leading byte slot last
   public static int OooO0O0(FlatBufferBuilder builder, byte value0, byte value1, short value2, byte value3, int value4) {
      builder.startTable(5);
      // Wider values are written before narrower ones, which keeps the alignment padding between
      // fields small.
      OooO0Oo(builder, value4);
      OooO0o0(builder, value2);
      OooO0oO(builder, value3);
      OooO0o(builder, value1);
      OooO0OO(builder, value0);
      return OooO00o(builder);
   }
}
