/*
 * Supplies an endless strip of images for the auto-scrolling list. It reports Integer.MAX_VALUE
 * items and binds each position modulo five to one of five fixed drawables, so the five images
 * repeat in order.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class VipPollAdapter extends RecyclerView.Adapter<VipPollAdapter.PollViewHolder> {

    private final int[] pollImages = new int[]{
            R.drawable.abc_vip_poll1,
            R.drawable.abc_vip_poll2,
            R.drawable.abc_vip_poll3,
            R.drawable.abc_vip_poll4,
            R.drawable.abc_vip_poll5
    };

    @Override
    public int getItemCount() {
        // Reporting the largest int lets scroll positions keep growing while binding wraps them
        // back onto the five images.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull PollViewHolder holder, int position) {
        // For example, position 7 gives index 2, the third image.
        int index = position % pollImages.length;
        if (index < 0 || index >= pollImages.length) {
            return;
        }
        holder.image.setImageResource(pollImages[index]);
    }

    @NonNull
    @Override
    public PollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_item_vip_auto_poll, parent, false);
        return new PollViewHolder(itemView);
    }

    class PollViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        PollViewHolder(View itemView) {
            super(itemView);
            // The item layout must hold an ImageView with id iv, or binding fails on a null image.
            image = itemView.findViewById(R.id.iv);
        }
    }
}
