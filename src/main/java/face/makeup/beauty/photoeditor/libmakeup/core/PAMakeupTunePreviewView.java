/*
 * Draws a zoomed copy of the preview bitmap with the tuning dots placed from the shared FacePoints
 * data, leaving out the dot currently being dragged. setPreviewBitmap supplies the bitmap and the
 * size used to scale unit-range points, and setTrimPoints supplies the FacePoints indices to draw.
 * setPreviewTransform positions the bitmap and the dots through a single matrix.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import photo.editor.core.common.lib.utils.DensityUtil;

public class PAMakeupTunePreviewView extends View
{
    private Paint paint;
    private Bitmap previewBitmap;
    private PaintFlagsDrawFilter drawFilter;

    /**
     * Maps bitmap pixel coordinates to view space, for both the bitmap and the dots.
     */
    private Matrix matrix = new Matrix();
    private float[] mappedPoint = new float[2];
    /**
     * Shared singleton that PAMakeupTunePointView also writes to, so each redraw shows its latest
     * points.
     */
    private FacePoints tuneData;
    /**
     * Bitmap width and height, used to multiply unit-range points into bitmap pixels.
     */
    private float scaleX, scaleY;
    private int radius;
    private int[] trimPointPos;
    /**
     * FacePoints index of the dot to leave undrawn.
     */
    private int touchedIndex;

    public PAMakeupTunePreviewView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initPaint();
    }

    /**
     * Draws one landmark by scaling its unit position to bitmap pixels and mapping it through
     * matrix; the dot being dragged is skipped.
     */
    private void drawPoint(Canvas canvas, int pointIndex, int color)
    {
        float[] pointPos = tuneData.getPoint(pointIndex);
        pointPos[0] *= scaleX;
        pointPos[1] *= scaleY;

        matrix.mapPoints(mappedPoint, pointPos);
        if (touchedIndex == pointIndex)
        {
            return;
        }

        float x = mappedPoint[0];
        float y = mappedPoint[1];

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF333333);
        canvas.drawCircle(x, y, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }

    private void initPaint()
    {
        tuneData = FacePoints.getInstance();
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);

        radius = DensityUtil.dpToPx(getContext(), 3);

        // Adds anti-aliasing and bitmap filtering to every draw on the canvas it is set on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Scales by zoom times 0.6 and shifts so that the bitmap point at fractions (ratioTransX,
     * ratioTransY) lands at the view centre. For example, width 1000, zoom 1 and ratio 0.5 in an
     * 800-wide view give scale 0.6 and shift 300, placing the left edge at 100 and the bitmap
     * centre at 400. Calls are ignored until a bitmap is set and the view has a size.
     */
    public void setPreviewTransform(float ratioTransX, float ratioTransY, float zoom)
    {
        if (previewBitmap == null || getWidth() <= 0 || getHeight() <= 0)
        {
            return;
        }

        float scale = zoom * 0.6f;      //显示区域自带缩放0.6
        matrix.setScale(scale, scale);
        float trantX = ratioTransX * previewBitmap.getWidth() * scale;
        float tranY = ratioTransY * previewBitmap.getHeight() * scale;

        float centerX = getWidth() / 2.0f - trantX;
        float centerY = getHeight() / 2.0f - tranY;

        matrix.postTranslate(centerX, centerY);

        invalidate();
    }

    public void setTrimPoints(int[] trimPoints, int touched)
    {
        trimPointPos = trimPoints;
        touchedIndex = touched;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // Nothing is drawn, not even the bitmap, until the point data, slot indices and a bitmap
        // are all present.
        if (tuneData == null || trimPointPos == null || previewBitmap == null)
        {
            return;
        }

        canvas.drawBitmap(previewBitmap, matrix, null);

        //大点
        for (int i = tuneData.isValidRatio() ? 0 : 4; i < 6; i++)
        {
            // Slots 0-5 are drawn blue, starting at 4 when the mouth-open flag is unset so the
            // mouth slots stay hidden, matching the tuning view.
            drawPoint(canvas, trimPointPos[i], 0xFF576BFF);
        }

        //小点
        for (int i = 6; i < trimPointPos.length; i++)
        {
            drawPoint(canvas, trimPointPos[i], 0xFFFFFFFF);
        }
    }

    /**
     * The bitmap must be non-null, since its size is read at once, and that size sets the scale
     * for all dots.
     */
    public void setPreviewBitmap(Bitmap bitmap)
    {
        previewBitmap = bitmap;
        scaleX = previewBitmap.getWidth();
        scaleY = previewBitmap.getHeight();
        invalidate();
    }
}
