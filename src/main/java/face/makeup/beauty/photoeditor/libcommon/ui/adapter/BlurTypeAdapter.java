/*
 * Offers six fixed blur type labels and reports the chosen type's numeric value. labels and
 * blurValues are read at the same position, and the row count comes from blurValues, so both
 * arrays must stay the same length. Selection starts on the first row. Clicking the current row
 * does nothing; clicking another row highlights it and reports it to BlurTypeListener.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.common.base.core.util.RecyclerViewUtil;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BlurTypeAdapter extends RecyclerView.Adapter<BlurTypeAdapter.BlurTypeHolder> {
    private Context context;
    /**
     * Starts at 0, so the first label shows as selected before any click.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;
    private BlurTypeListener listener;

    private String[] labels = new String[]{
            "Normal", "Zoom", "Motion-H", "Motion-V", "Pixel", "Scatter"
    };

    private int[] blurValues = new int[]{
            0, 1, 2, 3, 4, 5
    };

    public BlurTypeAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull BlurTypeHolder holder, int position) {
        holder.label.setText(labels[position]);
        // Selection is shown only through the row's selected state, not through a separate marker
        // view.
        holder.itemView.setSelected(position == selectedIndex);
    }

    @NonNull
    @Override
    public BlurTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_blur_type_list, parent, false);
        return new BlurTypeHolder(view);
    }

    public void setSelectedIndex(int index, boolean userSelected) {
        final int old = selectedIndex;
        selectedIndex = index;

        // Rebinds the old and new rows; a negative index clears the highlight and skips the
        // scroll.
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);

            if (userSelected) {
                RecyclerViewUtil.scrollToPosition(recyclerView, selectedIndex);
            }
        }
    }

    public void setListener(BlurTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return blurValues.length;
    }

    public class BlurTypeHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public BlurTypeHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt_blur_type_name);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // A repeat click on the selected row neither rebinds nor calls the listener.
            if (pos == selectedIndex) {
                return;
            }

            // false means a click does not scroll the list.
            setSelectedIndex(pos, false);

            if (listener != null) {
                // The listener receives the mapped value and the position. For example, a click on
                // "Pixel" at position 4 sends value 4 and position 4.
                listener.onTypeSelected(blurValues[pos], pos);
            }
        }
    }

    public interface BlurTypeListener {
        void onTypeSelected(int value, int position);
    }
}
