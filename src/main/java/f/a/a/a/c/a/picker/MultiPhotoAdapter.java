/*
 * Displays the photos of one media bucket as a grid in which each photo shows a count badge once
 * selected. The bucket and its media list are captured at construction. incrementCountAt and
 * decrementCount change a photo's select number and redraw only that cell. refreshItem finds the
 * cell by object identity within this bucket. Taps anywhere on a cell go to
 * OnMultiPhotoClickListener, which decides whether to increment.
 */
package f.a.a.a.c.a.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.media.PAMediaBucket;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class MultiPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private PAMediaBucket bucket;
    private List<PAMedia> medias;
    private OnMultiPhotoClickListener listener;

    public MultiPhotoAdapter(Context context, PAMediaBucket bucket) {
        this.context = context;
        this.bucket = bucket;
        // The list is read from the bucket once. If the bucket later returns a different list,
        // this adapter keeps showing the old one.
        medias = bucket.getMedias();
    }

    public PAMediaBucket getBucket() {
        return bucket;
    }

    /**
     * There is no upper limit, so repeated calls keep raising the count: 0 becomes 1, and the
     * badge appears showing "1". Out-of-range positions are ignored.
     */
    public void incrementCountAt(int position) {
        if (medias != null && position >= 0 && position < medias.size()) {
            PAMedia media = medias.get(position);
            media.setSelectNumber(media.getSelectNumber() + 1);
            notifyItemChanged(position);
        }
    }

    public void refreshItem(PAMedia media) {
        // Skips media whose bucket is a different object from this adapter's bucket, so media from
        // other albums never trigger a search.
        if (medias == null || media.getBucket() != bucket) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            // Compares by reference, so an equal but separate PAMedia object is not found.
            if (media == medias.get(i)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnMultiPhotoClickListener(OnMultiPhotoClickListener listener) {
        this.listener = listener;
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
        MultiPhotoViewHolder viewHolder = (MultiPhotoViewHolder) holder;
        Glide.with(context).load(media.getUri()).centerCrop().into(viewHolder.icon);

        // INVISIBLE rather than GONE keeps the badge's layout space, so cells do not shift when
        // selection changes.
        if (media.getSelectNumber() > 0) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
            viewHolder.countText.setText(media.getSelectNumber() + "");
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_item_multi_photo_list, parent, false);
        return new MultiPhotoViewHolder(view);
    }

    /**
     * Never lets the count go below zero. The cell is still refreshed when the count was already
     * 0.
     */
    public void decrementCount(PAMedia target) {
        int selectNumber = target.getSelectNumber();
        if (selectNumber - 1 >= 0) {
            target.setSelectNumber(selectNumber - 1);
        }
        refreshItem(target);
    }

    private class MultiPhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView countText;
        private View selectedView;

        private MultiPhotoViewHolder(View view) {
            super(view);
            icon =  view.findViewById(R.id.iv_icon);
            countText = view.findViewById(R.id.txt_photo_count);
            selectedView = view.findViewById(R.id.selected_view);
            // The whole cell is clickable, unlike the other adapters, which use a click_view
            // child.
            view.setOnClickListener(view1 -> onClick(view1));
        }

        private void onClick(View view) {
            int position = getAdapterPosition();
            // Drops taps made while the position is −1 or past the end of the list.
            if (listener != null && medias != null && position >= 0 && position < medias.size()) {
                listener.onMultiPhotoClick(medias.get(position), position);
            }
        }
    }

    public interface OnMultiPhotoClickListener {
        void onMultiPhotoClick(PAMedia media, int position);
    }
}
