/*
 * Offers a row of color swatches, one circle view per ColorItem, and keeps one swatch marked as
 * selected. A tap in the view holder moves the selection through setSelectedPosition, which
 * rebinds the previous and new swatch and scrolls to the new one, and then reports the color to
 * the listener. Unlike the style lists, index 0 is an ordinary color with no "none" tile.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.common.base.core.util.RecyclerViewUtil;
import lib.photo.editor.base.makeup.res.ColorItem;

import face.makeup.beauty.photoeditor.libcommon.ui.PACircleView;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

    /**
     * Null until the first holder is created inside a RecyclerView; it is only used for scrolling.
     */
    private RecyclerView recyclerView;
    private Context context;
    private List<ColorItem> items;
    /**
     * Starts on the first color; a negative value leaves no swatch selected.
     */
    private int selectedPosition = 0;
    private ColorSelectListener listener;

    public ColorListAdapter(Context context, List<ColorItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_color_list,
                parent, false);
        return new ColorViewHolder(itemView);
    }

    public void setSelectedPosition(int position) {
        // Keeps the scrolling behaviour of the other adapters by passing true.
        setSelectedPosition(position, true);
    }

    /**
     * With isFas false the highlight still moves but the list does not scroll. Moving from 4 to 0
     * rebinds rows 4 and 0; repeating 0 rebinds nothing, and a negative value only clears the old
     * swatch.
     */
    public void setSelectedPosition(int position, boolean isFas) {
        int lastPosition = selectedPosition;
        this.selectedPosition = position;
        if (lastPosition >= 0 && lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        if (selectedPosition >= 0) {
            if (lastPosition != selectedPosition) {
                notifyItemChanged(selectedPosition);
            }
            if (isFas) RecyclerViewUtil.scrollToPosition(recyclerView, selectedPosition);
        }
    }

    public void setOnSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {

        ColorItem item = items.get(position);
        // Each swatch is drawn from the item's ARGB value, and its selected state is reset on
        // every bind because holders are recycled.
        holder.colorCircle.setColor(item.getArgb());
        holder.colorCircle.setSelect(selectedPosition == position);
    }

    public interface ColorSelectListener {

        void onSelect(ColorItem item, int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        private PACircleView colorCircle;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorCircle = itemView.findViewById(R.id.iv_icon);
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // Taps on a holder that has no current row (NO_POSITION) are dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ColorItem item = items.get(position);
            // This one-argument call always scrolls, and the listener runs after the selection has
            // moved.
            setSelectedPosition(position);
            if (listener != null) {
                listener.onSelect(item, position);
            }
        }
    }
}
