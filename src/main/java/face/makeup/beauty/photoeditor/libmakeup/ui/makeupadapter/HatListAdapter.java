/*
 * Lists hat styles as thumbnail rows in a RecyclerView, with the entry at index 0 shown as a
 * "none" tile, and keeps one selected index. The items come from a HatList built in the
 * constructor. Tapping a row calls setSelectedPosition, which rebinds the old and new rows and
 * scrolls to the new one, and then hands the hat item to the listener; setting the selection from
 * outside changes the highlight only.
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
import lib.photo.editor.base.makeup.res.HatItem;
import editor.core.face.kit.makeup.model.lip.HatList;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class HatListAdapter extends RecyclerView.Adapter<HatListAdapter.HatViewHolder> {

    /**
     * Null until the first view holder is created in a RecyclerView; it serves only as the scroll
     * target.
     */
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Read once from HatList.getItems(); if that were null the list would show no rows.
     */
    private List<HatItem> items;
    /**
     * Begins at the "none" row; a negative value highlights nothing.
     */
    private int selectedPosition = 0;
    private HatSelectListener listener;
    
    public HatListAdapter(Context context) {
        this.context = context;
        HatList list = new HatList();
        items = list.getItems();
    }

    @NonNull
    @Override
    public HatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_hat_list,
                parent, false);
        return new HatViewHolder(itemView);
    }

    /**
     * Moving from 5 to 2 rebinds rows 5 and 2 and scrolls to 2, and a repeat with 2 just scrolls
     * again. With a negative value only the old row is rebound to drop its highlight, and no
     * scroll happens.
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

    public void setOnSelectListener(HatSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HatViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // At index 0 only the "none" tile shows, and items.get(0) is not called while binding.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            HatItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // Glide loads the item's label as the thumbnail and keeps it in the disk cache.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        }
        // Reset on each bind because the holder may have been highlighted at an earlier position.
        holder.selectedView.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);

    }

    public interface HatSelectListener {

        /**
         * Called after the selection has already moved; index 0 carries the first list entry for
         * the "none" option.
         */
        void onSelect(HatItem item, int position);
    }

    class HatViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private ImageView icon;
        private TextView name;

        HatViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            final int position = getAdapterPosition();
            // NO_POSITION means the holder has no current row, so the tap does nothing.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HatItem item = items.get(position);
            // Updating first means the listener sees the new selection if it queries the adapter.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
