/*
 * Stacks four child layers, the image at the bottom, then frame, sticker and graffiti, and lays
 * them all out in one rectangle centred in the view with the width-to-height ratio held in scale.
 * The unfiltered source goes to a FilterController; the skin, blush, effect and lip filters are
 * chained into one group, and each rendered frame comes back through SquareViewListener to
 * setImage and the image layer. setScale resizes the shared rectangle, animating it unless the
 * source's own ratio is used, and renderToBitmap redraws every layer into a new bitmap for export.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.FilterStrength;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import photo.editor.lib.base.square.FrameView;
import photo.editor.lib.base.square.graffiti.GraffitiView;
import app.braralia.filter.FilterItem;
import app.braralia.filter.LookupItem;
import app.braralia.filter.ScaledItem;
import app.braralia.filter.TiledItem;
import photo.editor.lib.common.base.util.DeviceUtils;
import photo.editor.lib.base.square.util.RectAnimator;
import sticker.Sticker;
import photo.editor.lib.base.sticker.StickerIcon;
import sticker.StickerView;

/**
 * Contains image editing methods.
 */

public class PASquareView extends FrameLayout {


    private FrameView frameView;
    private StickerView stickerView;
    private GraffitiView graffitiView;
    private SquareImageView imageView;
    private FilterController filterController;
    /**
     * Unfiltered input; the image layer shows it when no filter is set and while a press holds it.
     */
    private Bitmap source;
    /**
     * Bitmap the image layer showed when a press began, put back on release.
     */
    private Bitmap savedSource;

    /**
     * Set after the first fitting layout, so later layout passes keep the rectangle setScale
     * produced.
     */
    private boolean laidOut;
    /**
     * Width divided by height of the layer rectangle; 1 means square.
     */
    private float scale = 1;
    /**
     * True when setSrc received a different bitmap; in original mode the next frame refits the
     * layers to it and clears this.
     */
    private boolean sourceChanged;

    private GPUImageFilter effectFilter;
    private GPUImageFilter skinFilter;
    private GPUImageFilter blushFilter;
    private GPUImageFilter lipFilter;
    private AsyncTaskListener asyncTaskListener;


    public interface AsyncTaskListener
    {
    }

    public PASquareView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    /**
     * Calculates rect of canvas so that content can fully fit it.
     */
    private Rect computeFitRect(float aspectRatio)
    {
        // Callers pass the scale field, which the sizing also reads. Example: a 1000x800 view with
        // scale 1.5 exceeds the view ratio 1.25, so width is 1000, height round(1000/1.5)=667 and
        // the top margin round(66.5)=67, giving (0, 67, 1000, 734).
        Rect out = new Rect();

        int boundsWidth = getWidth();
        int boundsHeight = getHeight();

        int contentWidth;
        int contentHeight;
        if (aspectRatio > (float) boundsWidth / boundsHeight) {
            // Bounds are taller than the content. Adjust height for the given width.
            contentWidth = boundsWidth;
            contentHeight = Math.round(boundsWidth / scale);
        } else {
            // Bounds are wider than the content. Adjust width for the given height.
            contentHeight = boundsHeight;
            contentWidth = Math.round(boundsHeight * scale);
        }

        int horizontalMargin = Math.round((boundsWidth - contentWidth) * 0.5f);
        int verticalMargin = Math.round((boundsHeight - contentHeight) * 0.5f);

        out.left = horizontalMargin;
        out.top = verticalMargin;
        out.right = horizontalMargin + contentWidth;
        out.bottom = verticalMargin + contentHeight;

        return out;
    }

    private void initViews()
    {
        // The listener is registered before any render request, so rendered frames reach setImage.
        filterController = new FilterController();
        filterController.setListener(new SquareViewListener(this));

        // Child order is drawing order: the image at the bottom, graffiti on top.
        imageView = new SquareImageView(getContext());

        addView(this.imageView);

        frameView = new FrameView(getContext());
        addView(frameView);

        stickerView = new StickerView(getContext());
        addView(stickerView);

        graffitiView = new GraffitiView(getContext());
        addView(graffitiView);

    }


    private void applyBitmapToImage(Bitmap bitmap)
    {
        // Called for each rendered frame; in original mode the first frame after a new source
        // refits the layers to its ratio, and clearing the flag stops later frames from relaying
        // out.
        if (imageView != null) {
            imageView.setBitmap(bitmap);
            if (imageView.isOriginalMode() && sourceChanged) {
                setScale(-1);
                sourceChanged = false;
            }
        }
    }

    private void loadBackground(TiledItem bg)
    {
        // The tile image is built for the view's size at the time of the call.
        Bitmap tiledBitmap = bg.createTiledBitmap(getContext(), getWidth(), getHeight());
        imageView.setBackgroundImage(tiledBitmap);
    }

    private void onAnimationUpdate(RectAnimator animation, Rect rect)
    {
        layoutChildren(rect);
    }

    private void layoutChildren(Rect rect)
    {
        // All four layers get the same rectangle, so overlays stay aligned with the image during
        // the animation too.
        layoutView(imageView, rect);
        layoutView(frameView, rect);
        layoutView(stickerView, rect);
        layoutView(graffitiView, rect);
    }

    /**
     * Sets bounds of layer content in parent coordinates.
     */
    private void setViewLayout(View view, int width, int height, int left, int top)
    {
        if (view == null) return;
        // Size and position go through the margin params the FrameLayout parent reads; a child
        // without params gets default ones first.
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
        }

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;

        view.setLayoutParams(layoutParams);
    }

    private void layoutView(View view, Rect rect)
    {
        setViewLayout(view, rect.width(), rect.height(), rect.left, rect.top);
    }


    public void showOverlays()
    {
        if (stickerView != null && stickerView.getVisibility() != VISIBLE) {
            stickerView.setVisibility(VISIBLE);
        }

        if (graffitiView != null && graffitiView.getVisibility() != VISIBLE) {
            graffitiView.setVisibility(VISIBLE);
        }
    }

    public void zoomIn()
    {
        if (imageView != null) {
            imageView.zoomIn();
        }
    }

    public void zoomOut()
    {
        if (imageView != null) {
            imageView.zoomOut();
        }
    }

    public void setStickerBitmap(Bitmap bitmap)
    {
        if (bitmap != null && stickerView != null) {
            stickerView.addBitmapSticker(bitmap);
        }
    }

    public void centerInside()
    {
        if (imageView != null) {
            imageView.centerInside();
        }
    }

    public void flip()
    {
        if (imageView != null) {
            imageView.flip();
        }
    }

    public void fullScreen()
    {
        if (imageView != null) {
            imageView.fullScreen();
        }
    }

    public Bitmap createExportBitmap()
    {
        // The shorter output side is 720 on low-end devices, else 1080, and the other follows
        // scale: 1.5 gives 1620x1080, 0.8 gives 1080x1350, exactly 1 gives 1080x1080.
        int shorterSide =  DeviceUtils.isLowEndDevice(getContext()) ? 720 : 1080;

        int width;
        int height;
        if (scale > 1) {
            height = shorterSide;
            width = (int) (height * scale);
        } else {
            width = shorterSide;
            height = (int) (width / scale);
        }
        return renderToBitmap(width, height);
    }

    public Bitmap renderToBitmap(int width, int height)
    {
        // Any Throwable, such as running out of memory for the bitmap, is printed and null
        // returned, so callers must check the result.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The draw filter adds anti-aliasing and bitmap filtering to draws on this canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // Layers are stored in view coordinates; these ratios map them onto the output, e.g. a
            // 540-wide view exported 1080 wide gives scaleX 2.
            float scaleX = (1f * width / imageView.getWidth());
            float scaleY = (1f * height / imageView.getHeight());
            // In original mode no background is drawn, so any area the image leaves uncovered
            // stays transparent.
            if (!isOriginalMode()) {
                if (imageView.getBackgroundImage() != null) {
                    Matrix backgroundMatrix = new Matrix();
                    backgroundMatrix.set(imageView.getBackgroundMatrix());
                    backgroundMatrix.postScale(scaleX, scaleY);
                    canvas.drawBitmap(imageView.getBackgroundImage(), backgroundMatrix, null);
                } else {
                    canvas.drawColor(imageView.getBackgroundColor());
                }
            }

            // Layers are painted in child order: background, image, border, frame, stickers,
            // graffiti.
            Matrix imageMatrix = new Matrix();
            imageMatrix.set(imageView.getImageLocation().getMatrix());
            imageMatrix.postScale(scaleX, scaleY);
            canvas.drawBitmap(imageView.getSrc(), imageMatrix, paint);

            // A border needs a positive width and a non-zero color; one stroke width serves both
            // axes, so it is scaled by the larger ratio.
            if (imageView.getBorderWidth() > 0 && imageView.getBorderColor() != 0) {
                final Paint borderPaint = new Paint();
                borderPaint.setAntiAlias(true);
                borderPaint.setDither(true);
                borderPaint.setColor(imageView.getBorderColor());
                borderPaint.setStyle(Paint.Style.STROKE);
                float borderWidth = imageView.getDrawBorderWidth();
                float scale = Math.max(scaleX, scaleY);
                borderPaint.setStrokeWidth(borderWidth * scale);
                Matrix borderMatrix = new Matrix();
                borderMatrix.postScale(scaleX, scaleY);
                Path borderPath = new Path();
                imageView.getDrawBorderPath().transform(borderMatrix, borderPath);
                canvas.drawPath(borderPath, borderPaint);
            }

            // Frame and graffiti render themselves at the output size and are drawn unscaled;
            // stickers use their own matrices, scaled like the image.
            Bitmap frameBitmap = frameView.getFrameBitmap(width, height);
            if (frameBitmap != null) {
                canvas.drawBitmap(frameBitmap, 0, 0, null);
            }

            for (Sticker sticker : stickerView.getStickers()) {
                StickerIcon bitmapStickerIcon = sticker.getIcon();
                Matrix m = new Matrix();
                m.set(bitmapStickerIcon.getTransform().getMatrix());
                m.postScale(scaleX, scaleY);
                canvas.drawBitmap(bitmapStickerIcon.getBitmap(), m, paint);
            }

            Bitmap graffitiBitmap = graffitiView.getGraffitiBitmap(width, height);
            if (graffitiBitmap != null) {
                canvas.drawBitmap(graffitiBitmap, 0, 0, null);
            }
            return bitmap;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public FrameView getFrameView()
    {
        return frameView;
    }

    public GraffitiView getGraffitiView()
    {
        return graffitiView;
    }

    public StickerView getStickerView()
    {
        return stickerView;
    }

    public void hideOverlays()
    {
        // INVISIBLE hides the sticker and graffiti layers but keeps their layout, so showOverlays
        // brings them back in place.
        if (stickerView != null && stickerView.getVisibility() == VISIBLE) {
            stickerView.setVisibility(INVISIBLE);
        }
        if (graffitiView != null && graffitiView.getVisibility() == VISIBLE) {
            graffitiView.setVisibility(INVISIBLE);
        }
    }

    public boolean isOriginalMode()
    {
        return imageView != null && imageView.isOriginalMode();
    }

    public void setImage(Bitmap bitmap)
    {
        applyBitmapToImage(bitmap);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (filterController != null) {
            filterController.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Fits the layers once, on the first layout that changed and has a positive size; later
        // passes are skipped so they don't undo setScale.
        if (laidOut || !changed || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        laidOut = true;
        Rect rect = computeFitRect(scale);
        layoutChildren(rect);
    }

    public void setBgRes(TiledItem res)
    {
        if (res == null || imageView == null) return;
        if (res.isColorSet()) {
            imageView.setBackgroundColor(res.getColor());
        } else {
            // A color applies at once; the tiled image is built in a posted message, so it uses
            // the view's size when that message runs.
            post(() -> loadBackground(res));
       }
    }

    public void setBorderColor(int color)
    {
        if (imageView != null) {
            imageView.setBorderColor(color);
        }
    }

    public void setBorderWidth(float width)
    {
        if (imageView != null) {
            imageView.setBorderWidth(width);
        }
    }

    public void setOnAsyncTaskListener(AsyncTaskListener l)
    {
        asyncTaskListener = l;
    }

    public void setScale(float factor)
    {
        if (imageView == null) {
            return;
        }

        // Zero or less selects original mode with the source's own ratio, so a source must already
        // be set; a 3000x2000 source gives 1.5.
        if (factor <= 0) {
            scale = 1f * source.getWidth() / source.getHeight();
            imageView.setOriginalMode(true);
        } else {
            scale = factor;
            imageView.setOriginalMode(false);
        }

        Rect rect = computeFitRect(scale);

        // Original mode applies the rectangle at once and refreshes the image layer; a fixed ratio
        // animates the layers from their current bounds over 300 ms, or does nothing if they
        // already match.
        if (imageView.isOriginalMode()) {
            layoutChildren(rect);
            imageView.refreshLayout();
        } else {
            Rect imageRect = new Rect(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());
            if (imageRect.equals(rect)) return;
            RectAnimator.of(imageRect, rect)
                    .setDuration(300)
                    .setUpdateListener(this::onAnimationUpdate)
                    .start();
        }
    }

    public void setSrc(Bitmap bitmap)
    {
        // The bitmap already held is ignored, as are null and recycled bitmaps.
        sourceChanged = source != bitmap;
        if (bitmap != null && !bitmap.isRecycled() && sourceChanged)
        {
            source = bitmap;
            filterController.setSource(source);
            // With a filter set, the filtered frame arrives later through the listener; without
            // one, the source shows at once and is refitted in original mode.
            if (filterController.getFilter() != null) {
                filterController.process();
            } else if (imageView != null) {
                imageView.setBitmap(source);
                if (imageView.isOriginalMode()) {
                    setScale(-1);
                }
            }
        }
    }

    public void mirror()
    {
        if (imageView != null) {
            imageView.mirror();
        }
    }

    public void handleSourceTouch(MotionEvent event)
    {
        // Pressing shows the unfiltered source for comparison; releasing restores the bitmap shown
        // at the press; other actions change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            savedSource = imageView.getSrc();
            imageView.setBitmap(source);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            imageView.setBitmap(savedSource);
        }
    }


    public void applyFilters()
    {
        // The chain is rebuilt from scratch in a fixed order, skin, blush, effect, lip, which is
        // why each setter that replaces a filter calls this.
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        GPUImageFilter filter = group;

        if (skinFilter != null) {
            group.addFilter(skinFilter);
        }

        if (blushFilter != null) {
            group.addFilter(blushFilter);
        }

        if (effectFilter != null) {
            group.addFilter(effectFilter);
        }

        if (lipFilter != null) {
            group.addFilter(lipFilter);
        }

        // When the group is empty, the source is shown as is and no render runs.
        if (group.getFilters().isEmpty()) {
            filterController.setFilter(null);
            imageView.setBitmap(source);
            return;
        }
        // A single entry of getMergedFilters() is used directly instead of the group.
        if (group.getMergedFilters().size() == 1) {
            // getMergedFilters flattens nested groups, so a lone plain filter, or an effect group
            // holding a single filter, skips the wrapper group.
            filter = (GPUImageFilter) group.getMergedFilters().get(0);
        }

        filterController.setFilter(filter);
        filterController.process();
    }

    public void setEffectFilter(GPUImageFilterGroup filter, boolean isFilterProperty)
    {
        effectFilter = filter;

        // An effect group with no entries in getMergedFilters() removes the effect.
        if (filter.getMergedFilters().size() <= 0)
        {
            effectFilter = null;
        }

        // filter must be non-null, since its merged list is read above. A property change (true)
        // or a removed effect rebuilds the chain; otherwise only a new render of the chain the
        // controller already holds is requested.
        if(isFilterProperty || effectFilter == null)
        {
            applyFilters();
        }
        else
        {
            filterController.process();
        }
    }

    public void setSkinFilter(LookupItem lookupItem, boolean isFilterProperty)
    {
        // Nothing happens before a source is set.
        if (imageView == null || source == null) {
            return;
        }

        // true adjusts the existing skin filter in place and re-renders without rebuilding, doing
        // nothing if none exists yet; intensity is a percentage, so 75 becomes 0.75.
        if (isFilterProperty)
        {
            if (skinFilter == null || filterController == null)
                return;

            FilterStrength.set(skinFilter, lookupItem.getIntensity() / 100f);
            filterController.process();
        }
        else
        {
            // false builds a filter from the item, a null item removes it, and the chain is
            // rebuilt.
            skinFilter = (lookupItem != null) ? lookupItem.createLookupFilter(getContext()) : null;
            applyFilters();
        }
    }

    public void setBlushFilter(FilterItem blushItem, boolean isFilterProperty)
    {
        if (imageView == null || source == null)
        {
            return;
        }

        if (isFilterProperty)
        {

            if (blushFilter == null || filterController == null)
                return;

            // Blush strength is passed as is, unlike the skin percentage.
            FilterStrength.set(blushFilter, blushItem.getStrength());

            filterController.process();
        }
        else
        {
            blushFilter = (blushItem != null) ? blushItem.createGpuFilter(getContext()) : null;

            applyFilters();
        }
    }

    public void setLipFilter(ScaledItem lipItem, boolean isFilterProperty)
    {
        if(imageView == null || source == null)
        {
            return;
        }

        if(isFilterProperty)
        {

            if (lipFilter == null || filterController == null)
            {
                return;
            }

            // Lip filters take the item's scale factor as strength; otherwise this follows
            // setSkinFilter.
            FilterStrength.set(lipFilter, lipItem.getScaleFactor());
            filterController.process();
        }
        else
        {
            lipFilter = (lipItem != null) ? lipItem.createFilter(getContext()) : null;

            applyFilters();
        }

    }
}
