/*
 * Keeps a list of stickers, draws them in insertion order and forwards touch events to the one
 * active sticker. Single taps, measured against the recorded down position, either activate the
 * selected sticker when the tap falls inside its region or, when one is already active, deactivate
 * it if the tap lands outside its three icon boxes. The selected sticker is the candidate for tap
 * activation; the active one receives touches and is made editable.
 */
package face.makeup.beauty.photoeditor.libmakeup.core.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import shared.lib.base.common.math.util.GeometryUtils;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerManager extends BaseSticker {

    public interface OnSelectionChangeListener {
        // Callback for whether a sticker is chosen
        void onSelectionChanged(boolean selected);
    }

    /**
     * Copy-on-write, so draw iterates a snapshot and list changes during a draw do not throw
     * ConcurrentModificationException; slots may hold null after removeSticker.
     */
    private List<BaseSticker> stickers = new CopyOnWriteArrayList<>();
    private BaseSticker selected;
    private float downX, downY;
    private int touchSlop;
    private BaseSticker active;

    private GestureDetector gestureDetector2;

    private OnSelectionChangeListener selectionListener;

    /**
     * Uses BaseSticker's no-argument constructor, so the inherited per-sticker state stays unset;
     * this class overrides draw and onTouchEvent instead of using it.
     */
    public StickerManager(Context context) {
        ViewConfiguration c = ViewConfiguration.get(context);
        touchSlop = c.getScaledTouchSlop();

        gestureDetector2 = new GestureDetector(context, new GroupTapListener());
    }

    // Find the hit sticker based on the user's touch point
    private BaseSticker findStickerAt(float x, float y) {
        // Only the selected sticker is tested, using the region returned through its getState.
        BaseSticker currSticker = selected;
        if (currSticker == null) {
            return null;
        } else {
            MappedRegion rects = currSticker.getState().getRects();
            if (rects.containsPoint(x, y)) {
                return selected;
            } else {
                return null;
            }
        }
    }

    /**
     * The new sticker becomes selected, active and editable at once; a previously active sticker
     * keeps its editable flag.
     */
    public void addSticker(BaseSticker sticker) {
        stickers.add(sticker);
        selected = sticker;
        sticker.getState().setEditable(true);
        active = sticker;
    }

    public void clearSelection() {
        selected = null;
        active = null;
    }

    public List<BaseSticker> getStickers() {
        return stickers;
    }

    public void clearActive() {
        if (active != null) {
            active.getState().setEditable(false);
            active = null;
        }
    }

    /**
     * Clears selected and active when they match, then nulls only the first matching slot, keeping
     * the list size and other indices unchanged.
     */
    public void removeSticker(Class<? extends BaseSticker> stickerClass) {
        if (stickerClass.isInstance(selected)) {
            selected = null;
        }
        if (stickerClass.isInstance(active)) {
            active = null;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (stickerClass.isInstance(stickers.get(i))) {
                stickers.set(i, null);
                break;
            }
        }
    }

    /**
     * Selects the first matching sticker without activating it; with no match, the previous
     * selection stays.
     */
    public void selectStickerOfType(Class<? extends BaseSticker> stickerClass) {
        for (int i = 0; i < stickers.size(); ++i) {
            BaseSticker sticker = stickers.get(i);
            if (stickerClass.isInstance(sticker)) {
                selected = sticker;
                break;
            }
        }
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void draw(Canvas canvas, PAImageView.ViewInfo viewInfo) {
        for (BaseSticker sticker: stickers) {
            if (sticker != null) {
                sticker.draw(canvas, viewInfo);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The down position is stored before the detector runs so the tap listener can measure
        // drift.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        gestureDetector2.onTouchEvent(event);

        // The detector runs first, so a tap can change the active sticker before this event is
        // forwarded.
        if (active != null) {
            return active.onTouchEvent(event);
        } else {
            return false;
        }
    }

    private class GroupTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            float posX = ev.getX();
            float posY = ev.getY();

            // Avoid accidentally selecting sticker applying translation
            float dist = GeometryUtils.distance(new float[] { downX, downY }, new float[] { posX, posY });
            // Example: with a slop of 16 px, a down at (100, 100) and an up at (110, 112) are
            // about 15.6 px apart and still count as a tap.
            if (dist > touchSlop) {
                return true;
            }

            if (active == null) {
                BaseSticker target = findStickerAt(posX, posY);
                if (target != null) {
                    active = target;
                    active.getState().setEditable(true);

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(true);
                    }
                }
            } else {
                // Check whether to discard sticker selection
                BaseSticker currSticker = active;
                MappedRegion rects = currSticker.getState().getRects();
                // Only the three icon boxes count as inside, so a tap on the sticker body away
                // from its icons also deactivates it.
                boolean inside = rects.getSrcRect().contains(posX, posY) ||
                        rects.getMappedRect().contains(posX, posY) ||
                        rects.getBoundsRect().contains(posX, posY);

                if (!inside) {
                    active.getState().setEditable(false);
                    active = null;

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(false);
                    }
                }
            }
            return true;
        }
    }
}
