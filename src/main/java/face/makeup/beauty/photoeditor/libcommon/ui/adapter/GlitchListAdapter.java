/*
 * Adapter for the glitch effects from GlitchEffectProvider, each shown as a thumbnail produced by
 * the item's processing over a placeholder or the item's mask bitmap. selectAndNotify keeps the
 * single selected index. A click on a locked item reports onGlitchApplied and leaves the selection
 * alone. Any other click selects the row and reports onGlitchSelected, passing null for row 0.
 * onItemChanged selects an item pushed from outside the list and redraws every row.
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
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.BaseItem;
import app.braralia.filter.FilterItem;

import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import photoeditor.effect.presets.GlitchEffectProvider;

public class GlitchListAdapter extends RecyclerView.Adapter<GlitchListAdapter.GlitchViewHolder> implements OnItemChangeListener {

    private Context context;
    private List<FilterItem> items;
    private GlitchListener listener;
    /**
     * Adapter position of the highlighted row; 0 at start.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;
    private Bitmap placeholderBitmap;
    private boolean skipLoading;

    public GlitchListAdapter(Context context) {
        this.context = context;
        items = new GlitchEffectProvider(context).getItems();
    }

    /**
     * Calls reset on each item; the list stays the same.
     */
    public void recycleItems() {
        if (items != null) {
            for (FilterItem item : items) {
                item.reset();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GlitchViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.nameView.setText(item.getResourceName());

        holder.lockFlag.setVisibility(item.isLocked(context) ? View.VISIBLE : View.INVISIBLE);

        // When set, the placeholder replaces every item's mask bitmap as both the shown image and
        // the processing input.
        Bitmap realBitmap = placeholderBitmap == null ? item.getMaskBitmap() : placeholderBitmap;
        holder.icon.setImageBitmap(realBitmap);

        boolean selected = selectedIndex == position;
        holder.selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        if (skipLoading) {
            return;
        }

        holder.icon.setImageBitmap(realBitmap);
        // Tagged with the item key so that a result arriving after the view has been rebound to
        // another item is dropped.
        holder.icon.setTag(item.getKey());
        item.process(context, realBitmap, output -> {
            if (holder.icon.getTag() == item.getKey() && output != null) {
                holder.icon.setImageBitmap(output);
            }
        });
    }

    @NonNull
    @Override
    public GlitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.abc_item_glitch_list, parent, false);
        GlitchViewHolder holder = new GlitchViewHolder(v);

        return holder;
    }

    /**
     * Sends no notification; rows change at their next bind.
     */
    public void setPlaceholder(Bitmap bitmap, boolean skipLoading) {
        this.skipLoading = skipLoading;
        placeholderBitmap = bitmap;
    }


    public void setSelectedIndex(int index) {
        selectAndNotify(index, true);
    }

    /**
     * Redraws rows only when the index changes, but with scroll set it scrolls even to an
     * unchanged index. For example, with 2 selected, (5, true) redraws rows 2 and 5 and scrolls to
     * 5; a repeated (5, false) then does nothing.
     */
    public void selectAndNotify(int index, boolean scroll) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0 && old != index) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            if (old != selectedIndex) {
                notifyItemChanged(selectedIndex);
            }
            if (scroll) {
                RecyclerViewUtil.scrollTo(recyclerView, selectedIndex);
            }
        }
    }

    public void setListener(GlitchListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the index without scrolling, and redraws all rows even when the item is not a
     * FilterItem.
     */
    @Override
    public void onItemChanged(BaseItem item) {
        if (item instanceof FilterItem) {
            selectedIndex = items.indexOf(item);
            if (listener != null) {
                listener.onGlitchSelected((FilterItem) item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface GlitchListener {
        void onGlitchApplied(FilterItem item);

        void onGlitchSelected(FilterItem item);
    }

    public class GlitchViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private View selectedView;
        private View lockFlag;

        public GlitchViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            lockFlag=itemView.findViewById(R.id.view_lock_flag);
            itemView.setOnClickListener(v -> onItemClicked(v));

        }

        private void onItemClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            FilterItem item = items.get(pos);

            // Locked items are scrolled into view and reported, but never selected.
            if (item.isLocked(context)) {
                RecyclerViewUtil.scrollTo(recyclerView, pos);
                if (listener != null) {
                    listener.onGlitchApplied(item);
                }
            } else {
                // Row 0 is selected and reported as null.
                if (pos == 0) {
                    item = null;
                }
                setSelectedIndex(pos);
                if (listener != null) {
                    listener.onGlitchSelected(item);
                }
            }
        }
    }
}
