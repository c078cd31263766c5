/*
 * RecyclerView adapter that flattens the items of several material groups into one list of lookup
 * filters and reports which group is in view as the list scrolls. Binding shows a placeholder or
 * the item's stored bitmap. Unless loading is skipped, it then runs the item's processing and
 * swaps in the result if the view is still tagged for that item. The first parent seen in
 * onCreateViewHolder becomes the list, and its scroll listener reports the group of the first
 * visible item through FilterListener.onPageChanged. A click sets ignoreScroll so the scroll it
 * triggers reports nothing. Selection is a single adapter position.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.BaseItem;
import app.braralia.filter.LookupItem;
import app.material.MaterialGroup;
import photo.editor.core.common.lib.utils.DensityUtil;
import lib.common.base.app.core.util.LogUtil;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> implements OnItemChangeListener {

    private Context context;
    private List<LookupItem> items = new ArrayList<>();
    private FilterListener listener;
    /**
     * Adapter position of the highlighted row; 0 at start.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;
    /**
     * Group index, not adapter position, last reported or set; scrolling reports a page only when
     * this changes.
     */
    private int lastPosition = 0;
    /**
     * Set by a click and cleared when the list next goes idle or is dragged; while it is set,
     * scroll events report nothing.
     */
    private boolean ignoreScroll;
    /**
     * When non-null, every row shows this bitmap and uses it as processing input instead of the
     * item's own output.
     */
    private Bitmap placeholderBitmap;
    /**
     * When true, binding stops before any processing starts.
     */
    private boolean skipLoading;
    /**
     * 5 dp in pixels, added before a group's first item and after its last item.
     */
    private int edgeMargin;

    /**
     * Items are appended group by group in the given order, so each group's items stay contiguous.
     * The unchecked cast relies on every group holding LookupItem entries.
     */
    public FilterListAdapter(Context context, List<MaterialGroup> groups) {
        this.context = context;
        edgeMargin = DensityUtil.dpToPx(context, 5.0F);
        for (MaterialGroup group : groups) {
            items.addAll((Collection<? extends LookupItem>) group.getItems());
        }
    }

    /**
     * Calls reset on every item; the list itself stays unchanged.
     */
    public void recycleItems() {
        if (items != null) {
            for (LookupItem item : items) {
                item.reset();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        LookupItem item = items.get(position);
        holder.nameView.setText(item.getResourceName());
        Bitmap realBitmap = placeholderBitmap == null ? item.getOutputBitmap() : placeholderBitmap;
        holder.icon.setImageBitmap(realBitmap);
        boolean selected = selectedIndex == position;
        holder.selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // Extra margin at the edges of each group
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Both margins are cleared first, because a recycled view keeps the margins of the row it
        // showed before.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        LookupItem lookupItem = items.get(position);
        MaterialGroup group = lookupItem.getFilter();
        // An item that is both first and last of a one-item group gets both margins.
        if (lookupItem == group.getFirstItem()) {
            layoutParams.leftMargin = edgeMargin;
        }
        if (lookupItem == group.getLastItem()) {
            layoutParams.rightMargin = edgeMargin;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // With skipLoading set, rows show only the placeholder or the stored bitmap.
        if (skipLoading) {
            return;
        }

        // The tag records which item the view currently shows; the callback checks it so that a
        // late result for a recycled view is dropped.
        holder.icon.setTag(item.getResourceName());
        item.process(context, realBitmap, output -> {
            if (holder.icon.getTag() == item.getResourceName() && output != null) {
                holder.icon.setImageBitmap(output);
            }
        });
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs once, for the first RecyclerView parent; setOnScrollListener replaces any listener
        // set on that list before.
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    LogUtil.log("list_test", "scroll idle " + newState);
                    // The scroll caused by a click ends when the list goes idle or the user drags;
                    // either one clears the flag without reporting.
                    if (ignoreScroll) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            ignoreScroll = false;
                        }
                        return;
                    }

                    LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (mgr != null) {
                        // When the list goes idle, the group of the first visible item is reported
                        // even if it has not changed.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int position = mgr.findFirstVisibleItemPosition();
                            LookupItem lookupItem = items.get(position);
                            MaterialGroup group = lookupItem.getFilter();
                            lastPosition = group.getIndex();
                            LogUtil.log("list_test", "scroll idle pos " + lastPosition);
                            if (listener != null) {
                                listener.onPageChanged(FilterListAdapter.this, group, lastPosition);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    LogUtil.log("list_test", "scroll");
                    if (ignoreScroll) {
                        return;
                    }

                    LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (mgr != null) {
                        // Reports only when the first visible item's group differs from
                        // lastPosition. For example, scrolling from group 1's items into group 2's
                        // moves lastPosition from 1 to 2 and fires onPageChanged once.
                        int position = mgr.findFirstVisibleItemPosition();
                        LookupItem lookupItem = items.get(position);
                        MaterialGroup group = lookupItem.getFilter();
                        int oldPos = lastPosition;
                        lastPosition = group.getIndex();
                        LogUtil.log("list_test", "scroll old pos " + oldPos + "new pos " + lastPosition);
                        if (listener != null && lastPosition != oldPos) {
                            listener.onPageChanged(FilterListAdapter.this, group, lastPosition);
                        }
                    }
                }
            });
        }
        View v = LayoutInflater.from(context).inflate(R.layout.abc_item_filter_list, parent, false);
        FilterViewHolder holder = new FilterViewHolder(v);

        return holder;
    }

    /**
     * Jumps without animation so the group's first item sits at the list's leading edge.
     * lastPosition is set first, so onScrolled sees no group change and reports nothing. Does
     * nothing until a list has been captured.
     */
    public void scrollToGroup(MaterialGroup group) {
        if (group == null) {
            return;
        }
        LookupItem item = (LookupItem) group.getFirstItem();

        int pos = items.indexOf(item);
        if (recyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager != null) {
                lastPosition = group.getIndex();
                // Halts any running fling first so it cannot carry the list past the target.
                recyclerView.stopScroll();
                manager.scrollToPositionWithOffset(pos, 0);
                manager.setSmoothScrollbarEnabled(true);
            }
        }
    }

    /**
     * Sends no notification; rows change only when they are next bound.
     */
    public void setPlaceholder(Bitmap bitmap, boolean skipLoading) {
        placeholderBitmap = bitmap;
        this.skipLoading = skipLoading;
    }

    /**
     * Redraws the old and new rows and scrolls only when the index actually changes. A negative
     * index clears the old highlight without scrolling.
     */
    public void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0 && old != index) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0 && old != selectedIndex) {
            notifyItemChanged(selectedIndex);
            RecyclerViewUtil.scrollTo(recyclerView, selectedIndex);
        }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Selects an item pushed from outside the list by looking it up in the list, without
     * scrolling. It reports onItemSelected and then onDone, and redraws all rows. An item not in
     * the list gives -1, so no row is highlighted.
     */
    @Override
    public void onItemChanged(BaseItem item) {
        if (item instanceof LookupItem) {
            selectedIndex = items.indexOf(item);
            if (listener != null) {
                listener.onItemSelected(this, (LookupItem) item, selectedIndex);
                listener.onDone();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private View selectedView;

        public FilterViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            itemView.setOnClickListener(v -> onItemClicked(v));

        }

        /**
         * Always reports the clicked item's group first. A locked item then goes to onItemUsed and
         * the selection stays as it was; any other item is selected and reported.
         */
        private void onItemClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }


            LookupItem item = items.get(pos);
            MaterialGroup group = item.getFilter();

            // Ignore the scroll events that this click causes
            ignoreScroll = true;
            if (listener != null) {
                listener.onPageChanged(FilterListAdapter.this, group, group.getIndex());
            }

            // Locked items are scrolled into view but never selected.
            if (item.isLocked(context)) {
                RecyclerViewUtil.scrollTo(recyclerView, pos);
                if (listener != null) {
                    listener.onItemUsed(FilterListAdapter.this, item);
                }
            } else {
                // Row 0 is highlighted but reported as a null item.
                if (pos == 0) {
                    item = null;
                }
                setSelectedIndex(pos);
                if (listener != null) {
                    listener.onItemSelected(FilterListAdapter.this, item, pos);
                }
            }
        }
    }

    /**
     * onDone is called only after selections that arrive through onItemChanged, not after clicks.
     */
    public interface FilterListener {
        void onPageChanged(FilterListAdapter adapter, MaterialGroup group, int position);

        void onItemUsed(FilterListAdapter adapter, LookupItem item);

        void onItemSelected(FilterListAdapter adapter, LookupItem item, int selectedIndex);

        void onDone();
    }
}
