/*
 * Shows the crop ratio choices from CropRatioIconProvider, each drawn either as an icon or as a
 * text label inside a container sized per item. updateSelection is the one path that changes the
 * selection: it skips the current index, redraws the old and new rows and can scroll; selectRatio
 * and clicks both call it with scrolling on. A click on the row that is already selected is
 * ignored and does not reach the listener. The selection starts at row 1, not row 0.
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
import photoeditor.effect.presets.CropRatioIconProvider;
import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {

    private Context context;
    // 当前选中
    private int selectedIndex = 1;
    /**
     * Fetched once in the constructor; getItemCount reads its size directly, so it must not be
     * null.
     */
    private List<AdjustValuesItem> ratios;
    private RecyclerView recyclerView;

    public RatioAdapter(Context context) {
        this.context = context;
        ratios = new CropRatioIconProvider(context).getRatios();
    }

    /**
     * Returns the highlighted row, which is 1 until some selection changes it.
     */
    public int getSelectedIndex(){
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        AdjustValuesItem item = ratios.get(position);
        // The container size comes from the item, with getOffsetY as width and getRadius as
        // height, written onto the view's existing layout params object.
        ViewGroup.LayoutParams lp = holder.iconContainer.getLayoutParams();
        lp.width = item.getOffsetY();
        lp.height = item.getRadius();
        holder.iconContainer.setSelected(position == selectedIndex);

        // A null resource name means icon mode, where getOffsetX is used as the drawable resource
        // id for the icon's background; otherwise the name text shows and the icon is hidden.
        // INVISIBLE keeps both views' space in either mode.
        if(item.getResourceName() == null){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.iconView.setBackgroundResource(item.getOffsetX());
        }else{
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.getResourceName());
        }

    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_ratio_list, parent, false);
        return new RatioViewHolder(view);
    }

    public void selectRatio(int position) {
        updateSelection(position, true);
    }

    /**
     * For example, going from 1 to 4 rebinds rows 1 and 4 and scrolls only when smoothScroll is
     * true; calling again with 4 returns at once without a redraw. smoothScroll only controls
     * whether the scroll call is made.
     */
    public void updateSelection(int position, boolean smoothScroll) {
        if (position == selectedIndex) {
            return;
        }
        int formerIndex = selectedIndex;
        selectedIndex = position;
        if (formerIndex >= 0) {
            notifyItemChanged(formerIndex);
        }
        notifyItemChanged(selectedIndex);
        if (smoothScroll) {
            RecyclerViewUtil.scrollToPosition(recyclerView, position);
        }
    }

    public void setOnRatioSelectedListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    private OnRatioSelectedListener listener;

    @Override
    public int getItemCount() {
        return ratios.size();
    }


    /**
     * ViewHolder
     */
    public class RatioViewHolder extends RecyclerView.ViewHolder {
        private View iconContainer;
        private ImageView iconView;
        private TextView nameView;

        public RatioViewHolder(View itemView) {
            super(itemView);

            iconContainer = itemView.findViewById(R.id.icon_container);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);

            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A click on the current row is dropped before selectRatio, so the listener is not
            // called again for the ratio already chosen.
            if (position == selectedIndex) {
                return;
            }
            selectRatio(position);
            if (listener != null) {
                listener.onRatioSelected(ratios.get(position));
            }
        }
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(AdjustValuesItem item);
    }

}
