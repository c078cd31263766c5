/*
 * A seek bar that displays its raw progress in a bubble that follows the thumb while the user
 * drags. It keeps the layout's own progress drawable. Each inner callback updates the bubble text
 * and position, then forwards to an optional outer listener.
 */
package face.makeup.beauty.photoeditor.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 计数的单向seekbar
 *
 */
public class PACountSingleDirectSeekBar extends FrameLayout {
	private SeekBar seekBar;
	private SeekBar.OnSeekBarChangeListener changeListener;

	public PACountSingleDirectSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.abc_layout_count_seek_bar, this, true);
		View progressBg = findViewById(R.id.txt_progress_bg);
		TextView progressText = findViewById(R.id.txt_progress);
		// Moves the text to the front of its parent's drawing order so it is drawn over its
		// siblings, such as the bubble background.
		progressText.bringToFront();
		seekBar = findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressText.setText(seekBar.getProgress() + "");
				// The bubble's x offset is progress/100 of the drawable width, assuming a maximum
				// of 100. For example, 50 on a 400 px track gives 200 px.
				progressBg.setTranslationX(seekBar.getProgress() / 100f * PACountSingleDirectSeekBar.this.seekBar.getProgressDrawable().getBounds().width());
				progressBg.setVisibility(VISIBLE);
				if (changeListener != null) {
					changeListener.onStartTrackingTouch(seekBar);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressText.setText(progress + "");
				progressBg.setTranslationX(progress / 100f * PACountSingleDirectSeekBar.this.seekBar.getProgressDrawable().getBounds().width());
				if (changeListener != null) {
					changeListener.onProgressChanged(seekBar, progress, fromUser);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only visibility changes. The bubble keeps its last offset until the next touch
				// or value change.
				progressBg.setVisibility(INVISIBLE);
				if (changeListener != null) {
					changeListener.onStopTrackingTouch(seekBar);
				}
			}
		});
	}

	public int getProgress(){
		return seekBar.getProgress();
	}

	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changeListener){
		this.changeListener = changeListener;
	}

	/**
	 * A changed value triggers onProgressChanged with fromUser false, updating the text and offset
	 * while the bubble may stay hidden.
	 */
	public void setProgress(int progress){
		seekBar.setProgress(progress);
	}
}
