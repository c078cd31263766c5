/*
 * Builds the border panel: a seek bar for border width and a horizontal list of colours. The bar
 * position is turned into a width of 0 to 15 dp, converted to pixels and sent to
 * OnBorderListener.onWidthChanged. A colour pick sends its IntensityItem to onColorSelected, and
 * resetColor moves the colour selection back to the first entry.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.IntensityItem;
import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.BorderColorAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectSeekBar;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class FreeStyleFuncBorderView extends BaseFuncView {
  private OnBorderListener listener;
  private BorderColorAdapter colorAdapter;

  public interface OnBorderListener {
    void onWidthChanged(int width);

    void onColorSelected(IntensityItem item);
  }

  public FreeStyleFuncBorderView(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.abc_view_func_border;
  }

  @Override
  protected void initContent() {
    PACountSingleDirectSeekBar borderWidthSeekBar = findViewById(R.id.seekbar_change_border_width);
    int default_width_progress = 20;
    // The default of 20 is set before the change listener is attached, so this starting width is
    // never reported to the host.
    borderWidthSeekBar.setProgress(default_width_progress);
    borderWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is reported, whether it comes from the user or from code, as long as a
        // listener is set.
        if (listener != null) {
          // Progress is scaled linearly. For example, 20 gives 0.2 × 15 = 3 dp, and 100 gives 15
          // dp; the pixel value then depends on the screen density.
          float percentage = progress / 100f;
          final float MAX_BORDER_WIDTH_DP = 15.0f;
          float widthDp = percentage * MAX_BORDER_WIDTH_DP;
          listener.onWidthChanged(DensityUtil.dpToPx(getContext(), widthDp));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    RecyclerView colorListView = findViewById(R.id.border_color_list);
    colorListView.setLayoutManager(new LinearLayoutManager(getContext(),
        RecyclerView.HORIZONTAL, false));
    colorAdapter = new BorderColorAdapter(getContext());
    colorAdapter.setListener((item, selectedIndex) -> onColorPicked(item, selectedIndex));
    colorListView.setAdapter(colorAdapter);
  }

  /**
   * Only the picked item is passed on; its position in the list is not.
   */
  private void onColorPicked(IntensityItem item, int selectedIndex) {
    if (listener != null) {
      listener.onColorSelected(item);
    }
  }

  public void resetColor() {
    // Does nothing if it runs before initContent has created the adapter.
    if (colorAdapter != null) {
      colorAdapter.setSelectedIndex(0, false);
    }
  }

  public void setOnFreeStyleFuncBorderViewListener(OnBorderListener listener) {
    this.listener = listener;
  }
}
