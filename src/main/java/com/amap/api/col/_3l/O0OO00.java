/*
 * Builds a two-slot FlatBuffers table, with a byte in slot 0 and an offset in slot 1, either one
 * slot at a time or through OooO0O0, which writes the wider offset before the byte.
 */
package com.amap.api.col._3l;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class O0OO00 extends Table {
   public static void OooO0OO(FlatBufferBuilder builder, byte value) {
      builder.addByte(0, value, 0);
   }

   public static void OooO0Oo(FlatBufferBuilder builder, int value) {
      builder.addOffset(1, value, 0);
   }

   public static int OooO00o(FlatBufferBuilder builder) {
      return builder.endTable();
   }

   public static int OooO0O0(FlatBufferBuilder builder, byte value0, int value1) {
      builder.startTable(2);
      OooO0Oo(builder, value1);
      OooO0OO(builder, value0);
      return OooO00o(builder);
   }
}
