/*
 * Shows a full-screen overlay for adjusting face landmark points by hand on a
 * PAMakeupTunePointView. Touch events on that view drive a magnifier preview. Region buttons zoom
 * and pan onto part of the face. The contrast button shows the original bitmap while held, and the
 * undo/redo buttons stay enabled in step with the point view's history. Points live in the shared
 * FacePoints instance: a copy taken while the views are set up is written back on cancel, and
 * confirm leaves the edits in place. Callers use one of the hideAndFocus methods to slide the view
 * in and zoom, and slideOut to animate it away and detach it.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import photo.editor.core.common.lib.utils.DensityUtil;
import shared.lib.base.common.math.util.GeometryUtils;
import f.a.a.a.b.transform.CoordinateMapper;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

@SuppressLint("ViewConstructor")
public class MakeupTuneView extends FrameLayout {

    /**
     * Shared landmark store; edits made through the point view land here, and cancel overwrites it
     * with savedPoints.
     */
    private FacePoints landmarks;
    private PAMakeupTunePointView pointView;
    /**
     * Edited bitmap held aside while the contrast button is pressed, so it can be put back on
     * release.
     */
    private Bitmap savedBitmap;
    /**
     * Snapshot of the landmark coordinates taken in initViews, used only to undo all edits on
     * cancel.
     */
    private float[] savedPoints;
    private Bitmap originalBitmap;
    /**
     * Image-to-view transform captured once in initViews; every focus method needs it and returns
     * early when it is null.
     */
    private PAImageView.ViewTransform imageLocation;
    private View previewContainer;
    private PAMakeupTunePreviewView previewView;
    private View mouthToggle;

    private MakeupTuneListener listener;

    private ViewGroup locationBtnContainer;

    /**
     * The pointView argument only supplies the starting bitmap; the view actually edited is the
     * one inflated from the layout.
     */
    public MakeupTuneView(Context context, PAMakeupTunePointView pointView, Bitmap originalBitmap) {
        super(context);

        this.originalBitmap = originalBitmap;
        initViews(pointView);
    }

    /**
     * Flips the toggle's selected state and pushes the same flag to the point view, so the label
     * and the open-mouth mode never disagree.
     */
    private void toggleMouth(TextView mouthToggleTxt, View view) {
        mouthToggle.setSelected(!mouthToggle.isSelected());
        mouthToggleTxt.setText(mouthToggle.isSelected() ? "Mouth Open" : "Mouth Close");
        pointView.setOpenMouth(mouthToggle.isSelected());
    }

    /**
     * Handles every touch on the point view. touchPointPos of -1 means no landmark is under the
     * finger, and then no preview is shown.
     */
    private void onPointTouch(MotionEvent ev, float screenX, float screenY, float scale) {
        int touchPointPos = pointView.getTouchPointPos();
        if (touchPointPos != -1) {
            float x = ev.getX();
            float y = ev.getY();

            // The 16 dp margin widens the preview's hit box, so the preview jumps away before the
            // finger actually reaches it.
            float DensityPaddingSize = DensityUtil.dpToPx(getContext(), 16.0f);

            float leftX = previewContainer.getLeft() - DensityPaddingSize;
            float rightX = previewContainer.getRight() + DensityPaddingSize;
            float top = previewContainer.getTop() - DensityPaddingSize;
            float bottom = previewContainer.getBottom() + DensityPaddingSize;

            // Move the preview to the other side when the finger is over it
            if (x >= leftX && x <= rightX && y >= top && y <= bottom) {
                if (previewContainer.getLayoutParams() != null) {
                    LayoutParams layoutParams =
                            (LayoutParams) previewContainer.getLayoutParams();
                    // Only exact LEFT or RIGHT gravities are swapped; any other gravity is left
                    // unchanged.
                    if (layoutParams.gravity == Gravity.LEFT) {
                        layoutParams.gravity = Gravity.RIGHT;
                    } else if (layoutParams.gravity == Gravity.RIGHT) {
                        layoutParams.gravity = Gravity.LEFT;
                    }
                    previewContainer.setLayoutParams(layoutParams);
                }
            }
        }

        int action = ev.getAction();
        // On press, the magnifier gets the current bitmap, the trim points and the grabbed point
        // index before it is shown.
        if (action == MotionEvent.ACTION_DOWN) {
            if (touchPointPos == -1) {
                return;
            }
            previewView.setPreviewBitmap(pointView.getBitmap());
            int[] trimIndex = pointView.getTrimPointPos();
            previewView.setTrimPoints(trimIndex, touchPointPos);
            previewView.invalidate();

            PAImageView.ViewTransform viewTransform = pointView.getImageLocation();
            float previewScale = scale;
            if (viewTransform != null) {
                // Converts absolute zoom to zoom relative to the fitted image; for example a scale
                // of 3 with a base scale of 1.5 gives a preview scale of 2. The scale passed in is
                // used only when no transform is available.
                previewScale = viewTransform.getScale() / viewTransform.getBaseScale();
            }
            previewView.setPreviewTransform(screenX, screenY, previewScale);

            if (previewContainer.getVisibility() != View.VISIBLE) {
                previewContainer.setVisibility(View.VISIBLE);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (previewContainer.getLayoutParams() != null) {
                LayoutParams layoutParams =
                        (LayoutParams) previewContainer.getLayoutParams();
                if (layoutParams.gravity == Gravity.RIGHT) {
                    layoutParams.gravity = Gravity.LEFT;
                }
                previewContainer.setLayoutParams(layoutParams);
            }

            previewContainer.setVisibility(View.INVISIBLE);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events only re-aim the magnifier, and only while a point is grabbed and the
            // preview is visible.
            if (touchPointPos != -1 && previewContainer.getVisibility() == View.VISIBLE) {
                PAImageView.ViewTransform viewTransform = pointView.getImageLocation();
                float previewScale = scale;
                if (viewTransform != null) {
                    previewScale = viewTransform.getScale() / viewTransform.getBaseScale();
                }
                previewView.setPreviewTransform(screenX, screenY, previewScale);
            }
        }
    }

    // Shows the original bitmap while pressed, restores the edited one on release
    private boolean onContrastTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            savedBitmap = pointView.getBitmap();
            pointView.setBitmap(originalBitmap);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            pointView.setBitmap(savedBitmap);
        }
        // Returning true keeps the touch stream coming, so this handler also receives the matching
        // ACTION_UP.
        return true;
    }

    private void onCancelClicked(View view) {
        // The snapshot is restored before the listener runs, so the listener already sees the
        // pre-edit points.
        landmarks.setRawPoints(savedPoints);
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onOkClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onFaceClicked(View view) {
        focusFace();
    }

    private void onMouthClicked(View view) {
        focusMouth();
    }

    /**
     * Zooms so the span between two landmarks fills a fixed share of the view width, then pans a
     * third landmark to the view center.
     */
    private void onLeftEyeClicked(View view) {
        CoordinateMapper pointConverter = pointView.getPointConverter();
        if (pointConverter == null || imageLocation == null) {
            return;
        }

        setLocationBtnSelected(R.id.tune_lefteye);

        float[] point0 = landmarks.getPoint(135);
        float[] point1 = landmarks.getPoint(137);
        // Landmark x values are in image space, so multiplying by the image scale gives the span
        // in view pixels.
        float eyesWidth = Math.abs(imageLocation.getScale() * (point0[0] - point1[0]));
        // Example: a view width of 1080 and a span of 100 px gives 1080 * 0.641 / 100 ≈ 6.92. This
        // is then capped at 95.1% of the view's maximum scale.
        float scale = pointView.getWidth() * 0.641f / eyesWidth;
        float maxScale = pointView.getMaxScale() * 0.951f;
        if (scale > maxScale) {
            scale = maxScale;
        }
        float[] eyeCenter = new float[2];
        // The anchor point is mapped into view space with the same transform, so
        // computeTranslation can work out the pan that brings it to the center at the new scale.
        pointConverter.toViewSpace(landmarks.getPoint(133), eyeCenter, imageLocation);
        float[] targetScreenPos = {
                pointView.getWidth() * 0.5f, pointView.getHeight() * 0.5f
        };

        float[] adjust = pointView.computeTranslation(eyeCenter, targetScreenPos, scale);
        pointView.scaleAndTranslate(scale, scale, adjust[0], adjust[1]);
    }

    /**
     * Follows the same zoom-and-center steps as the eye focus, but centers on the midpoint of two
     * landmarks. It does not change which location button is selected.
     */
    private void focusNose() {
        CoordinateMapper pointConverter = pointView.getPointConverter();
        if (pointConverter == null || imageLocation == null) {
            return;
        }

        float[] point0 = landmarks.getPoint(135);
        float[] point1 = landmarks.getPoint(140);
        float browSpan = Math.abs(imageLocation.getScale() * (point0[0] - point1[0]));
        float scale = pointView.getWidth() * 0.811f / browSpan;
        float maxScale = pointView.getMaxScale() * 0.94f;
        if (scale > maxScale) {
            scale = maxScale;
        }
        float[] nosePoint = new float[2];
        pointConverter
                .toViewSpace(GeometryUtils.midpoint(landmarks.getPoint(56), landmarks.getPoint(80)), nosePoint, imageLocation);
        float[] targetScreenPos = {pointView.getWidth() * 0.5f, pointView.getHeight() * 0.5f};
        float[] adjust = pointView.computeTranslation(nosePoint, targetScreenPos, scale);
        pointView.scaleAndTranslate(scale, scale, adjust[0], adjust[1]);
    }

    /**
     * Zooms to the face width and centers the midpoint of a landmark pair, then marks the face
     * button as selected.
     */
    private void focusFace() {
        CoordinateMapper pointConverter = pointView.getPointConverter();
        if (pointConverter == null || imageLocation == null) {
            return;
        }

        setLocationBtnSelected(R.id.tune_face);

        float[] point0 = landmarks.getPoint(30);
        float[] point1 = landmarks.getPoint(6);
        float faceWidth = Math.abs(imageLocation.getScale() * (point0[0] - point1[0]));
        float scale = pointView.getWidth() * 0.851f / faceWidth;
        float maxScale = pointView.getMaxScale() *  0.94f;
        if (scale > maxScale) {
            scale = maxScale;
        }
        float[] nosePoint = new float[2];
        pointConverter
                .toViewSpace(GeometryUtils.midpoint(landmarks.getPoint(127), landmarks.getPoint(126)), nosePoint, imageLocation);
        float[] targetScreenPos = {pointView.getWidth() * 0.5f, pointView.getHeight() * 0.5f};
        float[] adjust = pointView.computeTranslation(nosePoint, targetScreenPos, scale);
        pointView.scaleAndTranslate(scale, scale, adjust[0], adjust[1]);
    }

    /**
     * Uses the midpoint of the same two landmarks that set the zoom as the centering anchor, so
     * the measured span ends up centered.
     */
    private void focusMouth() {
        CoordinateMapper pointConverter = pointView.getPointConverter();
        if (pointConverter == null || imageLocation == null) {
            return;
        }

        setLocationBtnSelected(R.id.tune_mouth);

        float[] point0 = landmarks.getPoint(88);
        float[] point1 = landmarks.getPoint(98);
        float lipWidth = Math.abs(imageLocation.getScale() * (point0[0] - point1[0]));
        float scale = pointView.getWidth() * 0.789f / lipWidth;
        float maxScale = pointView.getMaxScale() * 0.97f;
        if (scale > maxScale) {
            scale = maxScale;
        }
        float[] lipCenter = new float[2];
        pointConverter.toViewSpace(GeometryUtils.midpoint(point0, point1), lipCenter, imageLocation);
        float[] targetScreenPos =
                {pointView.getWidth() * 0.5f, pointView.getHeight() * 0.5f};
        float[] adjust = pointView.computeTranslation(lipCenter, targetScreenPos, scale);
        pointView.scaleAndTranslate(scale, scale, adjust[0], adjust[1]);
    }

    private void slideIn() {
        // Starts one full height below its resting place and animates up to zero offset over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        animator.setDuration(300);
        animator.start();
        // The view is made visible after the animator starts; it is already offset down by then,
        // so it rises into view.
        setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(final PAMakeupTunePointView pointView) {
        // Attaches the layout directly to this frame, so the findViewById calls below resolve
        // inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.abc_view_makeup_tune, this, true);

        landmarks = FacePoints.getInstance();

        final View tip = findViewById(R.id.tune_tip);
        tip.setOnTouchListener((tipView, event) -> onTipTouch(tip, tipView, event));

        this.pointView = findViewById(R.id.tune_makeup_image_view);
        // Copies the bitmap from the constructor's point view into the inflated one; the parameter
        // shadows the field here.
        this.pointView.setBitmap(pointView.getBitmap());
        this.pointView.setOnTunePointUpdateListener(index -> onPointUpdated(index));

        previewContainer = findViewById(R.id.tune_preview_container);
        previewView = findViewById(R.id.tune_preview);

        mouthToggle = findViewById(R.id.tune_mouth_toggle);
        final TextView mouthToggleTxt = findViewById(R.id.tune_mouth_toggle_txt);
        // The toggle starts from the landmark store's ratio check, not from any earlier choice
        // made by the user.
        mouthToggle.setSelected(landmarks.isValidRatio());
        mouthToggleTxt.setText(landmarks.isValidRatio() ? "Mouth Open" : "Mouth Close");
        mouthToggle.setOnClickListener(toggleView -> toggleMouth(mouthToggleTxt, toggleView));
        this.pointView.setGPUImageOnTouchListener((ev, screenX, screenY, scale) -> onPointTouch(ev, screenX, screenY, scale));

        View contrast = findViewById(R.id.tune_contrast);
        contrast.setOnTouchListener((contrastView, motionEvent) -> onContrastTouch(contrastView, motionEvent));

        // Read once here. If the point view later replaces its transform object, the focus methods
        // keep using this one.
        imageLocation = this.pointView.getImageLocation();

        float[] pts = landmarks.getPoints();
        // A copy is required because restoring on cancel must not share the array that edits
        // change in place.
        savedPoints = new float[pts.length];
        System.arraycopy(pts, 0, savedPoints, 0, pts.length);

        findViewById(R.id.tune_cancel).setOnClickListener(cancelButton -> onCancelClicked(cancelButton));
        findViewById(R.id.tune_ok).setOnClickListener(okButton -> onOkClicked(okButton));

        locationBtnContainer = findViewById(R.id.location_btn_container);
        findViewById(R.id.tune_face).setOnClickListener(faceButton -> onFaceClicked(faceButton));
        findViewById(R.id.tune_mouth).setOnClickListener(mouthButton -> onMouthClicked(mouthButton));
        findViewById(R.id.tune_lefteye)
                .setOnClickListener(leftEyeButton -> onLeftEyeClicked(leftEyeButton));

        findViewById(R.id.tune_righteye)
                .setOnClickListener(rightEyeButton -> focusRightEye(rightEyeButton));

        final View undoBtn = findViewById(R.id.tune_undo);
        final View redoBtn = findViewById(R.id.tune_redo);
        // Both buttons start disabled and are then driven only by the point view's undo/redo
        // callback.
        undoBtn.setEnabled(false);
        redoBtn.setEnabled(false);
        this.pointView.setOnUndoRedoEnableListener((undoEnable, redoEnable) -> {
            undoBtn.setEnabled(undoEnable);
            redoBtn.setEnabled(redoEnable);
        });
        undoBtn.setOnClickListener(undoButton -> onUndoClicked(undoButton));
        redoBtn.setOnClickListener(redoButton -> onRedoClicked(redoButton));
    }

    private void slideInAndFocusNose() {
        slideIn();
        if (pointView != null) {
            pointView.setTuneEnabled(true);
        }
        // The 400 ms delay is longer than the 300 ms slide, so the zoom starts once the view has
        // settled.
        postDelayed(() -> focusNose(), 400);
    }

    private void slideInAndFocusFace() {
        slideIn();
        if (pointView != null) {
            pointView.setTuneEnabled(true);
        }
        postDelayed(() -> focusFace(), 400);
    }

    private void slideInAndFocusMouth() {
        slideIn();
        if (pointView != null) {
            pointView.setTuneEnabled(true);
        }
        postDelayed(() -> focusMouth(), 400);
    }

    /**
     * Fades the hint out on its first touch and removes it from layout when the fade ends.
     * Returning false leaves the event unconsumed.
     */
    private boolean onTipTouch(View tip, View tipView, MotionEvent motionEvent) {
        tip.animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tip.setVisibility(View.GONE);
                    }
                })
                .start();

        return false;
    }

    private void onPointUpdated(int index) {
        if (listener != null) {
            listener.onPointUpdated(index);
        }
    }

    /**
     * Acts like a radio group: the child with the given id is selected and every other child is
     * cleared. The mouth toggle is skipped, so its open/close state stays.
     */
    private void setLocationBtnSelected(int selectId) {
        if (locationBtnContainer == null) {
            return;
        }

        int count = locationBtnContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = locationBtnContainer.getChildAt(i);
            if (child == mouthToggle) {
                continue;
            }

            child.setSelected(selectId == child.getId());
        }
    }

    /**
     * This is the mirror of the left-eye focus with its own landmark pair, anchor, width share of
     * 0.621 and a cap of 96.1% of the maximum scale.
     */
    private void focusRightEye(View view) {
        CoordinateMapper pointConverter = pointView.getPointConverter();
        if (pointConverter == null || imageLocation == null) {
            return;
        }

        setLocationBtnSelected(R.id.tune_righteye);

        float[] point0 = landmarks.getPoint(138);
        float[] point1 = landmarks.getPoint(140);
        float eyesWidth = Math.abs(imageLocation.getScale() * (point0[0] - point1[0]));
        float scale = pointView.getWidth() * 0.621f / eyesWidth;
        float maxScale = pointView.getMaxScale() * 0.961f;
        if (scale > maxScale) {
            scale = maxScale;
        }
        float[] eyeCenter = new float[2];
        pointConverter.toViewSpace(landmarks.getPoint(134), eyeCenter, imageLocation);
        float[] targetScreenPos = {
                pointView.getWidth() * 0.5f, pointView.getHeight() * 0.5f
        };

        float[] adjust = pointView.computeTranslation(eyeCenter, targetScreenPos, scale);
        pointView.scaleAndTranslate(scale, scale, adjust[0], adjust[1]);
    }

    private void onUndoClicked(View view) {
        pointView.undo();
    }

    private void onRedoClicked(View view) {
        pointView.redo();
    }

    /**
     * Animates down by the view's height, then hides the view and removes it from its parent, so
     * an instance cannot be shown again after this.
     */
    public void slideOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(MakeupTuneView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * Hides the view at once and posts the slide-in to a later turn of the message queue, so
     * slideIn reads getHeight after this call has returned.
     */
    public void hideAndFocusNose() {
        setVisibility(View.INVISIBLE);
        post(() -> slideInAndFocusNose());
    }

    public void hideAndFocusFace() {
        setVisibility(View.INVISIBLE);
        post(() -> slideInAndFocusFace());
    }

    public void hideAndFocusMouth() {
        setVisibility(View.INVISIBLE);
        post(() -> slideInAndFocusMouth());
    }

    public boolean hasChangedPoints() {
        // This is true only when the point view reports a non-null, non-empty set of changed
        // points.
        return pointView != null && pointView.getChangedPoints() != null && pointView.getChangedPoints().size() > 0;
    }

    /**
     * Keeps the editor and the magnifier on the same bitmap. Either view is skipped if it is null.
     */
    public void setBitmap(Bitmap bitmap) {
        if (pointView != null) {
            pointView.setBitmap(bitmap);
        }

        if (previewView != null) {
            previewView.setPreviewBitmap(bitmap);
        }
    }

    /**
     * Callbacks for the host: cancel comes after points are restored, confirm keeps the edits, and
     * onPointUpdated passes on each landmark index the point view reports as moved.
     */
    public interface MakeupTuneListener {
        void onCancel();

        void onConfirm();

        void onPointUpdated(int changedIndex);
    }

    public void setOnMakeupTuneListener(MakeupTuneListener listener) {
        this.listener = listener;
    }


}
