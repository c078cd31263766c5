/*
 * Same zero-centred seek bar as the plain double-direction version: the value shows as progress -
 * 50, and the fill is drawn from the track centre. It inflates a layout that also holds a shadow
 * thumb view. The shadow thumb is moved by the same offset as the number bubble on every touch
 * start and progress change, so it follows the real thumb. On release only the bubble is hidden.
 * Inner callbacks update these views first and then forward the raw progress to an optional outer
 * listener.
 */
package face.makeup.beauty.photoeditor.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.editor.core.common.lib.utils.DensityUtil;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 计数的双向阴影seekbar
 *
 */
public class PACountDoubleDirectShadowSeekBar extends FrameLayout {
	private SeekBar seekBar;
	private SeekBar.OnSeekBarChangeListener changeListener;

	public PACountDoubleDirectShadowSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.abc_layout_count_shadow_seek_bar, this, true);
		View progressBg = findViewById(R.id.txt_progress_bg);
		TextView progressText = findViewById(R.id.txt_progress);
		// Moved in step with the bubble and never hidden here, so it stays at the last position it
		// was given.
		View shadowThumb = findViewById(R.id.shadow_thumb);
		seekBar = findViewById(R.id.seekbar);
		initProgressDrawable();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressText.setText(seekBar.getProgress() - 50 + "");
				// Computed once and applied to both views so they stay aligned. With a 600 px
				// drawable, progress 80 gives 480 px.
				float translationX = seekBar.getProgress() / 100f * PACountDoubleDirectShadowSeekBar.this.seekBar.getProgressDrawable().getBounds().width();
				progressBg.setTranslationX(translationX);
				progressBg.setVisibility(VISIBLE);
				shadowThumb.setTranslationX(translationX);
				if (changeListener != null) {
					changeListener.onStartTrackingTouch(seekBar);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressText.setText((progress - 50) + "");
				float translationX = progress / 100f * PACountDoubleDirectShadowSeekBar.this.seekBar.getProgressDrawable().getBounds().width();
				progressBg.setTranslationX(translationX);
				shadowThumb.setTranslationX(translationX);
				if (changeListener != null) {
					changeListener.onProgressChanged(seekBar, progress, fromUser);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The shadow thumb is left where it is. Only the number bubble disappears when the
				// drag ends.
				progressBg.setVisibility(INVISIBLE);
				if (changeListener != null) {
					changeListener.onStopTrackingTouch(seekBar);
				}
			}
		});
	}

	private void initProgressDrawable() {
		int mainColor = getResources().getColor(R.color.main_color_red);
		final int thumbW = DensityUtil.dp2px(getContext(), 4);
		final int thumbH = DensityUtil.dp2px(getContext(), 8);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		seekBar.setProgressDrawable(new Drawable() {
			private RectF thumbRect = new RectF();
			private RectF trackRect = new RectF();
			private RectF progressRect = new RectF();

			private float halfTrackWidth;
			private float radius;
			private int centerX;
			private int centerY;

			@Override
			public void draw(@NonNull Canvas canvas) {
				paint.setColor(0xFF666666);
				canvas.drawRoundRect(trackRect, radius, radius, paint);
				paint.setColor(mainColor);
				canvas.drawCircle(centerX, centerY, thumbW, paint);
				// This is the enclosing view's getProgress, not the drawable level. Progress 20 on
				// a 300 px track gives -30/50*150 = -90 px, so the fill extends 90 px left of
				// centre.
				int offset = (int) ((getProgress() - 50) / 50f * halfTrackWidth);
				int startX = centerX;
				int endX = centerX;
				// A positive offset moves the right edge and a negative one moves the left edge,
				// keeping left <= right.
				if (offset >= 0) {
					endX = centerX + offset;
				} else {
					startX = centerX + offset;
				}
				progressRect.left = startX;
				progressRect.right = endX;
				canvas.drawRoundRect(progressRect, radius, radius, paint);
			}

			@Override
			protected void onBoundsChange(Rect rect) {
				trackRect.set(rect);
				progressRect.set(rect);
				halfTrackWidth = trackRect.width() / 2;
				// Corner radius of half the track height rounds both the track and the fill.
				radius = trackRect.height() / 2;
				centerX = (int)((trackRect.left + trackRect.right) / 2);
				centerY = (int)((trackRect.top + trackRect.bottom) / 2);
				thumbRect.left = centerX - thumbW / 2f;
				thumbRect.right = centerX + thumbW / 2f;
				thumbRect.top = centerY - thumbH / 2f;
				thumbRect.bottom = centerY + thumbH / 2f;
			}

			@Override
			public void setAlpha(int i) {}

			@Override
			public void setColorFilter(@Nullable ColorFilter colorFilter) {}

			@Override
			public int getOpacity() {return PixelFormat.UNKNOWN;}
		});
	}

	public int getProgress(){
		return seekBar.getProgress();
	}

	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changeListener){
		this.changeListener = changeListener;
	}

	/**
	 * A changed value fires onProgressChanged with fromUser false, which repositions the shadow
	 * thumb and bubble without showing the bubble.
	 */
	public void setProgress(int progress){
		seekBar.setProgress(progress);
	}
}
