/*
 * Shows the stickers of one material group as images and sends each click to
 * OnStickerActionListener as either a selection or a locked item. It also implements
 * OnItemChangeListener and forwards changed TextureItem objects to onStickerLocked. It keeps no
 * selection state; each click is decided from the item and the VIP status at that moment.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.braralia.filter.BaseItem;
import app.braralia.filter.TextureItem;
import app.material.MaterialGroup;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/**
 * 贴纸适配器 同一分组下贴纸
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> implements OnItemChangeListener {

    private Context context;
    private List<TextureItem> stickers;

    public StickerAdapter(Context context, MaterialGroup group) {
        this.context = context;
        // Unchecked cast: the group's items are treated as TextureItem, so an element of another
        // type throws ClassCastException when bind or click reads it into a TextureItem.
        stickers = (List<TextureItem>) group.getItems();
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        TextureItem item = stickers.get(position);
        Glide.with(context)
                .load(item.getLabel())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iconView);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.abc_item_sticker_list, parent, false);
        return new StickerViewHolder(view);
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    private OnStickerActionListener listener;

    @Override
    public void onItemChanged(BaseItem item) {
        // Other BaseItem types are ignored, and nothing is forwarded when no listener is set.
        if (item instanceof TextureItem) {
            if (listener != null) {
                listener.onStickerLocked((TextureItem) item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    /**
     * ViewHolder
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);

            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            // With no listener set, a click does nothing, not even the position lookup.
            if (listener != null) {
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                TextureItem item = stickers.get(index);
                // onStickerSelected is called only when all three checks pass: VIP not enabled,
                // and isEnabled and isFilterReady both true. Any other combination goes to
                // onStickerLocked.
                if (!PAVipManager.isVipEnabled() && item.isEnabled(context) && item.isFilterReady(context)) {
                    listener.onStickerSelected(item);
                } else {
                    listener.onStickerLocked(item);
                }
            }
        }

    }

    // 点击事件
    public interface OnStickerActionListener {
        void onStickerSelected(TextureItem item);

        void onStickerLocked(TextureItem item);
    }

}
