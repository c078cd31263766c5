/*
 * Lists contour styles as thumbnail rows, with index 0 shown as a "none" tile, and keeps track of
 * the selected row. Its items come from a ContourList built in the constructor, so callers cannot
 * supply their own list. A tap goes through the view holder into setSelectedPosition, which
 * rebinds the old and new rows and scrolls to the new one, and then the listener gets the chosen
 * item; calling setSelectedPosition directly moves the highlight without the listener.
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
import lib.photo.editor.base.makeup.res.ContourItem;
import editor.core.face.kit.makeup.model.lip.ContourList;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class ContourListAdapter extends RecyclerView.Adapter<ContourListAdapter.ContourViewHolder> {

    private RecyclerView recyclerView;
    private Context context;
    /**
     * Filled once in the constructor from ContourList.getItems(); a null result would make the
     * count 0.
     */
    private List<ContourItem> items;
    /**
     * Index 0, the "none" row, is selected at first; a negative value selects nothing.
     */
    private int selectedPosition = 0;
    private ContourSelectListener listener;
    
    public ContourListAdapter(Context context) {
        this.context = context;
        ContourList list = new ContourList();
        items = list.getItems();
    }

    @NonNull
    @Override
    public ContourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        // Only the first RecyclerView parent is kept, and until then the scroll in
        // setSelectedPosition gets null.
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_contour_list,
                parent, false);
        return new ContourViewHolder(itemView);
    }

    /**
     * Moving from 1 to 6 rebinds rows 1 and 6 and scrolls to 6, and repeating 6 only scrolls. A
     * negative value rebinds just the old row to clear it and skips scrolling.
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

    public void setOnSelectListener(ContourSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ContourViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // No image or name is shown at index 0, so that item's fields are never read while
            // binding.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            ContourItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // Loads the item's label through Glide, caching it on disk.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        }
        // Set on every bind so a recycled holder does not carry an old highlight.
        holder.selectedView.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);

    }

    public interface ContourSelectListener {

        /**
         * Receives the adapter index; a tap on index 0 passes the first list entry for the "none"
         * choice.
         */
        void onSelect(ContourItem item, int position);
    }

    class ContourViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private ImageView icon;
        private TextView name;

        ContourViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            final int position = getAdapterPosition();
            // A holder being removed or not yet laid out reports NO_POSITION, and the tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ContourItem item = items.get(position);
            // The selection moves before the callback, so the callback sees the new index.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
