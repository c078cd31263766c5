/*
 * Lists eyeglass entries in a RecyclerView, loading them once from EyeglassSource in the
 * constructor. Row 0 shows only the none icon, and every other row shows an icon loaded with Glide
 * plus a name. One selectedPosition field drives the highlight. A click reads the holder's adapter
 * position and calls selectPosition, which rebinds the old and new rows and scrolls; only then is
 * the item handed to the registered listener.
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
import lib.photo.editor.base.makeup.res.EyeglassItem;
import app.beauty.kit.sdk.makeup.item.lip.EyeglassSource;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeglassAdapter extends RecyclerView.Adapter<EyeglassAdapter.EyeglassHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<EyeglassItem> items;
  /**
   * Starts at 0, so the none row is highlighted first. A negative value leaves no row highlighted,
   * because bound positions are never negative.
   */
  private int selectedPosition = 0;

  public EyeglassAdapter(Context context) {
    this.context = context;
    items = new EyeglassSource().loadItems();
  }

  @NonNull
  @Override
  public EyeglassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_eyeglass_list, parent, false);

    return new EyeglassHolder(view);
  }

  /**
   * Rebinds only the rows that change. Moving from 2 to 5 notifies 2 then 5. Selecting 5 again
   * notifies nothing but still scrolls. Passing -1 clears the old highlight and skips the scroll.
   */
  public void selectPosition(int position) {
    int oldSelectedPos = selectedPosition;
    selectedPosition = position;
    if (oldSelectedPos >= 0 && oldSelectedPos != position) {
      notifyItemChanged(oldSelectedPos);
    }
    if (selectedPosition >= 0) {
      if (oldSelectedPos != selectedPosition) {
        notifyItemChanged(selectedPosition);
      }
      RecyclerViewUtil.scrollToPosition(recyclerView, selectedPosition);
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
  public void onBindViewHolder(@NonNull EyeglassHolder holder, int position) {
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
    // Set on every bind in both branches; otherwise a recycled holder would keep the highlight of
    // the row it showed before.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(EyeglassItem item, int position);
  }

  class EyeglassHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    EyeglassHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      // NO_POSITION (-1) is reported while the row is being removed or a data change is waiting
      // for layout. The click is ignored then rather than indexing the list with -1.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      EyeglassItem item = items.get(position);

      // The selection is stored before the listener runs, so a listener that reads the adapter
      // already sees the clicked position. A click on the none row passes the list's item at index
      // 0.
      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
