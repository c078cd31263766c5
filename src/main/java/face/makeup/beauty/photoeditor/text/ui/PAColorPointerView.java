/*
 * Draws a bordered rectangle with a filled triangular pointer. All geometry is computed in
 * onSizeChanged and only painted in onDraw. pointPosition picks the layout. When it equals
 * bottomPosition (80, the default), the rectangle sits at the bottom with a downward triangle
 * above it. When it equals centerPosition (48), the rectangle sits at the top with an upward
 * triangle below it. Any other value centres the rectangle and puts a triangle at each end,
 * pointing inward. setSize and setPointToBottom therefore take effect only at the next size
 * change.
 */
package face.makeup.beauty.photoeditor.text.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libtext.R;

public class PAColorPointerView extends View {
    private int borderColor;
    private int bottomPosition;
    private int centerPosition;
    private Context context;
    private int gravity;
    private Paint paint;
    private Path path;
    private int pointPosition;
    private int pointerHeight;
    private int pointerWidth;
    private Rect rect;
    private int strokeWidth;
    private int triangleColor;

    public PAColorPointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pointerWidth = 0;
        this.pointerHeight = 0;
        this.strokeWidth = 0;
        this.pointPosition = 80;
        this.bottomPosition = 80;
        this.centerPosition = 48;
        this.gravity = Gravity.CENTER;
        this.paint = new Paint();
        this.borderColor = getResources().getColor(R.color.color_select_rectangle);
        this.triangleColor = getResources().getColor(R.color.color_gallery_pointer);
        this.path = new Path();
        this.rect = new Rect();
        this.context = context;
    }

    public void setSize(int width, int height) {
        this.pointerWidth = DensityUtil.dip2px(this.context, width);
        int heightPx = DensityUtil.dip2px(this.context, height);
        this.pointerHeight = heightPx;
        int smallerSide = this.pointerWidth;
        if (smallerSide > heightPx) {
            smallerSide = heightPx;
        }
        // The stroke is a tenth of the smaller side in pixels, at least 1, so a 40 by 60 px
        // pointer gets a 4 px stroke.
        int stroke = smallerSide / 10;
        this.strokeWidth = stroke;
        if (stroke == 0) {
            this.strokeWidth = 1;
        }
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.borderColor);
        canvas.drawRect(this.rect, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.triangleColor);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect rect = this.rect;
        // The rectangle is centred horizontally: w 100 and width 40 give left 30 and right 70.
        int left = (w - this.pointerWidth) / 2;
        rect.left = left;
        int right = rect.right = this.pointerWidth + left;
        int pointPosition = this.pointPosition;
        int bottomPosition = this.bottomPosition;
        if (pointPosition == bottomPosition) {
            rect.top = h - this.pointerHeight;
            rect.bottom = h;
        } else if (pointPosition == this.centerPosition) {
            rect.top = 0;
            rect.bottom = this.pointerHeight;
        } else {
            rect.top = (h - this.pointerHeight) / 2;
            rect.bottom = h - (h - this.pointerHeight) / 2;
        }
        // Inset the border rectangle by half the stroke width
        int strokeWidth = this.strokeWidth;
        // With a 1 px stroke the half-width inset is 0, so in the bottom layout only the bottom
        // edge moves up one pixel.
        if (strokeWidth == 1 && pointPosition == bottomPosition) {
            rect.bottom = rect.bottom - 1;
        } else {
            rect.left = left + strokeWidth / 2;
            rect.top += strokeWidth / 2;
            rect.right = right - strokeWidth / 2;
            rect.bottom = rect.bottom - strokeWidth / 2;
        }

        this.path.reset();
        // Triangles fill the height the rectangle leaves. In the two-triangle layout each uses
        // half of it for its depth but the full value for its base.
        int triangleHeight = h - this.pointerHeight;
        // Base width of an equilateral triangle with the given height
        int triangleWidth = (int) (triangleHeight / 1.732 * 2.0);
        // For a triangle height of 26 the base is (int) (26 / 1.732 * 2) = 30, so with w 100 it
        // runs from x 35 to 65.
        if (this.pointPosition == this.bottomPosition) {
            // (w - triangleWidth) / 2 is integer division, done before conversion to float.
            float startX = (w - triangleWidth) / 2;
            this.path.moveTo(startX, 0.0f);
            this.path.lineTo(w / 2, h - this.pointerHeight);
            this.path.lineTo((w + triangleWidth) / 2, 0.0f);
            this.path.lineTo(startX, 0.0f);
        } else if (this.pointPosition == this.centerPosition) {
            float startX = (w - triangleWidth) / 2;
            float bottomY = h;
            this.path.moveTo(startX, bottomY);
            this.path.lineTo(w / 2, this.pointerHeight);
            this.path.lineTo((w + triangleWidth) / 2, bottomY);
            this.path.lineTo(startX, bottomY);
        } else {
            float startX = (w - triangleWidth) / 2;
            this.path.moveTo(startX, 0.0f);
            float centerX = w / 2;
            int halfHeight = triangleHeight / 2;
            this.path.lineTo(centerX, halfHeight);
            float endX = (w + triangleWidth) / 2;
            this.path.lineTo(endX, 0.0f);
            this.path.lineTo(startX, 0.0f);
            float bottomY = h;
            this.path.moveTo(startX, bottomY);
            this.path.lineTo(centerX, h - halfHeight);
            this.path.lineTo(endX, bottomY);
            this.path.lineTo(startX, bottomY);
        }
        this.path.close();
    }

    /**
     * The color setters only store the value, which takes effect on the next draw.
     */
    public void setItemBorderColor(int color) {
        this.borderColor = color;
    }

    /**
     * Only stores the layout selector; the geometry is rebuilt at the next onSizeChanged.
     */
    public void setPointToBottom(int position) {
        this.pointPosition = position;
    }

    public void setTriangleColor(int color) {
        this.triangleColor = color;
    }
}
