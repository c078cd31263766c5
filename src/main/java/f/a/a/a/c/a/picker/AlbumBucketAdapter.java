/*
 * Shows media album buckets in a RecyclerView, one row per bucket with a cover image, a name and a
 * media count. The list stays empty until setBuckets supplies data, which redraws every row. A tap
 * on a row's click area is reported to the registered OnBucketClickListener together with the
 * bucket and its adapter position.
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

import face.makeup.beauty.photoeditor.libselector.media.PAMediaBucket;

import java.util.List;
import java.util.Locale;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class AlbumBucketAdapter extends RecyclerView.Adapter<AlbumBucketAdapter.BucketViewHolder> {
    /**
     * Used only to give Glide a lifecycle for loading cover images.
     */
    private Context context;
    private OnBucketClickListener listener;
    private List<PAMediaBucket> buckets;

    public AlbumBucketAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BucketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_item_bucket_list, parent, false);
        return new BucketViewHolder(view);
    }

    /**
     * Stores the caller's list reference and redraws every row. Passing null makes the adapter
     * show zero rows.
     */
    public void setBuckets(List<PAMediaBucket> buckets) {
        this.buckets = buckets;
        notifyDataSetChanged();
    }

    public void setOnBucketClickListener(OnBucketClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BucketViewHolder holder, int position) {
        if (buckets == null) {
            return;
        }
        PAMediaBucket bucket = buckets.get(position);
        // Glide loads the cover asynchronously into the recycled ImageView, replacing any image a
        // reused holder was showing.
        Glide.with(context).load(bucket.getCover()).centerCrop().into(holder.icon);
        holder.nameText.setText(bucket.getBucketName());
        // Uses the device locale for digits, so a bucket of 12 items shows "(12)".
        holder.countText.setText(String.format(Locale.getDefault(), "(%d)", bucket.getMediaCount()));
    }

    /**
     * A non-static inner class, so each holder reads the adapter's current listener and buckets at
     * click time.
     */
    class BucketViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView countText;

        private BucketViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            nameText = view.findViewById(R.id.txt_name);
            countText = view.findViewById(R.id.txt_count);
            // Only the click_view child reacts to taps, not the whole row. The layout must contain
            // it, or the next line throws.
            View clickView = view.findViewById(R.id.click_view);
            clickView.setOnClickListener(view1 -> onClick(view1));
        }

        private void onClick(View view) {
            // The position is −1 while the adapter is updating, and the list may have shrunk since
            // binding. Both cases are filtered out before the listener is called.
            int position = getAdapterPosition();
            if (listener != null && buckets != null && position >= 0  && position < buckets.size()) {
                listener.onBucketClick(buckets.get(position), position);
            }
        }
    }

    public interface OnBucketClickListener {
        void onBucketClick(PAMediaBucket bucket, int position);
    }
}
