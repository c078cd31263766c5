/*
 * Shows a horizontal pager of background material groups with an indicator strip, and reports the
 * chosen tiled background to a listener. Tapping an indicator scrolls the pager to that group, and
 * scrolling the pager moves the indicator. The gallery button opens a photo picker activity, and
 * the picked image comes back as a local broadcast. That broadcast is received only while the view
 * is attached, then loaded into a new TiledItem and applied like a built-in background. Applying
 * any background also calls clearSelection on the linked blur view.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.material.MaterialGroup;
import app.material.MaterialLoader;
import app.braralia.filter.TiledItem;

import app.braralia.util.BitmapLoader;
import photo.editor.lib.common.base.util.DeviceUtils;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABgPhotoPickerActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.BackgroundAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.BackgroundIndicatorAdapter;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * Background chooser view.
 */
@SuppressLint("ViewConstructor")
public class BackgroundView extends BaseFuncView {

	private BackgroundAdapter bgAdapter;
	private BackgroundIndicatorAdapter indicatorAdapter;
	private OnBgSelectListener bgListener;
	/**
	 * Index saved by clearSelection and put back by restoreSelection; -1 means there is nothing to
	 * restore.
	 */
	private int selectedBgIndex;
	private FuncBlurView blurView;

	public BackgroundView(@NonNull Context context, BgType bgType) {
		super(context);

		setupViews(bgType);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.abc_view_func_bg;
	}

	private void openPhotoPicker() {
		Intent intent = new Intent(getContext(), PABgPhotoPickerActivity.class);
		getContext().startActivity(intent);
	}

	private void setupViews(BgType type) {
		List<MaterialGroup> groups = MaterialLoader.getBgGroups();

		bgAdapter = new BackgroundAdapter(getContext(), groups);
		indicatorAdapter = new BackgroundIndicatorAdapter(getContext(), groups);
		// The indicator starts on group 1 to match the scroll to groups.get(1) posted below; both
		// need at least two groups.
		indicatorAdapter.setSelectedIndexSilently(1);

		// Posted so the scroll runs on a later pass of the message queue, after the adapter is
		// attached below.
		post(() -> selectDefaultBackground(groups));

		RecyclerView pagerView = findViewById(R.id.pager_bg);
		pagerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		// Initial selection per screen type: none for square, 0 for collage, 1 for freestyle. It
		// is set before setListener, so no apply callback can fire during setup.
		if (type == BgType.SquareBgType) {
			bgAdapter.setSelectedIndexSilently(-1);
		} else if (type == BgType.CollageBgType) {
			bgAdapter.setSelectedIndexSilently(0);
		}else if (type == BgType.FreestyleBgType) {
			bgAdapter.setSelectedIndexSilently(1);
		}

		// Seeds the saved index from the initial selection, so restoreSelection works before
		// clearSelection is ever called.
		selectedBgIndex = bgAdapter.getSelectedIndex();
		pagerView.setAdapter(bgAdapter);
		bgAdapter.setListener(new BackgroundAdapter.BackgroundListener() {
			@Override
			public void onBackgroundDeselected() {
				if (indicatorAdapter != null) {
					indicatorAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onBackgroundApplied(BackgroundAdapter adapter, TiledItem item) {
				dismissVipTip();
				applyBackground(item);
			}

			@Override
			public void onBackgroundScrolled(BackgroundAdapter adapter, MaterialGroup group, int position) {
				indicatorAdapter.setSelectedIndex(position);
			}

			@Override
			public void onBackgroundRemoved(BackgroundAdapter adapter, TiledItem item) {
				showVipTip(item, adapter, "Backgrounds");
			}
		});

		RecyclerView indicatorView = findViewById(R.id.pager_bg_indicator);
		// Change animations are turned off so that rebinding the selected indicator does not
		// crossfade.
		if (indicatorView.getItemAnimator() instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) indicatorView.getItemAnimator()).setSupportsChangeAnimations(false);
		}
		indicatorView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		indicatorView.setAdapter(indicatorAdapter);
		indicatorAdapter.setOnBackgroundIndicatorSelectedListener((group, index) -> onIndicatorItemSelected(group, index));

		findViewById(R.id.btn_gallery).setOnClickListener(v -> onGalleryClick(v));
	}

	private void selectDefaultBackground(List<MaterialGroup> groups) {
		bgAdapter.scrollToItem(groups.get(1));
	}

	private void onIndicatorItemSelected(MaterialGroup group, int index) {
		bgAdapter.scrollToItem(group);
	}

	private void onGalleryClick(View view) {
		openPhotoPicker();
	}

	private void applyBackground(TiledItem item) {
		if (bgListener != null) {
			bgListener.onBgSelected(item);
		}
		if (blurView != null) {
			blurView.clearSelection();
		}
	}

	@Override
	public void refresh() {
		if (indicatorAdapter != null) {
			indicatorAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and unregistered on detach, so the two calls stay paired when the
		// view is attached again.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(bgPickReceiver, new IntentFilter("android.pick.bg.image"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bgPickReceiver);
	}

	public void setBottomBlurView(FuncBlurView blurView) {
		this.blurView = blurView;
	}

	/**
	 * Background select listener.
	 */
	public interface OnBgSelectListener {
		/**
		 * On select background item, will call once select.
		 *
		 * @param background background item
		 */
		void onBgSelected(TiledItem background);
	}

	/**
	 * Set background select listener.
	 *
	 * @param listener listener
	 */
	public void setOnBgListener(OnBgSelectListener listener) {
		this.bgListener = listener;
	}

	public void restoreSelection() {
		int index = selectedBgIndex;
		if (bgAdapter != null && index != -1 && index != bgAdapter.getSelectedIndex()) {
			bgAdapter.setSelectedIndex(index, false);
		}
	}

	public void clearSelection() {
		// Saves the current index before clearing, so restoreSelection can bring it back; if
		// nothing was selected, -1 is saved and restoreSelection does nothing.
		selectedBgIndex = bgAdapter.getSelectedIndex();
		if (bgAdapter != null && bgAdapter.getSelectedIndex() != -1) {
			bgAdapter.setSelectedIndex(-1, false);
		}
	}

	private BroadcastReceiver bgPickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (!"android.pick.bg.image".equals(action)) {
				return;
			}
			Uri imageUri = (Uri) intent.getParcelableExtra("key_bg_image_uri");
			if (imageUri == null)
				return;

			// Decode size is 720 on low-end devices and 1080 otherwise, passed to loadBitmap as
			// its size argument.
			int size = DeviceUtils.isLowEndDevice(getContext()) ? 720 : 1080;
			Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), imageUri, size);
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}

			TiledItem item = new TiledItem();
			item.setCachedBitmap(bitmap);
			// Applying the picked photo and updating views is posted to the main looper.
			// selectAt(-1) is called so that no built-in background stays selected over the picked
			// photo.
			new Handler(Looper.getMainLooper())
					.post(() -> {
						applyBackground(item);
						if (bgAdapter != null) {
							bgAdapter.selectAt(-1);
						}
						if (blurView != null) {
							blurView.setFirstBitmap(bitmap);
						}
					});
		}
	};

	public enum BgType {
		SquareBgType,
		CollageBgType,
		FreestyleBgType
	}
}
