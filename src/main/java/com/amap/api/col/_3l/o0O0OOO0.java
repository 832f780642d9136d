/*
 * Builds a vertical pair of zoom buttons that drive an IAMapDelegate. The constructor loads six
 * asset bitmaps, keeps both the loaded and the scaled copies, and attaches touch listeners that
 * swap button images and call animateCamera. OooO0OO keeps the images in step with the zoom level,
 * and OooO0Oo and OooO0o0 set gravity and visibility. OooO0O0 tears everything down, and the
 * static accessors give the listeners access to the shared fields. Most methods catch errors and
 * log them through oO00OO0O.OooOOOo instead of throwing.
 */
package com.amap.api.col._3l;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

/**
 * Each scaled bitmap is made from the loaded one in the same position: OooOoOO from Oooo00O
 * (zoom-in selected), OooOoo0 from Oooo00o (zoom-in unselected), OooOoo from Oooo0 (zoom-out
 * selected), OooOooO from Oooo0O0 (zoom-out unselected), OooOooo from Oooo0OO (zoom-in pressed),
 * and Oooo000 from Oooo0o0 (zoom-out pressed).
 */
public final class o0O0OOO0 extends LinearLayout {
   // scaled bitmaps
   public Bitmap OooOoOO;
   public Bitmap OooOoo0;
   public Bitmap OooOoo;
   public Bitmap OooOooO;
   public Bitmap OooOooo;
   public Bitmap Oooo000;
   // bitmaps as loaded from the assets
   public Bitmap Oooo00O;
   public Bitmap Oooo00o;
   public Bitmap Oooo0;
   public Bitmap Oooo0O0;
   public Bitmap Oooo0OO;
   public Bitmap Oooo0o0;
   // zoom-in and zoom-out buttons
   public ImageView Oooo0o;
   public ImageView Oooo0oO;
   /**
    * The map delegate is set once here and queried for the zoom limits, the current zoom and the
    * load state; it is moved through animateCamera.
    */
   public IAMapDelegate Oooo0oo;

   public o0O0OOO0(Context context, IAMapDelegate delegate) {
      super(context);
      this.Oooo0oo = delegate;

      // Everything after the delegate assignment sits in one try block. A failed asset load
      // therefore leaves the later bitmaps and both buttons null, with nothing added to the
      // layout.
      try {
         this.Oooo00O = o0O000o0_2.OooOO0o(context, "zoomin_selected.png");
         // Each loaded bitmap is scaled by w0.OooO00o, and the loaded original is kept as well, so
         // OooO0O0 has to release both sets.
         this.OooOoOO = o0O000o0_2.OooOOO0(this.Oooo00O, w0.OooO00o);
         this.Oooo00o = o0O000o0_2.OooOO0o(context, "zoomin_unselected.png");
         this.OooOoo0 = o0O000o0_2.OooOOO0(this.Oooo00o, w0.OooO00o);
         this.Oooo0 = o0O000o0_2.OooOO0o(context, "zoomout_selected.png");
         this.OooOoo = o0O000o0_2.OooOOO0(this.Oooo0, w0.OooO00o);
         this.Oooo0O0 = o0O000o0_2.OooOO0o(context, "zoomout_unselected.png");
         this.OooOooO = o0O000o0_2.OooOOO0(this.Oooo0O0, w0.OooO00o);
         this.Oooo0OO = o0O000o0_2.OooOO0o(context, "zoomin_pressed.png");
         this.OooOooo = o0O000o0_2.OooOOO0(this.Oooo0OO, w0.OooO00o);
         this.Oooo0o0 = o0O000o0_2.OooOO0o(context, "zoomout_pressed.png");
         this.Oooo000 = o0O000o0_2.OooOOO0(this.Oooo0o0, w0.OooO00o);
         this.Oooo0o = new ImageView(context);
         this.Oooo0o.setImageBitmap(this.OooOoOO);
         // Clickable matters because the listener always returns false. The view's own touch
         // handling then takes the DOWN event, so the UP event that triggers the zoom is still
         // delivered.
         this.Oooo0o.setClickable(true);
         this.Oooo0oO = new ImageView(context);
         this.Oooo0oO.setImageBitmap(this.OooOoo);
         this.Oooo0oO.setClickable(true);
         this.Oooo0o.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
               try {
                  // At or above the maximum zoom, or before the map has loaded, the touch is
                  // ignored and the image stays as it is.
                  if (o0O0OOO0.OooO00o(o0O0OOO0.this).getZoomLevel() >= o0O0OOO0.OooO00o(o0O0OOO0.this).getMaxZoomLevel() || !o0O0OOO0.OooO00o(o0O0OOO0.this).isMaploaded()) {
                     return false;
                  }

                  // Down shows the pressed image, and up restores the normal one and zooms.
                  if (event.getAction() == MotionEvent.ACTION_DOWN) {
                     o0O0OOO0.OooO0oO(o0O0OOO0.this).setImageBitmap(o0O0OOO0.OooO0o(o0O0OOO0.this));
                  } else if (event.getAction() == MotionEvent.ACTION_UP) {
                     o0O0OOO0.OooO0oO(o0O0OOO0.this).setImageBitmap(o0O0OOO0.OooO0oo(o0O0OOO0.this));

                     // Only a RemoteException from animateCamera is logged here; anything else
                     // falls through to the outer catch, which only prints it.
                     try {
                        o0O0OOO0.OooO00o(o0O0OOO0.this).animateCamera(OooOo_2.OooO00o());
                     } catch (RemoteException e) {
                        oO00OO0O.OooOOOo(e, "ZoomControllerView", "zoomin ontouch");
                        e.printStackTrace();
                     }
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }

               return false;
            }
         });
         this.Oooo0oO.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
               try {
                  // Mirrors the zoom-in guard: at or below the minimum zoom, or before the map has
                  // loaded, nothing changes.
                  if (o0O0OOO0.OooO00o(o0O0OOO0.this).getZoomLevel() <= o0O0OOO0.OooO00o(o0O0OOO0.this).getMinZoomLevel() || !o0O0OOO0.OooO00o(o0O0OOO0.this).isMaploaded()) {
                     return false;
                  }

                  if (event.getAction() == MotionEvent.ACTION_DOWN) {
                     o0O0OOO0.OooOO0(o0O0OOO0.this).setImageBitmap(o0O0OOO0.OooO(o0O0OOO0.this));
                  } else if (event.getAction() == MotionEvent.ACTION_UP) {
                     o0O0OOO0.OooOO0(o0O0OOO0.this).setImageBitmap(o0O0OOO0.OooOO0O(o0O0OOO0.this));
                     // Unlike zoom-in, any failure here is logged by the outer catch under the
                     // zoomout ontouch tag.
                     o0O0OOO0.OooO00o(o0O0OOO0.this).animateCamera(OooOo_2.OooOO0o());
                  }
               } catch (Throwable e) {
                  oO00OO0O.OooOOOo(e, "ZoomControllerView", "zoomout ontouch");
                  e.printStackTrace();
               }

               return false;
            }
         });
         // Both buttons get 20 px of right padding; zoom-in gets −2 px of bottom padding and
         // zoom-out gets 20 px.
         this.Oooo0o.setPadding(0, 0, 20, -2);
         this.Oooo0oO.setPadding(0, 0, 20, 20);
         // Vertical, so zoom-in sits above zoom-out in the order the views are added.
         this.setOrientation(LinearLayout.VERTICAL);
         this.addView(this.Oooo0o);
         this.addView(this.Oooo0oO);
      } catch (Throwable e) {
         oO00OO0O.OooOOOo(e, "ZoomControllerView", "create");
         e.printStackTrace();
      }

   }

   // releases all bitmaps and views
   public final void OooO0O0() {
      try {
         // Views are detached first. The six scaled bitmaps go to OooOoo0 without a null check,
         // while each loaded bitmap is checked for null first. Afterwards the buttons are null, so
         // a later OooO0OO throws inside its try block and only logs.
         this.removeAllViews();
         o0O000o0_2.OooOoo0(this.OooOoOO);
         o0O000o0_2.OooOoo0(this.OooOoo0);
         o0O000o0_2.OooOoo0(this.OooOoo);
         o0O000o0_2.OooOoo0(this.OooOooO);
         o0O000o0_2.OooOoo0(this.OooOooo);
         o0O000o0_2.OooOoo0(this.Oooo000);
         this.OooOoOO = null;
         this.OooOoo0 = null;
         this.OooOoo = null;
         this.OooOooO = null;
         this.OooOooo = null;
         this.Oooo000 = null;
         if (this.Oooo00O != null) {
            o0O000o0_2.OooOoo0(this.Oooo00O);
            this.Oooo00O = null;
         }

         if (this.Oooo00o != null) {
            o0O000o0_2.OooOoo0(this.Oooo00o);
            this.Oooo00o = null;
         }

         if (this.Oooo0 != null) {
            o0O000o0_2.OooOoo0(this.Oooo0);
            this.Oooo0 = null;
         }

         if (this.Oooo0O0 != null) {
            o0O000o0_2.OooOoo0(this.Oooo0O0);
            this.Oooo0O0 = null;
         }

         if (this.Oooo0OO != null) {
            o0O000o0_2.OooOoo0(this.Oooo0OO);
            this.Oooo0OO = null;
         }

         if (this.Oooo0o0 != null) {
            o0O000o0_2.OooOoo0(this.Oooo0o0);
            this.Oooo0o0 = null;
         }

         this.Oooo0o = null;
         this.Oooo0oO = null;
      } catch (Throwable e) {
         oO00OO0O.OooOOOo(e, "ZoomControllerView", "destory");
         e.printStackTrace();
      }

   }

   // picks the button bitmaps for the given zoom level
   public final void OooO0OO(float zoomLevel) {
      try {
         // These are exact float comparisons. Strictly inside the limits, both buttons show their
         // normal images; at the minimum, zoom-out shows OooOooO; at the maximum, zoom-in shows
         // OooOoo0. With limits 3 and 20, for example, level 20 switches zoom-in to OooOoo0, while
         // level 2.5 matches no branch and leaves both images unchanged.
         if (zoomLevel < this.Oooo0oo.getMaxZoomLevel() && zoomLevel > this.Oooo0oo.getMinZoomLevel()) {
            this.Oooo0o.setImageBitmap(this.OooOoOO);
            this.Oooo0oO.setImageBitmap(this.OooOoo);
         } else if (zoomLevel == this.Oooo0oo.getMinZoomLevel()) {
            this.Oooo0oO.setImageBitmap(this.OooOooO);
            this.Oooo0o.setImageBitmap(this.OooOoOO);
         } else if (zoomLevel == this.Oooo0oo.getMaxZoomLevel()) {
            this.Oooo0o.setImageBitmap(this.OooOoo0);
            this.Oooo0oO.setImageBitmap(this.OooOoo);
         }
      } catch (Throwable e) {
         oO00OO0O.OooOOOo(e, "ZoomControllerView", "setZoomBitmap");
         e.printStackTrace();
      }

   }

   public final void OooO0Oo(int position) {
      try {
         // The cast expects the parent to supply o0oO0O0o_2.OooO0OO_2 params. Any other kind
         // throws ClassCastException, which is caught and logged, and the gravity stays as it was.
         o0oO0O0o_2.OooO0OO_2 layoutParams = (o0oO0O0o_2.OooO0OO_2)this.getLayoutParams();
         // Only 1 and 2 change the gravity; any other value re-applies the params unchanged.
         if (position == 1) {
            layoutParams.OooO0o0 = Gravity.CENTER_VERTICAL;
         } else if (position == 2) {
            layoutParams.OooO0o0 = Gravity.BOTTOM;
         }

         this.setLayoutParams(layoutParams);
      } catch (Throwable e) {
         oO00OO0O.OooOOOo(e, "ZoomControllerView", "setZoomPosition");
         e.printStackTrace();
      }

   }

   /**
    * A hidden control is GONE, so it also gives up its layout space.
    */
   public final void OooO0o0(boolean visible) {
      if (visible) {
         this.setVisibility(View.VISIBLE);
      } else {
         this.setVisibility(View.GONE);
      }

   }

   /**
    * Static accessors that the anonymous touch listeners use: OooO0oo gives the zoom-in normal
    * image, OooO0o the zoom-in pressed image, OooOO0O the zoom-out normal image and OooO the
    * zoom-out pressed image.
    */
   public static Bitmap OooO0oo(o0O0OOO0 view) {
      return view.OooOoOO;
   }

   public static Bitmap OooOO0O(o0O0OOO0 view) {
      return view.OooOoo;
   }

   public static ImageView OooO0oO(o0O0OOO0 view) {
      return view.Oooo0o;
   }

   public static Bitmap OooO0o(o0O0OOO0 view) {
      return view.OooOooo;
   }

   public static IAMapDelegate OooO00o(o0O0OOO0 view) {
      return view.Oooo0oo;
   }

   public static Bitmap OooO(o0O0OOO0 view) {
      return view.Oooo000;
   }

   public static ImageView OooOO0(o0O0OOO0 view) {
      return view.Oooo0oO;
   }
}
