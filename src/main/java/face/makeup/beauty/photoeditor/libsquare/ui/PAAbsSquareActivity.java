/*
 * Hosts the square photo editor screen. A worker thread loads the photo named by the intent,
 * builds a thumbnail and a blurred background, and passes them to the PASquareView on the UI
 * thread, where the canvas then fades in. Bottom bar taps open tool panels that are built once,
 * added to the bottom container and wired so their callbacks change the PASquareView. showFuncView
 * and hideFuncView slide the bars and canvas in and out around the open panel, and the
 * currentFuncView field keeps panels exclusive and lets back close them. An original-mode toggle
 * keeps its button, the scale and edit panels, and the background and blur selections in step with
 * the canvas, and saving exports the canvas on a worker thread.
 */
package face.makeup.beauty.photoeditor.libsquare.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

import app.braralia.filter.AdjustValuesItem;
import app.braralia.filter.IntensityItem;
import app.braralia.filter.FilterItem;
import app.braralia.filter.LookupItem;
import app.braralia.filter.ResourceItem;
import app.braralia.filter.ScaledItem;
import app.braralia.filter.TextureItem;
import app.braralia.filter.TiledItem;

import photoeditor.effect.presets.FrameProvider;
import photoeditor.effect.presets.LeakFrameProvider;

import app.braralia.util.BitmapLoader;
import photo.editor.lib.common.base.util.BlurUtil;
import photo.editor.core.common.lib.utils.DensityUtil;
import photo.editor.lib.common.base.util.DeviceUtils;
import photo.editor.lib.common.base.util.ImageSaveCallback;
import photo.editor.lib.common.base.util.ImageSaver;
import photo.editor.lib.common.base.util.ImageUtils;
import photo.editor.lib.common.base.util.ProgressReporter;
import photo.editor.lib.common.base.util.ThreadUtil;

import photo.editor.lib.common.screen.StatusBarHelper;

import face.makeup.beauty.photoeditor.libcommon.crop.view.CropView;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseEditActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.AdjustView;
import face.makeup.beauty.photoeditor.libcommon.ui.BackgroundView;
import face.makeup.beauty.photoeditor.libcommon.ui.BaseFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.FilterEventDispatcher;
import face.makeup.beauty.photoeditor.libcommon.ui.FilterView;
import face.makeup.beauty.photoeditor.libcommon.ui.FrameView;
import face.makeup.beauty.photoeditor.libcommon.ui.FreeStyleFuncBorderView;
import face.makeup.beauty.photoeditor.libcommon.ui.FuncBlurView;
import face.makeup.beauty.photoeditor.libcommon.ui.GlitchDispatch;
import face.makeup.beauty.photoeditor.libcommon.ui.GlitchFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.GraffitiFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.RatioFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.StickerFuncView;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import face.makeup.beauty.photoeditor.libsquare.R;
import face.makeup.beauty.photoeditor.libsquare.core.PASquareView;
import face.makeup.beauty.photoeditor.text.ui.PATextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Acts as listener both for the bottom bar's tool taps and for the back and save buttons wired in
 * initViews.
 */
public abstract class PAAbsSquareActivity extends BaseEditActivity implements PASquareBottomBarView.BottomBarListener, View.OnClickListener{

    private PASquareBottomBarView bottomBar;
    private ViewGroup bottomFuncContainer;
    private ViewGroup rootLayout;

    /**
     * Holds the open tool panel, or null when none is open; showFuncView ignores requests while
     * this is set and hideFuncView clears it.
     */
    private BaseFuncView currentFuncView;

    /**
     * sourceBitmap holds the loaded photo and is replaced by a confirmed crop; thumbnailBitmap is
     * derived from it once during loading and is what the filter and glitch panels are built from.
     */
    private Bitmap sourceBitmap, thumbnailBitmap;


    private PATextView textView;

    private View topBar;
    private PASquareView squareView;

    /**
     * Distance in pixels the canvas moves up while a panel is open, set from 75 dp in onCreate; at
     * a density of 3 that is 225 px.
     */
    private int slideOffset;
    /**
     * Whether VIP was enabled when last checked; onResume acts only on a change from false to
     * true.
     */
    private boolean isVip;

    private View loadingView;
    private AVLoadingIndicatorView loadingIndicator;
    private Uri sourceUri;
    private View originalToggle;
    private TextView originalLabel;

    private AdjustView adjustView;
    private SquareEditView editView;
    private FrameView frameView;
    private GraffitiFuncView graffitiView;
    private RatioFuncView scaleView;
    private StickerFuncView adjustment;
    private BackgroundView backgroundView;
    private FuncBlurView blurView;
    private FilterView filterView;
    private GlitchFuncView glitchView;
    private FreeStyleFuncBorderView borderView;

    private PAVipTipView vipTipView;

    private void applyScale(AdjustValuesItem item) {
        this.squareView.setScale(item.getStrength());
    }

    /**
     * The original toggle and background panels are refreshed only when setScale flips original
     * mode, so moving within one mode does not repeat the original-mode toast.
     */
    private void onScaleChanged(AdjustValuesItem item) {
        boolean wasOriginal = this.squareView.isOriginalMode();
        this.squareView.setScale(item.getStrength());
        if (this.squareView.isOriginalMode() != wasOriginal) {
            updateOriginalToggle();
            updateBackgroundPanels();
        }
    }

    private void applySticker(TextureItem item) {
        Bitmap texture = item.loadTexture(getApplicationContext());
        this.squareView.setStickerBitmap(texture);
    }

    /**
     * Runs on the UI thread when loading fails; finishing the activity leaves the editor, since
     * there is no photo to edit.
     */
    private void showPhotoError() {
        Toast.makeText(this, R.string.please_reselect_photo_tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * hideAllPanels dereferences all six pre-built panels without null checks, so this must run
     * after prepareHiddenPanels; loadPhoto ensures that by queueing prepareHiddenPanels on the UI
     * thread before showLoadedImage.
     */
    private void showCanvasAnimated() {
        hideAllPanels();
        this.squareView.animate().alpha(1.0f).setDuration(300L).start();
        hideLoading();
    }

    private void showLoadedImage(TiledItem item) {
        this.squareView.setSrc(this.sourceBitmap);
        this.squareView.setBgRes(item);
        // Posting defers the fade-in to a later pass of the main looper, after the message that
        // set the source and background.
        new Handler().post(() -> showCanvasAnimated());
    }

    /**
     * Runs on the worker thread started by saveAndExit; the canvas is exported and written as PNG
     * under DCIM.
     */
    private void saveImage() {
        Bitmap exportBitmap = this.squareView.createExportBitmap();
        ImageSaver.save(getApplicationContext(), exportBitmap, ImageSaver.Location.DCIM, Bitmap.CompressFormat.PNG, new ImageSaveCallback.Listener() {
            @Override
            public void onProgress(int progress) {
                // Here this is the anonymous listener, not the activity.
                ProgressReporter.report(this, progress);
            }

            @Override
            public void onSaved(String outputPath, Uri outputUri) {
                // The error path passes null instead of a path, so onSaveComplete receives either.
                onSaveComplete(outputPath);
            }

            @Override
            public void onError(Exception e) {
                // Errors are moved to the UI thread before onSaveComplete(null) runs.
                runOnUiThread(() -> onSaveFailed());
            }

            private void onSaveFailed() {
                onSaveComplete(null);
            }
        });
    }

    /**
     * Runs on a worker thread from startLoading and hands UI work back through runOnUiThread. With
     * a null intent nothing is loaded and the loading view stays shown.
     */
    private void loadPhoto() {
        if (getIntent() != null) {
            this.sourceUri = getIntent().getData();
            // The decode size limit passed to BitmapLoader is 720 on tablets and 1080 otherwise.
            int maxBitmapSize =  DeviceUtils.isTablet(getApplicationContext()) ? 720 : 1080;
            this.sourceBitmap = BitmapLoader.loadBitmap(getApplicationContext(), sourceUri, maxBitmapSize);

            // A null or recycled result counts as an unreadable photo.
            if (this.sourceBitmap == null || this.sourceBitmap.isRecycled()) {
                runOnUiThread(() -> showPhotoError());
            } else {
                // The thumbnail must exist before prepareHiddenPanels is queued, because the
                // filter and glitch panels are built from it.
                this.thumbnailBitmap = ImageUtils.createThumbnail(getApplicationContext(), this.sourceBitmap);
                // The preset providers are loaded here on the worker thread, before the hidden
                // panels are queued for building.
                LeakFrameProvider.loadItems();
                FrameProvider.loadFrames();
                PAAbsSquareActivity activity = this;
                // Queued before showLoadedImage; the UI thread runs them in that order, which
                // showCanvasAnimated depends on.
                runOnUiThread(() -> activity.prepareHiddenPanels());
                // Background item for the canvas; it carries the blurred copy of the photo built
                // below.
                final TiledItem item = new TiledItem();
                Bitmap bitmap;
                if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
                    // smallBitmap is the blur input. Its mutable ARGB_8888 copy is the output that
                    // BlurUtil writes into with radius 24, and it becomes the cached background.
                    Bitmap smallBitmap = ImageUtils.resizeBitmap(this.sourceBitmap, 300);
                    bitmap = smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    BlurUtil.blur(smallBitmap, bitmap, 24);
                    item.setCachedBitmap(bitmap);
                }

                runOnUiThread(() -> showLoadedImage(item));
            }
        }
    }

    private void onFuncViewClosed(BaseFuncView baseFuncView) {
        hideFuncView();
    }

    private void onSaveClicked() {
        saveAndExit();
    }



    // Builds the panels up front, almost transparent, so they are ready before first use.
    private void prepareHiddenPanels() {
        // Each showX(false) only builds and links its panel, and hideAllPanels later makes them
        // invisible. showBackground runs before showBlur, so it links a still-null blur panel, and
        // showBlur then links the blur panel back to the background panel.
        showFilter(false);
        this.filterView.setAlpha(0.01f);
        showSticker(false);
        this.adjustment.setAlpha(0.01f);
        showGlitch(false);
        this.glitchView.setAlpha(0.01f);
        showBackground(false);
        this.backgroundView.setAlpha(0.01f);
        showBlur(false);
        this.blurView.setAlpha(0.01f);
        showBorder(false);
        this.borderView.setAlpha(0.01f);
    }

    /**
     * The saving dialog is shown on the UI thread and the export runs off it, so the UI is not
     * blocked while the PNG is written.
     */
    private void saveAndExit() {
        showSavingDialog();
        ThreadUtil.execute(() -> saveImage());
    }

    /**
     * The loading view goes up before the worker starts; showCanvasAnimated hides it once the
     * photo is on the canvas.
     */
    private void startLoading() {
        showLoading();
        ThreadUtil.execute(() -> loadPhoto());
    }



    /**
     * Opens one panel at a time; while another is open the call is ignored, so a panel must be
     * closed first. Over 300 ms the bottom bar slides down by its own height and fades, the top
     * bar fades and turns invisible when its fade ends, and the canvas moves up by slideOffset.
     */
    private void showFuncView(BaseFuncView baseFuncView) {
        if (this.currentFuncView != null) {
            return;
        }
        baseFuncView.show2();
        // Closing the panel from inside it routes back to hideFuncView.
        baseFuncView.setOnFuncViewListener(view -> onFuncViewClosed(view));
        this.bottomBar.animate().translationY(bottomBar.getHeight()).alpha(0.0f).setDuration(300L).start();
        this.topBar.animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                topBar.setVisibility(View.INVISIBLE);
            }
        }).start();
        this.squareView.animate().translationY((float)(-this.slideOffset)).setDuration(300L).start();
        this.currentFuncView = baseFuncView;
        setStatusBarColor2(BaseActivity.mainColorBlack);
    }

    /**
     * Built on first open and reused; its touch and filter callbacks write straight to the canvas.
     */
    private void showAdjustPanel() {
        if (this.adjustView == null) {
            this.adjustView = new AdjustView(this);
            this.adjustView.setOnAdjustListener(new AdjustView.OnAdjustListener() {
                @Override
                public void onContrastTouch(MotionEvent motionEvent) {
                    squareView.handleSourceTouch(motionEvent);
                }

                @Override
                public void onAdjustChanged(GPUImageFilterGroup adjustFilter, boolean changed) {
                    squareView.setEffectFilter(adjustFilter, changed);
                }
            });
            this.bottomFuncContainer.addView(this.adjustView);
        }
        // Overlays are hidden before the panel opens; hideFuncView shows them again.
        this.squareView.hideOverlays();
        this.showFuncView(this.adjustView);
    }


    /**
     * With showPanel false the panel is only built and linked, as in prepareHiddenPanels; true
     * also opens it.
     */
    private void showBackground(boolean showPanel) {
        if (this.backgroundView == null) {
            this.backgroundView = new BackgroundView(this, BackgroundView.BgType.SquareBgType);
            this.backgroundView.setVipTipView(vipTipView);
            this.backgroundView.setOnBgListener(item -> onBgSelected(item));
            this.bottomFuncContainer.addView(this.backgroundView);
        }
        // Linking runs on every call, not only on creation, so a call made after the blur panel
        // exists passes the built panel.
        this.backgroundView.setBottomBlurView(this.blurView);
        if (showPanel) {
            this.showFuncView(this.backgroundView);
        }
    }

    /**
     * The blur panel is seeded with the photo held when it is first built.
     */
    private void showBlur(boolean showPanel) {
        if (this.blurView == null) {
            List<Bitmap> list = new ArrayList<Bitmap>();
            list.add(sourceBitmap);
            this.blurView = new FuncBlurView(this, list, BackgroundView.BgType.SquareBgType);
            this.blurView.setOnFuncBlurViewListener(new FuncBlurView.OnBlurListener() {
                @Override
                public void onBlurResult(TiledItem item) {
                    // Same rule as onBgSelected: a new blurred background while in original mode
                    // sets strength 1.0 and refreshes the toggle.
                    squareView.setBgRes(item);
                    if (squareView.isOriginalMode()) {
                        squareView.setScale(1.0f);
                        updateOriginalToggle();
                    }
                }

                @Override
                public void onProcessStart() {
                    // Wrapped in runOnUiThread so these callbacks may arrive on any thread.
                    runOnUiThread(()->showLoadingIndicator());
                }

                @Override
                public void onProcessEnd() {
                    runOnUiThread(()->hideLoadingIndicator());
                }

                private void showLoadingIndicator() {
                    showLoading();
                }

                private void hideLoadingIndicator() {
                    hideLoading();
                }
            });
            this.bottomFuncContainer.addView(this.blurView);
        }
        // Links back to the background panel, mirroring showBackground.
        this.blurView.setBottomBgView(this.backgroundView);
        if (showPanel) {
            this.showFuncView(this.blurView);
        }
    }

    private void showBorder(boolean showPanel) {
        if (this.borderView == null) {
            this.borderView = new FreeStyleFuncBorderView(this);
            this.borderView.setOnFreeStyleFuncBorderViewListener(new FreeStyleFuncBorderView.OnBorderListener() {
                @Override
                public void onWidthChanged(int width) {
                    squareView.setBorderWidth(width);
                }

                @Override
                public void onColorSelected(IntensityItem intensityItem) {
                    squareView.setBorderColor(intensityItem.getValue());
                }
            });
            this.borderView.resetColor();
            this.bottomFuncContainer.addView(this.borderView);
        }
        if (showPanel) {
            this.showFuncView(this.borderView);
        }
    }

    /**
     * A new crop view is built from the intent URI on every open and laid over the screen in the
     * root layout; onBackPressed dismisses it before anything else.
     */
    private void showCropPanel() {
        CropView view = new CropView(getApplicationContext(), this.sourceUri);
        view.setOnCropBarClickListner(new CropView.OnCropBarClickListener() {
            @Override
            public void onCancel() {
                view.dismiss(PAAbsSquareActivity.this);
            }

            @Override
            public void onConfirm(Bitmap bitmap) {
                view.dismiss(PAAbsSquareActivity.this);
                // Only a usable bitmap replaces the source; a null or recycled result leaves the
                // canvas unchanged.
                if (bitmap != null && !bitmap.isRecycled()) {
                    sourceBitmap = bitmap;
                    squareView.setSrc(bitmap);
                }
            }
        });
        this.rootLayout.addView((View) view);
        view.show(this);
    }

    /**
     * Original mode is pushed to the panel on every open, since toggleOriginal can change it
     * between openings.
     */
    private void showEditPanel() {
        if (this.editView == null) {
            this.editView = new SquareEditView(this);
            this.editView.setOnEditItemClickListener(new SquareEditView.SquareEditListener() {
                @Override
                public void flip() {
                    squareView.flip();
                }

                @Override
                public void fullScreen() {
                    squareView.fullScreen();
                }

                @Override
                public void zoomOut() {
                    squareView.zoomOut();
                }

                @Override
                public void zoomIn() {
                    squareView.zoomIn();
                }

                @Override
                public void mirror() {
                    squareView.mirror();
                }

                @Override
                public void centerInside() {
                    squareView.centerInside();
                }
            });
            this.bottomFuncContainer.addView(this.editView);
        }
        this.editView.setOriginalMode(this.squareView.isOriginalMode());
        this.showFuncView((BaseFuncView)this.editView);
    }

    private void showFilter(boolean showPanel) {
        if (this.filterView == null) {
            this.filterView = new FilterView(this, this.thumbnailBitmap);
            this.filterView.setVipTipView(vipTipView);
            this.filterView.setOnFilterListener(new FilterView.OnFilterListener() {
                @Override
                public void onContrastTouch(MotionEvent motionEvent) {
                    squareView.handleSourceTouch(motionEvent);
                }

                @Override
                public void onProgressStop(LookupItem filterItem, int progress) {
                    // Stopping the slider only reports the item and progress; dragging and picking
                    // apply the filter to the canvas, with true marking the dragging case.
                    FilterEventDispatcher.dispatch(this, filterItem, progress);
                }

                @Override
                public void onProgressChange(LookupItem lookupItem, int progress) {
                    squareView.setSkinFilter(lookupItem, true);
                }

                @Override
                public void onFilterSelected(LookupItem item) {
                    squareView.setSkinFilter(item, false);
                }
            });
            this.bottomFuncContainer.addView(this.filterView);
        }
        // When only built (showPanel false), overlays stay visible and no panel opens.
        if (showPanel) {
            this.squareView.hideOverlays();
            this.showFuncView(this.filterView);
        }
    }




    /**
     * Frame changes go to the canvas's own frame view, with false for a pick and true while the
     * slider moves.
     */
    private void showFramePanel() {
        if (this.frameView == null) {
            this.frameView = new FrameView(this);
            this.frameView.setVipTipView(vipTipView);
            this.frameView.setOnFrameListener(new FrameView.OnFrameListener() {
                @Override
                public void onFrameSelected(ResourceItem resourceItem) {
                    squareView.getFrameView().setFrame(resourceItem, false);
                }

                @Override
                public void onContrastTouch(MotionEvent motionEvent) {
                    squareView.getFrameView().dispatchContrastTouch(motionEvent);
                }

                @Override
                public void onFrameProgress(ResourceItem item, int progress) {
                    squareView.getFrameView().setFrame(item, true);
                }
            });
            this.bottomFuncContainer.addView(this.frameView);
        }
        this.showFuncView(this.frameView);
    }

    /**
     * Leak items drive setLipFilter and glitch items drive setBlushFilter; as in the filter panel,
     * true marks slider moves and the stop callbacks only report through GlitchDispatch.
     */
    private void showGlitch(boolean showPanel) {
        if (this.glitchView == null) {
            this.glitchView = new GlitchFuncView(this, this.thumbnailBitmap);
            this.glitchView.setVipTipView(vipTipView);
            this.glitchView.setOnGlitchListener(new GlitchFuncView.GlitchListener() {
                @Override
                public void onLeakSelected(ScaledItem scaledItem) {
                    squareView.setLipFilter(scaledItem, false);
                }

                @Override
                public void onGlitchProgress(FilterItem filterItem, int progress) {
                    squareView.setBlushFilter(filterItem, true);
                }

                @Override
                public void onGlitchStopped(FilterItem item, int progress) {
                    GlitchDispatch.notifyGlitchProgress(this, item, progress);
                }

                @Override
                public void onLeakProgress(ScaledItem scaledItem, int progress) {
                    squareView.setLipFilter(scaledItem, true);
                }

                @Override
                public void onLeakStopped(ScaledItem scaledItem, int progress) {
                    GlitchDispatch.notifyLeakProgress(this, scaledItem, progress);
                }

                @Override
                public void onContrast(MotionEvent motionEvent) {
                    squareView.handleSourceTouch(motionEvent);
                }

                @Override
                public void onGlitchSelected(FilterItem filterItem) {
                    squareView.setBlushFilter(filterItem, false);
                }
            });
            this.bottomFuncContainer.addView(this.glitchView);
        }
        if (showPanel) {
            this.squareView.hideOverlays();
            this.showFuncView(this.glitchView);
        }
    }

    /**
     * The drawing panel is handed the canvas's graffiti view and drives it directly, with no
     * callbacks here.
     */
    private void showGraffitiPanel() {
        if (this.graffitiView == null) {
            this.graffitiView = new GraffitiFuncView(this);
            this.graffitiView.setGraffitiView(this.squareView.getGraffitiView());
            this.bottomFuncContainer.addView(this.graffitiView);
        }
        this.showFuncView(this.graffitiView);
    }

    /**
     * Passes 1.0 when in original mode and -1.0 otherwise; the toggle and background panels are
     * then refreshed from the mode the canvas reports afterwards, not from the value passed.
     */
    private void toggleOriginal() {
        if (this.squareView == null) {
            return;
        }
        float strength = this.squareView.isOriginalMode() ? 1.0f : -1.0f;
        this.squareView.setScale(strength);
        updateOriginalToggle();
        updateBackgroundPanels();
    }

    /**
     * Original mode is pushed to the panel on each open, as in showEditPanel.
     */
    private void showScalePanel() {
        if (this.scaleView == null) {
            this.scaleView = new RatioFuncView(this);
            this.scaleView.setOnScaleListener(item -> applyScale(item));
            this.scaleView.setOnScaleListener(item -> onScaleChanged(item));
            this.bottomFuncContainer.addView(this.scaleView);
        }
        this.scaleView.setOriginalMode(this.squareView.isOriginalMode());
        this.showFuncView(this.scaleView);
    }

    private void showSticker(boolean showPanel) {
        if (this.adjustment == null) {
            this.adjustment = new StickerFuncView(this);
            this.adjustment.setVipTipView(vipTipView);
            this.adjustment.setOnStickerListener(item -> applySticker(item));
            this.bottomFuncContainer.addView(this.adjustment);
        }
        if (showPanel) {
            this.showFuncView(this.adjustment);
        }
    }

    /**
     * An open panel is closed before new text is added; nothing happens if the text view was not
     * found.
     */
    private void showTextPanel() {
        if (this.textView != null) {
            if (this.currentFuncView != null) {
                this.hideFuncView();
            }
            this.textView.addNewText();
        }
    }

    /**
     * Keeps the two selections opposite: in original mode the background panel restores its
     * selection and the blur panel clears its own, and the reverse otherwise. Either panel may
     * still be null before loading finishes.
     */
    private void updateBackgroundPanels() {
        boolean originalMode = this.squareView.isOriginalMode();
        if (this.backgroundView != null) {
            if (originalMode) {
                this.backgroundView.restoreSelection();
            } else {
                this.backgroundView.clearSelection();
            }
        }
        if (this.blurView != null) {
            if (originalMode) {
                this.blurView.clearSelection();
            } else {
                this.blurView.restoreSelection();
            }
        }
    }

    /**
     * The button shows the mode a tap would switch to: the fit icon and label while in original
     * mode, original otherwise. Each call in original mode shows a short toast (duration 0 is
     * LENGTH_SHORT), which is why onScaleChanged calls this only on a mode change.
     */
    private void updateOriginalToggle() {
        boolean originalMode = this.squareView.isOriginalMode();
        this.originalToggle.setBackgroundResource(originalMode ? R.drawable.abc_bottom_fit : R.drawable.abc_bottom_original);
        this.originalLabel.setText(originalMode ? R.string.fit : R.string.original);
        if (originalMode) {
            Toast.makeText(this, (int)R.string.original_mode, (int)0).show();
        }
    }

    /**
     * Reverses showFuncView over 300 ms and does nothing when no panel is open.
     */
    private void hideFuncView() {
        if (this.currentFuncView == null) {
            return;
        }
        this.currentFuncView.hide();
        this.bottomBar.setAlpha(1.0f);
        this.bottomBar.animate().translationY(0.0f).setDuration(300L).start();
        this.topBar.setVisibility(View.VISIBLE);
        // Clearing the listener matters: the one set in showFuncView stays on the top bar's
        // animator and would hide the bar again when this fade-in ends.
        this.topBar.animate().alpha(1.0f).setDuration(300L).setListener(null).start();
        this.squareView.animate().translationY(0.0f).setDuration(300L).start();
        this.squareView.showOverlays();
        this.currentFuncView = null;
        hideVipTip();
        this.setStatusBarColor2(BaseActivity.mainColorDarkGray);
    }

    /**
     * Requires all six panels to exist; see showCanvasAnimated.
     */
    private void hideAllPanels() {
        this.filterView.setVisibility(View.INVISIBLE);
        this.adjustment.setVisibility(View.INVISIBLE);
        this.glitchView.setVisibility(View.INVISIBLE);
        this.backgroundView.setVisibility(View.INVISIBLE);
        this.blurView.setVisibility(View.INVISIBLE);
        this.borderView.setVisibility(View.INVISIBLE);
    }



    private void hideVipTip() {
        this.vipTipView.hide();
    }

    /**
     * Must run after squareView is found, because the text view is attached to the canvas's
     * sticker view.
     */
    private void initTextView() {
        StatusBarHelper.applyStatusBar(this);
        this.textView = this.findViewById(R.id.instaTextView3);
        this.textView.setVipTipView(vipTipView);
        this.textView.setStickerView(this.squareView.getStickerView());
    }



    /**
     * The VIP tip view is looked up first because initTextView passes it on.
     */
    private void initViews() {
        this.vipTipView =findViewById(R.id.view_vip_tip);
        this.vipTipView.setActivity(this);
        this.topBar = this.findViewById(R.id.top_bar);
        this.bottomFuncContainer = this.findViewById(R.id.bottom_func_view_container);
        this.rootLayout = this.findViewById(R.id.root);
        this.bottomBar = this.findViewById(R.id.bottom_bar);
        this.bottomBar.setOnBottomBarListener(this);
        this.originalToggle = this.findViewById(R.id.view_original);
        this.originalLabel = this.findViewById(R.id.txt_original);
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        this.findViewById(R.id.btn_save).setOnClickListener(this);
        this.loadingView = this.findViewById(R.id.view_loading);
        this.loadingIndicator = this.findViewById(R.id.loading_indicator_view);
        this.squareView = this.findViewById(R.id.view_square);
        this.squareView.setOnAsyncTaskListener(new PASquareView.AsyncTaskListener() {});
        this.initTextView();
    }

    /**
     * Picking a background while in original mode sets strength 1.0, the value toggleOriginal
     * passes in that mode, and refreshes the toggle; background and blur selections are not
     * resynced here.
     */
    private void onBgSelected(TiledItem item) {
        this.squareView.setBgRes(item);
        if (this.squareView.isOriginalMode()) {
            this.squareView.setScale(1.0f);
            this.updateOriginalToggle();
        }
    }


    public void showLoading() {
        this.loadingIndicator.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatch uses the tapped view's id; the index from the bottom bar is not used.
     */
    @Override
    public void onItemClick(View view, int index) {
        int id = view.getId();
        if (id == R.id.btn_original) {
            this.toggleOriginal();
        } else if (id == R.id.btn_scale) {
            this.showScalePanel();
        } else if (id == R.id.btn_adjust) {
            this.showAdjustPanel();
        } else if (id == R.id.btn_background) {
            this.showBackground(true);
        } else if (id == R.id.btn_sticker) {
            this.showSticker(true);
        } else if (id == R.id.btn_filter) {
            this.showFilter(true);
        } else if (id == R.id.btn_glitch) {
            this.showGlitch(true);
        } else if (id == R.id.btn_crop) {
            this.showCropPanel();
        } else if (id == R.id.btn_edit) {
            this.showEditPanel();
        } else if (id == R.id.btn_blur) {
            this.showBlur(true);
        } else if (id == R.id.btn_draw) {
            this.showGraffitiPanel();
        } else if (id == R.id.btn_text) {
            this.showTextPanel();
        } else if (id == R.id.btn_frame) {
            this.showFramePanel();
        } else if (id == R.id.btn_border) {
            this.showBorder(true);
        }
    }


    /**
     * Back closes things in layers: a visible crop view on top of the root layout first, then an
     * open, visible panel, and only then falls through to startNextActivity.
     */
    @Override
    public void onBackPressed() {
        if (this.rootLayout.getChildCount() > 0) {
            View last = this.rootLayout.getChildAt(this.rootLayout.getChildCount() - 1);
            if (last.getVisibility() == View.VISIBLE && (last instanceof CropView)) {
                ((CropView)last).dismiss(this);
                return;
            }
        }
        if (this.currentFuncView != null && this.currentFuncView.getVisibility() == View.VISIBLE) {
            this.hideFuncView();
            return;
        }
        startNextActivity();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            this.onBackPressed();
        } else if (id == R.id.btn_save) {
            onSaveClicked();
        }
    }

    /**
     * Views must be found before startLoading, since the worker's queued UI steps use them; VIP
     * state is sampled after loading starts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.abc_activity_square);
        this.slideOffset = DensityUtil.dpToPx(this,  75);
        this.initViews();
        this.startLoading();
        this.isVip = PAVipManager.isVipEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a change from off to on is handled, and only once; each panel is null-checked
        // because it may not be built yet.
        if (!isVip && PAVipManager.isVipEnabled()) {
            isVip = true;
            hideVipTip();
            if(adjustment != null){
                adjustment.refresh();
            }
            if(frameView != null){
                frameView.refresh();
            }
            if(backgroundView != null){
                backgroundView.refresh();
            }
            if(filterView != null){
                filterView.refresh();
            }
            if(glitchView != null){
                glitchView.refresh();
            }

        }
    }

    public void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }
}
