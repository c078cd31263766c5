/*
 * Shows material groups as text tabs, with a single highlighted tab and a lock badge on some tabs.
 * A click selects through setSelectedIndex, which redraws the old and new tabs and scrolls, and
 * then calls OnGroupSelectedListener with the group and its position. The RecyclerView is captured
 * when the first holder is created and is used only for scrolling.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.material.MaterialGroup;
import app.editor.common.base.core.util.RecyclerViewUtil;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * Group适配器
 */
public class GroupIndicatorAdapter extends RecyclerView.Adapter<GroupIndicatorAdapter.GroupViewHolder> {

    private Context context;
    // 当前选中
    private int selectedIndex = 0;
    /**
     * The caller's list, held by reference; a null list gives zero rows.
     */
    private List<MaterialGroup> groups;
    private RecyclerView recyclerView;

    public GroupIndicatorAdapter(Context context, List<MaterialGroup> categories) {
        this.context = context;
        groups = categories;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_indicator_list, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * A negative position clears the highlight without scrolling. Selecting the current row again
     * still notifies it and scrolls to it.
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

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    private OnGroupSelectedListener listener;

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        MaterialGroup group = groups.get(position);
        holder.nameView.setText(group.getGroupName());
        // The selected state is set on the whole row view, not on a child view.
        holder.itemView.setSelected(position == selectedIndex);
        // The badge needs a locked group, VIP not enabled and an expired unlock. GONE removes the
        // badge's space when it is hidden.
        holder.lockView.setVisibility(group.isLocked() && !PAVipManager.isVipEnabled() && group.isUnlockExpired(context) ? View.VISIBLE : View.GONE);
    }

    /**
     * ViewHolder
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View lockView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_group_name);
            lockView = itemView.findViewById(R.id.view_lock_flag);

            itemView.setOnClickListener(v -> onItemClicked(v));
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
                listener.onGroupSelected(groups.get(index), index);
            }
        }
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(MaterialGroup group, int position);
    }

}
