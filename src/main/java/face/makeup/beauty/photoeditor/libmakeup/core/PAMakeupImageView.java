/*
 * Shows the makeup image with an optional sticker layer on top, and routes touches between the
 * sticker and the point-tuning and pan handling inherited from the parent view. One sticker field
 * holds either a single sticker or a StickerManager with several. onDraw paints that layer in view
 * space, while getStickerImage renders it again at bitmap size so that composeWithSticker can
 * blend it into the exported image.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import face.makeup.beauty.photoeditor.libmakeup.core.sticker.BaseSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.StickerInfo;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.StickerManager;

public class PAMakeupImageView extends PAMakeupTunePointView
{
    private boolean stickerTouched = true;            //点击在sticker上为true,点击在空白处为false
    /**
     * When false the sticker is neither drawn nor given touches; see onDraw and onTouchEvent.
     */
    private boolean canShowSticker = true;
    /**
     * When false the sticker stays visible but touches go straight to the parent view.
     */
    private boolean canTouchSticker = true;

    /**
     * Either a single sticker or a StickerManager holding several; null means there is no sticker
     * layer.
     */
    private BaseSticker sticker;

    public PAMakeupImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Draws one sticker in bitmap coordinates, and skips it when it has no usable bitmap.
     */
    private void drawSticker(Canvas canvas, BaseSticker sticker)
    {
        if (sticker == null)
        {
            return;
        }

        StickerInfo info = sticker.getState();
        Bitmap bitmap = info.getBitmap();

        if (bitmap == null || bitmap.isRecycled())
        {
            return;
        }

        Matrix baseMatrix = info.getBaseMatrix();
        Matrix touchMatrix = info.getTouchMatrix();

        // Transforms apply in this order: an optional horizontal mirror about the bitmap centre,
        // then the base placement, then the user's touch transform. postConcat keeps that order,
        // so the mirror flips the image within its own bounds before it is placed.
        Matrix imageMatrix = new Matrix();
        if (info.isFlipped())
        {
            imageMatrix.setScale(-1, 1, bitmap.getWidth() >> 1, bitmap.getHeight() >> 1);
        }
        imageMatrix.postConcat(baseMatrix);
        imageMatrix.postConcat(touchMatrix);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The sticker's own alpha applies to the whole bitmap draw.
        paint.setAlpha(info.getAlpha());

        canvas.drawBitmap(bitmap, imageMatrix, paint);
    }

    /**
     * Returns the base bitmap with the sticker layer alpha-blended over it at full mix on the GPU.
     * When there is no layer, or rendering the layer failed, the base bitmap is returned
     * unchanged.
     */
    public Bitmap composeWithSticker()
    {
        Bitmap bitmap = getBitmap();

        Bitmap stickerBitmap = getStickerImage();
        if (stickerBitmap != null)
        {
            jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter stickerFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter(1.0f);
            stickerFilter.setBitmap(stickerBitmap);
            bitmap = jp.co.cyberagent.android.gpuimage.util.OffscreenFilterRunner.run(getBitmap(), stickerFilter);
        }

        return bitmap;
    }

    public void setSticker(BaseSticker sticker)
    {
        this.sticker = sticker;
        invalidate();
    }

    /**
     * Renders the stickers onto a transparent ARGB_8888 layer the size of the base bitmap, so it
     * lines up pixel for pixel when blended. Returns null when there is no sticker or when any
     * step throws, for example when getBitmap returns null.
     */
    public Bitmap getStickerImage()
    {
        Bitmap stickerBitmap = null;

        try
        {
            Bitmap result;
            if (sticker instanceof StickerManager)
            {   // 多贴纸模式
                result = Bitmap.createBitmap(getBitmap().getWidth(), getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);

                // Null entries in the manager's list are skipped rather than ending the loop.
                for (BaseSticker item : ((StickerManager) sticker).getStickers())
                {
                    if (item != null)
                    {
                        drawSticker(canvas, item);
                    }
                }
            }
            else
            {
                if (sticker == null)
                {
                    return stickerBitmap;
                }

                // 单贴纸
                result = Bitmap.createBitmap(getBitmap().getWidth(), getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                drawSticker(canvas, sticker);
            }
            stickerBitmap = result;
        }
        catch (Throwable t)
        {
            // 绘制失败时返回null
        }

        return stickerBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The base image is drawn first so the sticker sits on top; the sticker maps itself into
        // view space using getImageInfo.
        super.onDraw(canvas);

        if (sticker != null && canShowSticker)
        {
            sticker.draw(canvas, getImageInfo());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While a visible, touchable sticker exists, every event is consumed here and split
        // between the sticker and the parent.
        if (sticker != null && canShowSticker && canTouchSticker)
        {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    // The sticker sees the down first, and its answer decides who receives the
                    // rest of this gesture. The parent still gets the down so its own gesture
                    // state starts cleanly.
                    stickerTouched = sticker.onTouchEvent(event);
                    super.onTouchEvent(event);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sticker.onTouchEvent(event);
                    super.onTouchEvent(event);
                    // Reset so that the next gesture again gives the sticker the first chance.
                    stickerTouched = true;
                    break;

                default:
                    // Moves and extra-pointer events go to the sticker if it claimed the down, and
                    // fall back to the parent only when the sticker declines them. Otherwise they
                    // go to the parent alone.
                    if (stickerTouched)
                    {
                        if (!sticker.onTouchEvent(event))
                        {
                            super.onTouchEvent(event);
                        }
                    }
                    else
                    {
                        super.onTouchEvent(event);
                    }
                    break;
            }

            // Redraw after each event, because either the sticker or the parent's view transform
            // may have changed.
            invalidate();

            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setCanShowSticker(boolean canShow)
    {
        canShowSticker = canShow;
        invalidate();
    }

    public void setCanTouchSticker(boolean canTouch)
    {
        // No redraw is needed, since only touch routing changes.
        canTouchSticker = canTouch;
    }
}
