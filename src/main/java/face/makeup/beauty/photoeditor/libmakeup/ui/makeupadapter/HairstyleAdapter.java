/*
 * Lists hairstyle entries from a list the caller supplies, showing index 0 as the none cell and
 * the others as a Glide icon plus a name. Selection can change in two ways. The click path uses
 * selectPosition, which also scrolls. setSelectedPosition with isSelect false only moves the
 * highlight. Both update the shared selectedPosition and rebind the old and new rows, and the
 * click path then reports the item to the listener.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui.makeupadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.braralia.filter.BaseItem;
import app.editor.common.base.core.util.RecyclerViewUtil;
import lib.photo.editor.base.makeup.res.HairstyleItem;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class HairstyleAdapter extends RecyclerView.Adapter<HairstyleAdapter.HairstyleHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<HairstyleItem> items;
  private int selectedPosition = 0;

  public HairstyleAdapter(Context context, List<HairstyleItem> items) {
    this.context = context;
    // Held by reference, so the adapter shows whatever the caller's list contains at bind time.
    this.items = items;
  }

  @NonNull
  @Override
  public HairstyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Set from the first RecyclerView parent; until then, scrolls are requested with null.
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_hairstyle_list, parent, false);

    return new HairstyleHolder(view);
  }

  public void selectPosition(int position) {
    // Always passes true, so this path scrolls to the selection.
    setSelectedPosition(position, true);
  }

  // isSelect controls whether the list scrolls to the new selection.
  public void setSelectedPosition(int position, boolean isSelect) {
    // From 3 to 6 with isSelect false, rows 3 and 6 are rebound and no scroll happens. With true,
    // the list also scrolls to 6.
    int oldSelectedPos = selectedPosition;
    selectedPosition = position;
    if (oldSelectedPos >= 0 && oldSelectedPos != position) {
      notifyItemChanged(oldSelectedPos);
    }
    // A negative position clears the old highlight and skips both the notify and the scroll.
    if (selectedPosition >= 0) {
      if (oldSelectedPos != selectedPosition) {
        notifyItemChanged(selectedPosition);
      }
      if (isSelect) {
        RecyclerViewUtil.scrollToPosition(recyclerView, selectedPosition);
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull HairstyleHolder holder, int position) {
    // Position 0 is the "none" entry.
    if (position == 0) {
      holder.noneIconView.setVisibility(View.VISIBLE);
      holder.iconView.setVisibility(View.INVISIBLE);
      holder.nameView.setVisibility(View.INVISIBLE);
    } else {
      holder.noneIconView.setVisibility(View.INVISIBLE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);

      BaseItem item = items.get(position);
      holder.nameView.setText(item.getResourceName());
      Glide.with(context)
          .load(item.getLabel())
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(holder.iconView);
    }

    // Recomputed on every bind, so a recycled holder drops any earlier highlight.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(HairstyleItem item, int position);
  }

  class HairstyleHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    HairstyleHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      // NO_POSITION means the holder has no current row, so the click is ignored.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      HairstyleItem item = items.get(position);

      // Clicks use the scrolling form, and the selection is stored before the listener sees the
      // item.
      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
