/*
 * Adapter for the frame picker. Row 0 is a "none" cell, and every other row shows the frame's key
 * as text and loads its label through Glide without disk caching. A click on a frame that is
 * locked and ready while VIP is off goes to onFrameApplied without changing the selection. Every
 * other click selects the row and reports onFrameSelected, passing null for row 0. onItemChanged
 * lets outside code select a frame. The list is taken from FrameProvider.getFrames() once, at
 * construction.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.BaseItem;
import app.braralia.filter.ResourceItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.editor.common.base.core.util.RecyclerViewUtil;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import photoeditor.effect.presets.FrameProvider;

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameViewHolder> implements OnItemChangeListener {

    private Context context;
    private List<ResourceItem> items;
    private FrameListener listener;
    /**
     * 0 means the none cell starts out highlighted.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;

    public FrameListAdapter(Context context) {
        this.context = context;
        items = FrameProvider.getFrames();
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        // Position 0 is the "none" entry
        if (position == 0) {
            // Both layers are set on every bind, because a recycled view may have shown the other
            // kind of row. The provider's entry at index 0 is never drawn.
            holder.frameView.setVisibility(View.INVISIBLE);
            holder.noneItem.setVisibility(View.VISIBLE);
            holder.noneSelectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        } else {
            ResourceItem item = items.get(position);
            // The badge follows item.isLocked only; the click path also checks VIP status.
            holder.lockFlag.setVisibility(item.isLocked(context) ? View.VISIBLE : View.INVISIBLE);
            holder.frameView.setVisibility(View.VISIBLE);
            holder.noneItem.setVisibility(View.INVISIBLE);
            holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            holder.nameView.setText(item.getKey());
            // With no disk cache, each bind loads the thumbnail from its source again unless
            // Glide's memory cache already holds it.
            Glide.with(context)
                    .load(item.getLabel())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.icon);
        }
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.abc_item_frame_list, parent, false);
        FrameViewHolder holder = new FrameViewHolder(v);

        return holder;
    }


    /**
     * Redraws the old and new rows even when the index has not changed, and scrolls to any
     * non-negative index.
     */
    public void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
            RecyclerViewUtil.scrollTo(recyclerView, selectedIndex);
        }
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemChanged(BaseItem item) {
        if (item instanceof ResourceItem) {
            // An item not in the list gives -1, so only the old row is redrawn and no scroll
            // happens; the listener is still told about the item.
            setSelectedIndex(items.indexOf(item));
            if (listener != null) {
                listener.onFrameSelected((ResourceItem) item);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the provider gave no list.
        return items != null ? items.size() : 0;
    }

    /**
     * onFrameApplied receives only frames blocked for users without VIP; onFrameSelected receives
     * selections, with null meaning no frame.
     */
    public interface FrameListener {
        void onFrameApplied(ResourceItem item);

        void onFrameSelected(ResourceItem item);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private View selectedView;
        private View noneItem;
        private View noneSelectedView;
        private View lockFlag;
        private View frameView;

        public FrameViewHolder(View itemView) {
            super(itemView);

            frameView = itemView.findViewById(R.id.item_frame);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            lockFlag=itemView.findViewById(R.id.view_lock_flag);
            noneItem = itemView.findViewById(R.id.item_none);
            noneSelectedView = itemView.findViewById(R.id.none_selected_view);
            itemView.setOnClickListener(v -> onItemClicked(v));

        }

        private void onItemClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ResourceItem item = items.get(pos);

            // Locked frames for non-VIP users go to the locked-item callback
            if(!PAVipManager.isVipEnabled()&&item.isLocked(context)&&item.isFilterReady(context)){
                RecyclerViewUtil.scrollTo(recyclerView, pos);
                if (listener != null) {
                    listener.onFrameApplied(item);
                }
            }else{
                // Row 0 is selected and reported as null, meaning no frame.
                if (pos == 0) {
                    item = null;
                }
                setSelectedIndex(pos);
                if (listener != null) {
                    listener.onFrameSelected(item);
                }
            }
        }
    }
}
