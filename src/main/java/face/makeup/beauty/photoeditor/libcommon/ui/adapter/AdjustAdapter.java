/*
 * Shows the adjustment entries from AdjustItemProvider as a single-selection list, and changes
 * each row's image and text color depending on whether it is the selected row. A click in
 * AdjustViewHolder goes through selectItem, which rebinds the old and new rows and scrolls to the
 * new one, then passes the item to the OnAdjustSelectedListener. Binding and clicks share one
 * selectedIndex, which starts at row 0. The RecyclerView used for scrolling is captured on the
 * first onCreateViewHolder call.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.braralia.filter.AdjustableItem;
import photoeditor.effect.presets.AdjustItemProvider;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 调节适配器
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {

    private Context context;
    // 当前选中
    private int selectedIndex = 0;
    /**
     * Text color for every row except the selected one; selectedColor is read from resources in
     * the constructor.
     */
    private int unselectedColor = Color.WHITE;
    private int selectedColor;

    /**
     * Built once in the constructor and never replaced, so the row count is fixed for the
     * adapter's life; getItems hands out this same list.
     */
    private List<AdjustableItem> items;
    /**
     * Assigned in onCreateViewHolder, so it stays null until the first holder is created; a
     * selectItem call before that passes null to the scroll helper.
     */
    private RecyclerView recyclerView;

    public AdjustAdapter(Context context) {
        this.context = context;
        items = new AdjustItemProvider(context).getItems(context);
        selectedColor = context.getResources().getColor(R.color.main_color_red2);
    }

    /**
     * Rebinds only the selected row, for example after that item's active state changed; other
     * rows keep their last bind.
     */
    public void refresh() {
        notifyItemChanged(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position) {
        AdjustableItem item = items.get(position);
        // The selected row loads getTitle as its image source and the other rows load getLabel;
        // both values go to Glide unchanged.
        String iconName = position == selectedIndex ? item.getTitle() : item.getLabel();
        // Disk caching is off, so each bind reloads the image instead of reading Glide's disk
        // cache.
        Glide.with(context)
                .load(iconName)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iconView);
        int color = position == selectedIndex ? selectedColor : unselectedColor;
        holder.nameView.setTextColor(color);
        holder.nameView.setText(item.getResourceName());
        // The dot shows only for active items, and it takes the row's selected state so it can be
        // drawn differently on the selected row.
        if (item.isActive()) {
            holder.dotView.setVisibility(View.VISIBLE);
            holder.dotView.setSelected(position == selectedIndex);
        } else {
            holder.dotView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_adjust_list, parent, false);
        return new AdjustViewHolder(view);
    }

    /**
     * Rebinds the previous row (skipped when it is negative) and the new row. For example, moving
     * from 2 to 5 redraws rows 2 and 5 and scrolls to 5. The listener is not called here, so
     * selecting from code does not trigger it.
     */
    public void selectItem(int position) {
        int formerIndex = selectedIndex;
        selectedIndex = position;
        if (formerIndex >= 0) {
            notifyItemChanged(formerIndex);
        }
        notifyItemChanged(selectedIndex);
        RecyclerViewUtil.scrollToPosition(recyclerView, position);
    }

    public void setOnAdjustSelectedListener(OnAdjustSelectedListener listener) {
        this.listener = listener;
    }

    private OnAdjustSelectedListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<AdjustableItem> getItems() {
        return items;
    }

    /**
     * ViewHolder
     */
    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View dotView;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            dotView = itemView.findViewById(R.id.circle_dot);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            // NO_POSITION means the holder no longer maps to a row, because it was removed or a
            // data change has not been laid out yet, so the click is dropped.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is updated before the listener runs, so the listener already sees the
            // adapter pointing at the clicked row.
            selectItem(index);
            if (listener != null) {
                listener.onAdjustSelected(items.get(index));
            }
        }
    }

    public interface OnAdjustSelectedListener {
        void onAdjustSelected(AdjustableItem item);
    }

}
