/*
 * Shows sticker group icons as tabs, highlights the selected tab with a background color and marks
 * locked groups. A click selects through setSelectedIndex, which redraws the old and new tabs and
 * scrolls, and then notifies the listener with the group and its position. Unlike the background
 * and group indicators, the lock badge here depends only on isLocked, not on VIP status or unlock
 * expiry.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.material.MaterialGroup;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 贴纸分组适配器
 */
public class StickerIndicatorAdapter extends RecyclerView.Adapter<StickerIndicatorAdapter.StickerIndicatorViewHolder> {

    private Context context;
    // 当前选中
    private int selectedIndex = 0;
    private List<MaterialGroup> items;
    /**
     * Read once in the constructor from resources and used as the selected row's background.
     */
    private int highlightColor;

    /**
     * Captured when the first holder is created; scrolling receives null before that.
     */
    private RecyclerView recyclerView;
    private OnStickerIndicatorSelectedListener listener;

    public StickerIndicatorAdapter(Context context, List<MaterialGroup> items) {
        this.context = context;
        this.items = items;
        highlightColor = context.getResources().getColor(R.color.sticker_pager_bg_color);
    }

    @NonNull
    @Override
    public StickerIndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_sticker_indicator_list, parent, false);
        return new StickerIndicatorViewHolder(view);
    }

    /**
     * A negative position clears the highlight: only the old row is redrawn and no scroll happens.
     */
    public void setSelectedIndex(int position) {
        int formerIndex = selectedIndex;
        selectedIndex = position;
        if (formerIndex >= 0) {
            notifyItemChanged(formerIndex);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
            RecyclerViewUtil.scrollToPosition(recyclerView, selectedIndex);
        }
    }

    public void setOnIndicatorSelectedListener(OnStickerIndicatorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StickerIndicatorViewHolder holder, int position) {
        MaterialGroup item = items.get(position);
        // No disk cache strategy is set here, so Glide uses its default caching for these icons,
        // unlike the other adapters in this package.
        Glide.with(context)
                .load(item.getIconUrl())
                .into(holder.iconView);
        // INVISIBLE keeps the badge's space, so locked and unlocked tabs have the same size.
        holder.lockView.setVisibility(item.isLocked() ? View.VISIBLE : View.INVISIBLE);
        // 0 is the fully transparent color int, so unselected rows show no background color; every
        // bind must set the color because holders are recycled.
        holder.itemView.setBackgroundColor(selectedIndex == position ? highlightColor : 0);
    }

    /**
     * ViewHolder
     */
    public class StickerIndicatorViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private View lockView;

        public StickerIndicatorViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_indicator);
            lockView = itemView.findViewById(R.id.view_lock_flag);

            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // A holder without a current adapter position ignores the click, so the list is never
            // read with a stale index.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedIndex(index);
            if (listener != null) {
                listener.onIndicatorSelected(items.get(index), index);
            }
        }
    }

    public interface OnStickerIndicatorSelectedListener {
        void onIndicatorSelected(MaterialGroup item, int position);
    }

}
