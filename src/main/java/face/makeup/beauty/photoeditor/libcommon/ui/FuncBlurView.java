/*
 * Builds the blur-background panel: a list of source bitmaps, a list of blur types and a strength
 * seek bar. Four triggers start a render: tapping a bitmap, tapping a blur type, releasing the
 * seek bar, and receiving a picked image. Each one calls onProcessStart, runs getBlurBgRes on a
 * ThreadUtil worker, then posts onProcessEnd followed by the result to the main looper. The worker
 * reads the shared fields currentBitmap, blurType and strength, which the UI thread writes.
 * Results reach the OnBlurListener through notifyListener, which also clears the selection in the
 * linked BackgroundView. A photo chosen in the picker activity comes back as a local broadcast,
 * and only while this view is attached.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.braralia.filter.TiledItem;
import app.braralia.util.BitmapLoader;
import photo.editor.lib.common.base.util.ImageUtils;
import photo.editor.lib.common.base.util.BlurUtil;
import photo.editor.lib.common.base.util.DeviceUtils;
import app.editor.common.base.core.util.RecyclerViewUtil;
import photo.editor.lib.common.base.util.ThreadUtil;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.PABlurPhotoPickerActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.BlurAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.BlurTypeAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.VerticalMotionBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.FilterStrength;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.util.OffscreenFilterRunner;
import jp.co.cyberagent.android.gpuimage.util.AssetTextReader;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@SuppressLint("ViewConstructor")
public class FuncBlurView extends BaseFuncView implements View.OnClickListener {

  public interface OnBlurListener {
    void onBlurResult(TiledItem item);

    void onProcessStart();

    void onProcessEnd();
  }

  private PACountSingleDirectShadowSeekBar blurSeekBar;
  private OnBlurListener listener;
  /**
   * Owned copy of the source bitmaps. Once hasAddedImage is set, slot 0 holds the picked or
   * injected image.
   */
  private List<Bitmap> bitmapList;
  private BlurAdapter adapter;
  private BackgroundView bottomView;
  /**
   * Whether slot 0 has already been inserted. After that, later images replace slot 0 instead of
   * pushing the list along.
   */
  private boolean hasAddedImage;
  /**
   * The bitmap to blur. When it is null, renders are skipped or return null.
   */
  private Bitmap currentBitmap;
  /**
   * Blur strength from 0 to 1, taken as seek bar progress divided by 100.
   */
  private float strength = 0.5f;
  /**
   * Chooses the branch in getBlurBgRes. Values 0 to 5 each have a branch; any other value gives a
   * null bitmap.
   */
  private int blurType = 0;
  private Context context;
  /**
   * List position remembered by clearSelection and given back by restoreSelection; -1 means
   * nothing was selected.
   */
  private int savedIndex;

  public FuncBlurView(@NonNull Context context, List<Bitmap> bitmaps, BackgroundView.BgType bgType) {
    super(context);
    this.context = context;
    // Copied because the list is changed later with add and set.
    this.bitmapList = new ArrayList<>(bitmaps);
    setupViews(bgType);
  }

  private void setupViews(BackgroundView.BgType bgType) {
    findViewById(R.id.btn_add_photo).setOnClickListener(this);

    RecyclerView blurListView = findViewById(R.id.blur_list);
    blurListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    adapter = new BlurAdapter(getContext());
    adapter.setBitmaps(bitmapList);
    blurListView.setAdapter(adapter);
    adapter.setListener(bitmap -> applyBitmap(bitmap));

    blurSeekBar = findViewById(R.id.seekbar_change_blur_size);

    // A square background starts with the first bitmap selected. This needs a non-empty list, or
    // get(0) throws.
    if (bgType == BackgroundView.BgType.SquareBgType) {
      currentBitmap = bitmapList.get(0);
      adapter.setSelectedIndexSilently(0);
      // Posted, so the bar reset runs later on the UI thread instead of during construction.
      post(this::resetProgress);
    } else {
      hideSeekBar();
    }

    // Captures the starting selection: 0 for the square type, otherwise whatever the adapter
    // reports.
    savedIndex = adapter.getSelectedIndex();

    blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The strength is stored even when no bitmap is selected, so the next render uses it. For
        // example, releasing at 75 gives 0.75.
        strength = seekBar.getProgress() / 100f;
        if (currentBitmap == null) {
          return;
        }
        listener.onProcessStart();
        ThreadUtil.execute(this::computeAsync);
      }

      private void computeAsync() {
        TiledItem result = getBlurBgRes();
        // Both posts go to the same main looper in order, so onProcessEnd always runs before the
        // result is delivered.
        new Handler(Looper.getMainLooper()).post(listener::onProcessEnd);
        new Handler(Looper.getMainLooper()).post(() -> notifyResult(result));
      }

      private void notifyResult(TiledItem result) {
        notifyListener(result);
      }
    });

    final RecyclerView blurTypeList = findViewById(R.id.blur_type_list);
    if (blurTypeList.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) blurTypeList.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    blurTypeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    final BlurTypeAdapter typeAdapter = new BlurTypeAdapter(getContext());
    blurTypeList.setAdapter(typeAdapter);
    typeAdapter.setListener((filterType, selectedIndex) ->
            onTypeSelected(blurTypeList, typeAdapter, filterType, selectedIndex));
  }

  private void applyBitmap(Bitmap bitmap) {
    currentBitmap = bitmap;
    // A null tap clears the source and starts no render.
    if (bitmap == null) return;
    // A new bitmap is always rendered at the default strength of 0.5.
    resetProgress();
    listener.onProcessStart();
    ThreadUtil.execute(this::computeBlurAsync);
  }

  private void computeBlurAsync() {
    TiledItem result = getBlurBgRes();
    new Handler(Looper.getMainLooper()).post(listener::onProcessEnd);
    new Handler(Looper.getMainLooper()).post(() -> deliverResult(result));
  }

  private void deliverResult(TiledItem result) {
    notifyListener(result);
  }

  private void computeTypeAsync(RecyclerView blurTypeList, BlurTypeAdapter typeAdapter) {
    TiledItem result = getBlurBgRes();
    new Handler(Looper.getMainLooper()).post(listener::onProcessEnd);
    new Handler(Looper.getMainLooper()).post(() -> applyTypeResult(blurTypeList, typeAdapter, result));
  }

  private void applyTypeResult(RecyclerView blurTypeList, BlurTypeAdapter typeAdapter, TiledItem result) {
    // Scrolls the selected type into view once the render is delivered.
    RecyclerViewUtil.scrollToPosition(blurTypeList, typeAdapter.getSelectedIndex());
    notifyListener(result);
  }

  private void onTypeSelected(RecyclerView blurTypeList, BlurTypeAdapter typeAdapter, int filterType, int selectedIndex) {
    blurType = filterType;
    // With no bitmap, the chosen type is only stored and scrolled into view; it takes effect on
    // the next render.
    if (currentBitmap == null) {
      RecyclerViewUtil.scrollToPosition(blurTypeList, typeAdapter.getSelectedIndex());
      return;
    }
    resetProgress();
    listener.onProcessStart();
    ThreadUtil.execute(() -> computeTypeAsync(blurTypeList, typeAdapter));
  }

  private void addBlurResult(TiledItem result) {
    // Used for a picked image. The first pick is inserted at slot 0, which shifts the existing
    // bitmaps; later picks overwrite slot 0.
    notifyListener(result);
    if (!hasAddedImage) {
      bitmapList.add(0, currentBitmap);
      // The selection is set silently and then the whole list is rebound, because inserting at 0
      // moved every position.
      adapter.setSelectedIndexSilently(0);
      adapter.notifyDataSetChanged();
      hasAddedImage = true;
    } else {
      bitmapList.set(0, currentBitmap);
      adapter.selectAt(0);
    }
  }

  private void notifyListener(TiledItem result) {
    if (listener != null) {
      listener.onBlurResult(result);
    }
    // Deselects the linked BackgroundView, so only this panel shows an active background.
    if (bottomView != null) {
      bottomView.clearSelection();
    }
  }

  private void openPicker() {
    ((Activity) context).startActivity(new Intent(context, PABlurPhotoPickerActivity.class));
  }

  private void resetProgress() {
    strength = 0.5f;
    // The progress of 50 matches a strength of 0.5. onProgressChanged does nothing, so this reset
    // starts no render.
    blurSeekBar.setProgress(50);
    if (blurSeekBar.getVisibility() == View.VISIBLE) return;
    blurSeekBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.abc_view_func_blur;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_add_photo) {
      openPicker();
    }
  }

  public void restoreSelection() {
    int index = savedIndex;
    // Returns early when there is no adapter, no saved index, or the saved index is already
    // selected.
    if (adapter == null || index == -1 || index == adapter.getSelectedIndex()) return;
    // The bounds check guards only the currentBitmap lookup; the adapter is given the saved index
    // either way.
    if (index >= 0 && index < bitmapList.size()) {
      currentBitmap = bitmapList.get(index);
    }
    adapter.setSelectedIndex(index, false);
    // Shows the bar again without starting a render.
    blurSeekBar.setVisibility(View.VISIBLE);
  }

  public void clearSelection() {
    // Saves the current index first so restoreSelection can come back to it.
    savedIndex = adapter.getSelectedIndex();
    if (adapter == null || adapter.getSelectedIndex() == -1) return;
    currentBitmap = null;
    adapter.setSelectedIndex(-1, false);
    hideSeekBar();
  }

  private void hideSeekBar() {
    if (blurSeekBar.getVisibility() != View.VISIBLE) return;
    // INVISIBLE keeps the bar's space, so the lists do not move.
    blurSeekBar.setVisibility(View.INVISIBLE);
  }

  public void setBottomBgView(BackgroundView bottomView) {
    this.bottomView = bottomView;
  }

  public void setOnFuncBlurViewListener(OnBlurListener listener) {
    this.listener = listener;
  }

  private BroadcastReceiver imageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Ignores any broadcast that does not carry the picker's action.
      if (intent == null || !"android.pick.blur.image".equals(intent.getAction())) {
        return;
      }
      Uri imageUri = intent.getParcelableExtra("key_blur_image_uri");
      if (imageUri != null) {
        onImagePicked(imageUri);
      }
    }
  };

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registering on attach and unregistering on detach keeps the receiver tied to this view being
    // on screen.
    LocalBroadcastManager.getInstance(getContext())
            .registerReceiver(imageReceiver, new IntentFilter("android.pick.blur.image"));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(imageReceiver);
  }

  public void setFirstBitmap(Bitmap bitmap) {
    // Uses the same insert-once, then replace rule for slot 0 as addBlurResult, but this method
    // clears the selection and starts no render.
    if (!hasAddedImage) {
      bitmapList.add(0, bitmap);
      hasAddedImage = true;
    } else {
      bitmapList.set(0, bitmap);
    }
    adapter.setSelectedIndexSilently(-1);
    adapter.notifyDataSetChanged();
    hideSeekBar();
  }

  public void onImagePicked(Uri uri) {
    // The bar reset is posted to the main thread; the bitmap is decoded and blurred on a worker.
    new Handler(Looper.getMainLooper()).post(this::resetProgress);
    listener.onProcessStart();
    ThreadUtil.execute(() -> loadPickedImage(uri));
  }

  private void loadPickedImage(Uri uri) {
    // Decodes at 720 on low-end devices and at 1080 on others.
    currentBitmap = BitmapLoader.load(context, uri,
            DeviceUtils.isLowEndDevice(getContext()) ? 720 : 1080, true);
    TiledItem result = getBlurBgRes();
    new Handler(Looper.getMainLooper()).post(listener::onProcessEnd);
    // A failed load still calls onProcessEnd, but it delivers no result and leaves currentBitmap
    // null.
    if (currentBitmap == null) return;
    new Handler(Looper.getMainLooper()).post(() -> addBlurResult(result));
  }

  // Type 0 blurs a downscaled copy; the other types apply a filter
  private TiledItem getBlurBgRes() {
    // Runs on a worker thread and reads the shared fields at that moment. It returns null when
    // there is no bitmap; otherwise it returns a TiledItem whose bitmap may be null for an unknown
    // type.
    Bitmap drawableBitmap = currentBitmap;
    if (currentBitmap == null) return null;
    switch (blurType) {
      case 0: {
        // The radius is truncated. For example, a strength of 0.5 gives 24, while progress 0 to 6
        // (strength up to 0.06, so 2.88 or less) gives 2 or less; those keep the original bitmap
        // without blurring it.
        int radius = (int) (strength * 48);
        if (radius > 2) {
          Bitmap thumbBitmap = ImageUtils.scale(drawableBitmap, 300);
          // A mutable ARGB_8888 copy is the output and the thumbnail is the input, so the blur
          // never writes into its own source.
          drawableBitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true);
          BlurUtil.blur(thumbBitmap, drawableBitmap, radius);
        }
        break;
      }
      case 1: {
        jp.co.cyberagent.android.gpuimage.filter.ZoomBlurFilter midFilter = new jp.co.cyberagent.android.gpuimage.filter.ZoomBlurFilter();
        midFilter.setStrength(strength);
        // The GPU filter types work on the full-size currentBitmap, unlike type 0, which uses the
        // smaller copy.
        drawableBitmap = OffscreenFilterRunner.run(currentBitmap, midFilter);
        break;
      }
      case 2: {
        jp.co.cyberagent.android.gpuimage.filter.HorizontalMotionBlurFilter horizontalFilter = new jp.co.cyberagent.android.gpuimage.filter.HorizontalMotionBlurFilter();
        horizontalFilter.setStrength(strength);
        drawableBitmap = OffscreenFilterRunner.run(currentBitmap, horizontalFilter);
        break;
      }
      case 3: {
        VerticalMotionBlurFilter verticalFilter = new VerticalMotionBlurFilter();
        verticalFilter.setStrength(strength);
        drawableBitmap = OffscreenFilterRunner.run(currentBitmap, verticalFilter);
        break;
      }
      case 4: {
        GPUImagePixelationFilter pixelationFilter = new GPUImagePixelationFilter();
        FilterStrength.set(pixelationFilter, strength);
        drawableBitmap = OffscreenFilterRunner.run(currentBitmap, pixelationFilter);
        break;
      }
      case 5: {
        // The shader source is read from the asset again on every render of this type.
        String shader = AssetTextReader.readAssetUri(getContext(), "file:///android_asset/glitch/glitch_scatter.data");
        jp.co.cyberagent.android.gpuimage.filter.StrengthShaderFilter glitchFilter = new jp.co.cyberagent.android.gpuimage.filter.StrengthShaderFilter(shader);
        glitchFilter.setStrength(strength);
        drawableBitmap = OffscreenFilterRunner.run(currentBitmap, glitchFilter);
        break;
      }
      default:
        // An unknown type still gives a TiledItem, but with a null cached bitmap.
        drawableBitmap = null;
        break;
    }
    TiledItem item = new TiledItem();
    item.setCachedBitmap(drawableBitmap);
    return item;
  }
}
