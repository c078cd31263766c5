/*
 * Shows the currently chosen photos as a strip in which each thumbnail has a delete button.
 * setMedias replaces the whole list and redraws every item. A tap on a delete button passes the
 * media and its position to OnRemoveClickListener. The adapter does not remove anything itself, so
 * the caller must change the list and call setMedias or a notify method again.
 */
package f.a.a.a.c.a.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedPhotoViewHolder> {

    private Context context;
    private OnRemoveClickListener listener;
    private List<PAMedia> medias;

    public SelectedPhotoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SelectedPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_item_selected_photo_list, parent, false);
        return new SelectedPhotoViewHolder(view);
    }

    /**
     * Keeps the caller's list reference. Null is allowed and shows zero items.
     */
    public void setMedias(List<PAMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this registers the remove listener that the delete buttons call.
     */
    public void setOnSelectedPhotoClickListener(OnRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return medias == null ? 0 : medias.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPhotoViewHolder holder, int position) {
        if (medias == null) {
            return;
        }
        PAMedia media = medias.get(position);
        Glide.with(context).load(media.getUri()).centerCrop().into(holder.icon);
    }

    class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private SelectedPhotoViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            // The layout must contain btn_delete, or the holder throws on creation. Only that
            // button, not the thumbnail, triggers removal.
            view.findViewById(R.id.btn_delete).setOnClickListener(view1 -> onClick(view1));
        }

        private void onClick(View view) {
            int position = -1;
            // The checks run left to right, so the position is read only when a listener exists. A
            // position of −1 or one past the list's end stops the call.
            if (listener != null
                    && (position = getAdapterPosition()) >= 0
                    && medias != null
                    && position < medias.size()) {
                listener.onRemoveClick(medias.get(position), position);
            }
        }
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(PAMedia media, int position);
    }

}
