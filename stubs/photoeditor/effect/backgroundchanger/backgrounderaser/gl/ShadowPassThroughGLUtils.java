/*
 * Stand-in for the texture upload of android.opengl.GLUtils (native on a device): the bitmap
 * becomes the image of the bound texture in ShadowPassThroughGLES20.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowPassThroughGLUtils {

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        ShadowPassThroughGLES20.upload(bitmap);
    }

    @Implementation
    protected static void texSubImage2D(int target, int level, int xoffset, int yoffset, Bitmap bitmap) {
        ShadowPassThroughGLES20.upload(bitmap);
    }
}
