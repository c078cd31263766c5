/*
 * Runs a face makeup editor: it loads the chosen photo at a capped size, finds face contours with
 * ML Kit, and lets the user stack effects from bottom panels that are built on first use. Each
 * panel's listener adds, tunes or removes one effect in the shared effectList, and refreshPreview
 * then hands the active filters to gpuImage, whose rendered frames return through onFrame to the
 * image view. Many effects read masks from makeupEngine, which is created only after a face is
 * found. Hairstyle, hat and eyeglass items are stickers held by makeupRenderer and passed to the
 * image view, and saving composes them into the output. Acne removal and the brow effect run
 * offscreen passes that swap gpuImage's source, and the brow inputs are re-mixed whenever that
 * source changes.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.wang.avi.AVLoadingIndicatorView;

import app.braralia.filter.LookupItem;
import app.braralia.util.BitmapLoader;
import photo.editor.lib.common.base.util.DeviceUtils;
import photo.editor.lib.common.base.util.ImageSaver;
import photo.editor.lib.common.base.util.ImageUtils;
import lib.photo.editor.base.common.util.MathUtils;
import photo.editor.lib.common.base.util.ImageSaveCallback;
import photo.editor.lib.common.base.util.ProgressReporter;
import photo.editor.lib.common.base.util.ThreadUtil;
import lib.photo.editor.base.makeup.res.BlushItem;
import lib.photo.editor.base.makeup.res.BrowItem;
import lib.photo.editor.base.makeup.res.ColorItem;
import lib.photo.editor.base.makeup.res.ContactItem;
import lib.photo.editor.base.makeup.res.ContourItem;
import lib.photo.editor.base.makeup.res.EyeglassItem;
import lib.photo.editor.base.makeup.res.EyelashItem;
import lib.photo.editor.base.makeup.res.EyelidItem;
import lib.photo.editor.base.makeup.res.EyelineItem;
import lib.photo.editor.base.makeup.res.EyeshadowItem;
import lib.photo.editor.base.makeup.res.FoundationItem;
import lib.photo.editor.base.makeup.res.HairstyleItem;
import lib.photo.editor.base.makeup.res.HatItem;
import lib.photo.editor.base.makeup.res.MakeupItem;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseEditActivity;
import face.makeup.beauty.photoeditor.libcommon.ui.BottomBarView;
import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libmakeup.core.PAMakeupImageView;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupTuneView;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupEngine;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MaskDesaturateFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.FilterManager;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.HighPassFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.AcneRemoveFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ColorOverlayFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MixFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.BrowRemovalFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.PositionWarpFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ContourFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MaskBlendFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.AlphaOverlayFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ToneFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ColorOverlayFilter3;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MultiplyMaskFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.MakeupFilterBase;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.FoundationFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.HairFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ContrastFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.LipFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.ShadowFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.SkinColorFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.SmoothFilter;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.FilterGroup;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.EyelashEffectHolder;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.StickerManager;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.BaseSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.RectSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.FaceAnchoredSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.PointSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.FaceData;
import face.makeup.beauty.photoeditor.libmakeup.core.MakeupMesh;
import face.makeup.beauty.photoeditor.libmakeup.core.ColorSampler;
import face.makeup.beauty.photoeditor.libmakeup.core.FacePoints;
import face.makeup.beauty.photoeditor.libmakeup.core.ImageSize;

import java.util.ArrayList;
import java.util.List;

import face.makeup.beauty.photoeditor.libsquare.core.FilterController;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.util.OffscreenFilterRunner;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Plays three listener roles: bottom bar item clicks pick the panel, View clicks handle back and
 * save, and ProcessListener receives the frames gpuImage renders, which onFrame shows and which
 * end the loading state.
 */
public abstract class PAAbsMakeupActivity extends BaseEditActivity implements BottomBarView.OnBottomBarListener,
        View.OnClickListener, FilterController.ProcessListener {

    /** Receives rendered bitmaps through ActivityBitmapCallback. */
    public interface BitmapHandler {
        void handleBitmap(Bitmap bitmap);
    }

    /**
     * Static, so a caller sets it before this screen starts; bindViews and showEditorContent both
     * read it to open on the filter panel instead of the lip panel.
     */
    public static boolean openWithFilter = false;
    private Uri inputUri;
    /**
     * The decoded photo, capped at 1080 px (720 on tablets). It stays the untouched base: the
     * compare button shows it, and the acne and high-pass passes read from it even after
     * gpuImage's source has been replaced.
     */
    private Bitmap sourceBitmap;
    /**
     * Holds whatever the image view showed when the compare button went down, so the same bitmap
     * can be restored when it comes up.
     */
    private Bitmap contrastBackupBitmap;
    /**
     * Built from sourceBitmap in loadSourceImage and given to the filter panel when that panel is
     * first created.
     */
    private Bitmap thumbnailBitmap;
    /**
     * High-pass result reduced by ImageUtils.scaleToMaxSide with a limit of 600. It is reused as
     * the acne filter's mask, so later acne passes skip recomputing it; it stays null until the
     * delayed pass from onFacesDetected or the first acne pass fills it.
     */
    private Bitmap lastScaledBitmap;
    /**
     * Set only in onFacesDetected when at least one face exists; every mask lambda and the brow
     * chain call into it, so those paths depend on a detected face.
     */
    private MakeupEngine makeupEngine;
    /**
     * Owns the hairstyle, hat and eyeglass stickers; each panel looks its sticker up, selects it
     * or removes it by sticker class.
     */
    private StickerManager makeupRenderer;
    private FaceDetector faceDetector;
    /**
     * Second FilterController, created on the first hairstyle pick, whose listener feeds processed
     * hair bitmaps to the rect sticker instead of the main preview.
     */
    private FilterController auxGpuImage;
    /**
     * Brow chain state. Both are set once the chain finishes building and cleared together when
     * the brow style is set to none; the acne paths re-mix brow inputs only when both are
     * non-null.
     */
    private MixFilter mixFilter;
    private BrowRemovalFilter activeMakeupGroup;
    /**
     * Ordered store of active effects. Panels add their own filter once and later take it out by
     * class, so each panel relies on being the only one that adds that filter class.
     */
    private FilterManager effectList = new FilterManager();
    /**
     * Main preview renderer with this activity as its listener; its source starts as sourceBitmap
     * and is replaced by acne output.
     */
    private FilterController gpuImage = new FilterController();
    private View saveButton;
    private View contrastButton;
    private ViewGroup rootView;
    /**
     * Sampled from sourceBitmap once after detection; its lip and cheek colours seed LipFilter and
     * SkinColorFilter when those are first created.
     */
    private ColorSampler makeupParams = new ColorSampler();
    private View loadingView;
    private AVLoadingIndicatorView loadingIndicator;
    private View tuneButton;
    private MakeupTuneView tuneView;
    /**
     * Filled in onFacesDetected from face point indices and passed into each BrowRemovalFilter at
     * construction.
     */
    private FaceData faceParams = new FaceData();
    private MakeupLipView lipPanel;
    private PAMakeupImageView makeupImageView;
    private ViewGroup bottomFuncContainer;
    private PAMakeupBottomBarView bottomBarView;
    /**
     * The panel switchPanel last showed; showTuneView compares it against panel fields to pick the
     * region to focus.
     */
    private SimpleFuncView currentPanel;
    private BrowMakeupPanel blushBrowPanel;
    private EyelashMakeupView eyelashPanel;
    private EyeshadowMakeupView eyeshadowPanel;
    private EyelineMakeupView eyelinePanel;
    private EyelidMakeupView eyelidPanel;
    private EyeContactMakeupPanel contactPanel;
    private BlushMakeupPanel blushPanel;
    private MakeupFoundationView foundationPanel;
    private ContourMakeupPanel contourPanel;
    private MakeupNoseShadowView noseShadowPanel;
    private WhiteTeethMakeupPanel whiteTeethPanel;
    private MakeupOilFreeView oilFreePanel;
    private SmoothMakeupPanel smoothPanel;
    private MakeupLightEyeView lightEyePanel;
    private MakeupAcneView acnePanel;
    private FilterMakeupView filterPanel;
    private EyeglassMakeupPanel eyeglassPanel;
    private MakeupHatView hatPanel;
    private MakeupHairstyleView hairstylePanel;

    /**
     * Panels are built once on first use, added to bottomFuncContainer and kept, so listener
     * fields such as the current filter survive when the user switches away and back. Position 0
     * in a panel's list means no style.
     */
    private void showEyelidPanel() {
        if (eyelidPanel == null) {
            eyelidPanel = new EyelidMakeupView(this);
            bottomFuncContainer.addView(eyelidPanel);
            eyelidPanel.setOnMakeupEyelidListener(new EyelidMakeupView.OnEyelidChangeListener() {

                // Null exactly while no eyelid style is active; handlers test it to know whether
                // an effect exists to change.
                private AlphaOverlayFilter overlayFilter;

                private Bitmap loadEyelidBitmap(EyelidItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onIntensityChanged( int value) {
                    // A slider move made before any style is picked is dropped, and a later pick
                    // starts from the default 80 rather than the slider position.
                    if (overlayFilter != null) {
                        overlayFilter.setStrength(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onEyelidTypeSelected( EyelidItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        // Removal goes by class, so whichever AlphaOverlayFilter sits in
                        // effectList is taken out.
                        effectList.takeFilter(AlphaOverlayFilter.class);
                        overlayFilter = null;
                        visible = false;
                    } else {
                        // Switching between styles reuses the existing filter, so the strength set
                        // so far carries over and only the source changes.
                        if (overlayFilter == null) {
                            overlayFilter = new AlphaOverlayFilter();
                            overlayFilter.setColor(new float[]{0, 0, 0, 1f});
                            overlayFilter.setStrength(MathUtils.mapValue(80, 0f, 1f));
                            effectList.addFilter(overlayFilter);
                        }
                        // The source is passed as a lambda, so the item's bitmap is loaded
                        // whenever the filter invokes it, not in this handler.
                        overlayFilter.setSource(() -> loadEyelidBitmap(item));
                        visible = true;
                    }
                    // Shows the marker under the selected bottom bar item while an eyelid style is
                    // on.
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }
            });
        }
        switchPanel(eyelidPanel);
    }

    /**
     * Completion callback of the delayed high-pass pass in applyFaceFilter; caching here lets
     * applyAcneRemoval use the mask directly.
     */
    private void scaleLastBitmap(Bitmap bitmap) {
        lastScaledBitmap = ImageUtils.scaleToMaxSide(bitmap, 600);
    }

    private void showEyelinePanel() {
        if (eyelinePanel == null) {
            eyelinePanel = new EyelineMakeupView(this);
            bottomFuncContainer.addView(eyelinePanel);
            eyelinePanel.setOnMakeupEyelineListener(new EyelineMakeupView.OnEyelineChangeListener() {

                private ColorOverlayFilter3 overlayFilter;
                // Remembers the last colour pick so that a colour chosen before any style still
                // reaches the filter when the filter is created.
                private ColorItem selectedColor;

                private Bitmap loadEyelineBitmap(EyelineItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onIntensityChanged( int value) {
                    if (overlayFilter != null) {
                        overlayFilter.setStrength(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onEyelineTypeSelected( EyelineItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        effectList.takeFilter(ColorOverlayFilter3.class);
                        overlayFilter = null;
                        visible = false;
                    } else {
                        if (overlayFilter == null) {
                            overlayFilter = new ColorOverlayFilter3();
                            overlayFilter.setStrength(MathUtils.mapValue(60, 0f, 1f));
                            // Without a prior colour pick the new filter keeps whatever colour
                            // ColorOverlayFilter3 starts with.
                            if (selectedColor != null)
                                overlayFilter.setColor(selectedColor.getColor());
                            effectList.addFilter(overlayFilter);
                        }
                        overlayFilter.setSource(() -> loadEyelineBitmap(item));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }

                @Override
                public void onEyelineColorSelected( ColorItem item) {
                    // Stored even when no filter exists yet, for use at creation.
                    selectedColor = item;
                    if (overlayFilter != null) {
                        overlayFilter.setColor(item.getColor());
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(eyelinePanel);
    }

    private void showEyeshadowPanel() {
        if (eyeshadowPanel == null) {
            eyeshadowPanel = new EyeshadowMakeupView(this);
            bottomFuncContainer.addView(eyeshadowPanel);
            eyeshadowPanel.setOnMakeupEyeshadowListener(new EyeshadowMakeupView.OnEyeshadowChangeListener() {

                // Null while no eyeshadow style is selected. This panel has no colour choice, only
                // style and strength.
                private MultiplyMaskFilter overlayFilter;

                private Bitmap loadEyeshadowBitmap(EyeshadowItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onEyeshadowTypeSelected( EyeshadowItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        effectList.takeFilter(MultiplyMaskFilter.class);
                        overlayFilter = null;
                        visible = false;
                    } else {
                        if (overlayFilter == null) {
                            overlayFilter = new MultiplyMaskFilter();
                            overlayFilter.setStrength(MathUtils.mapValue(60, 0f, 1f));
                            effectList.addFilter(overlayFilter);
                        }
                        overlayFilter.setSource(() -> loadEyeshadowBitmap(item));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }

                @Override
                public void onIntensityChanged( int value) {
                    if (overlayFilter != null) {
                        overlayFilter.setStrength(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(eyeshadowPanel);
    }

    /**
     * Computes a high-pass offset from the distance between face points 129 and 126 times 3.8 over
     * 480. With a normalised distance of 0.2, size is 0.2 × 3.8 / 480 ≈ 0.00158; on an 810×1080
     * image the first offset is 1080 × 0.00158 / 810 ≈ 0.00211 and the second stays 0.00158.
     */
    private void applyFaceFilter(FacePoints points) {
        float size = MathUtils.distance(points.getPoint(129), points.getPoint(126)) * 3.8f / 480;
        HighPassFilter highPassFilter = new HighPassFilter();
        highPassFilter.setOffset(ImageSize.height * size / ImageSize.width, size);
        // Runs offscreen on sourceBitmap, not on gpuImage's source, and only caches the result;
        // the preview is not refreshed here.
        OffscreenFilterRunner.runAsync(sourceBitmap, highPassFilter, bitmap -> scaleLastBitmap(bitmap));
    }

    private void showFilterPanel() {
        if (filterPanel == null) {
            // Receives thumbnailBitmap, so this panel can only be built after loadSourceImage has
            // set it.
            filterPanel = new FilterMakeupView(this, thumbnailBitmap);
            bottomFuncContainer.addView(filterPanel);
            filterPanel.setOnFilterListener(new FilterMakeupView.OnFilterListener() {

                private GPUImageLookupFilter lookupFilter;

                @Override
                public void onFilterSelectedChanged( LookupItem item, int position) {
                    boolean visible;
                    // Position 0 removes the lookup filter by class and clears the marker.
                    if (position == 0) {
                        effectList.takeFilter(GPUImageLookupFilter.class);
                        lookupFilter = null;
                        visible = false;
                    } else {
                        if (lookupFilter == null) {
                            lookupFilter = new GPUImageLookupFilter();
                            effectList.addFilter(lookupFilter);
                        }
                        // Unlike the other panels, every new pick resets intensity to the default
                        // 90, discarding the previous slider value.
                        lookupFilter.setIntensity(MathUtils.mapValue(90, 0f, 1f));
                        // The lookup bitmap is loaded right here on the calling thread rather than
                        // through a lambda.
                        lookupFilter.setBitmap(item.loadLutBitmap(getApplicationContext()));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }

                @Override
                public void onFilterIntensityChanged( LookupItem item, int value) {
                    if (lookupFilter != null) {
                        lookupFilter.setIntensity(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onFilterSelected( LookupItem item, int position) {
                    FilterListenerStub.notifyFilterChanged(this, item, position);
                }
            });
        }
        switchPanel(filterPanel);
    }

    private void showFoundationPanel() {
        if (foundationPanel == null) {
            foundationPanel = new MakeupFoundationView(this);
            bottomFuncContainer.addView(foundationPanel);
            foundationPanel.setOnMakeupFoundationListener(new MakeupFoundationView.FoundationListener() {

                // Null while the foundation choice is none; created on the first real pick and
                // reused afterwards.
                private FoundationFilter filter;

                // The engine is one object shared by every mask lambda, so each applies its own
                // layer immediately before reading getResult.
                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applySkinLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onFoundationSelectedChanged( FoundationItem item, int position) {
                    if (position == 0) {
                        effectList.takeFilter(FoundationFilter.class);
                        filter = null;
                        setTuneIndicatorVisible(false);
                    } else {
                        if (filter == null) {
                            filter = new FoundationFilter();
                            filter.setMask(() -> loadMakeupEngineBitmap(), false);
                            // The default ratio uses the same bounds, 0 to 0.19, as the progress
                            // slider below, so a slider at 55 matches the starting look.
                            filter.setRatio(MathUtils.mapValue(55, 0f, 0.19f));
                            effectList.addFilter(filter);
                        }
                        // Only the colour changes between foundation picks; the mask and ratio
                        // stay.
                        filter.setFoundationColor(item.getColor());
                        setTuneIndicatorVisible(true);
                    }
                    refreshPreview();
                }

                @Override
                public void onFoundationProgressChanged( int value) {
                    if (filter != null) {
                        filter.setRatio(MathUtils.mapValue(value, 0f, 0.19f));
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(foundationPanel);
    }

    /**
     * Runs on the UI thread once detection finishes, whether or not a face was found. It puts the
     * source image up, reveals the tune, compare and save buttons, opens the first panel, then
     * ends loading.
     */
    private void showEditorContent() {
        makeupImageView.setBitmap(sourceBitmap);
        tuneButton.setVisibility(View.VISIBLE);
        contrastButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        // Matches the bottom bar selection that bindViews made from the same flag.
        if (openWithFilter)
            showFilterPanel();
        else
            showLipPanel();
        hideLoading();
        // FacePoints is reset in onCreate, so this is true only when detection stored no points
        // for this photo.
        if (!FacePoints.getInstance().hasPoints())
            showNoFaceDialog();
    }

    /**
     * Sticker panels enable sticker touch and reselect their existing sticker on every entry;
     * onItemClick turns touch off again for any other panel.
     */
    private void showHairstylePanel() {
        makeupImageView.setCanTouchSticker(true);
        makeupRenderer.selectStickerOfType(RectSticker.class);
        if (hairstylePanel == null) {
            hairstylePanel = new MakeupHairstyleView(this);
            bottomFuncContainer.addView(hairstylePanel);
            hairstylePanel.setOnMakeupHairstyleListener(new MakeupHairstyleView.HairstyleListener() {

                // The sticker and HairFilter for the current style; both are null until the first
                // real pick.
                private RectSticker sticker;
                private HairFilter filter;

                // Listener target of auxGpuImage. If the style was cleared before processing
                // finished, sticker is null and the bitmap is dropped.
                private void applyBitmap(Bitmap bitmap) {
                    if (sticker != null) {
                        sticker.setBitmap(bitmap);
                        makeupImageView.setSticker(makeupRenderer);
                    }

                }

                // Deleting the sticker on the canvas clears the panel's selection so the list
                // matches what is shown.
                private void onStickerDeleted(BaseSticker sticker) {
                    hairstylePanel.clearSelection();
                }

                @Override
                public void onHairstyleSelectedChanged( HairstyleItem item, int position) {
                    // auxGpuImage is created lazily, shared by all hairstyle picks and released in
                    // onDestroy.
                    if (auxGpuImage == null) {
                        auxGpuImage = new FilterController();
                        auxGpuImage.setListener(bitmap -> applyBitmap(bitmap));
                    }
                    // Position 0 removes the rect sticker by class and redraws the canvas without
                    // it.
                    if (position == 0) {
                        makeupRenderer.removeSticker(RectSticker.class);
                        sticker = null;
                        setTuneIndicatorVisible(false);
                        makeupImageView.setSticker(makeupRenderer);
                    } else {
                        // One rect sticker is reused across styles; only its rect data and bitmap
                        // change.
                        if (sticker == null) {
                            sticker = new RectSticker(getApplicationContext());
                            makeupRenderer.addSticker(sticker);
                            sticker.setOnDeleteListener(deletedSticker -> onStickerDeleted(deletedSticker));
                        }
                        sticker.setRectData(item.getMask(getApplicationContext()));
                        // A mutable ARGB_4444 copy is what auxGpuImage receives as its source.
                        Bitmap bitmap = item.loadBitmap(getApplicationContext()).copy(Bitmap.Config.ARGB_4444, true);


                        setTuneIndicatorVisible(true);
                        // A new HairFilter on every pick resets colour and mix: it starts drawing
                        // the source image with a mix of 0, so a colour chosen for an earlier
                        // style has to be picked again.
                        filter = new HairFilter();
                        filter.setDrawSrcImage(true);
                        filter.setMixCoef(0f);
                        auxGpuImage.setSource(bitmap);
                        auxGpuImage.setFilter(filter);
                        // Processing finishes in applyBitmap through the listener set above.
                        auxGpuImage.process();
                    }
                }

                @Override
                public void onHairColorChanged( ColorItem item) {
                    // Colour and mix changes are ignored until a style has built both the sticker
                    // and its filter.
                    if (sticker != null && filter != null) {
                        // A null colour item turns recolouring off and shows the hair image as
                        // loaded.
                        if (item != null) {
                            filter.setDrawSrcImage(false);
                            filter.setHairColor(item.getColor());
                        } else {
                            filter.setDrawSrcImage(true);
                        }
                        if (auxGpuImage != null) auxGpuImage.process();
                    }
                }

                @Override
                public void onHairstyleProgressChanged( int value) {
                    if (sticker != null && filter != null) {
                        // The mix slider uses bounds of -0.5 to 0.5, so its starting value of 0
                        // set at pick time is the middle of that range.
                        filter.setMixCoef(MathUtils.mapValue(value, -0.5f, 0.5f));
                        if (auxGpuImage != null) auxGpuImage.process();
                    }
                }
            });
        }
        switchPanel(hairstylePanel);
    }

    private void showHatPanel() {
        makeupImageView.setCanTouchSticker(true);
        makeupRenderer.selectStickerOfType(PointSticker.class);
        if (hatPanel == null) {
            hatPanel = new MakeupHatView(this);
            bottomFuncContainer.addView(hatPanel);
            hatPanel.setOnMakeupHatListener(new MakeupHatView.HatListener() {

                // One point sticker is reused across hat styles; only its point data and bitmap
                // change.
                private PointSticker sticker;

                @Override
                public void onHatSelectedChanged( HatItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        makeupRenderer.removeSticker(PointSticker.class);
                        sticker = null;
                        visible = false;
                    } else {
                        if (sticker == null) {
                            sticker = new PointSticker(getApplicationContext());
                            // New stickers start at the alpha the slider gives at 100, then the
                            // int cast drops any fraction.
                            sticker.setAlpha((int) MathUtils.mapValue(100, 0, 255));
                            makeupRenderer.addSticker(sticker);
                            sticker.setOnDeleteListener(deletedSticker -> onStickerDeleted(deletedSticker));
                        }
                        sticker.setPointData(item.getPoints(getApplicationContext()));
                        sticker.setBitmap(item.loadBitmap(getApplicationContext()));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    // The canvas is handed the renderer again after each change so it draws the
                    // current sticker state.
                    makeupImageView.setSticker(makeupRenderer);
                }

                // Deleting the hat on the canvas resets the whole hat panel.
                private void onStickerDeleted(BaseSticker sticker) {
                    hatPanel.reset();
                }

                @Override
                public void onHatProgressChanged( int value) {
                    if (sticker != null) {
                        sticker.setAlpha((int) MathUtils.mapValue(value, 0, 255));
                        makeupImageView.setSticker(makeupRenderer);
                    }
                }
            });
        }
        switchPanel(hatPanel);
    }

    /**
     * Selection listener of makeupRenderer; it redraws the image view and does not look at the
     * changed flag.
     */
    private void refreshMakeupView(boolean changed) {
        if (makeupImageView != null)
            makeupImageView.invalidate();
    }

    /**
     * The committed-value panels below share one pattern: a drag above 5 creates the filter, drags
     * only update its coefficient, and a release at 5 or lower removes it.
     */
    private void showLightEyePanel() {
        if (lightEyePanel == null) {
            lightEyePanel = new MakeupLightEyeView(this);
            bottomFuncContainer.addView(lightEyePanel);
            lightEyePanel.setOnMakeupLightEyeListener(new MakeupLightEyeView.LightEyeListener() {

                private ContrastFilter filter;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applyEyeLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onLightEyeProgressCommitted( int value) {
                    // Values at or below 5 switch the effect off
                    if (value <= 5) {
                        if (effectList.takeFilter(ContrastFilter.class) != null)
                            refreshPreview();
                        filter = null;
                        setTuneIndicatorVisible(false);
                    }
                }

                @Override
                public void onLightEyeProgressChanged( int value) {
                    // A drag that stays at 5 or below never creates the filter, so tiny moves do
                    // not add an effect.
                    if (filter == null && value > 5) {
                        filter = new ContrastFilter();
                        filter.setMask(() -> loadMakeupEngineBitmap(), false);
                        effectList.addFilter(filter);
                        setTuneIndicatorVisible(true);
                    }
                    if (filter != null) {
                        filter.setMixCoef(MathUtils.mapValue(value, 0f, 0.25f));
                        // Passes false so the loading overlay does not flash on every drag step.
                        rebuildGpuPipeline(false);
                    }
                }
            });
        }
        switchPanel(lightEyePanel);
    }

    private void showLipPanel() {
        if (lipPanel == null) {
            lipPanel = new MakeupLipView(this);
            bottomFuncContainer.addView(lipPanel);
            lipPanel.setOnMakeupLipListener(new MakeupLipView.LipListener() {

                private LipFilter filter;
                // Defaults to style 3 and stores later style changes, so the style chosen before
                // any colour applies when the filter is created.
                private int curLipStyle = 3;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applyLipLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onLipStyleChange( int style) {
                    curLipStyle = style;
                    if (filter != null) {
                        filter.setLipStyle(style);
                        refreshPreview();
                    }
                }

                @Override
                public void onLipSelectedChanged( MakeupItem item, int position) {
                    // Without face points there is no lip mask, so a pick is ignored and neither
                    // filter nor marker changes.
                    if (!FacePoints.getInstance().hasPoints()) return;
                    if (position == 0) {
                        effectList.takeFilter(LipFilter.class);
                        filter = null;
                        setTuneIndicatorVisible(false);
                    } else {
                        if (filter == null) {
                            filter = new LipFilter();
                            filter.setRatio(MathUtils.mapValue(70, 0f, 1f));
                            // The average lip colour from makeupParams is set once at creation;
                            // later picks change only the target colour.
                            filter.setAvgLipColor(makeupParams.getLipColor());
                            filter.setLipStyle(curLipStyle);
                            filter.setMask(() -> loadMakeupEngineBitmap(), false);
                            effectList.addFilter(filter);
                        }
                        filter.setLipColor(item.getColor());
                        setTuneIndicatorVisible(true);
                    }
                    refreshPreview();
                }

                @Override
                public void onLipProgressChanged( int value) {
                    if (filter != null) {
                        filter.setRatio(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(lipPanel);
    }

    /**
     * Called through ThreadUtil.execute from onSaveClicked. It composes the current bitmap with
     * stickers and writes a PNG into DCIM; completion and errors hop back to the UI thread before
     * touching views.
     */
    private void saveImageToGallery() {
        Bitmap img = makeupImageView.composeWithSticker();
        ImageSaver.save(getApplicationContext(), img, ImageSaver.Location.DCIM, Bitmap.CompressFormat.PNG,
                new ImageSaveCallback.Listener() {

                    @Override
                    public void onProgress( int progress) {
                        // Progress is forwarded as is, without switching threads.
                        ProgressReporter.onProgress(this, progress);
                    }

                    private void handleSaved( String path) {
                        onSaveComplete(path);
                    }

                    @Override
                    public void onSaved( String filePath,  Uri uri) {
                        // onSaveComplete and onSaveError are reached only through runOnUiThread,
                        // so they may touch views.
                        runOnUiThread(() -> handleSaved(filePath));
                    }

                    private void handleError( Exception e) {
                        onSaveError(e);
                    }

                    @Override
                    public void onError( Exception e) {
                        runOnUiThread(() -> handleError(e));
                    }
                });
    }

    private void showNoseShadowPanel() {
        if (noseShadowPanel == null) {
            noseShadowPanel = new MakeupNoseShadowView(this);
            bottomFuncContainer.addView(noseShadowPanel);
            noseShadowPanel.setOnMakeupNoseShadowListener(new MakeupNoseShadowView.NoseShadowListener() {

                private ShadowFilter filter;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applyNoseLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onNoseShadowCommitted( int value) {
                    // Same release rule as light eye: at 5 or below the shadow is removed and the
                    // panel's filter reference cleared.
                    if (value <= 5) {
                        if (effectList.takeFilter(ShadowFilter.class) != null)
                            refreshPreview();
                        filter = null;
                        setTuneIndicatorVisible(false);
                    }
                }

                @Override
                public void onNoseShadowProgressChanged( int value) {
                    if (filter == null && value > 5) {
                        filter = new ShadowFilter();
                        filter.setMask(() -> loadMakeupEngineBitmap(), false);
                        effectList.addFilter(filter);
                        setTuneIndicatorVisible(true);
                    }
                    if (filter != null) {
                        // The shadow ratio is bounded by 0 and 0.125.
                        filter.setRatio(MathUtils.mapValue(value, 0f, 0.125f));
                        rebuildGpuPipeline(false);
                    }
                }
            });
        }
        switchPanel(noseShadowPanel);
    }

    private void showOilFreePanel() {
        if (oilFreePanel == null) {
            oilFreePanel = new MakeupOilFreeView(this);
            bottomFuncContainer.addView(oilFreePanel);
            oilFreePanel.setOnMakeupOilFreeListener(new MakeupOilFreeView.OilFreeListener() {

                private SkinColorFilter filter;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applySkinLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onOilFreeProgressChanged( int value) {
                    // The cheek colour is copied once when the filter is made; later drags change
                    // only the mix coefficient.
                    if (filter == null && value > 5) {
                        filter = new SkinColorFilter(getApplicationContext());
                        filter.setAvgSkinColor(makeupParams.getCheekColor());
                        filter.setMask(() -> loadMakeupEngineBitmap(), false);
                        effectList.addFilter(filter);
                        setTuneIndicatorVisible(true);
                    }
                    if (filter != null) {
                        filter.setMixCoef(MathUtils.mapValue(value, 0f, 0.34f));
                        rebuildGpuPipeline(false);
                    }
                }

                @Override
                public void onOilFreeCommitted( int value) {
                    if (value <= 5) {
                        if (effectList.takeFilter(SkinColorFilter.class) != null)
                            refreshPreview();
                        filter = null;
                        setTuneIndicatorVisible(false);
                    }
                }
            });
        }
        switchPanel(oilFreePanel);
    }

    /**
     * Runs through ThreadUtil.execute from loadImageAsync, so its failure path posts to the UI
     * thread. It fixes the image size before detection, because onFacesDetected divides point
     * coordinates by ImageSize.
     */
    private void loadSourceImage() {
        if (getIntent() != null) {
            inputUri = getIntent().getData();
            // The decode cap is 720 px on tablets and 1080 px elsewhere.
            int maxEdge = DeviceUtils.isTablet(getApplicationContext()) ? 720 : 1080;
            sourceBitmap = BitmapLoader.load(getApplicationContext(), inputUri, maxEdge);

            // A null or recycled bitmap ends the screen with a toast, and no size, source or
            // detection is set up.
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                runOnUiThread(this::onImageLoadFailed);
                return;
            }
            thumbnailBitmap = ImageUtils.createThumbnail(getApplicationContext(), sourceBitmap);
            // ImageSize is static and read by point normalisation, filter offsets and acne steps,
            // so it must hold this photo's size before any of those run.
            ImageSize.width = sourceBitmap.getWidth();
            ImageSize.height = sourceBitmap.getHeight();
            gpuImage.setSource(sourceBitmap);
            // From here on every gpuImage.process() result arrives in onFrame.
            gpuImage.setListener(this);
            detectFaces();
        }
    }

    private void showAcnePanel() {
        if (acnePanel == null) {
            acnePanel = new MakeupAcneView(this);
            bottomFuncContainer.addView(acnePanel);
            // The acne panel is a switch: each toggle runs a full offscreen pass or restores the
            // base.
            acnePanel.setOnMakeupRemoveAcneListener(newState -> applyAcneRemoval(newState));
        }
        switchPanel(acnePanel);
    }

    private void showSmoothPanel() {
        if (smoothPanel == null) {
            smoothPanel = new SmoothMakeupPanel(this);
            bottomFuncContainer.addView(smoothPanel);
            smoothPanel.setOnMakeupSmoothListener(new SmoothMakeupPanel.OnMakeupSmoothListener() {

                private SmoothFilter filter;

                @Override
                public void onSmoothValueChanged( int value) {
                    // Smoothing has no mask, so it needs neither makeupEngine nor face points.
                    if (filter == null && value > 5) {
                        filter = new SmoothFilter();
                        effectList.addFilter(filter);
                        setTuneIndicatorVisible(true);
                    }
                    if (filter != null) {
                        filter.setIntensity(MathUtils.mapValue(value, 0f, 1f));
                        rebuildGpuPipeline(false);
                    }
                }

                @Override
                public void onSmoothValueCommitted( int value) {
                    if (value <= 5) {
                        if (effectList.takeFilter(SmoothFilter.class) != null)
                            refreshPreview();
                        filter = null;
                        setTuneIndicatorVisible(false);
                    }
                }
            });
        }
        switchPanel(smoothPanel);
    }

    /**
     * The only way out of the no-face dialog, which cannot be cancelled, is closing the editor.
     */
    private void onNoFaceConfirmed( View v) {
        finish();
    }

    private void showWhiteTeethPanel() {
        if (whiteTeethPanel == null) {
            whiteTeethPanel = new WhiteTeethMakeupPanel(this);
            bottomFuncContainer.addView(whiteTeethPanel);
            whiteTeethPanel.setOnMakeupWhiteTeethListener(new WhiteTeethMakeupPanel.OnMakeupWhiteTeethListener() {

                private MaskDesaturateFilter filter;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applyTeethLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onWhiteTeethValueChanged( int value) {
                    if (filter == null && value > 5) {
                        filter = new MaskDesaturateFilter();
                        filter.setMask(() -> loadMakeupEngineBitmap(), false);
                        effectList.addFilter(filter);
                        setTuneIndicatorVisible(true);
                    }
                    if (filter != null) {
                        // The desaturation mix is bounded by 0 and 0.95.
                        filter.setMixCoef(MathUtils.mapValue(value, 0f, 0.95f));
                        rebuildGpuPipeline(false);
                    }
                }

                @Override
                public void onWhiteTeethValueCommitted( int value) {
                    if (value <= 5) {
                        if (effectList.takeFilter(MaskDesaturateFilter.class) != null)
                            refreshPreview();
                        filter = null;
                        setTuneIndicatorVisible(false);
                    }
                }
            });
        }
        switchPanel(whiteTeethPanel);
    }

    /**
     * Builds a detector with all contours enabled and runs it once on sourceBitmap; both result
     * paths close it.
     */
    private void detectFaces() {
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .build();
        // Rotation 0 tells ML Kit the bitmap is already upright.
        InputImage input = InputImage.fromBitmap(sourceBitmap, 0);
        faceDetector = FaceDetection.getClient(options);
        faceDetector.process(input).addOnSuccessListener(faces -> onFacesDetected(faces))
                .addOnFailureListener(e -> onFaceDetectFailed(e));
    }

    /**
     * The path for discrete picks: it may show the loading overlay if the filter count changed,
     * which onFrame then hides.
     */
    private void refreshPreview() {
        rebuildGpuPipeline(true);
    }

    /**
     * Reinstalls the filter group only when the number of active filters differs from the
     * installed group. With an equal count the installed group is kept, so parameter changes on
     * filters already inside it take effect on the next process() call without a rebuild.
     * showLoading is false for slider drags, so the overlay does not flash on every step.
     */
    private void rebuildGpuPipeline(boolean showLoading) {
        if (gpuImage == null) return;
        jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter baseFilter = gpuImage.getFilter();
        FilterGroup group;
        boolean needsUpdate = true;
        // Rebuild the group only when the number of active filters changed
        if (baseFilter instanceof FilterGroup) {
            // With two filters installed and a third just added, 2 differs from 3 and the group is
            // rebuilt; changing one filter's value keeps the counts equal and only reprocesses.
            if (((FilterGroup) baseFilter).getFilterCount() == effectList.countFilters())
                needsUpdate = false;
        }
        if (needsUpdate) {
            if (showLoading) showLoading();
            group = new FilterGroup(effectList.getActiveFilters());
            // An empty group is never installed. With no active effects the plain GPUImageFilter is
            // set instead.
            if (group.getFilterCount() != 0)
                gpuImage.setFilter(group);
            else
                gpuImage.setFilter(new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter());
        }
        // Runs even when the group is kept, so new parameter values reach the output.
        gpuImage.process();
    }

    /**
     * Binds views and listeners; onCreate calls it before loading starts, because showLoading
     * needs loadingView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        makeupImageView = findViewById(R.id.makeup_image_view);
        loadingView = findViewById(R.id.view_loading);
        loadingIndicator = findViewById(R.id.loading_indicator_view);
        // The overlay swallows all touches, so nothing underneath reacts while it is up.
        loadingView.setOnTouchListener((view, event) -> true);
        bottomFuncContainer = findViewById(R.id.bottom_func_view_container);
        bottomBarView = findViewById(R.id.bottom_bar);
        bottomBarView.setOnBottomBarListener(this);
        if (openWithFilter) {
            View filterItem = findViewById(R.id.btn_filter);
            bottomBarView.setItemViewSelected(filterItem);
            // Posting defers the scroll until the bar has been laid out.
            filterItem.post(() -> selectFilterItem(filterItem));
        } else
            bottomBarView.setItemSelected(0);
        findViewById(R.id.btn_back).setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        contrastButton = findViewById(R.id.btn_contrast);
        // Touch rather than click, so the original shows only while the button is held.
        contrastButton.setOnTouchListener((view, event) -> onContrastTouch(view, event));
        tuneButton = findViewById(R.id.btn_tune);
        tuneButton.setOnClickListener(view -> showTuneView(view));
    }

    /**
     * The dialog appears on the UI thread; composing and writing happen on the thread
     * ThreadUtil.execute uses.
     */
    private void onSaveClicked() {
        showSavingDialog();
        ThreadUtil.execute(() -> saveImageToGallery());
    }

    /**
     * When enabled, builds an AcneRemoveFilter with one-pixel steps, the acne layer as second mask
     * and the cached high-pass as first mask, runs it on sourceBitmap, and makes the result
     * gpuImage's new source. When disabled, it restores sourceBitmap as the source. Either way an
     * active brow chain is re-mixed against the new source.
     */
    private void applyAcneRemoval(boolean enable) {
        setTuneIndicatorVisible(enable);
        showLoading();
        if (enable) {
            FacePoints points = FacePoints.getInstance();
            float intensity = MathUtils.distance(points.getPoint(129), points.getPoint(126)) * 3.8f / 480;
            AcneRemoveFilter filter = new AcneRemoveFilter();
            // On an 810 px wide image the horizontal step is 1/810 ≈ 0.00123, one pixel in texture
            // units.
            filter.setStepH(1f / ImageSize.width);
            filter.setStepV(1f / ImageSize.height);
            // The engine's acne layer is applied before its result is read as the filter's exclude mask.
            makeupEngine.applyAcneLayer(-1, true);
            filter.setMask2Bitmap(makeupEngine.getResult());
            // Uses the same distance-based offset as applyFaceFilter, so the high-pass computed
            // here and the cached one match.
            filter.setStepOffset(ImageSize.height * intensity / ImageSize.width, intensity);
            // With the high-pass cached, one offscreen pass suffices; otherwise the high-pass runs
            // first and applyScaledBitmap caches it before the acne pass.
            if (lastScaledBitmap != null) {
                filter.setMaskBitmap(lastScaledBitmap);
                OffscreenFilterRunner.runAsync(sourceBitmap, filter, bitmap -> applyAcneBitmap(bitmap));
            } else {
                HighPassFilter highPassFilter = new HighPassFilter();
                highPassFilter.setOffset(ImageSize.height * intensity / ImageSize.width, intensity);
                OffscreenFilterRunner.runAsync(sourceBitmap, highPassFilter,
                        bitmap -> applyScaledBitmap(filter, bitmap));
            }
        } else {
            // sourceBitmap was never modified, so resetting the source removes the acne result
            // completely.
            gpuImage.setSource(sourceBitmap);
            // An active brow effect took its no-brow input from the old base. It is therefore
            // re-mixed from gpuImage.getSource() through mixFilter before the preview refreshes.
            if (mixFilter != null && activeMakeupGroup != null) {
                makeupEngine.setMakeupEnabled(true);
                mixFilter.setBaseBitmap(makeupEngine.getResult());
                OffscreenFilterRunner.runAsync(gpuImage.getSource(), mixFilter, bitmap -> commitContrastBitmap(bitmap));
            } else
                refreshPreview();
        }
    }

    private void loadImageAsync() {
        // The overlay goes up on the calling thread before loading starts elsewhere.
        showLoading();
        ThreadUtil.execute(() -> loadSourceImage());
    }

    /**
     * Showing the current panel again does nothing; otherwise the old panel hides before the new
     * one shows, and a null view only hides.
     */
    private void switchPanel(SimpleFuncView view) {
        if (currentPanel == view)
            return;
        if (currentPanel != null)
            currentPanel.hide();
        if (view != null)
            view.show();
        currentPanel = view;
    }

    /**
     * Success path of detection. It stores normalised points for the first face, builds
     * makeupEngine and the brow geometry, and always finishes by showing the editor.
     */
    private void onFacesDetected(List<Face> faces) {
        // The detector is used once, so it is closed as soon as results arrive.
        faceDetector.close();
        if (faces != null && faces.size() > 0) {
            List<PointF> points = new ArrayList<>();
            // Contour points normalised to the image size
            for (FaceContour contour : faces.get(0).getAllContours()) {
                for (PointF point : contour.getPoints()) {
                    PointF normalized = new PointF();
                    normalized.x = point.x * 1.0f / ImageSize.width;
                    normalized.y = point.y * 1.0f / ImageSize.height;
                    points.add(normalized);
                }
            }
            // Extra points: midpoints of fixed contour point pairs
            points.add(MathUtils.midpoint(points.get(60), points.get(68)));
            points.add(MathUtils.midpoint(points.get(76), points.get(84)));
            points.add(MathUtils.midpoint(points.get(36), points.get(41)));
            points.add(MathUtils.midpoint(points.get(38), points.get(43)));
            points.add(MathUtils.midpoint(points.get(40), points.get(45)));
            points.add(MathUtils.midpoint(points.get(50), points.get(55)));
            points.add(MathUtils.midpoint(points.get(48), points.get(53)));
            points.add(MathUtils.midpoint(points.get(46), points.get(51)));
            // The stored list holds the contour points and then the eight midpoints, in that
            // order. The midpoint lines read indices up to 84, so they need at least 85 contour
            // points, and every later getPoint call counts through this combined list.
            FacePoints facePoints = FacePoints.getInstance();
            facePoints.setPoints(points);
            MakeupMesh.init();
            // The engine gets its own mutable ARGB_8888 copy, so sourceBitmap itself is not handed
            // to it.
            makeupEngine = new MakeupEngine(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            makeupEngine.prepare();
            makeupParams.sample(sourceBitmap);
            // Filled before any brow pick can run, since each BrowRemovalFilter receives
            // faceParams when constructed.
            faceParams.axisStart = facePoints.getPoint(64);
            faceParams.axisEnd = facePoints.getPoint(72);
            faceParams.leftBrowPoint = facePoints.getPoint(135);
            faceParams.rightBrowPoint = facePoints.getPoint(140);
            faceParams.leftBrowAnchor = facePoints.getPoint(137);
            faceParams.rightBrowAnchor = facePoints.getPoint(138);
            // Posted 750 ms later on the main looper. Until it finishes, lastScaledBitmap stays
            // null and an acne pass computes the high-pass itself.
            new Handler(Looper.getMainLooper()).postDelayed(() -> applyFaceFilter(facePoints), 750);
        }
        // Runs whether or not a face was found; showEditorContent raises the no-face dialog in the
        // second case.
        runOnUiThread(this::showEditorContent);
    }

    /**
     * Marks the selected bottom bar item when its effect is active. INVISIBLE keeps the marker's
     * space, and visibility is set only when it differs.
     */
    private void setTuneIndicatorVisible(boolean visible) {
        View selected = bottomBarView.getCurSelectedIndicatorView();
        if (selected == null) return;
        if (visible) {
            if (selected.getVisibility() != View.VISIBLE)
                selected.setVisibility(View.VISIBLE);
        } else if (selected.getVisibility() == View.VISIBLE)
            selected.setVisibility(View.INVISIBLE);
    }

    private void onFaceDetectFailed(Exception e) {
        // A failed detection takes the same dialog route as finding no face, via onNoFaceRetry.
        faceDetector.close();
        runOnUiThread(this::onNoFaceRetry);
    }

    private void showNoFaceDialog() {
        // A dialog is not shown for an activity that is already finishing.
        if (isFinishing()) return;
        Dialog dialog = new Dialog(this, R.style.DarkDialogTheme);
        dialog.setContentView(R.layout.abc_dialog_no_face);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View okButton = dialog.findViewById(R.id.btn_ok);
        // The dialog cannot be cancelled by back or an outside touch, so only this button, which
        // finishes the activity, dismisses it.
        okButton.setOnClickListener(view -> onNoFaceConfirmed(view));

        dialog.show();
    }

    /**
     * Applies point edits from the tune view: the mesh is updated first, then each makeup filter
     * in the installed group is asked whether the change affects it, and the preview is
     * reprocessed if anything changed. A progress of -1 with isFinal true is the end-of-editing
     * call from confirm, cancel and back.
     */
    private void applyTuneToFilters(int progress, boolean isFinal) {
        // Runs before the gpuImage check, so the mesh is updated even if nothing is reprocessed.
        boolean meshChanged = MakeupMesh.maybeUpdate(progress, isFinal);
        if (gpuImage == null) return;
        jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter currentFilter = gpuImage.getFilter();
        // With no active effects a plain GPUImageFilter is installed, and this check skips
        // reprocessing for it.
        if (currentFilter instanceof FilterGroup) {
            List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = ((FilterGroup) currentFilter).getFilters();
            boolean needsRebuild = false;
            for (int i = 0; i < filters.size(); i++) {
                jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter = filters.get(i);
                // The loop does not stop at the first true, so every MakeupFilterBase in the group
                // receives the shouldApply call.
                if (filter instanceof MakeupFilterBase && ((MakeupFilterBase) filter).shouldApply(progress, isFinal))
                    needsRebuild = true;
            }
            if (needsRebuild || meshChanged)
                gpuImage.process();
        }
    }

    /**
     * Posted from bindViews so the bar scrolls the filter item into view after layout.
     */
    private void selectFilterItem(View view) {
        bottomBarView.scrollToView(view, false);
    }

    private boolean onContrastTouch( View view,  MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Saves the current output so the up event can restore it; the stickers are hidden so
            // the original shows bare.
            contrastBackupBitmap = makeupImageView.getBitmap();
            makeupImageView.setBitmap(sourceBitmap);
            makeupImageView.setCanShowSticker(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            makeupImageView.setBitmap(contrastBackupBitmap);
            makeupImageView.setCanShowSticker(true);
        }
        // Returning true claims the gesture so the up event arrives here.
        return true;
    }

    /**
     * A new tune view is built on every tap and laid over the root view with sourceBitmap and the
     * image view.
     */
    private void showTuneView(View view) {
        tuneView = new MakeupTuneView(getApplicationContext(), makeupImageView, sourceBitmap);
        rootView.addView(tuneView);
        // The current panel picks the focus: mouth for lip and teeth, the nose region for eye and
        // brow panels, the whole face for the rest.
        if (currentPanel == lipPanel || currentPanel == whiteTeethPanel) {
            tuneView.hideAndFocusMouth();
        } else if (currentPanel == eyelashPanel || currentPanel == eyelinePanel || currentPanel == eyeshadowPanel
                || currentPanel == eyelidPanel || currentPanel == contactPanel
                || currentPanel == lightEyePanel || currentPanel == blushBrowPanel) {
            tuneView.hideAndFocusNose();
        } else
            tuneView.hideAndFocusFace();
        tuneView.setOnMakeupTuneListener(new MakeupTuneView.MakeupTuneListener() {
            @Override
            public void onPointUpdated( int pointIndex) {
                // Negative indices are ignored here; the final -1 pass comes only from confirm,
                // cancel or back.
                if (pointIndex >= 0) applyTuneToFilters(pointIndex, false);
            }

            @Override
            public void onConfirm() {
                if (tuneView != null) {
                    tuneView.slideOut();
                    // When no point moved, closing skips the final pass.
                    if (tuneView.hasChangedPoints())
                        applyTuneToFilters(-1, true);
                }
                // Clearing the field stops onFrame from feeding it and lets back press leave the
                // screen again.
                tuneView = null;
            }

            @Override
            public void onCancel() {
                if (tuneView != null) {
                    tuneView.slideOut();
                    // The tune view restored the points; the mesh and effects are rebuilt from them.
                    if (tuneView.hasChangedPoints())
                        applyTuneToFilters(-1, true);
                }
                tuneView = null;
            }
        });
    }

    /**
     * Runs on the UI thread after detection fails; it ends loading so the dialog is not covered.
     */
    private void onNoFaceRetry() {
        hideLoading();
        showNoFaceDialog();
    }

    /**
     * Mask supplier for the brow effect after an acne pass with a cached high-pass; it applies the
     * skin layer and reads the result.
     */
    private Bitmap renderCurrentMakeup() {
        makeupEngine.applySkinLayer(-1, true);
        return makeupEngine.getResult();
    }

    /**
     * Hands the re-mixed bitmap to the brow effect as its no-brow image and points its fair image
     * at gpuImage's current bitmap. The mask image stays a supplier, so the skin layer is rendered
     * only when the filter reads it.
     */
    private void commitMakeupBitmap(Bitmap bitmap) {
        activeMakeupGroup.setNoBrowBitmap(bitmap);
        activeMakeupGroup.setMaskImage(() -> renderCurrentMakeup());
        activeMakeupGroup.setFairBitmap(gpuImage.getSource());
        refreshPreview();
    }

    /**
     * Acne result with a cached high-pass: the output becomes gpuImage's source, and if a brow
     * effect is active the makeup-enabled engine result is re-mixed with that source before the
     * brow inputs are replaced.
     */
    private void applyAcneBitmap(Bitmap bitmap) {
        gpuImage.setSource(bitmap);
        if (mixFilter != null && activeMakeupGroup != null) {
            makeupEngine.setMakeupEnabled(true);
            mixFilter.setBaseBitmap(makeupEngine.getResult());
            OffscreenFilterRunner.runAsync(gpuImage.getSource(), mixFilter, filtered -> commitMakeupBitmap(filtered));
        } else {
            refreshPreview();
        }
    }

    /**
     * Mask supplier used by commitDefaultBitmap; same skin layer as the other brow mask lambdas.
     */
    private Bitmap renderDefaultMakeup() {
        makeupEngine.applySkinLayer(-1, true);
        return makeupEngine.getResult();
    }

    /**
     * Final step of the uncached acne path: it points the brow effect at the newly mixed no-brow
     * image and the new source, then refreshes.
     */
    private void commitDefaultBitmap(Bitmap bitmap) {
        activeMakeupGroup.setNoBrowBitmap(bitmap);
        activeMakeupGroup.setMaskImage(() -> renderDefaultMakeup());
        activeMakeupGroup.setFairBitmap(gpuImage.getSource());
        refreshPreview();
    }

    /**
     * Receives the acne output when the high-pass had to be computed first; otherwise it follows
     * the same steps as applyAcneBitmap.
     */
    private void applyContrastBitmap(Bitmap bitmap) {
        gpuImage.setSource(bitmap);
        if (mixFilter != null && activeMakeupGroup != null) {
            makeupEngine.setMakeupEnabled(true);
            mixFilter.setBaseBitmap(makeupEngine.getResult());
            OffscreenFilterRunner.runAsync(gpuImage.getSource(), mixFilter, filtered -> commitDefaultBitmap(filtered));
        } else {
            refreshPreview();
        }
    }

    /**
     * Caches the freshly computed high-pass so later toggles skip it, then runs the acne pass with
     * it as mask.
     */
    private void applyScaledBitmap( AcneRemoveFilter filter,  Bitmap bitmap) {
        lastScaledBitmap = ImageUtils.scaleToMaxSide(bitmap, 600);
        filter.setMaskBitmap(lastScaledBitmap);
        OffscreenFilterRunner.runAsync(sourceBitmap, filter, filtered -> applyContrastBitmap(filtered));
    }

    private void showBlushPanel() {
        if (blushPanel == null) {
            blushPanel = new BlushMakeupPanel(this);
            bottomFuncContainer.addView(blushPanel);
            blushPanel.setOnMakeupBlushListener(new BlushMakeupPanel.OnMakeupBlushListener() {

                private ColorOverlayFilter filter;
                // Kept so a colour chosen before any blush style is applied when the filter is
                // created.
                private ColorItem selectedColor;

                private Bitmap loadBlushBitmap(BlushItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onBlushColorChanged( ColorItem color) {
                    selectedColor = color;
                    if (filter != null) {
                        filter.setOverlayColor(color.getColor());
                        refreshPreview();
                    }
                }

                @Override
                public void onBlushStyleChanged( BlushItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        effectList.takeFilter(ColorOverlayFilter.class);
                        filter = null;
                        visible = false;
                    } else {
                        if (filter == null) {
                            filter = new ColorOverlayFilter();
                            // The mixture uses bounds of 0 and 1.1, the same as the strength
                            // slider, with a default of 40.
                            filter.setMixturePercent(MathUtils.mapValue(40, 0f, 1.1f));
                            if (selectedColor != null)
                                filter.setOverlayColor(selectedColor.getColor());
                            effectList.addFilter(filter);
                        }
                        // Changing the style replaces only the overlay image lambda; mixture and
                        // colour stay as set.
                        filter.setOverlayImage(() -> loadBlushBitmap(item));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }

                @Override
                public void onBlushStrengthChanged( int value) {
                    if (filter != null) {
                        filter.setMixturePercent(MathUtils.mapValue(value, 0f, 1.1f));
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(blushPanel);
    }

    /**
     * Mask supplier used after acne is turned off; it applies the skin layer and reads the result.
     */
    private Bitmap renderContrastMakeup() {
        makeupEngine.applySkinLayer(-1, true);
        return makeupEngine.getResult();
    }

    private void showBrowPanel() {
        if (blushBrowPanel == null) {
            blushBrowPanel = new BrowMakeupPanel(this);
            bottomFuncContainer.addView(blushBrowPanel);
            blushBrowPanel.setOnMakeupBrowListener(new BrowMakeupPanel.OnMakeupBrowListener() {

                private ColorItem selectedColor;
                // Defaults to mode 2 and tracks shape changes, so the mode chosen before any style
                // is applied when the brow effect is built.
                private int curBrowMode = 2;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applySkinLayer(-1, true);
                    return makeupEngine.getResult();
                }

                // Last step of the brow chain. The mixed bitmap becomes the no-brow image and
                // gpuImage's current source the fair image; the colour and mode chosen earlier are
                // applied, and only now does the effect join effectList and activeMakeupGroup
                // become non-null.
                private void startBrowProcessing(BrowItem item, Context context, Bitmap bitmap) {
                    activeMakeupGroup = new BrowRemovalFilter(faceParams);
                    activeMakeupGroup.setMixCoef(MathUtils.mapValue(70, 0f, 1f));
                    activeMakeupGroup.setMixCoefBlur(MathUtils.mapValue(80, 0f, 1f));
                    if (selectedColor != null)
                        activeMakeupGroup.setColor(selectedColor.getColor());
                    activeMakeupGroup.setNoBrowBitmap(bitmap);
                    activeMakeupGroup.setMaskImage(() -> loadMakeupEngineBitmap());
                    activeMakeupGroup.setFairBitmap(gpuImage.getSource());
                    activeMakeupGroup.setMaterialImage(() -> item.loadBitmap(context));
                    activeMakeupGroup.setMode(curBrowMode);
                    activeMakeupGroup.updateGeometry(item.getGeometry(context));
                    effectList.addFilter(activeMakeupGroup);
                    refreshPreview();
                }

                // Second step: it mixes the warped, toned bitmap with the makeup-enabled engine
                // result and keeps mixFilter, so later acne toggles can re-mix against a new
                // source with the same filter.
                private void startBrowFilterChain(BrowItem item, Context context, Bitmap bitmap) {
                    mixFilter = new MixFilter();
                    makeupEngine.setMakeupEnabled(true);
                    mixFilter.setBaseBitmap(makeupEngine.getResult());
                    mixFilter.setSourceBitmap(bitmap);
                    OffscreenFilterRunner.runAsync(gpuImage.getSource(), mixFilter, filtered -> startBrowProcessing(item, context, filtered));
                }

                @Override
                public void onBrowBlurChanged( int value) {
                    if (activeMakeupGroup != null) {
                        // Blur and strength changes wait until the chain has finished; before that
                        // activeMakeupGroup is null and they are ignored.
                        activeMakeupGroup.setMixCoefBlur(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onBrowColorChanged( ColorItem color) {
                    selectedColor = color;
                    if (activeMakeupGroup != null) {
                        activeMakeupGroup.setColor(color.getColor());
                        refreshPreview();
                    }
                }

                @Override
                public void onBrowStyleChanged( BrowItem item, int position) {
                    Context context = getApplicationContext();
                    if (position == 0) {
                        // Clearing mixFilter together with the effect stops the acne paths from
                        // re-mixing brow inputs.
                        effectList.takeFilter(BrowRemovalFilter.class);
                        activeMakeupGroup = null;
                        mixFilter = null;
                        setTuneIndicatorVisible(false);
                        refreshPreview();
                    } else {
                        // The first pick builds the brow chain in three asynchronous steps. First,
                        // warp and tone run on gpuImage.getSource() with makeup disabled. Second,
                        // startBrowFilterChain mixes that with the makeup-enabled engine result.
                        // Third, startBrowProcessing creates the effect. Nothing is added to
                        // effectList until the last step, so activeMakeupGroup stays null until
                        // then.
                        if (activeMakeupGroup == null) {
                            // No source means loading has not finished, so the pick is ignored.
                            if (gpuImage.getSource() == null) return;
                            FacePoints points = FacePoints.getInstance();
                            showLoading();
                            List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = new ArrayList<>();
                            // The warp reads the engine result with makeup disabled, while
                            // startBrowFilterChain turns makeup back on for the mix.
                            makeupEngine.setMakeupEnabled(false);
                            PositionWarpFilter positionWarpFilter = new PositionWarpFilter();
                            positionWarpFilter.setPositions(points.getPoint(126), points.getPoint(129));
                            positionWarpFilter.setBitmap(makeupEngine.getResult());
                            filters.add(positionWarpFilter);
                            ToneFilter toneFilter = new ToneFilter();
                            // Tone strength at 100 with bounds 0 and 3.
                            toneFilter.setStrength(MathUtils.mapValue(100, 0f, 3f));
                            filters.add(toneFilter);
                            OffscreenFilterRunner.runAsync(gpuImage.getSource(), new FilterGroup(filters),
                                    bitmap -> startBrowFilterChain(item, context, bitmap));
                        } else {
                            // Once the chain exists, switching style swaps only the material and
                            // geometry; the mixed inputs are kept.
                            activeMakeupGroup.setMaterialImage(() -> item.loadBitmap(context));
                            activeMakeupGroup.updateGeometry(item.getGeometry(context));
                            refreshPreview();
                        }
                        // The marker turns on at once, while the chain may still be building in
                        // the background.
                        setTuneIndicatorVisible(true);
                    }
                }

                @Override
                public void onBrowProgressChanged( int value) {
                    if (activeMakeupGroup != null) {
                        activeMakeupGroup.setMixCoef(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onBrowShapeChange( int mode) {
                    curBrowMode = mode;
                    if (activeMakeupGroup != null) {
                        activeMakeupGroup.setMode(mode);
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(blushBrowPanel);
    }

    private void showContourPanel() {
        if (contourPanel == null) {
            contourPanel = new ContourMakeupPanel(this);
            bottomFuncContainer.addView(contourPanel);
            contourPanel.setOnMakeupContourListener(new ContourMakeupPanel.OnMakeupContourListener() {

                private ContourFilter filter;

                private Bitmap loadMakeupEngineBitmap() {
                    makeupEngine.applySkinLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onContourStyleChanged( ContourItem item, int position) {
                    if (position == 0) {
                        effectList.takeFilter(ContourFilter.class);
                        filter = null;
                        setTuneIndicatorVisible(false);
                    } else {
                        if (filter == null) {
                            filter = new ContourFilter();
                            filter.setMask(() -> loadMakeupEngineBitmap(), false);
                            // Intensity and mix coefficient share one value and the bounds 0 and
                            // 0.7, here and in the slider below.
                            filter.setIntensity(MathUtils.mapValue(30, 0f, 0.7f));
                            filter.setMixCoef(MathUtils.mapValue(30, 0f, 0.7f));
                            effectList.addFilter(filter);
                        }
                        // The texture lambda is replaced on each pick; mask, intensity and mix
                        // stay.
                        filter.setTexture(() -> loadContourBitmap(item));
                        setTuneIndicatorVisible(true);
                    }
                    refreshPreview();
                }

                private Bitmap loadContourBitmap(ContourItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onContourValueChanged( int value) {
                    if (filter != null) {
                        filter.setIntensity(MathUtils.mapValue(value, 0f, 0.7f));
                        filter.setMixCoef(MathUtils.mapValue(value, 0f, 0.7f));
                        refreshPreview();
                    }
                }
            });
        }
        switchPanel(contourPanel);
    }

    /**
     * Final step of the disable path in applyAcneRemoval: the remixed bitmap becomes the no-brow
     * image and the restored source the fair image.
     */
    private void commitContrastBitmap(Bitmap bitmap) {
        activeMakeupGroup.setNoBrowBitmap(bitmap);
        activeMakeupGroup.setMaskImage(() -> renderContrastMakeup());
        activeMakeupGroup.setFairBitmap(gpuImage.getSource());
        refreshPreview();
    }

    /**
     * Called on the UI thread when decoding fails; it asks the user to pick another photo and
     * closes.
     */
    private void onImageLoadFailed() {
        Toast.makeText(getApplicationContext(), R.string.please_reselect_photo_tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showContactPanel() {
        if (contactPanel == null) {
            contactPanel = new EyeContactMakeupPanel(this);
            bottomFuncContainer.addView(contactPanel);
            contactPanel.setOnMakeupContactListener(new EyeContactMakeupPanel.OnMakeupContactListener() {

                private MaskBlendFilter filter;

                private Bitmap loadEyeBitmap() {
                    makeupEngine.applyEyeLayer(-1, true);
                    return makeupEngine.getResult();
                }

                @Override
                public void onContactSizeChanged( int value) {
                    if (filter != null) {
                        // The size slider uses bounds of 0.5 and 1.5, while strength below uses 0
                        // and 1.3.
                        filter.setIntensity(MathUtils.mapValue(value, 0.5f, 1.5f));
                        refreshPreview();
                    }
                }

                @Override
                public void onContactProgressChanged( int value) {
                    if (filter != null) {
                        filter.setMixCoef(MathUtils.mapValue(value, 0f, 1.3f));
                        refreshPreview();
                    }
                }

                @Override
                public void onContactStyleChanged( ContactItem item, int position) {
                    if (position == 0) {
                        effectList.takeFilter(MaskBlendFilter.class);
                        filter = null;
                        setTuneIndicatorVisible(false);
                    } else {
                        if (filter == null) {
                            filter = new MaskBlendFilter(getApplicationContext());
                            // The contact effect's mask is the eye layer from makeupEngine.
                            filter.setMask(() -> loadEyeBitmap(), false);
                            filter.setMixCoef(MathUtils.mapValue(60, 0f, 1.3f));
                            effectList.addFilter(filter);
                        }
                        filter.setTexture(() -> loadContactBitmap(item));
                        setTuneIndicatorVisible(true);
                    }
                    refreshPreview();
                }

                private Bitmap loadContactBitmap(ContactItem item) {
                    return item.loadBitmap(getApplicationContext());
                }
            });
        }
        switchPanel(contactPanel);
    }

    private void showEyeglassPanel() {
        makeupImageView.setCanTouchSticker(true);
        // The eyeglass sticker is looked up by FaceAnchoredSticker class, separate from the hat
        // and hair classes.
        makeupRenderer.selectStickerOfType(FaceAnchoredSticker.class);
        if (eyeglassPanel == null) {
            eyeglassPanel = new EyeglassMakeupPanel(this);
            bottomFuncContainer.addView(eyeglassPanel);
            eyeglassPanel.setOnMakeupEyeglassListener(new EyeglassMakeupPanel.OnMakeupEyeglassListener() {

                private FaceAnchoredSticker sticker;

                private void onStickerDeleted(BaseSticker sticker) {
                    eyeglassPanel.clearSelection();
                }

                @Override
                public void onEyeglassStyleChanged( EyeglassItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        makeupRenderer.removeSticker(FaceAnchoredSticker.class);
                        sticker = null;
                        visible = false;
                    } else {
                        if (sticker == null) {
                            sticker = new FaceAnchoredSticker(getApplicationContext());
                            sticker.setAlpha((int) MathUtils.mapValue(100, 0, 255));
                            makeupRenderer.addSticker(sticker);
                            sticker.setOnDeleteListener(deletedSticker -> onStickerDeleted(deletedSticker));
                        }
                        // Only the bitmap is replaced on a style change; alpha and placement stay
                        // with the reused sticker.
                        sticker.setBitmap(item.loadBitmap(getApplicationContext()));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    makeupImageView.setSticker(makeupRenderer);
                }

                @Override
                public void onEyeglassProgressChanged( int value) {
                    if (sticker != null) {
                        // The slider goes through the same 0 to 255 bounds as the default alpha,
                        // cast to int.
                        sticker.setAlpha((int) MathUtils.mapValue(value, 0, 255));
                        makeupImageView.setSticker(makeupRenderer);
                    }
                }
            });
        }
        switchPanel(eyeglassPanel);
    }

    private void showEyelashPanel() {
        if (eyelashPanel == null) {
            eyelashPanel = new EyelashMakeupView(this);
            bottomFuncContainer.addView(eyelashPanel);
            eyelashPanel.setOnMakeupEyelashListener(new EyelashMakeupView.OnEyelashChangeListener() {

                // Despite its type name it is stored in effectList like the other filters and
                // removed by its class.
                private EyelashEffectHolder effect;
                private ColorItem selectedColor;

                private Bitmap loadEyelashBitmap(EyelashItem item) {
                    return item.loadBitmap(getApplicationContext());
                }

                @Override
                public void onEyelashIntensityChanged( int value) {
                    if (effect != null) {
                        effect.setMixCoef(MathUtils.mapValue(value, 0f, 1f));
                        refreshPreview();
                    }
                }

                @Override
                public void onEyelashColorSelected( ColorItem item) {
                    selectedColor = item;
                    if (effect != null) {
                        effect.setColor(item.getColor());
                        refreshPreview();
                    }
                }

                @Override
                public void onEyelashTypeSelected( EyelashItem item, int position) {
                    boolean visible;
                    if (position == 0) {
                        effectList.takeFilter(EyelashEffectHolder.class);
                        effect = null;
                        visible = false;
                    } else {
                        if (effect == null) {
                            effect = new EyelashEffectHolder();
                            // New effects start at the mix the slider gives at 60; a colour picked
                            // earlier is applied at creation.
                            effect.setMixCoef(MathUtils.mapValue(60, 0f, 1f));
                            if (selectedColor != null)
                                effect.setColor(selectedColor.getColor());
                            effectList.addFilter(effect);
                        }
                        effect.setSource(() -> loadEyelashBitmap(item));
                        visible = true;
                    }
                    setTuneIndicatorVisible(visible);
                    refreshPreview();
                }
            });
        }
        switchPanel(eyelashPanel);
    }

    /**
     * Checks first so repeated calls from onFrame do not reset views already hidden.
     */
    public void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingIndicator.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks first so stacked calls during async work leave the overlay as it is.
     */
    public void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStarted() {
        // Delegates to the interface default, adding nothing.
        FilterController.ProcessListener.super.onStarted();
    }

    @Override
    public void onItemClick( View view, int position) {
        // Panel switches are blocked while the overlay is up, so async passes cannot be crossed by
        // a new panel.
        if (loadingView.getVisibility() == View.VISIBLE) return;
        // Leaving a sticker panel drops the sticker selection and touch; sticker panels turn touch
        // back on themselves.
        makeupRenderer.clearActive();
        makeupRenderer.clearSelection();
        makeupImageView.setCanTouchSticker(false);
        makeupImageView.invalidate();
        if (view.getId() == R.id.btn_lip) {
            showLipPanel();
        } else if (view.getId() == R.id.btn_eyeshadow) {
            showEyeshadowPanel();
        } else if (view.getId() == R.id.btn_eyelash) {
            showEyelashPanel();
        } else if (view.getId() == R.id.btn_eyeline) {
            showEyelinePanel();
        } else if (view.getId() == R.id.btn_eyelid) {
            showEyelidPanel();
        } else if (view.getId() == R.id.btn_contact) {
            showContactPanel();
        } else if (view.getId() == R.id.btn_blush) {
            showBlushPanel();
        } else if (view.getId() == R.id.btn_foundation) {
            showFoundationPanel();
        } else if (view.getId() == R.id.btn_contour) {
            showContourPanel();
        } else if (view.getId() == R.id.btn_noseshadow) {
            showNoseShadowPanel();
        } else if (view.getId() == R.id.btn_whiteteeth) {
            showWhiteTeethPanel();
        } else if (view.getId() == R.id.btn_oilfree) {
            showOilFreePanel();
        } else if (view.getId() == R.id.btn_smooth) {
            showSmoothPanel();
        } else if (view.getId() == R.id.btn_lighteye) {
            showLightEyePanel();
        } else if (view.getId() == R.id.btn_acne) {
            showAcnePanel();
        } else if (view.getId() == R.id.btn_filter) {
            showFilterPanel();
        } else if (view.getId() == R.id.btn_hairstyle) {
            showHairstylePanel();
        } else if (view.getId() == R.id.btn_hat) {
            showHatPanel();
        } else if (view.getId() == R.id.btn_eyeglass) {
            showEyeglassPanel();
        } else if (view.getId() == R.id.btn_hairstyle) {
            showHairstylePanel();
        } else if (view.getId() == R.id.btn_brow) {
            showBrowPanel();
        }
    }

    /**
     * Implements FilterController.ProcessListener. Shows each bitmap it receives in the editor
     * and in any open tune view, and ends the loading state started by refreshPreview or
     * showLoading.
     */
    @Override
    public void onFrame( Bitmap bitmap) {
        if (makeupImageView != null)
            makeupImageView.setBitmap(bitmap);
        if (tuneView != null)
            tuneView.setBitmap(bitmap);
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // An open tune view is closed like confirm, with the final pass if points moved, instead
        // of leaving the screen.
        if (tuneView != null && tuneView.getVisibility() == View.VISIBLE) {
            tuneView.slideOut();
            if (tuneView.hasChangedPoints())
                applyTuneToFilters(-1, true);
            tuneView = null;
        } else startNextActivity();
    }

    @Override
    public void onClick( View view) {
        // The back button reuses onBackPressed so an open tune view is closed first.
        if (view.getId() == R.id.btn_back)
            onBackPressed();
        else if (view.getId() == R.id.btn_save)
            onSaveClicked();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor2(BaseActivity.mainColorBlack);
        setContentView(R.layout.abc_activity_makeup);
        // Clears points from any earlier session before detection, so hasPoints reflects only this
        // photo.
        FacePoints.reset();
        // Created before any view binding, because onItemClick and the sticker panels use it.
        makeupRenderer = new StickerManager(getApplicationContext());
        makeupRenderer.setSelectionListener(changed -> refreshMakeupView(changed));
        bindViews();
        // Started last, after bindViews, since loading shows the overlay bound there.
        loadImageAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also closes the detector if detection never returned; then both renderers are released.
        if (faceDetector != null) faceDetector.close();
        if (gpuImage != null) gpuImage.release();
        if (auxGpuImage != null) auxGpuImage.release();
    }
}
