/*
 * Lists blur preview bitmaps supplied by the caller and marks one as chosen. setBitmaps only
 * stores the list, so the caller must notify the adapter afterwards; until a list is set, the
 * adapter reports no rows. A click highlights the row, scrolls it into view and hands that row's
 * bitmap to BlurListener.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.common.base.core.util.RecyclerViewUtil;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.BlurHolder> {
    private Context context;
    private List<Bitmap> bitmaps;
    /**
     * -1 means no preview is marked; any negative value is treated the same.
     */
    private int selectedIndex = -1;
    private RecyclerView recyclerView;
    private BlurListener listener;

    public BlurAdapter(Context context) {
        this.context = context;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        // The list is kept by reference without a rebind, so changes appear only after the caller
        // notifies the adapter.
        this.bitmaps = bitmaps;
    }

    @Override
    public void onBindViewHolder(@NonNull BlurHolder holder, int position) {
        holder.icon.setImageBitmap(bitmaps.get(position));
        // GONE takes the check mark out of the layout when the row is not selected.
        holder.checkedView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public BlurHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (recyclerView == null && parent instanceof RecyclerView) {
            // Kept for scrolling. Before any holder is created this field is null, and it is
            // passed on as null.
            recyclerView = (RecyclerView) parent;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_blur_list, parent, false);
        return new BlurHolder(view);
    }

    public void selectAt(int position) {
        setSelectedIndex(position, true);
    }

    /**
     * Rebinds the previous and new rows so that one mark shows, and userSelected also scrolls the
     * new row into view. A negative index clears the mark.
     */
    public void setSelectedIndex(int index, boolean userSelected) {
        final int old = selectedIndex;
        selectedIndex = index;

        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);

            if (userSelected) {
                RecyclerViewUtil.scrollToPosition(recyclerView, index);
            }
        }
    }

    public void setListener(BlurListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the index without rebinding; visible rows keep their old mark until they are refreshed.
     */
    public void setSelectedIndexSilently(int selectedIndexSilently) {
        this.selectedIndex = selectedIndexSilently;
    }

    @Override
    public int getItemCount() {
        return bitmaps != null ? bitmaps.size() : 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    class BlurHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private View checkedView;

        private BlurHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            checkedView = itemView.findViewById(R.id.checked_view);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // selectAt passes userSelected as true, so a click scrolls its row into view before
            // the listener runs.
            selectAt(position);
            if (listener != null) {
                listener.onBitmapSelected(bitmaps.get(position));
            }
        }
    }

    public interface BlurListener {
        void onBitmapSelected(Bitmap bitmap);
    }
}
