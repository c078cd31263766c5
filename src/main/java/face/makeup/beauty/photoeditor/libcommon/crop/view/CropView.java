/*
 * Decodes the Uri once in the constructor, with the longer edge at most 1080 and EXIF applied, and
 * keeps that bitmap for drawing and cutting. The inner CropArea fits the photo into its own bounds
 * with a centring matrix and keeps the frame in view pixels; toSource inverts the matrix to get
 * photo pixels on confirm. A ratio pick goes adapter, setRatio, CropArea.setRatio, which rebuilds
 * the frame from scratch. onSizeChanged does the same after layout, so a ratio picked before the
 * first layout is kept. Touches move or resize the frame only within the photo.
 */
package face.makeup.beauty.photoeditor.libcommon.crop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.AdjustValuesItem;
import app.braralia.util.BitmapLoader;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.RatioAdapter2;
import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * Full-screen crop of the photo behind a Uri: the photo fitted in the upper area with a crop frame
 * that is dragged by its inside (move) or its corners (resize), a list of ratios (CropRatioProvider
 * through RatioAdapter2: Original, Free, fixed ratios) and cancel/confirm. Confirm hands the pixels
 * inside the frame, in the photo's own resolution, to the listener.
 */
public class CropView extends FrameLayout {

    /**
     * Crops come out in pixels of this decoded bitmap, so their size is bounded by this edge too.
     */
    private static final int MAX_SIDE = 1080;

    /**
     * Callbacks for the two buttons. onConfirm gets null when there is no photo or the frame has
     * no area.
     */
    public interface OnCropBarClickListener {
        void onCancel();

        void onConfirm(Bitmap bitmap);
    }

    private final Bitmap source;
    private final CropArea cropArea;
    private OnCropBarClickListener listener;

    public CropView(Context context, Uri uri) {
        super(context);
        // Decoded on the calling thread. A null or unreadable Uri leaves source null; then nothing
        // is drawn and crop returns null.
        source = uri == null ? null : BitmapLoader.loadBitmap(context, uri, MAX_SIDE);
        LayoutInflater.from(context).inflate(R.layout.abc_crop_view, this, true);
        // source is already assigned here; CropArea reads it later from onSizeChanged and onDraw.
        cropArea = new CropArea(context);
        ((ViewGroup) findViewById(R.id.crop_area_container)).addView(cropArea);
        RecyclerView ratioList = findViewById(R.id.crop_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        RatioAdapter2 adapter = new RatioAdapter2(context);
        // Each picked ratio item goes to setRatio below.
        adapter.setListener(this::setRatio);
        ratioList.setAdapter(adapter);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.btn_crop_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // The crop is computed at tap time from the current frame.
                listener.onConfirm(crop());
            }
        });
    }

    /**
     * Replaces any earlier listener; with none set, button taps do nothing.
     */
    public void setOnCropBarClickListner(OnCropBarClickListener listener) {
        this.listener = listener;
    }

    /** Strength is width over height; -1 is the photo's own ratio and 0 is free. */
    public void setRatio(AdjustValuesItem item) {
        // Example: a 4:3 item gives 1.333, and -1 on a 1080x810 photo also becomes 1.333. A value
        // of 0 passes through as free.
        float ratio = item.getStrength();
        // Without a photo, -1 passes through unchanged, and CropArea treats any ratio of 0 or
        // below as free.
        if (ratio < 0 && source != null) {
            ratio = (float) source.getWidth() / source.getHeight();
        }
        cropArea.setRatio(ratio);
    }

    /** The frame in the photo's pixels. */
    public RectF getCropRect() {
        // Before the first layout the matrix is the identity and the frame is empty.
        return cropArea.toSource(cropArea.frame);
    }

    /** The photo's pixels inside the frame; null without a photo. */
    public Bitmap crop() {
        if (source == null) {
            return null;
        }
        RectF r = getCropRect();
        // Rounding can step just past the bitmap, so the origin is clamped at 0 and the size is
        // cut at the right and bottom edges. Example: a left of 999.6 rounds to 1000, and a width
        // of 81 on a 1080-wide photo is cut to 80.
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(source.getWidth() - left, Math.round(r.width()));
        int height = Math.min(source.getHeight() - top, Math.round(r.height()));
        // An empty frame (no layout yet) rounds to zero size and gives null instead of an
        // exception.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // When the frame covers the whole photo, createBitmap can return source itself, so
        // recycling the result would also recycle the bitmap this view draws.
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    /**
     * Fades alpha from 0 to 1 over 200 ms. Adding the view to a parent is left to the caller.
     */
    public void show(Activity activity) {
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(200L).start();
    }

    /**
     * Hides at once with no fade and detaches from the parent, so this instance must be added
     * again before show can display it.
     */
    public void dismiss(Activity activity) {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The photo fitted in the view with the crop frame over it. */
    private class CropArea extends View {
        /**
         * Smallest frame side during a resize, in view pixels, and also how far a touch can be
         * from a corner and still grab it.
         */
        private static final float MIN_SIZE = 48f;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Translucent black at about 60% (0x99 of 0xff) that dims the photo outside the frame.
         */
        private final Paint shadePaint = new Paint();
        /**
         * Photo-to-view fit, rebuilt in onSizeChanged.
         */
        private final Matrix matrix = new Matrix();
        /**
         * The photo's rect in view pixels; move and resize keep the frame inside it.
         */
        private final RectF image = new RectF();
        private final RectF frame = new RectF();
        /**
         * Width over height; 0 or less means free.
         */
        private float ratio;
        /**
         * Index of the corner being dragged, or -1 to move the whole frame.
         */
        private int corner = -1;
        private float lastX, lastY;

        CropArea(Context context) {
            super(context);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3f);
            shadePaint.setColor(0x99000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (source == null || w <= 0 || h <= 0) {
                return;
            }
            // Fit scale. Example: a 1080x810 photo in a 1080x1200 view gets min(1, 1.48) = 1, then
            // is centred with (1200 - 810) / 2 = 195 above it.
            float s = Math.min((float) w / source.getWidth(), (float) h / source.getHeight());
            matrix.setScale(s, s);
            matrix.postTranslate((w - source.getWidth() * s) / 2f, (h - source.getHeight() * s) / 2f);
            image.set(0, 0, source.getWidth(), source.getHeight());
            matrix.mapRect(image);
            // Rebuilds the frame for the new photo rect, so a size change drops any drag and
            // restores the full ratio frame.
            setRatio(ratio);
        }

        /** The largest frame of that ratio, centred on the photo; a ratio of 0 frames it all. */
        void setRatio(float ratio) {
            this.ratio = ratio;
            frame.set(image);
            if (ratio > 0 && !image.isEmpty()) {
                float w = image.width();
                float h = w / ratio;
                // Example: ratio 1 on a 1080x810 photo gives h = 1080, which exceeds 810, so h =
                // 810 and w = 810, centred.
                if (h > image.height()) {
                    h = image.height();
                    w = h * ratio;
                }
                frame.set(image.centerX() - w / 2f, image.centerY() - h / 2f,
                        image.centerX() + w / 2f, image.centerY() + h / 2f);
            }
            invalidate();
        }

        RectF toSource(RectF viewRect) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            // Works on a copy, so the caller's rect, such as the live frame, is left unchanged.
            RectF out = new RectF(viewRect);
            inverse.mapRect(out);
            return out;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The corner is chosen once per gesture, at touch-down. Any other touch, even
                    // outside the frame, moves it.
                    corner = nearCorner(x, y);
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (corner >= 0) {
                        resize(x, y);
                    } else {
                        move(x - lastX, y - lastY);
                    }
                    // The last position is updated on every move, so each move uses the delta
                    // since the previous event.
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                // UP, CANCEL and any other action end the corner drag; returning true keeps the
                // gesture coming here.
                default:
                    corner = -1;
                    return true;
            }
        }

        /** 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, -1 none within reach. */
        private int nearCorner(float x, float y) {
            float reach = MIN_SIZE;
            // Corner order matches resize's tests: 0 and 3 are on the left, 0 and 1 on top.
            float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                    {frame.right, frame.bottom}, {frame.left, frame.bottom}};
            for (int i = 0; i < 4; i++) {
                // Square reach of MIN_SIZE around each corner. The first match wins, so on a tiny
                // frame the lower index is picked.
                if (Math.abs(corners[i][0] - x) < reach && Math.abs(corners[i][1] - y) < reach) {
                    return i;
                }
            }
            return -1;
        }

        private void move(float dx, float dy) {
            // Clamps the delta so the frame stays on the photo. Example: with frame.left 10 px
            // right of image.left, dx cannot go below -10.
            dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx));
            dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
        }

        /** The dragged corner follows the finger; the opposite corner stays; a fixed ratio is kept. */
        private void resize(float x, float y) {
            // The opposite corner is pinned: dragging corner 0 (left-top) keeps right and bottom
            // in place.
            float fixedX = corner == 0 || corner == 3 ? frame.right : frame.left;
            float fixedY = corner == 0 || corner == 1 ? frame.bottom : frame.top;
            // The finger position is clamped to the photo before sizing.
            x = Math.max(image.left, Math.min(image.right, x));
            y = Math.max(image.top, Math.min(image.bottom, y));
            // Each side is at least MIN_SIZE, even when the finger crosses past the fixed corner.
            float w = Math.max(MIN_SIZE, Math.abs(x - fixedX));
            float h = Math.max(MIN_SIZE, Math.abs(y - fixedY));
            if (ratio > 0) {
                // The side that overshoots the ratio is shortened. Example: ratio 1, w 300, h 200
                // gives w/h = 1.5, which exceeds 1, so w becomes 200.
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            // The frame grows from the fixed corner toward the finger's side, so dragging across
            // it flips which side moves.
            float left = x < fixedX ? fixedX - w : fixedX;
            float top = y < fixedY ? fixedY - h : fixedY;
            RectF next = new RectF(left, top, left + w, top + h);
            // A step that would leave the photo, for example when MIN_SIZE or the ratio pushes
            // past an edge, is dropped and the frame keeps its last size.
            if (image.contains(next)) {
                frame.set(next);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (source == null) {
                return;
            }
            // Drawn through the fit matrix; the shade strips below go over it.
            canvas.drawBitmap(source, matrix, paint);
            // The top and bottom strips span the photo's full width; the two side strips fill only
            // the frame's height, so no area is shaded twice.
            canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
            // The outline is drawn last so it sits above the shade.
            canvas.drawRect(frame, framePaint);
        }
    }
}
