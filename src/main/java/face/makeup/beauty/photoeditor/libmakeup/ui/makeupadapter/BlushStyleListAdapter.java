/*
 * Shows blush styles as a selectable row of thumbnails in a RecyclerView, with the entry at index
 * 0 drawn as a "none" tile instead of an image and name. The adapter holds one selected index. A
 * tap on a row goes through the view holder's click handler, which updates that index through
 * setSelectedPosition, redraws the old and new rows, scrolls to the new one and then reports the
 * item to the registered listener. Callers can also set the selection directly, for example to
 * restore an earlier choice, and the listener is not called then.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter;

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

import app.editor.common.base.core.util.RecyclerViewUtil;
import lib.photo.editor.base.makeup.res.BlushItem;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class BlushStyleListAdapter extends RecyclerView.Adapter<BlushStyleListAdapter.BlushStyleViewHolder> {

    /**
     * Taken from the parent of the first view holder created, so it stays null until the list has
     * built at least one row; setSelectedPosition passes it to the scroll helper as it is.
     */
    private RecyclerView recyclerView;
    private Context context;
    private List<BlushItem> items;
    /**
     * Index of the highlighted row. It starts at 0 so the "none" entry is highlighted first, and a
     * negative value means no row is highlighted.
     */
    private int selectedPosition = 0;
    private BlushStyleSelectListener listener;

    public BlushStyleListAdapter(Context context, List<BlushItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BlushStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_blushstyle_list,
                parent, false);
        return new BlushStyleViewHolder(itemView);
    }

    /**
     * Records the new index and rebinds only the affected rows: moving from 2 to 5 redraws rows 2
     * and 5 and scrolls to 5, while calling it again with 5 redraws nothing but still scrolls. A
     * negative position redraws the old row so its highlight clears, and skips the scroll.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        this.selectedPosition = position;
        if(lastPosition >= 0 && lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        if(selectedPosition >= 0) {
            if(lastPosition != selectedPosition) {
                notifyItemChanged(selectedPosition);
            }
            RecyclerViewUtil.scrollToPosition(recyclerView, selectedPosition);
        }
    }

    public void setOnSelectListener(BlushStyleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BlushStyleViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // Index 0 gets neither image nor name, and its item object is never read while
            // binding.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            BlushItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // The item's label is the image source handed to Glide, and the loaded thumbnail is
            // kept in Glide's disk cache.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);

        }
        // Set on every bind because view holders are recycled; without it, a reused row could keep
        // a highlight from its earlier position.
        holder.selectedView.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);

    }

    public interface BlushStyleSelectListener {

        /**
         * Called after a tap, once the selection has already moved; position is the adapter index,
         * and a tap on index 0 delivers the first list item for the "none" choice.
         */
        void onSelect(BlushItem item, int position);
    }

    class BlushStyleViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private ImageView icon;

        private TextView name;

        BlushStyleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // A holder whose row is being removed or not yet laid out reports NO_POSITION, so the
            // tap is ignored instead of indexing the list.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BlushItem item = items.get(position);
            // The selection is updated before the listener runs, so a listener that reads or
            // changes the selection sees the new index.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
