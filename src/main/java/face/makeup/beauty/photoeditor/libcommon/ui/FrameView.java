/*
 * Builds the frame panel: a horizontal list of frames, a scale seek bar and a compare button. The
 * controls are set up in initContent, the BaseFuncView hook, and not in the constructor. Selecting
 * a frame makes it the current frame, sets its scale to 100, sets the bar to 100 and shows the
 * controls; a null selection hides them. User drags write the scale into the current frame and
 * report every step to the OnFrameListener, and compare-button touches go to the same listener.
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

import app.braralia.filter.ResourceItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.FrameListAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class FrameView extends BaseFuncView {
  private FrameListAdapter frameAdapter;
  private PACountSingleDirectShadowSeekBar frameSeekBar;
  private OnFrameListener listener;
  private View contrastButton;
  /**
   * The frame that the seek bar scales, or null when no frame is selected.
   */
  private ResourceItem selectedFrame;

  public interface OnFrameListener {
    void onFrameProgress(ResourceItem frame, int progress);

    void onContrastTouch(MotionEvent event);

    void onFrameSelected(ResourceItem frame);
  }

  public FrameView(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.abc_view_func_frame;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void initContent() {
    RecyclerView frameListView = findViewById(R.id.list_frame);
    frameListView.setLayoutManager(new LinearLayoutManager(getContext(),
        RecyclerView.HORIZONTAL, false));
    frameAdapter = new FrameListAdapter(getContext());
    frameListView.setAdapter(frameAdapter);
    frameAdapter.setListener(new FrameListAdapter.FrameListener() {
      @Override
      public void onFrameSelected(ResourceItem frame) {
        selectedFrame = frame;
        if (selectedFrame != null) {
          // Each selection starts the frame at scale 100, which matches the setProgress(100) in
          // showFrameControls.
          selectedFrame.setScale(100);
        }
        // Tests the same value as selectedFrame, so a null frame hides the controls and a non-null
        // frame shows them.
        if (frame == null) {
          hideFrameControls();
        } else {
          showFrameControls();
        }
        dismissVipTip();
        if (listener != null) {
          listener.onFrameSelected(frame);
        }
      }

      @Override
      public void onFrameApplied(ResourceItem frame) {
        // Applying a frame shows the VIP tip with the "Frames" label.
        showVipTip(frame, frameAdapter, "Frames");
      }
    });

    frameSeekBar = findViewById(R.id.seekbar_adjust_frame_progress);
    frameSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
          // The fromUser check keeps the programmatic reset to 100 from being reported as a scale
          // change. Only live changes are reported here; releasing the bar sends nothing.
          if (fromUser && selectedFrame != null) {
            selectedFrame.setScale(progress);
            listener.onFrameProgress(selectedFrame, progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    contrastButton = findViewById(R.id.btn_contrast);
    contrastButton.setOnTouchListener((v, event) -> onContrastTouch(v, event));
  }

  private boolean onContrastTouch(View v, MotionEvent event) {
    if (listener != null) {
      listener.onContrastTouch(event);
    }
    // Consumes the touch so that the later events of the same gesture also arrive here.
    return true;
  }

  private void showFrameControls() {
    // Called only when a frame is set, so the bar always starts at 100 for a new frame.
    frameSeekBar.setProgress(100);
    if (frameSeekBar.getVisibility() == View.VISIBLE) return;
    frameSeekBar.setVisibility(View.VISIBLE);
    contrastButton.setVisibility(View.VISIBLE);
  }

  private void hideFrameControls() {
    if (frameSeekBar.getVisibility() != View.VISIBLE) return;
    // INVISIBLE keeps the space of the bar and button, so the frame list above them does not move
    // when the controls hide.
    frameSeekBar.setVisibility(View.INVISIBLE);
    contrastButton.setVisibility(View.INVISIBLE);
  }

  public void setOnFrameListener(OnFrameListener listener) {
    this.listener = listener;
  }

  @Override
  public void refresh() {
    if (frameAdapter != null) {
      // Rebinds every frame item, for example to redraw their state after an outside change.
      frameAdapter.notifyDataSetChanged();
    }
  }
}
