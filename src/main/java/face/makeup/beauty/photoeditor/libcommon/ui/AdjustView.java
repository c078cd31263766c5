/*
 * Builds a panel of photo adjustments whose filters feed one shared GPUImageFilterGroup. Picking
 * an item in the adapter list sets adjustType and shows either the centered double-direction bar
 * or the single-direction bar at the stored progress. Dragging goes through onProgressChanged to
 * the matching apply method, which sets the filter parameter, adds the filter to the group on
 * first use and updates the active flags. Releasing the bar inside its neutral band removes that
 * filter again. The listener receives the shared group on each change, and the compare button is
 * shown while any adjustment is active.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.AdjustableItem;
import lib.photo.editor.base.common.util.MathUtils;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.AdjustAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountDoubleDirectSeekBar;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * Serves as the adapter's selection listener and as the listener of both seek bars, so all input
 * reaches the same adjustType switch.
 */
public class AdjustView extends BaseFuncView implements AdjustAdapter.OnAdjustSelectedListener,
		SeekBar.OnSeekBarChangeListener {

	private OnAdjustListener adjustListener;
	/**
	 * Owned by this view and passed to the listener on every change; filters are appended in the
	 * order they are first adjusted, not in a fixed order.
	 */
	private GPUImageFilterGroup filterGroup;
	/**
	 * Chooses which progress field and apply method the seek-bar callbacks use; only
	 * onAdjustSelected changes it.
	 */
	private AdjustType adjustType = AdjustType.BRIGHTNESS;

	private PACountDoubleDirectSeekBar doubleSeekBar;
	private PACountSingleDirectSeekBar singleSeekBar;
	private View contrastButton;

	/**
	 * Each filter instance is kept for the view's lifetime; dragging only changes its parameter,
	 * and adding or removing it changes group membership.
	 */
	private GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
	private GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
	private GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
	private GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter();
	private GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
	private GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
	private GPUImageHighlightShadowFilter highlightFilter = new GPUImageHighlightShadowFilter();
	/**
	 * A second instance of the same class, so highlights and shadows can be added, tuned and
	 * removed independently of each other.
	 */
	private GPUImageHighlightShadowFilter shadowFilter = new GPUImageHighlightShadowFilter();

	/**
	 * Last progress per adjustment, restored onto the bar when its item is selected again; 50 is
	 * the neutral middle of the double-direction bars.
	 */
	private int brightnessProgress = 50;
	private int contrastProgress = 50;
	private int saturationProgress = 50;
	private int exposureProgress = 50;
	private int sharpenProgress = 50;
	private int whiteBalanceProgress = 50;
	/**
	 * Highlight and shadow use the single-direction bar, whose rest position is 0.
	 */
	private int highlightProgress = 0;
	private int shadowProgress = 0;

	/**
	 * True once the filter has been passed to filterGroup.addFilter. Set false again after
	 * onStopTrackingTouch passes it to removeFilter.
	 */
	private boolean brightnessApplied;
	private boolean contrastApplied;
	private boolean saturationApplied;
	private boolean exposureApplied;
	private boolean sharpenApplied;
	private boolean whiteBalanceApplied;
	private boolean highlightApplied;
	private boolean shadowApplied;

	/**
	 * True while the value sits outside the neutral band (49 to 51 for centered bars, 0 to 1 for
	 * single bars); these drive the item's active marker and the compare button, while the applied
	 * flags track group membership.
	 */
	private boolean brightnessActive;
	private boolean contrastActive;
	private boolean saturationActive;
	private boolean exposureActive;
	private boolean sharpenActive;
	private boolean whiteBalanceActive;
	private boolean highlightActive;
	private boolean shadowActive;

	private AdjustAdapter adjustAdapter;
	private AdjustableItem currentAdjust;

	public AdjustView(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.abc_view_func_square_adjust;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initContent() {
		// Created here, so the apply methods and removeFilter depend on initContent having run
		// before any seek-bar callback.
		filterGroup = new GPUImageFilterGroup();

		RecyclerView recyclerView = findViewById(R.id.adjust_list);
		LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(manager);
		adjustAdapter = new AdjustAdapter(getContext());
		adjustAdapter.setOnAdjustSelectedListener(this);
		recyclerView.setAdapter(adjustAdapter);

		singleSeekBar = findViewById(R.id.seekbar_adjust_progress);
		singleSeekBar.setOnSeekBarChangeListener(this);

		doubleSeekBar = findViewById(R.id.double_seekbar_adjust_progress);
		// Only the double bar is preset to the neutral 50; the single bar keeps the progress set
		// in its layout.
		doubleSeekBar.setProgress(50);
		doubleSeekBar.setOnSeekBarChangeListener(this);

		contrastButton = findViewById(R.id.btn_contrast);
		// Touches on the compare button are forwarded as raw events to the listener through
		// onContrastTouch.
		contrastButton.setOnTouchListener((v, event) -> onContrastTouch(v, event));

		// Gives updateAdjustState a target before any item is picked; the cast requires item 0 to
		// be an AdjustableItem.
		currentAdjust = (AdjustableItem) adjustAdapter.getItems().get(0);
	}

	@Override
	public void onAdjustSelected(AdjustableItem adjustable) {
		currentAdjust = adjustable;
		AdjustType type;
		AdjustableItem.AdjustType adjustType = adjustable.getAdjustType();
		int value;
		if (adjustType == AdjustableItem.AdjustType.BRIGHTNESS) {
			type = AdjustType.BRIGHTNESS;
			value = brightnessProgress;
		} else if (adjustType == AdjustableItem.AdjustType.CONTRAST) {
			type = AdjustType.CONTRAST;
			value = contrastProgress;
		} else if (adjustType == AdjustableItem.AdjustType.SATURATION) {
			type = AdjustType.SATURATION;
			value = saturationProgress;
		} else if (adjustType == AdjustableItem.AdjustType.EXPOSURE) {
			type = AdjustType.EXPOSURE;
			value = exposureProgress;
		} else if (adjustType == AdjustableItem.AdjustType.SHARPEN) {
			type = AdjustType.SHARPEN;
			value = sharpenProgress;
		} else if (adjustType == AdjustableItem.AdjustType.WHITE_BALANCE) {
			type = AdjustType.WHITE_BALANCE;
			value = whiteBalanceProgress;
		} else if (adjustType == AdjustableItem.AdjustType.HIGHLIGHT) {
			type = AdjustType.HIGHLIGHT;
			value = highlightProgress;
		} else if (adjustType == AdjustableItem.AdjustType.SHADOW) {
			type = AdjustType.SHADOW;
			value = shadowProgress;
		} else {
			return;
		}

		this.adjustType = type;

		if (type == AdjustType.SHADOW || type == AdjustType.HIGHLIGHT) {
			showSingleSeekBar(value);
		} else {
			showDoubleSeekBar(value);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		boolean changed = false;
		switch (adjustType) {
			case BRIGHTNESS:
				brightnessProgress = progress;
				changed = applyBrightness(progress);
				break;

			case CONTRAST:
				contrastProgress = progress;
				changed = applyContrast(progress);
				break;

			case SATURATION:
				saturationProgress = progress;
				changed = applySaturation(progress);
				break;

			case EXPOSURE:
				exposureProgress = progress;
				changed = applyExposure(progress);
				break;

			case SHARPEN:
				sharpenProgress = progress;
				changed = applySharpen(progress);
				break;

			case WHITE_BALANCE:
				whiteBalanceProgress = progress;
				changed = applyWhiteBalance(progress);
				break;

			case HIGHLIGHT:
				highlightProgress = progress;
				changed = applyHighlight(progress);
				break;

			case SHADOW:
				shadowProgress = progress;
				changed = applyShadow(progress);
				break;
		}

		if (adjustListener != null) {
			adjustListener.onAdjustChanged(filterGroup, changed);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Releasing inside the neutral band snaps the bar back to rest and passes the filter to
		// removeFilter. The active flag is already false from the last move. Clearing the applied
		// flag makes the next drag pass the filter to filterGroup.addFilter again.
		boolean shouldNotify = false;
		switch (adjustType) {
			case BRIGHTNESS:
				// Example: releasing at 51 after dragging from 70 snaps to 50 and removes the
				// filter, while releasing at 52 keeps it. The applied check stops a release at
				// rest from notifying for a filter that was never added.
				if (brightnessProgress >= 49 && brightnessProgress <= 51 &&
						brightnessApplied) {
					brightnessProgress = 50;
					removeFilter(brightnessFilter);
					brightnessApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case CONTRAST:
				if (contrastProgress >= 49 && contrastProgress <= 51 &&
						contrastApplied) {
					contrastProgress = 50;
					removeFilter(contrastFilter);
					contrastApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case SATURATION:
				if (saturationProgress >= 49 && saturationProgress <= 51 &&
						saturationApplied) {
					saturationProgress = 50;
					removeFilter(saturationFilter);
					saturationApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case EXPOSURE:
				if (exposureProgress >= 49 && exposureProgress <= 51 &&
						exposureApplied) {
					exposureProgress = 50;
					removeFilter(exposureFilter);
					exposureApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case SHARPEN:
				if (sharpenProgress >= 49 && sharpenProgress <= 51 &&
						sharpenApplied) {
					sharpenProgress = 50;
					removeFilter(sharpenFilter);
					sharpenApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case WHITE_BALANCE:
				if (whiteBalanceProgress >= 49 && whiteBalanceProgress <= 51 &&
						whiteBalanceApplied) {
					whiteBalanceProgress = 50;
					removeFilter(whiteBalanceFilter);
					whiteBalanceApplied = false;
					doubleSeekBar.setProgress(50);
					shouldNotify = true;
				}
				break;

			case HIGHLIGHT:
				// Single bars rest at 0, so their band is 0 to 1 instead of 49 to 51.
				if (highlightProgress >= 0 && highlightProgress <= 1 &&
						highlightApplied) {
					highlightProgress = 0;
					removeFilter(highlightFilter);
					highlightApplied = false;
					singleSeekBar.setProgress(0);
					shouldNotify = true;
				}
				break;

			case SHADOW:
				if (shadowProgress >= 0 && shadowProgress <= 1 &&
						shadowApplied) {
					shadowProgress = 0;
					removeFilter(shadowFilter);
					shadowApplied = false;
					singleSeekBar.setProgress(0);
					shouldNotify = true;
				}
				break;

			default:
				break;
		}
		// Always reports changed as true here, because the group's filter list has shrunk.
		if (shouldNotify && adjustListener != null) {
			adjustListener.onAdjustChanged(filterGroup, true);
		}
	}

	/**
	 * Only one bar is visible at a time; INVISIBLE keeps the hidden bar's space in the layout, so
	 * switching bars does not shift other views.
	 */
	private void showDoubleSeekBar(int progress) {
		if (doubleSeekBar != null) {
			doubleSeekBar.setProgress(progress);
			doubleSeekBar.setVisibility(VISIBLE);
		}

		if (singleSeekBar != null) {
			singleSeekBar.setVisibility(INVISIBLE);
		}
	}

	private void showSingleSeekBar(int progress) {
		if (doubleSeekBar != null) {
			doubleSeekBar.setVisibility(INVISIBLE);
		}
		if (singleSeekBar != null) {
			singleSeekBar.setProgress(progress);
			singleSeekBar.setVisibility(VISIBLE);
		}
	}

	/** GPUImage 2.1.0's group has no remove: the filter leaves the list and the merged list is rebuilt. */
	private void removeFilter(GPUImageFilter filter) {
		filterGroup.getFilters().remove(filter);
		filterGroup.updateMergedFilters();
	}

	/**
	 * Same steps in every apply method. It sets the filter parameter from the progress and the
	 * adjustment's range bounds, recomputes the active flag from the neutral band, and updates the
	 * markers. It adds the filter to the group only on the first move. The return value is true
	 * only when the group gained a filter.
	 */
	private boolean applyBrightness(int progress) {
		boolean changed = false;
		brightnessFilter.setBrightness(MathUtils.mapProgress(progress, -0.5f, 0.5f));

		// Example: 48 or 52 counts as active, and 49 to 51 counts as neutral, although the filter
		// stays in the group with its near-neutral value until release.
		if (progress < 49 || progress > 51) {
			brightnessActive = true;
		} else {
			brightnessActive = false;
		}
		updateAdjustState(brightnessActive);

		if (!brightnessApplied) {
			filterGroup.addFilter(brightnessFilter);
			brightnessApplied = true;
			changed = true;
		}
		return changed;
	}

	private boolean applyContrast(int progress) {
		boolean changed = false;
		contrastFilter.setContrast(MathUtils.mapProgress(progress, 0.0F, (float) 2));

		if (progress < 49 || progress > 51) {
			contrastActive = true;
		} else {
			contrastActive = false;
		}
		updateAdjustState(contrastActive);

		if (!contrastApplied) {
			filterGroup.addFilter(contrastFilter);
			contrastApplied = true;
			changed = true;
			// On first addition the current item is marked active whatever the progress; the
			// compare button still follows only the active flags.
			updateAdjustState(true);
		}
		return changed;
	}

	private boolean applySaturation(int progress) {
		boolean changed = false;

		saturationFilter.setSaturation(MathUtils.mapProgress(progress, 0.0f, (float) 2));

		if (progress < 49 || progress > 51) {
			saturationActive = true;
		} else {
			saturationActive = false;
		}
		updateAdjustState(saturationActive);

		if (!saturationApplied) {
			filterGroup.addFilter(saturationFilter);
			saturationApplied = true;
			changed = true;
		}
		return changed;
	}

	private boolean applyExposure(int progress) {
		boolean changed = false;
		exposureFilter.setExposure(MathUtils.mapProgress(progress, -1.0f, 1.0f));

		if (progress < 49 || progress > 51) {
			exposureActive = true;
		} else {
			exposureActive = false;
		}
		updateAdjustState(exposureActive);

		if (!exposureApplied) {
			filterGroup.addFilter(exposureFilter);
			exposureApplied = true;
			changed = true;
		}
		return changed;
	}

	private boolean applySharpen(int progress) {
		boolean changed = false;
		sharpenFilter.setSharpness(MathUtils.mapProgress(progress, -4.0f, 4.0f));

		if (progress < 49 || progress > 51) {
			sharpenActive = true;
		} else {
			sharpenActive = false;
		}
		updateAdjustState(sharpenActive);

		if (!sharpenApplied) {
			filterGroup.addFilter(sharpenFilter);
			sharpenApplied = true;
			changed = true;
		}
		return changed;
	}

	private boolean applyWhiteBalance(int progress) {
		boolean changed = false;
		// Only the tint of the white balance filter is driven; its temperature keeps the filter's
		// default.
		whiteBalanceFilter.setTint(MathUtils.mapProgress(progress, -100.0f, 100.0f));

		if (progress < 49 || progress > 51) {
			whiteBalanceActive = true;
		} else {
			whiteBalanceActive = false;
		}

		updateAdjustState(whiteBalanceActive);
		if (!whiteBalanceApplied) {
			filterGroup.addFilter(whiteBalanceFilter);
			whiteBalanceApplied = true;
			changed = true;
			// As in applyContrast, the first addition marks the current item active whatever the
			// progress.
			updateAdjustState(true);
		}
		return changed;
	}

	private boolean applyHighlight(int progress) {
		boolean changed = false;
		// Bounds are passed high to low, the reverse of the order applyShadow uses.
		highlightFilter.setHighlights(MathUtils.mapProgress(progress, 1.0f, 0.0F));

		// Active from 2 upward; 0 and 1 form the neutral band that matches the snap-back in
		// onStopTrackingTouch.
		if (progress > 1) {
			highlightActive = true;
		} else {
			highlightActive = false;
		}
		updateAdjustState(highlightActive);
		if (!highlightApplied) {
			filterGroup.addFilter(highlightFilter);
			highlightApplied = true;
			changed = true;
		}
		return changed;
	}

	private boolean applyShadow(int progress) {
		boolean changed = false;
		shadowFilter.setShadows(MathUtils.mapProgress(progress, 0.0f, 1.0f));

		if (progress > 1) {
			shadowActive = true;
		} else {
			shadowActive = false;
		}
		updateAdjustState(shadowActive);

		if (!shadowApplied) {
			filterGroup.addFilter(shadowFilter);
			shadowApplied = true;
			changed = true;
		}
		return changed;
	}

	/**
	 * Keeps two indicators in step. The current item's active marker is written, and the adapter
	 * refreshed, only when the marker actually flips. The compare button is shown while any of the
	 * eight active flags is true. The marker goes on currentAdjust, so it relies on
	 * onAdjustSelected having pointed currentAdjust at the item being dragged.
	 */
	private void updateAdjustState(boolean active) {
		if (active != currentAdjust.isActive()) {
			currentAdjust.setActive(active);
			adjustAdapter.refresh();
		}

		boolean anyActive = brightnessActive || contrastActive || saturationActive || exposureActive
				|| whiteBalanceActive || highlightActive || shadowActive || sharpenActive;
		if (anyActive != (contrastButton.getVisibility() == VISIBLE)) {
			contrastButton.setVisibility(anyActive ? VISIBLE : INVISIBLE);
		}
	}

	private boolean onContrastTouch(View view, MotionEvent event) {
		if (adjustListener != null) {
			adjustListener.onContrastTouch(event);
		}
		// Returning true consumes the whole touch sequence, so the listener also receives the move
		// and up events after the down.
		return true;
	}

	/**
	 * Set complete adjust listener
	 *
	 * @param onAdjustListener adjust listener
	 */
	public void setOnAdjustListener(OnAdjustListener onAdjustListener) {
		adjustListener = onAdjustListener;
	}

	/**
	 * onAdjustChanged always receives the shared group; changed is true when a filter was added or
	 * removed and false when only parameters moved.
	 */
	public interface OnAdjustListener {
		void onContrastTouch(MotionEvent e);

		void onAdjustChanged(GPUImageFilterGroup filter, boolean changed);
	}

	public enum AdjustType {
		BRIGHTNESS,
		CONTRAST,
		SATURATION,
		EXPOSURE,
		SHARPEN,
		WHITE_BALANCE,
		HIGHLIGHT,
		SHADOW
	}
}
