/*
 * Shows the overlay frames from LeakFrameProvider, with row 0 acting as a "none" entry that hides
 * the frame preview. A click selects through setSelectedIndex, which redraws the old and new rows
 * and scrolls, and then passes the item to OnOverlaySelectedListener, or null for row 0.
 * selectedIndex starts at 0, so the none entry is highlighted first.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.braralia.filter.ScaledItem;
import photoeditor.effect.presets.LeakFrameProvider;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    private Context context;
    private OnOverlaySelectedListener listener;
    private int selectedIndex = 0;
    /**
     * Fetched once in the constructor; a null list gives zero rows. Row 0's element is never
     * drawn.
     */
    private List<ScaledItem> items;
    /**
     * Captured when the first holder is created; scrolling receives null before that.
     */
    private RecyclerView recyclerView;

    public OverlayAdapter(Context context) {
        this.context = context;
        items = LeakFrameProvider.getItems();
    }

    @NonNull
    @Override
    public OverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_leak_list, parent, false);
        return new OverlayViewHolder(view);
    }

    /**
     * A negative position only redraws the old row and skips both the highlight and the scroll.
     * For example, going from 2 to 5 redraws rows 2 and 5 and scrolls to 5.
     */
    public void setSelectedIndex(int position) {
        int formerIndex = this.selectedIndex;
        this.selectedIndex = position;
        if (formerIndex >= 0) {
            notifyItemChanged(formerIndex);
        }
        if (this.selectedIndex >= 0) {
            notifyItemChanged(this.selectedIndex);
            RecyclerViewUtil.scrollToPosition(recyclerView, selectedIndex);
        }
    }

    public void setOnOverlaySelectedListener(OnOverlaySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull OverlayViewHolder holder, int position) {
        // INVISIBLE keeps the marker's space, so the row does not resize when the selection
        // changes.
        holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);

        // Row 0 never reads its item while binding; it only swaps the frame view for noneView, and
        // the hidden icon and name keep whatever the recycled holder last showed.
        if (position == 0) {
            holder.frameView.setVisibility(View.INVISIBLE);
            holder.noneView.setVisibility(View.VISIBLE);
        } else {
            ScaledItem item = items.get(position);
            holder.frameView.setVisibility(View.VISIBLE);
            holder.noneView.setVisibility(View.INVISIBLE);
            // getKey is shown as the caption and getLabel is loaded as the image, with the disk
            // cache off.
            holder.nameView.setText(item.getKey());
            Glide.with(context)
                    .load(item.getLabel())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.iconView);
        }
    }

    /**
     * ViewHolder
     */
    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        private View frameView;
        private ImageView iconView;
        private TextView nameView;
        private View selectedView;
        private View noneView;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.item_frame);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneView = itemView.findViewById(R.id.item_none);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The element is read even for row 0, so the list must contain an element there even
            // though it is discarded.
            ScaledItem item = items.get(index);
            // 0-None
            if (index == 0) {
                item = null;
            }
            // The selection is updated before the listener runs, so the listener already sees the
            // new row highlighted.
            setSelectedIndex(index);
            if (listener != null) {
                listener.onOverlaySelected(item);
            }
        }
    }

    public interface OnOverlaySelectedListener {
        void onOverlaySelected(ScaledItem item);
    }

}
