/*
 * Lists crop ratio presets from CropRatioProvider, each drawn as a box whose size comes from the
 * preset. A preset with no name shows a drawable icon, and one with a name shows its text instead.
 * Selection starts on row 0. Each click, even on the selected row, highlights the row, scrolls to
 * it and reports the preset to RatioListener.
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

import app.braralia.filter.AdjustValuesItem;
import photoeditor.effect.presets.CropRatioProvider;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class RatioAdapter2 extends RecyclerView.Adapter<RatioAdapter2.RatioHolder> {
    private Context context;
    private List<AdjustValuesItem> ratios;
    /**
     * Row 0 is highlighted before any click.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;
    private RatioListener listener;

    public RatioAdapter2(Context context) {
        this.context = context;
        CropRatioProvider ratioProvider = new CropRatioProvider(context);
        this.ratios = ratioProvider.getRatios();
    }

    @Override
    public void onBindViewHolder(@NonNull RatioHolder holder, int position) {
        AdjustValuesItem resourceItem = ratios.get(position);

        // The container's layout params are changed in place: getOffsetY sets the width and
        // getRadius sets the height, so each preset row can have its own box size.
        ViewGroup.LayoutParams containerLp = holder.container.getLayoutParams();
        containerLp.width = resourceItem.getOffsetY();
        containerLp.height = resourceItem.getRadius();

        // The highlight is shown through the container's selected state.
        holder.container.setSelected(position == selectedIndex);

        // A null name picks the icon path, using getOffsetX as a drawable resource id. Hiding with
        // INVISIBLE keeps both views' space, so the row layout stays the same.
        if (resourceItem.getResourceName() == null) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.icon.setBackgroundResource(resourceItem.getOffsetX());
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(resourceItem.getResourceName());
        }
    }

    @NonNull
    @Override
    public RatioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_ratio_list, parent, false);
        return new RatioHolder(view);
    }

    /**
     * Rebinds the old and new rows and scrolls to the new one on every call; unlike the other
     * adapters, there is no silent setter. The new index is not range checked.
     */
    public void setSelectedIndex(int index) {
        final int old = selectedIndex;
        selectedIndex = index;

        if (old >= 0) {
            notifyItemChanged(old);
        }

        notifyItemChanged(selectedIndex);
        RecyclerViewUtil.scrollToPosition(recyclerView, index);
    }

    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public interface RatioListener {
        void onRatioSelected(AdjustValuesItem item);
    }

    public class RatioHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView icon;
        private TextView name;

        public RatioHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.icon_container);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Runs even when the row is already selected, so the listener also hears repeat
            // clicks.
            setSelectedIndex(position);

            if (listener != null) {
                listener.onRatioSelected(ratios.get(position));
            }
        }
    }
}
