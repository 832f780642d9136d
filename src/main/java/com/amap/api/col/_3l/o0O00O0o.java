/*
 * Declares OooO00o, which takes an int code and two strings, and a, which takes no arguments.
 */
package com.amap.api.col._3l;

public interface o0O00O0o {
   void OooO00o(int code, String message, String detail);

   void a();
}
