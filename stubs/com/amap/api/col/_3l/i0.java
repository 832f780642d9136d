// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import com.google.flatbuffers.FlatBufferBuilder;

/** The SDK's copy of FlatBuffers' builder under its obfuscated member names. Slot defaults are 0. */
public class i0 extends FlatBufferBuilder {
    public i0() {
    }

    public i0(int initialSize) {
        super(initialSize);
    }

    /** startTable */
    public void OooOOo0(int numFields) {
        startTable(numFields);
    }

    /** endTable */
    public int OooOOO() {
        return endTable();
    }

    /** addInt to a slot */
    public void OooO0oO(int slot, int value) {
        addInt(slot, value, 0);
    }

    /** addOffset to a slot */
    public void OooOOo(int slot, int offset) {
        addOffset(slot, offset, 0);
    }

    /** addByte to a slot */
    public void OooO0o(int slot, byte value) {
        addByte(slot, value, 0);
    }

    /** addShort to a slot */
    public void OooOO0(int slot, short value) {
        addShort(slot, value, 0);
    }

    /** startVector */
    public void OooO0oo(int elemSize, int numElems, int alignment) {
        startVector(elemSize, numElems, alignment);
    }

    /** addInt (vector element) */
    public void OooO0o0(int value) {
        addInt(value);
    }

    /** endVector */
    public int OooO00o() {
        return endVector();
    }
}
