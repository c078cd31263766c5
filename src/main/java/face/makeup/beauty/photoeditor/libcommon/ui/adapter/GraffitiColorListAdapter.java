/*
 * Adapter for the graffiti colour swatches from the shared ColorSwatchProvider instance. Each row
 * paints its icon background with the item's index as a colour and shows a check on the selected
 * row. A click selects the row and scrolls to it, then passes the item and its position to
 * ColorListener. setSelectedIndex does the same without the callback, and getSelectedIndex returns
 * the current choice.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.IndexItem;

import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;
import photoeditor.effect.presets.ColorSwatchProvider;

public class GraffitiColorListAdapter extends RecyclerView.Adapter<GraffitiColorListAdapter.ColorViewHolder> {

    private Context context;
    private List<IndexItem> colors;
    private ColorListener listener;
    /**
     * 0 means the first swatch is checked before any click.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;

    public GraffitiColorListAdapter(Context context) {
        this.context = context;
        colors = ColorSwatchProvider.getInstance().getColors();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        IndexItem item = colors.get(position);
        holder.checkedView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // The item's index is used directly as the ARGB colour int.
        holder.icon.setBackgroundColor(item.getIndex());
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Until the first row is created, recyclerView is still null when it is passed to
        // RecyclerViewUtil.scrollTo.
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.abc_item_graffiti_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder(v);

        return holder;
    }

    public void setSelectedIndex(int index) {
        selectAndNotify(index, true);
    }

    /**
     * Redraws the old and new rows whenever they are non-negative, even if they are the same row;
     * scrolling follows the flag. Selecting -1 unchecks the old row and skips the scroll.
     */
    public void selectAndNotify(int index, boolean scroll) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
            if (scroll) {
                RecyclerViewUtil.scrollTo(recyclerView, index);
            }
        }
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public interface ColorListener {
        void onColorSelected(IndexItem item, int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private View checkedView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            checkedView = itemView.findViewById(R.id.checked_view);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        /**
         * The selection is set before the callback runs, so getSelectedIndex already returns pos
         * inside it.
         */
        private void onItemClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedIndex(pos);
            if (listener != null) {
                listener.onColorSelected(colors.get(pos), pos);
            }
        }
    }
}
