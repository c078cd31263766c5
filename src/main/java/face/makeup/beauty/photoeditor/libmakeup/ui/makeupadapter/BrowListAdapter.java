/*
 * Lists eyebrow styles in a RecyclerView as thumbnail rows, with index 0 shown as a "none" tile,
 * and tracks one selected row. A tap goes from the view holder's click handler into
 * setSelectedPosition, which rebinds the old and new rows and scrolls to the new one, and only
 * then is the brow item passed to the listener. A direct call to setSelectedPosition moves the
 * highlight without telling the listener.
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
import lib.photo.editor.base.makeup.res.BrowItem;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class BrowListAdapter extends RecyclerView.Adapter<BrowListAdapter.BrowViewHolder> {

    /**
     * Stays null until onCreateViewHolder first runs with a RecyclerView parent; it is only used
     * as the scroll target.
     */
    private RecyclerView recyclerView;
    private List<BrowItem> items;
    private Context context;
    /**
     * Starts at 0, the "none" row. Any negative value leaves every row unhighlighted.
     */
    private int selectedPosition = 0;
    private BrowSelectListener listener;

    public BrowListAdapter(Context context, List<BrowItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BrowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_brow_list,
                parent, false);
        return new BrowViewHolder(itemView);
    }

    /**
     * For example, going from 3 to 1 rebinds rows 3 and 1 and scrolls to 1, and passing 1 again
     * rebinds nothing but scrolls once more. A negative value only rebinds the old row, which
     * clears its marker, and does no scrolling.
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

    public void setOnSelectListener(BrowSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no list set the count is 0.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BrowViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // The "none" tile replaces both image and name, so items.get(0) is not read here.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            BrowItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // The label is used as Glide's load source, and DiskCacheStrategy.ALL keeps the result
            // on disk for later binds.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);

        }
        // Reset on each bind because holders are reused for other positions.
        holder.selectedView.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);

    }


    public interface BrowSelectListener {

        /**
         * Runs after the highlight has moved; index 0 arrives with the first list entry, which
         * stands for the "none" choice.
         */
        void onSelect(final BrowItem item, int position);
    }

    class BrowViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private ImageView icon;

        private TextView name;

        BrowViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            final int position = getAdapterPosition();
            // NO_POSITION means the holder is not tied to a current row, so nothing is selected or
            // reported.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BrowItem item = items.get(position);
            // Selection changes before the callback, so the callback already sees the new index.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
