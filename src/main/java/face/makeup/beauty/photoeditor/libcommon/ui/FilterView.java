/*
 * Builds the filter panel: a horizontal list of filter items split into material groups, a
 * matching row of group indicators, an intensity seek bar and a compare button. Both lists are fed
 * the same group list from MaterialLoader. A page change in the filter list moves the indicator,
 * and a tap on an indicator scrolls the filter list to that group. Selecting an item makes it the
 * current filter, sets its intensity to 90 and shows the seek bar; a null selection hides the bar.
 * Seek bar moves write the intensity into the current item and pass it to the OnFilterListener,
 * and compare-button touches go to the same listener.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.material.MaterialGroup;
import app.material.MaterialLoader;
import app.braralia.filter.LookupItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.FilterListAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.GroupIndicatorAdapter;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

@SuppressLint("ViewConstructor")
public class FilterView extends BaseFuncView {
  private RecyclerView filterPager;
  private FilterListAdapter filterAdapter;
  private GroupIndicatorAdapter indicatorAdapter;
  private OnFilterListener listener;
  private PACountSingleDirectShadowSeekBar progressBar;
  private View contrastButton;
  /**
   * The filter the seek bar edits, or null. While it is null, seek bar callbacks do nothing and
   * the bar stays hidden.
   */
  private LookupItem selectedFilter;
  /**
   * Source thumbnail passed to the filter adapter as its placeholder and handed back by
   * getFilterSrcIcon.
   */
  private Bitmap srcIcon;

  /**
   * Callbacks to the host. None of them are called until setOnFilterListener supplies one.
   */
  public interface OnFilterListener {
    void onContrastTouch(MotionEvent event);

    void onProgressStop(LookupItem item, int progress);

    void onProgressChange(LookupItem item, int progress);

    void onFilterSelected(LookupItem item);
  }

  public FilterView(@NonNull Context context, Bitmap srcIcon) {
    super(context);
    // Must be assigned before initViews, because setupFilterPager gives this bitmap to the
    // adapter.
    this.srcIcon = srcIcon;
    initViews();
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initViews() {
    progressBar = findViewById(R.id.seekbar_adjust_filter_progress);
    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded. The setProgress call in showProgressBar reaches this
        // method with fromUser false, so restoring a saved intensity reports nothing.
        if (fromUser && listener != null) {
          if (selectedFilter != null) {
            // The intensity is stored on the item, so showProgressBar can read it back if the item
            // is shown again.
            selectedFilter.setIntensity(progress);
            listener.onProgressChange(selectedFilter, progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
          if (selectedFilter != null) {
            // Stores and reports the progress at release, even when it matches the last
            // onProgressChange value.
            selectedFilter.setIntensity(seekBar.getProgress());
            listener.onProgressStop(selectedFilter, seekBar.getProgress());
          }
        }
      }
    });

    contrastButton = findViewById(R.id.btn_contrast);
    // Raw touch events are forwarded so the host can react to both press and release of the
    // compare button.
    contrastButton.setOnTouchListener((v, event) -> onContrastTouch(v, event));

    setupFilterPager();
  }

  private boolean onContrastTouch(View v, MotionEvent event) {
    if (listener != null) {
      listener.onContrastTouch(event);
    }
    // Returning true consumes ACTION_DOWN, which is what makes the rest of the gesture (moves and
    // the final up) reach this listener.
    return true;
  }

  private void showProgressBar() {
    // The progress is refreshed even when the bar is already visible; the early return skips only
    // the visibility changes. The caller must make sure selectedFilter is not null.
    progressBar.setProgress(selectedFilter.getIntensity());
    if (progressBar.getVisibility() == View.VISIBLE) return;
    progressBar.setVisibility(View.VISIBLE);
    contrastButton.setVisibility(View.VISIBLE);
  }

  private void hideProgressBar() {
    if (progressBar.getVisibility() != View.VISIBLE) return;
    // GONE removes the bar and the button from the layout, so the panel collapses while no filter
    // is selected.
    progressBar.setVisibility(View.GONE);
    contrastButton.setVisibility(View.GONE);
  }

  private void setupFilterPager() {
    // One shared group list keeps the positions of the filter adapter and the indicator adapter in
    // step.
    List<MaterialGroup> groups = MaterialLoader.getFilterGroups();
    filterPager = findViewById(R.id.pager_filter);
    filterPager.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
        false));
    filterAdapter = new FilterListAdapter(getContext(), groups);
    indicatorAdapter = new GroupIndicatorAdapter(getContext(), groups);
    filterAdapter.setPlaceholder(srcIcon, false);
    filterAdapter.setListener(new FilterListAdapter.FilterListener() {
      @Override
      public void onItemUsed(FilterListAdapter adapter, LookupItem res) {
        // Using an item shows the VIP tip with the "Filters" label.
        showVipTip(res, adapter, "Filters");
      }

      @Override
      public void onItemSelected(FilterListAdapter adapter, LookupItem res, int selectedIndex) {
        selectedFilter = res;
        if (selectedFilter != null) {
          // Each selection resets the intensity to 90. For example, if an item is dragged to 40
          // and then picked again, the bar shows 90 and 90 is what gets reported.
          selectedFilter.setIntensity(90);
          showProgressBar();
        } else {
          hideProgressBar();
        }
        // Any selection, including a null one, closes a VIP tip that is still open.
        dismissVipTip();
        if (listener != null) {
          listener.onFilterSelected(selectedFilter);
        }
      }

      @Override
      public void onDone() {
        if (indicatorAdapter != null) {
          // When the filter adapter finishes, the indicators are redrawn so they match its state.
          indicatorAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onPageChanged(FilterListAdapter adapter, MaterialGroup group, int selectedIndex) {
        indicatorAdapter.setSelectedIndex(selectedIndex);
      }
    });
    filterPager.setAdapter(filterAdapter);

    RecyclerView indicatorList = findViewById(R.id.filter_pager_indicator);
    // Turning off change animations stops a cross-fade from playing each time an indicator item is
    // rebound on a selection change.
    if (indicatorList.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) indicatorList.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    indicatorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
        false));
    indicatorList.setAdapter(indicatorAdapter);
    // A tap on an indicator drives the filter list; the page-change callback above drives the
    // indicator in the other direction.
    indicatorAdapter.setOnGroupSelectedListener(
        (group, selectedIndex) -> selectFilterItem(group, selectedIndex));
  }

  private void selectFilterItem(MaterialGroup group, int selectedIndex) {
    // Only the group is used to position the filter list.
    filterAdapter.scrollToGroup(group);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.abc_view_func_filter;
  }

  public LookupItem getCurSelectedFilterRes() {
    return selectedFilter;
  }

  public Bitmap getFilterSrcIcon() {
    return srcIcon;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (filterAdapter != null) {
      // Releases the adapter's items when the view leaves the window.
      filterAdapter.recycleItems();
    }
  }

  @Override
  public void refresh() {
    // Refreshes only the indicator row; the filter list itself is left as it is.
    if (indicatorAdapter != null) {
      indicatorAdapter.notifyDataSetChanged();
    }
  }

  public void setOnFilterListener(OnFilterListener listener) {
    this.listener = listener;
  }
}
