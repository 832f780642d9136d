// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import com.google.flatbuffers.Table;

/** The SDK's copy of FlatBuffers' Table. */
public class j0 extends Table {
}
