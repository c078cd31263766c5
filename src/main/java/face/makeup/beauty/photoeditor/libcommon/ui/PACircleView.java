/*
 * Draws a filled circle with a thin white outline, plus a thicker white inner ring when marked
 * selected. setColor changes the fill and redraws; setSelect only stores the flag, so the ring
 * appears on the next redraw.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import photo.editor.core.common.lib.utils.DensityUtil;

public class PACircleView extends View {

	private Paint fillPaint;
	private Paint strokePaint;
	private float strokeWidth;
	private float selectedStrokeWidth;
	private boolean selected;

	public PACircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
	}

	private void initPaints() {
		// Fill paint
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);

		// Stroke paint
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		// Both widths are converted from dp once at construction: 0.5dp for the outline and 3dp
		// for the selection ring.
		strokeWidth = DensityUtil.dp2px(getContext(), 0.5f);
		selectedStrokeWidth = DensityUtil.dp2px(getContext(), 3f);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setDither(true);
		strokePaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float cx = getWidth() * 0.5f;
		float cy = getHeight() * 0.5f;
		// The radius is reduced by half the outline width, so the stroke, which is centered on the
		// path, stays inside the view. Example: a 100x80 view with a 2px outline gives min(50, 40)
		// - 1 = 39.
		float radius = Math.min(cx, cy) - strokeWidth * 0.5f;
		canvas.drawCircle(cx, cy, radius, fillPaint);

		// Reset on every draw because the selected branch leaves the shared paint at the wider
		// width.
		strokePaint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(cx, cy, radius, strokePaint);

		if (selected) {
			strokePaint.setStrokeWidth(selectedStrokeWidth);
			// The ring sits inside the outline, inset by twice its own width.
			canvas.drawCircle(cx, cy, radius - selectedStrokeWidth * 2f, strokePaint);
		}
	}

	public void setColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setSelect(boolean select) {
		this.selected = select;
	}
}
