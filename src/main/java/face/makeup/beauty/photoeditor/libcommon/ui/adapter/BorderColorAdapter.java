/*
 * Shows a palette of border colours from ColorPaletteProvider, with row 0 acting as a "none"
 * choice. Row 0 ignores its item's colour, shows a bundled none bitmap and has its own selected
 * marker. Other rows paint their item's value as a solid colour. Selection starts on row 1. A
 * click highlights the row, scrolls to it, and reports the item and its position to
 * BorderColorListener.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.IntensityItem;
import photoeditor.effect.presets.ColorPaletteProvider;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.BorderColorHolder> {
    private Context context;
    private List<IntensityItem> borderColors;
    /**
     * Decoded once in the constructor and shared by every bind of row 0.
     */
    private Bitmap noneBitmap;
    /**
     * Starts on 1, the first real colour, rather than the none row.
     */
    private int selectedIndex = 1;
    private RecyclerView recyclerView;
    private BorderColorListener listener;

    public BorderColorAdapter(Context context) {
        this.context = context;
        ColorPaletteProvider colorPaletteProvider = new ColorPaletteProvider();
        // The palette is loaded before getColors is read.
        colorPaletteProvider.loadColors();
        borderColors = colorPaletteProvider.getColors();
        noneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_none);
    }

    @NonNull
    @Override
    public BorderColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.abc_item_border_color_list, parent, false);
        return new BorderColorHolder(rootView);
    }

    public void selectAt(int position) {
        setSelectedIndex(position, true);
    }

    public void setSelectedIndex(int index, boolean userSelected) {
        final int old = selectedIndex;
        selectedIndex = index;

        if (old >= 0) {
            notifyItemChanged(old);
        }

        // The new index is rebound with no sign check, so it must be a valid row.
        notifyItemChanged(selectedIndex);

        if (userSelected) {
            RecyclerViewUtil.scrollToPosition(recyclerView, index);
        }
    }

    public void setListener(BorderColorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return borderColors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BorderColorHolder holder, int position) {
        IntensityItem intensityResourceItem = borderColors.get(position);

        // When selected, row 0 shows the none marker and other rows show the check mark;
        // unselected rows hide both.
        if (position == selectedIndex) {
            if (position == 0) {
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.noneSelectedView.setVisibility(View.VISIBLE);
            } else {
                holder.checkedView.setVisibility(View.VISIBLE);
                holder.noneSelectedView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.checkedView.setVisibility(View.INVISIBLE);
            holder.noneSelectedView.setVisibility(View.INVISIBLE);
        }

        if (position == 0) {
            // The transparent background plus the none bitmap replace any colour left by a
            // recycled row.
            holder.icon.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setImageBitmap(noneBitmap);
        } else {
            holder.icon.setBackgroundColor(intensityResourceItem.getValue());
            // The bitmap is cleared so a holder recycled from row 0 does not keep the none image
            // over the colour.
            holder.icon.setImageBitmap(null);
        }
    }

    class BorderColorHolder extends RecyclerView.ViewHolder {
        private View checkedView;
        private View noneSelectedView;
        private ImageView icon;

        public BorderColorHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            checkedView = itemView.findViewById(R.id.checked_view);
            noneSelectedView = itemView.findViewById(R.id.none_selected_view);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectAt(position);

            if (listener != null) {
                // Row 0 also reports its palette item; the position lets the listener tell the
                // none choice apart.
                listener.onColorSelected(borderColors.get(position), position);
            }
        }
    }

    public interface BorderColorListener {
        void onColorSelected(IntensityItem item, int position);
    }
}
