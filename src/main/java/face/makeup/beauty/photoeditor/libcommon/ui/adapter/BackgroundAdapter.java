/*
 * Shows background tiles from several material groups as one horizontal list, and keeps a group
 * tab strip in step through BackgroundListener. The constructor flattens every group's items into
 * one list. An adapter position therefore maps to a tile, and each tile's getFilter gives its
 * group, whose getIndex is the value reported. A scroll listener, installed on the first
 * RecyclerView that creates a holder, reports the group of the first visible tile. A tile click
 * reports its group, then applies or removes the tile. The pendingSelectScroll flag is shared by
 * the click handler and the scroll listener, and mutes scroll reports while a click's own scroll
 * runs.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.braralia.filter.BaseItem;
import app.braralia.filter.TiledItem;
import app.material.MaterialGroup;
import photo.editor.core.common.lib.utils.DensityUtil;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder>
        implements OnItemChangeListener {
    private Context context;
    /**
     * Tiles of all groups in group order; indices into this list are the adapter positions.
     */
    private List<TiledItem> items = new ArrayList<>();
    /**
     * Adapter position of the highlighted tile, or -1 when nothing is highlighted.
     */
    private int selectedIndex = -1;
    /**
     * Holds a group index from getIndex, not an adapter position. onScrolled compares against it
     * so each change of group is reported once.
     */
    private int lastPosition = 0;
    /**
     * Spacing in pixels, converted from 5 dp, placed at group boundaries.
     */
    private int itemMargin;
    // Set by an item click so that the scroll it causes does not report group changes.
    private boolean pendingSelectScroll;
    private RecyclerView recyclerView;
    private BackgroundListener listener;

    public BackgroundAdapter(Context context, List<MaterialGroup> filters) {
        this.context = context;
        itemMargin = DensityUtil.dpToPx(context, 5.0F);
        for (MaterialGroup filter : filters) {
            // The cast is unchecked; a group holding another item type fails only where an element
            // is later read as a TiledItem.
            items.addAll((Collection<? extends TiledItem>) filter.getItems());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundHolder holder, int position) {
        TiledItem item = items.get(position);
        // INVISIBLE rather than GONE keeps the row the same size whether or not it is selected.
        holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        holder.name.setText(item.getResourceName());

        // A set colour is painted as a plain background colour. The bitmap is cleared first
        // because the holder may be recycled from a row that showed an image.
        if (item.isColorSet()) {
            // Cancels any image load still pending for this view, so a late result cannot cover
            // the colour.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageBitmap(null);
            holder.icon.setBackgroundColor(item.getColor());
        } else {
            // Clearing the background removes a colour left by a recycled colour row before the
            // image loads; these loads skip the disk cache.
            holder.icon.setBackground(null);
            Glide.with(context)
                    .load(item.getLabel())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.icon);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Margins are reset first because a recycled holder may still carry margins from a
        // boundary row.
        lp.leftMargin = 0;
        lp.rightMargin = 0;

        MaterialGroup filter = item.getFilter();
        // Identity comparison: a group's first tile gets a left margin and its last a right
        // margin. A one-tile group gets both, so groups appear spaced apart.
        if (item == filter.getFirstItem()) {
            lp.leftMargin = itemMargin;
        }
        if (item == filter.getLastItem()) {
            lp.rightMargin = itemMargin;
        }

        holder.itemView.setLayoutParams(lp);
    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The scroll listener is attached once, to the first RecyclerView parent;
        // setOnScrollListener replaces any listener set earlier through that method.
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // While a click scroll is pending, every state change is swallowed. Reaching
                    // idle or a user drag ends the mute, so the next scroll reports normally. If
                    // the click caused no scroll, the flag stays set until the next state change.
                    if (pendingSelectScroll) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            pendingSelectScroll = false;
                        }
                        return;
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // When the list settles, the group of the first visible tile is reported
                        // even if unchanged, so a settled list always reports its current group.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Assumes a LinearLayoutManager; any other manager fails this cast.
                            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                            TiledItem item = items.get(position);
                            MaterialGroup filter = item.getFilter();

                            lastPosition = filter.getIndex();

                            if (listener != null) {
                                listener.onBackgroundScrolled(BackgroundAdapter.this,
                                        filter, lastPosition);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (pendingSelectScroll) {
                        return;
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        TiledItem item = items.get(position);
                        MaterialGroup filter = item.getFilter();

                        final int oldPosition = lastPosition;
                        lastPosition = filter.getIndex();

                        // Reports only when the first visible tile crosses into another group. For
                        // example, moving from group 2 into group 3 fires once, and further
                        // scrolling within group 3 fires nothing.
                        if (listener != null && lastPosition != oldPosition) {
                            listener.onBackgroundScrolled(BackgroundAdapter.this,
                                    filter, lastPosition);
                        }
                    }
                }
            });
        }

        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_bg_list, parent, false);
        return new BackgroundHolder(view);
    }

    /**
     * Jumps so that the group's first tile sits at the start of the list.
     */
    public void scrollToItem(MaterialGroup filter) {
        TiledItem firstItem = (TiledItem) filter.getFirstItem();
        int position = items.indexOf(firstItem);
        if (recyclerView != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm == null) return;

            // lastPosition is set before the jump, so the onScrolled that follows finds the same
            // group index and does not report the group back to the caller.
            lastPosition = filter.getIndex();
            // Stops any running fling first so it cannot carry the list away from the target.
            recyclerView.stopScroll();

            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setSmoothScrollbarEnabled(true);
        }
    }

    public void selectAt(int position) {
        setSelectedIndex(position, true);
    }

    /**
     * Rebinds the old and new rows so that one highlight shows, and userSelected also scrolls the
     * new row into view. A negative index clears the highlight without scrolling.
     */
    public void setSelectedIndex(int index, boolean userSelected) {
        final int old = selectedIndex;
        selectedIndex = index;

        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);

            if (userSelected) {
                RecyclerViewUtil.scrollToPosition(recyclerView, selectedIndex);
            }
        }
    }

    public void setListener(BackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the index without rebinding; the caller must refresh the rows for the highlight to
     * move.
     */
    public void setSelectedIndexSilently(int selectedIndexSilently) {
        this.selectedIndex = selectedIndexSilently;
    }

    @Override
    public void onItemChanged(BaseItem item) {
        if (item instanceof TiledItem) {
            selectedIndex = items.indexOf(item);

            if (listener != null) {
                listener.onBackgroundApplied(BackgroundAdapter.this, (TiledItem) item);
                listener.onBackgroundDeselected();
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BackgroundListener {
        void onBackgroundScrolled(BackgroundAdapter adapter, MaterialGroup filter, int position);

        void onBackgroundApplied(BackgroundAdapter adapter, TiledItem item);

        void onBackgroundRemoved(BackgroundAdapter adapter, TiledItem item);

        void onBackgroundDeselected();
    }

    public class BackgroundHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private View selectedView;

        public BackgroundHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TiledItem item = items.get(position);
            MaterialGroup filter = item.getFilter();

            // Set before anything else, so the scroll started by selectAt or by the locked-tile
            // branch is not reported as a group change.
            pendingSelectScroll = true;

            if (listener != null) {
                // The group is reported before the tile is handled, so the tab strip moves even
                // for a locked tile.
                listener.onBackgroundScrolled(BackgroundAdapter.this, filter, filter.getIndex());
            }

            // A locked tile is scrolled to but not highlighted, and the listener receives
            // onBackgroundRemoved instead of onBackgroundApplied.
            if (item.isLocked(context)) {
                RecyclerViewUtil.scrollToPosition(recyclerView, position);

                if (listener != null) {
                    listener.onBackgroundRemoved(BackgroundAdapter.this, item);
                }
            } else {
                selectAt(position);

                if (listener != null) {
                    listener.onBackgroundApplied(BackgroundAdapter.this, item);
                }
            }
        }
    }
}
