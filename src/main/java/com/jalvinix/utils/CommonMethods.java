/*
 * Returns the display's current width in pixels, read from the given Context's resources.
 */
package com.jalvinix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CommonMethods {

   public static int getWindowSizeW(Context context){
       DisplayMetrics dm = context.getResources().getDisplayMetrics();
       return dm.widthPixels;
   }

}
