/*
 * Displays the face image and, while tuning is enabled, 42 selected FacePoints landmarks as
 * draggable dots with undo and redo of each drag. The points exist in three forms: the shared
 * FacePoints singleton, currentPoints holding unit-range copies of the chosen slots, and
 * displayPoints holding view coordinates from the CoordinateMapper built at first layout. A
 * touch-down hit-tests displayPoints, each move shifts the dot and writes the converted position
 * back through setPointPosition, and the release records a single undo entry. When tuning is off,
 * single-finger drags can instead be forwarded to a GPU touch listener in unit coordinates, while
 * multi-finger gestures go to PAImageView.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import face.makeup.beauty.photoeditor.libcommon.imageview.PAImageView;
import photo.editor.core.common.lib.utils.DensityUtil;
import f.a.a.a.b.transform.CoordinateMapper;

import java.util.ArrayList;
import java.util.List;

public class PAMakeupTunePointView extends PAImageView
{
    /**
     * Receives the FacePoints index of a changed point, -1 when no point was given, or 99 when the
     * mouth option changes.
     */
    public interface TunePointUpdateListener
    {
        void onTunePointUpdated(int pointPos);
    }

    /**
     * Told after every point update whether the undo and redo histories are non-empty.
     */
    public interface UndoRedoListener
    {
        void onUndoRedoStateChanged(boolean canUndo, boolean canRedo);
    }

    /**
     * Receives a touch in unit-range image coordinates, plus the current zoom relative to the base
     * scale.
     */
    public interface GpuTouchListener
    {
        void onTouch(MotionEvent event, float xDelta, float yDelta, float stride);
    }

    private Paint paint;
    private Paint textPaint;

    /**
     * Undo history of committed drags, with one entry per release. An entry's pointIndex is a slot
     * in pointIndexes, not a FacePoints index.
     */
    private List<ChangedPoint> changedPoints;
    /**
     * Entries popped by undo; this list is cleared whenever a new drag is committed.
     */
    private List<ChangedPoint> redoPoints;

    private FacePoints tuneData;

    /**
     * Copy of every FacePoints coordinate taken when tuning is enabled, indexed by FacePoints
     * index; undo uses it as the fallback position.
     */
    private float[] originalPoints;
    /**
     * Unit-range x,y pairs for the 42 tracked slots, kept in step with FacePoints by
     * setPointPosition.
     */
    private float[] currentPoints;
    /**
     * View-space x,y pairs for the same slots. onDraw recomputes them from currentPoints, except
     * during a move, when touch deltas are added to them directly.
     */
    private float[] displayPoints;

    private PAImageView.ViewTransform imageLocation;
    private CoordinateMapper pointConverter;
    private int circleRadius;
    /**
     * Maps a slot number to a FacePoints index: slots 0-3 come from mouth, 4-5 from nose, and 6-41
     * from the remaining list.
     */
    private int[] pointIndexes;
    private int defaultStart;       //默认关键点绘制起始下标
    private int firstPointIndex;    //当前绘制起始下标
    private int upperPointLimit;    //大小点分割标志位
    private int pointCount;         //绘制点个数
    private int touchSlop;

    /**
     * Slot under the finger for the current gesture, or -1.
     */
    private int touchedIndex = -1;

    private boolean allowSinglePointerMove = true;    // 是否允许单点触控(拖动亮点之后至抬起手指所有触摸点置为false)
    /**
     * Set once a move has been handed to the parent, and kept until release so the rest of the
     * gesture keeps panning or zooming.
     */
    private boolean multiPointerActive = false;
    /**
     * True while a dot is being dragged; when tuning is off, true once a single-finger move has
     * passed the touch slop.
     */
    private boolean moving = false;
    private boolean tuneEnabled = false;
    private float lastTouchX, lastTouchY;

    private TunePointUpdateListener tunePointUpdateListener;
    private UndoRedoListener undoRedoListener;
    private GpuTouchListener gpuTouchListener;

    private static class ChangedPoint
    {
        private int pointIndex;
        private float x;
        private float y;

        private ChangedPoint(int pointPos, float x, float y)
        {
            this.pointIndex = pointPos;
            this.x = x;
            this.y = y;
        }
    }

    public PAMakeupTunePointView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    /**
     * Returns the slot nearest to a view-space touch among the slots currently drawn, or -1 if no
     * slot scores under the dp-based threshold.
     */
    private int findNearestPoint(float x, float y)
    {
        int nearestIndex = -1;
        double minDistance = DensityUtil.dpToPx(getContext(), 2.5f);     //范围
        double distance;
        double diffXSquare, diffYSquare;
        float pointX, pointY;
        float[] pointPos;

        for (int i = firstPointIndex; i < pointCount; i++)
        {
            pointPos = displayPoints;
            pointX = pointPos[i * 2];
            pointY = pointPos[i * 2 + 1];

            diffXSquare = Math.pow((pointX - x), 2);
            diffYSquare = Math.pow((pointY - y), 2);

            // The score is the square root of the Euclidean distance, not the distance itself: a
            // dot 16 px away scores 4 and one 100 px away scores 10. A touch therefore counts when
            // its pixel distance is below the square of the threshold.
            distance = Math.sqrt(Math.sqrt(diffXSquare + diffYSquare));      //四次
            // Strict less-than keeps the earlier slot on a tie.
            if (distance < minDistance)
            {
                minDistance = distance;
                nearestIndex = i;
            }
        }

        return nearestIndex;
    }

    /**
     * Builds the tuning state from the current FacePoints contents. It runs each time tuning turns
     * on, so any earlier undo and redo history is discarded.
     */
    private void initPoints()
    {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        changedPoints = new ArrayList<>();
        redoPoints = new ArrayList<>();

        int mouth[] = {99, 103, 107, 112};
        int nose[] = {133, 134};
        int eyebrows[] = {0, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33,56, 60, 64, 68, 72, 76, 80, 84, 88,90, 92, 93, 94, 96, 98,
                119, 121, 123, 135, 136, 137, 138, 139, 140};

        // 42 = 4 mouth + 2 nose + 36 further indices. This copy order fixes the slot layout that
        // the drawing and start-index logic depend on.
        pointIndexes = new int[42];
        System.arraycopy(mouth, 0, pointIndexes, 0, mouth.length);
        System.arraycopy(nose, 0, pointIndexes, mouth.length, nose.length);
        System.arraycopy(eyebrows, 0, pointIndexes, mouth.length + nose.length, eyebrows.length);

        tuneData = FacePoints.getInstance();

        // Snapshot of all FacePoints at enable time. undo falls back to these values when no
        // earlier change exists.
        float[] points = tuneData.getPoints();
        originalPoints = new float[points.length];
        System.arraycopy(points, 0, originalPoints, 0, points.length);

        currentPoints = new float[pointIndexes.length * 2];

        int pointIndex;
        // Copy each tracked landmark's x,y into its slot's pair.
        for (int i = 0; i < pointIndexes.length; i++)
        {
            pointIndex = pointIndexes[i];
            float[] point = tuneData.getPoint(pointIndex);
            System.arraycopy(point, 0, currentPoints, i * 2, 2);
        }

        // Left empty here; onDraw fills it through pointConverter before any dots appear.
        displayPoints = new float[currentPoints.length];

        // Slots below 6 (mouth and nose) are drawn blue and the rest white. Slots below 4 are
        // hidden unless the mouth-open flag is set.
        upperPointLimit = 6;
        defaultStart = 4;

        pointCount = pointIndexes.length;

        updateStartIndex();
    }

    /**
     * Converts the dragged dot's final view position to unit range and records it as one undo
     * step. Clearing redoPoints means a new edit discards any undone steps.
     */
    private void commitTouchedPoint()
    {
        if (touchedIndex != -1)
        {
            float[] displayPos = {displayPoints[touchedIndex * 2], displayPoints[touchedIndex * 2 + 1]};
            float[] unitPos = new float[2];
            pointConverter.toUnitRange(displayPos, unitPos, imageLocation);
            changedPoints.add(new ChangedPoint(touchedIndex, unitPos[0], unitPos[1]));
            redoPoints.clear();

            setPointPosition(touchedIndex, unitPos[0], unitPos[1]);
        }
    }

    /**
     * Writes a slot's unit-range position into both currentPoints and FacePoints, then notifies
     * listeners. A slot of -1 notifies with -1 without touching any point.
     */
    private void setPointPosition(int pointPos, float x, float y)
    {
        if (pointPos != -1)
        {
            currentPoints[pointPos * 2] = x;
            currentPoints[pointPos * 2 + 1] = y;
            tuneData.setPoint(pointIndexes[pointPos], new float[]{x, y});

            if (tunePointUpdateListener != null)
            {
                tunePointUpdateListener.onTunePointUpdated(pointIndexes[pointPos]);
            }
        }
        else
        {
            if (tunePointUpdateListener != null)
            {
                tunePointUpdateListener.onTunePointUpdated(-1);
            }
        }

        // Undo and redo availability is reported on every call, including the intermediate updates
        // during a drag.
        if (undoRedoListener != null)
        {
            boolean canUndo = !changedPoints.isEmpty();
            boolean canRedo = !redoPoints.isEmpty();

            if (undoRedoListener != null)
            {
                undoRedoListener.onUndoRedoStateChanged(canUndo, canRedo);
            }
        }
    }

    private void initView()
    {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        imageLocation = getImageLocation();
        circleRadius = DensityUtil.dpToPx(getContext(), 3);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(25);
    }

    /**
     * Does the same conversion as commitTouchedPoint but adds no undo entry, so each move updates
     * FacePoints live while only the release is recorded.
     */
    private void refreshTouchedPoint()
    {
        if (touchedIndex != -1)
        {
            float[] displayPos = {displayPoints[touchedIndex * 2], displayPoints[touchedIndex * 2 + 1]};
            float[] unitPos = new float[2];
            pointConverter.toUnitRange(displayPos, unitPos, imageLocation);

            setPointPosition(touchedIndex, unitPos[0], unitPos[1]);
        }
    }

    /**
     * Drops the tuning state when tuning turns off. undo, redo and setOpenMouth need tuning
     * enabled, since they read these fields.
     */
    private void releaseData()
    {
        paint = null;
        changedPoints = null;
        redoPoints = null;
        pointIndexes = null;
        tuneData = null;
        originalPoints = null;
        currentPoints = null;
        displayPoints = null;
    }

    /**
     * While the mouth-open flag is unset, the four mouth slots are skipped in both drawing and
     * hit-testing.
     */
    private void updateStartIndex()
    {
        firstPointIndex = tuneData.isValidRatio() ? 0 : defaultStart;
    }

    private void notifyGpuTouch(MotionEvent event)
    {
        if (gpuTouchListener != null)
        {
            // 当前缩放相对初始缩放的比例
            float stride = imageLocation.getScale() / imageLocation.getBaseScale();
            // The raw touch position is converted in place from view space to unit range.
            float[] points = new float[]{event.getX(), event.getY()};
            pointConverter.toUnitRange(points, points, imageLocation);
            if (gpuTouchListener != null)
            {
                gpuTouchListener.onTouch(event, points[0], points[1], stride);
            }
        }
    }

    /**
     * Works like notifyGpuTouch but reports a given view position, such as a dragged dot's centre,
     * instead of the finger. A stride of 2 means the image is shown at twice its base scale.
     */
    private void notifyGpuTouchAt(MotionEvent event, float x, float y)
    {
        if (gpuTouchListener != null)
        {
            float stride = imageLocation.getScale() / imageLocation.getBaseScale();
            float[] points = new float[]{x, y};
            pointConverter.toUnitRange(points, points, imageLocation);
            gpuTouchListener.onTouch(event, points[0], points[1], stride);
        }
    }

    /**
     * Reapplies the most recently undone position and moves that entry back onto the undo history.
     */
    public void redo()
    {
        if (redoPoints.size() > 0)
        {
            ChangedPoint prePoint = redoPoints.remove(redoPoints.size() - 1);
            changedPoints.add(prePoint);

            setPointPosition(prePoint.pointIndex, prePoint.x, prePoint.y);
            invalidate();
        }
    }

    /**
     * Repeated calls with the same value do nothing, so enabling twice does not reset the history.
     */
    public void setTuneEnabled(boolean enable)
    {
        if (tuneEnabled == enable)
        {
            return;
        }

        tuneEnabled = enable;

        if (enable)
        {
            initPoints();
        }
        else
        {
            releaseData();
        }

        invalidate();
    }

    /**
     * Removes the last change and restores the slot's previous position: the original snapshot,
     * overridden by the latest earlier change to the same slot.
     */
    public void undo()
    {
        if (changedPoints.size() > 0)
        {
            ChangedPoint lastChanged = changedPoints.remove(changedPoints.size() - 1);
            redoPoints.add(lastChanged);

            int originIndex = pointIndexes[lastChanged.pointIndex];
            float newX = originalPoints[originIndex * 2];
            float newY = originalPoints[originIndex * 2 + 1];

            // Later entries overwrite earlier ones. For example, if slot 5 was moved to A and then
            // to B, undoing B finds A, and undoing again finds nothing and returns to the
            // original.
            for (ChangedPoint point : changedPoints)
            {
                if (lastChanged.pointIndex == point.pointIndex)
                {
                    newX = point.x;
                    newY = point.y;
                }
            }

            setPointPosition(lastChanged.pointIndex, newX, newY);

            invalidate();
        }
    }

    /**
     * Returns the live history list, not a copy.
     */
    public List<ChangedPoint> getChangedPoints()
    {
        return changedPoints;
    }

    public CoordinateMapper getPointConverter()
    {
        return pointConverter;
    }

    /**
     * Returns the FacePoints index of the dragged dot, or -1.
     */
    public int getTouchPointPos()
    {
        return touchedIndex != -1 ? pointIndexes[touchedIndex] : -1;
    }

    /**
     * Returns the internal array itself, so changes made by callers alter which landmarks are
     * drawn and updated.
     */
    public int[] getTrimPointPos()
    {
        return pointIndexes;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (!tuneEnabled)
        {
            return;
        }

        // While moving, displayPoints is already updated directly from touch deltas, so the
        // view-space copy is not rebuilt.
        if (!moving)
        {
            pointConverter.toViewSpace(currentPoints, displayPoints, imageLocation);
        }

        float x, y;
        // The first loop draws slots from firstPointIndex up to 5 in blue, and the second draws
        // the remaining slots in white, each over a dark circle of the same radius.
        for (int i = firstPointIndex; i < upperPointLimit; i++)
        {
            x = displayPoints[i * 2];
            y = displayPoints[i * 2 + 1];
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(0xFF333333);
            canvas.drawCircle(x, y, circleRadius, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF576BFF);
            canvas.drawCircle(x, y, circleRadius, paint);
        }
        for (int i = upperPointLimit; i < pointCount; i++)
        {
            x = displayPoints[i * 2];
            y = displayPoints[i * 2 + 1];
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(0xFF333333);
            canvas.drawCircle(x, y, circleRadius, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, circleRadius, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // The mapper is built once from the first laid-out size and is not rebuilt on later size
        // changes. onDraw with tuning on, and the touch handlers, need it to exist.
        if (pointConverter != null)
        {
            return;
        }

        pointConverter = new CoordinateMapper(getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Always consumes the event. The parent PAImageView gets downs, pointer changes, releases,
        // and any move that is not a dot drag or GPU stroke.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            {
                super.onTouchEvent(event);
                // When single-finger panning is disabled outside tuning, a down starts a GPU
                // stroke at the finger.
                if (!allowSinglePointerMove && !tuneEnabled)
                {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    notifyGpuTouch(event);
                }
                if (tuneEnabled)
                {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    // Hit-test against the dots as last drawn.
                    touchedIndex = findNearestPoint(touchX, touchY);
                    boolean isPointTouched = touchedIndex != -1;
                    if (isPointTouched)
                    {
                        // A hit blocks single-finger panning until release, so the following moves
                        // drag the dot instead of the image.
                        allowSinglePointerMove = false;
                        moving = true;
                        lastTouchX = touchX;
                        lastTouchY = touchY;

                        float[] pos = displayPoints;
                        notifyGpuTouchAt(event, pos[touchedIndex * 2], pos[touchedIndex * 2 + 1]);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:

                // Moves go to the parent when two or more fingers are down and no dot is being
                // dragged, when single-finger panning is allowed, or once this gesture has already
                // gone there.
                if ((event.getPointerCount() > 1 && !moving)|| allowSinglePointerMove || multiPointerActive)
                {
                    //多指触摸，或者（在亮点外）拖动前两指屏幕
                    multiPointerActive = true;
                    super.onTouchEvent(event);
                    return true;
                }
                else
                {
                    if (!moving && !tuneEnabled)
                    {
                        float dx;
                        float dy;

                        float touchX = event.getX();
                        float touchY = event.getY();

                        dx = touchX - lastTouchX;
                        dy = touchY - lastTouchY;

                        // The stroke starts only after the finger moves more than the touch slop
                        // from the down point. lastTouchX and lastTouchY are not updated here, so
                        // the slop is always measured from the down.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)
                        {
                            moving = true;
                        }
                    }

                    if (moving && !tuneEnabled)
                    {
                        notifyGpuTouch(event);
                    }

                    // Without tuning, or without a hit dot, nothing else happens on a move.
                    if (!tuneEnabled || touchedIndex == -1)
                    {
                        return true;
                    }

                    moving = true;

                    float touchX = event.getX();
                    float touchY = event.getY();

                    float dx = touchX - lastTouchX;
                    float dy = touchY - lastTouchY;

                    // The dot follows the finger by its delta since the last event, which keeps
                    // the offset between finger and dot centre that existed at touch-down.
                    displayPoints[touchedIndex * 2] += dx;
                    displayPoints[touchedIndex * 2 + 1] += dy;

                    lastTouchX = touchX;
                    lastTouchY = touchY;

                    invalidate();

                    refreshTouchedPoint();
                    // The GPU listener gets the dot's new centre rather than the finger position.
                    notifyGpuTouchAt(event, displayPoints[touchedIndex * 2], displayPoints[touchedIndex * 2 + 1]);
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);

                // Only a gesture that dragged a dot or ran a GPU stroke is finished here. In
                // tuning mode the drag becomes one undo entry and single-finger panning is
                // restored.
                if (!allowSinglePointerMove && moving)
                {
                    if (tuneEnabled)
                    {
                        commitTouchedPoint();
                        allowSinglePointerMove = true;
                    }
                    notifyGpuTouch(event);
                }

                // Reset the per-gesture state so the next down starts fresh.
                multiPointerActive = false;
                moving = false;
                touchedIndex = -1;
                break;
        }

        return true;
    }

    public void setAllowSinglePointerMove(boolean allow)
    {
        allowSinglePointerMove = allow;
    }

    public void setGPUImageOnTouchListener(GpuTouchListener gpuTouchListener)
    {
        this.gpuTouchListener = gpuTouchListener;
    }

    public void setOnTunePointUpdateListener(TunePointUpdateListener tunePointUpdateListener)
    {
        this.tunePointUpdateListener = tunePointUpdateListener;
    }

    public void setOnUndoRedoEnableListener(UndoRedoListener undoRedoListener)
    {
        this.undoRedoListener = undoRedoListener;
    }

    /**
     * Toggles whether the four mouth slots take part, then notifies with 99, the FacePoints index
     * of the first mouth slot. It needs tuning enabled, since tuneData exists only then.
     */
    public void setOpenMouth(boolean open)
    {
        boolean openMouth = tuneData.isValidRatio();
        if (openMouth != open)
        {
            tuneData.setValidRatio(open);
            updateStartIndex();
            invalidate();

            if (tunePointUpdateListener != null)
            {
                tunePointUpdateListener.onTunePointUpdated(99);
            }
        }
    }
}
