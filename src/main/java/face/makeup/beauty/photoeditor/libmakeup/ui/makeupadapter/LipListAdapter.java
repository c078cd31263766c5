/*
 * Lists lip styles as thumbnail rows with index 0 drawn as a "none" tile. The adapter gets its
 * MakeupItem list from a LipColorList created in the constructor. A row tap goes through the view
 * holder into setSelectedPosition, which rebinds the previous and new rows and scrolls to the new
 * one, and then the listener is told the item and index. Direct calls to setSelectedPosition only
 * move the highlight and scroll.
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
import lib.photo.editor.base.makeup.res.MakeupItem;
import f.a.a.a.b.a.lip.LipColorList;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class LipListAdapter extends RecyclerView.Adapter<LipListAdapter.LipViewHolder> {

    /**
     * Picked up from the parent on the first onCreateViewHolder, so scrolling before any row
     * exists passes null to the helper.
     */
    private RecyclerView recyclerView;
    /**
     * Comes from LipColorList.getItems() once; a null list counts as zero rows.
     */
    private List<MakeupItem> items;
    private Context context;
    /**
     * Starts at 0, the "none" tile, and a negative value means nothing is highlighted.
     */
    private int selectedPosition = 0;
    private LipSelectListener listener;

    public LipListAdapter(Context context) {
        this.context = context;
        LipColorList list = new LipColorList();
        items = list.getItems();
    }

    @NonNull
    @Override
    public LipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_lip_list,
                parent, false);
        return new LipViewHolder(itemView);
    }

    /**
     * Going from 0 to 3 rebinds rows 0 and 3 and scrolls to 3, while calling with 3 again only
     * scrolls. A negative value rebinds the old row to clear it and leaves the scroll position
     * alone.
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

    public void setOnSelectListener(LipSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LipViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // Index 0 shows only the "none" tile, so the first item's name and label are not used
            // while binding.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            MakeupItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // The label serves as Glide's image source, cached on disk.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);

        }
        // Applied on every bind because recycled holders would otherwise keep a stale highlight.
        holder.selectedView.setVisibility(selectedPosition != position ? View.INVISIBLE : View.VISIBLE);
    }

    public interface LipSelectListener {

        /**
         * Receives the adapter index after the selection has moved; a tap on index 0 passes the
         * first list entry for the "none" choice.
         */
        void onSelect(MakeupItem item, int position);
    }

    class LipViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private ImageView icon;

        private TextView name;

        LipViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            final int position = getAdapterPosition();
            // A holder with no current row reports NO_POSITION, so nothing is selected or
            // reported.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MakeupItem item = items.get(position);
            // The selection is updated before the callback, so the callback sees the new index.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
