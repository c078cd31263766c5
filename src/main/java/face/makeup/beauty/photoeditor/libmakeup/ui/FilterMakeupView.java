/*
 * Builds the filter panel. A paged horizontal list of lookup filters and a group indicator row are
 * built from one list of MaterialGroup, and an intensity seek bar adjusts the chosen filter. A
 * pick in FilterListAdapter sets selectedFilter, gives it intensity 90 and shows the bar, or hides
 * the bar when the pick is null, and then tells the OnFilterListener. Paging in the filter list
 * moves the indicator selection, and an indicator tap scrolls the filter list to that group. The
 * seek bar writes its value into selectedFilter and reports both live changes and the value on
 * release.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.braralia.filter.BaseItem;
import app.braralia.filter.LookupItem;
import app.material.MaterialGroup;
import app.material.MaterialLoader;

import face.makeup.beauty.photoeditor.libcommon.ui.SimpleFuncView;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.FilterListAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.GroupIndicatorAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import face.makeup.beauty.photoeditor.libcommon.widget.PACountSingleDirectShadowSeekBar;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

@SuppressLint("ViewConstructor")
public class FilterMakeupView extends SimpleFuncView {
    private OnFilterListener listener;
    private RecyclerView filterPager;
    private GroupIndicatorAdapter indicatorAdapter;
    private FilterListAdapter filterAdapter;
    private PACountSingleDirectShadowSeekBar intensitySeekBar;

    private Bitmap sourceBitmap;
    /**
     * Null until the first pick and again after a null pick. Every intensity path checks it first.
     */
    private LookupItem selectedFilter;

	public FilterMakeupView(@NonNull Context context, Bitmap sourceBitmap) {
		super(context);
		this.sourceBitmap = sourceBitmap;
		// Sets up the views directly in the constructor, after sourceBitmap is stored, so the
		// adapter's placeholder gets the bitmap.
		initViews();
	}

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        intensitySeekBar = findViewById(R.id.seekbar_adjust_filter_progress);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	@Override
        	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        		// Both the stored intensity and the callback need a listener and a selection. With
        		// no listener, moving the bar leaves the item's intensity unchanged.
        		if (listener != null && selectedFilter != null) {
        			selectedFilter.setIntensity(seekBar.getProgress());
        			listener.onFilterIntensityChanged(selectedFilter, seekBar.getProgress());
        		}
        	}

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {

	        }

	        @Override
        	public void onStopTrackingTouch(SeekBar seekBar) {
		        if (listener != null && selectedFilter != null) {
			        selectedFilter.setIntensity(seekBar.getProgress());
			        // On release the value goes to onFilterIntensityCommitted, which is a default
			        // no-op, instead of the per-step callback.
			        listener.onFilterIntensityCommitted(selectedFilter, seekBar.getProgress());
		        }
	        }
        });
        initFilterPager();
    }

    private void hideIntensitySeekBar() {
    	// Returns early unless the bar is VISIBLE, so a bar that is INVISIBLE stays as it is and
    	// is not switched to GONE.
    	if (intensitySeekBar.getVisibility() != VISIBLE) {
    		return;
	    }
	    intensitySeekBar.setVisibility(GONE);
	}

    private void initFilterPager() {
        List<MaterialGroup> filterGroups = MaterialLoader.getFilterGroups();
        filterPager = findViewById(R.id.pager_filter);
        filterPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterListAdapter(getContext(), filterGroups);
        // Both adapters share filterGroups, so the page index from the filter list matches the
        // indicator index used in onPageChanged.
        indicatorAdapter = new GroupIndicatorAdapter(getContext(), filterGroups);
        filterAdapter.setPlaceholder(sourceBitmap, false);

	    filterAdapter.setListener(new FilterListAdapter.FilterListener() {
		    @Override
		    public void onDone() {
			    if (indicatorAdapter != null) {
				    indicatorAdapter.notifyDataSetChanged();
			    }
		    }

		    @Override
		    public void onPageChanged(FilterListAdapter adapter, MaterialGroup group, int page) {
			    // Keeps the indicator in step with the page that the filter list has scrolled to.
			    indicatorAdapter.setSelectedIndex(page);
		    }

		    @Override
		    public void onItemUsed(FilterListAdapter adapter, LookupItem item) {
			   showVipTip(item, adapter, "Filters");
		    }

		    @Override
		    public void onItemSelected(FilterListAdapter filterListAdapter, LookupItem item, int position) {
			    // Assigned before showIntensitySeekBar, because its setProgress fires
			    // onProgressChanged, which reads selectedFilter.
			    selectedFilter = item;
			    if (selectedFilter != null) {
				    // Every new pick starts at 90, whatever intensity the item had before. Through
				    // showIntensitySeekBar the listener then gets onFilterIntensityChanged with 90
				    // before onFilterSelected, when the bar's progress actually changes.
				    selectedFilter.setIntensity(90);
				    showIntensitySeekBar();
			    } else {
			    	hideIntensitySeekBar();
			    }

			    prepare();

			    if (listener != null) {
				    // Called even when the pick is null, so the listener can clear the filter.
				    listener.onFilterSelected(selectedFilter, position);
			    }
		    }
	    });

        filterPager.setAdapter(filterAdapter);
        RecyclerView indicator = findViewById(R.id.filter_pager_indicator);
        if (indicator.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) indicator.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        indicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicator.setAdapter(indicatorAdapter);
        indicatorAdapter.setOnGroupSelectedListener((item, position) -> onIndicatorSelected(item, position));
    }

	private void onIndicatorSelected(MaterialGroup item, int position) {
		// The position is not used, because the group object alone drives the scroll.
		filterAdapter.scrollToGroup(item);
	}

    private void showIntensitySeekBar() {
	    // The progress is set before the visibility check, so a bar that is already visible still
	    // jumps to the new filter's intensity.
	    intensitySeekBar.setProgress(selectedFilter.getIntensity());
    	if (intensitySeekBar.getVisibility() == VISIBLE) {
		    return;
	    }
	    intensitySeekBar.setVisibility(VISIBLE);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.abc_view_makeup_func_filter;
	}

	public LookupItem getCurSelectedFilterRes() {
		return selectedFilter;
	}

	public Bitmap getFilterSrcIcon() {
		return sourceBitmap;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (filterAdapter != null) {
			// Lets the adapter release its items once the panel leaves the window.
			filterAdapter.recycleItems();
		}
	}

	public void setOnFilterListener(OnFilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the layout's PAVipTipView for a locked filter, as the square editor's panels do.
	 */
	@Override
	public void showVipTip(BaseItem item, OnItemChangeListener listener, String source) {
		PAVipTipView vipTipView = findViewById(R.id.view_vip_tip);
		// The activity is attached only when the context is an Activity; otherwise the tip is
		// shown without it.
		if (getContext() instanceof Activity) {
			vipTipView.setActivity((Activity) getContext());
		}
		vipTipView.show(item, listener, source);
	}

	public interface OnFilterListener {
		void onFilterSelected(LookupItem lookupItem, int position);

		void onFilterSelectedChanged(LookupItem lookupItem, int position);

		default void onFilterIntensityCommitted(LookupItem lookupItem, int intensity) {
		}

		void onFilterIntensityChanged(LookupItem lookupItem, int intensity);
	}
}
