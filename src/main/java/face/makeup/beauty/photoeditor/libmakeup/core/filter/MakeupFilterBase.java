/*
 * Shared base for the makeup filters: a GPUImageFilter whose shouldApply defaults to false. It
 * also holds TextureLoader, a Runnable that uploads a bitmap to a GL texture and stores the
 * texture name in a holder shared with the filter. Filters queue a TextureLoader with runOnDraw,
 * so the upload runs on the GL thread during onDraw.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicInteger;

import face.makeup.beauty.photoeditor.libmakeup.core.BitmapProvider;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class MakeupFilterBase extends GPUImageFilter {

    public MakeupFilterBase() {
    }

    public MakeupFilterBase(String vertex, String fragment){
        super(vertex,fragment);
    }

    /**
     * Returns false for any arguments.
     */
    public boolean shouldApply(int originId, boolean exiterPending) {
        return false;
    }



    /**
     * A loader built with a BitmapProvider asks it for a bitmap on each run; one built with a
     * Bitmap reuses that same bitmap.
     */
    protected static class TextureLoader implements Runnable{
        private AtomicInteger textureId;
        private BitmapProvider source;
        private Bitmap bitmap;
        private boolean recycle;

        public TextureLoader(AtomicInteger textureId, Bitmap bitmap,boolean recycle){
            this.textureId = textureId;
            this.bitmap = bitmap;
            this.recycle = recycle;
        }
        public TextureLoader(AtomicInteger textureId, BitmapProvider source,boolean recycle){
            this.textureId = textureId;
            this.source = source;
            this.recycle = recycle;
        }

        @Override
        public void run() {
            Bitmap b = null;
                    if(source!=null){
                        b = source.getBitmap();
                    }else{
                        if(bitmap!=null){
                            b = bitmap;
                        }
            }

            // -1 means no texture has been loaded yet
            if(textureId.get()== -1){
                // A null or recycled bitmap leaves the holder unchanged, so the filter keeps its
                // old texture, or still has none.
                if(b!=null && !b.isRecycled()){
                    int id;
                            if(!recycle){
                        id = OpenGlUtils.loadTexture(b, -1, false);
                    }else{
                        // Passing -1 makes loadTexture create a new texture, and recycle is passed
                        // on as its recycle flag.
                        id = OpenGlUtils.loadTexture(b, -1, true);
                    }
                    textureId.set(id);
                }
            }else{
                if(b!=null && !b.isRecycled()){
                    // The old texture is deleted before a new one is created, so each reload swaps
                    // to a new name rather than updating the texture in place.
                    GLES20.glDeleteTextures(1,new int[]{textureId.get()},0);
                    int id;
                            if(!recycle){
                        id = OpenGlUtils.loadTexture(b, -1, false);
                    }else{
                        id = OpenGlUtils.loadTexture(b, -1, true);
                    }
                    textureId.set(id);
                }
            }

        }
    }
}
