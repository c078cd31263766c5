/*
 * Shows a plain grid of photo thumbnails from a list fixed at construction, with no selection
 * state. Each cell loads its image through Glide. A tap on the optional click_view child reports
 * the media and its position to OnPhotoClickListener.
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

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PAMedia> medias;
    private OnPhotoClickListener listener;

    public PhotoAdapter(Context context, List<PAMedia> medias) {
        this.context = context;
        // Holds the caller's list directly. There is no setter, so new data needs a new adapter or
        // a notify call on the same list.
        this.medias = medias;
    }

    @Override
    public int getItemCount() {
        return medias == null ? 0 : medias.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (medias == null) {
            return;
        }
        PAMedia media = medias.get(position);
        // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder instances.
        Glide.with(context).load(media.getUri()).centerCrop().into(((PhotoViewHolder) holder).icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_item_photo_list, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private PhotoViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            View clickView = view.findViewById(R.id.click_view);
            // If the inflated layout has no click_view, the cell is shown but taps are never
            // reported.
            if (clickView != null) {
                clickView.setOnClickListener(view1 -> onClick(view1));
            }
        }

        private void onClick(View view) {
            // Ignores taps while the position is −1 or out of range. For example, a tap that lands
            // just as the last item is removed does nothing.
            int position = getAdapterPosition();
            if (listener != null && medias != null && position >= 0 && position < medias.size()) {
                listener.onPhotoClick(medias.get(position), position);
            }
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(PAMedia media, int position);
    }
}
