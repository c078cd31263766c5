/*
 * Shows background material groups as icon tabs, with one selected tab and a lock badge on some
 * tabs. A click goes through setSelectedIndex, which redraws the old and new tabs and scrolls, and
 * then calls the listener with the group and its position. setSelectedIndexSilently changes the
 * index without redrawing anything, for callers that refresh the rows themselves. The caller
 * supplies the group list and the adapter holds it by reference; a null list gives zero rows.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.material.MaterialGroup;
import app.editor.common.base.core.util.RecyclerViewUtil;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 背景分组适配器
 */
public class BackgroundIndicatorAdapter extends RecyclerView.Adapter<BackgroundIndicatorAdapter.BackgroundIndicatorViewHolder> {

    private Context context;
    // 当前选中
    private int selectedIndex = 0;
    /**
     * This is the caller's list, not a copy, so changes to it appear only after the caller issues
     * a notify call.
     */
    private List<MaterialGroup> items;

    /**
     * Captured on the first onCreateViewHolder call and used only for scrolling; it is null before
     * any holder exists.
     */
    private RecyclerView recyclerView;
    private OnBackgroundIndicatorSelectedListener listener;

    public BackgroundIndicatorAdapter(Context context, List<MaterialGroup> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BackgroundIndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_bg_indicator_list, parent, false);
        return new BackgroundIndicatorViewHolder(view);
    }

    /**
     * A negative position clears the highlight: the old row is redrawn, no row is highlighted and
     * no scroll happens. For example, going from 3 to -1 notifies only row 3.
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

    public void setOnBackgroundIndicatorSelectedListener(OnBackgroundIndicatorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index and rebinds no row, so the on-screen highlight stays stale until the
     * rows are bound again, for example through notifyDataSetChanged.
     */
    public void setSelectedIndexSilently(int position) {
        selectedIndex = position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundIndicatorViewHolder holder, int position) {
        MaterialGroup item = items.get(position);
        // Selection is shown through the selected state of a separate overlay view, not of the
        // whole row.
        holder.selectedView.setSelected(selectedIndex == position);
        Glide.with(context)
                .load(item.getIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iconView);
        // The lock badge shows only when the group is locked, VIP is not enabled and
        // isUnlockExpired returns true. INVISIBLE keeps the badge's space in the layout, so the
        // row size does not change.
        holder.lockView.setVisibility(item.isLocked() && !PAVipManager.isVipEnabled() && item.isUnlockExpired(context) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ViewHolder
     */
    public class BackgroundIndicatorViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private View lockView;
        private View selectedView;

        public BackgroundIndicatorViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_indicator);
            lockView = itemView.findViewById(R.id.view_lock_flag);
            selectedView = itemView.findViewById(R.id.selected_view);

            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // A holder without a current adapter position ignores the click instead of reading a
            // stale index from the list.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is updated before the listener runs, so the listener sees the clicked
            // tab already highlighted.
            setSelectedIndex(index);
            if (listener != null) {
                listener.onBackgroundIndicatorSelected(items.get(index), index);
            }
        }
    }

    public interface OnBackgroundIndicatorSelectedListener {
        void onBackgroundIndicatorSelected(MaterialGroup item, int position);
    }

}
