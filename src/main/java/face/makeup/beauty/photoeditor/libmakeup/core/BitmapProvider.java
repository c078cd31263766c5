/*
 * Declares a single-method contract for supplying a Bitmap on demand.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.graphics.Bitmap;

public interface BitmapProvider 
{
    Bitmap getBitmap();
}
