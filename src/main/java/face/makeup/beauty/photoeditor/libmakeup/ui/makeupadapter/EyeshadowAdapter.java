/*
 * Lists eyeshadow entries in a RecyclerView, loading them from EyeshadowSource when the adapter is
 * constructed. Index 0 is drawn as a none cell, and the others as a Glide-loaded icon with a name.
 * A click goes from the holder through selectPosition, which updates the shared selectedPosition,
 * rebinds the rows involved and scrolls; it then reaches the listener if one is set. The
 * RecyclerView used for scrolling is picked up when the first holder is created.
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

import app.braralia.filter.BaseItem;
import app.editor.common.base.core.util.RecyclerViewUtil;
import lib.photo.editor.base.makeup.res.EyeshadowItem;
import app.beauty.kit.sdk.makeup.item.lip.EyeshadowSource;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeshadowAdapter extends RecyclerView.Adapter<EyeshadowAdapter.EyeshadowHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<EyeshadowItem> items;
  private int selectedPosition = 0;

  public EyeshadowAdapter(Context context) {
    this.context = context;
    items = new EyeshadowSource().loadItems();
  }

  @NonNull
  @Override
  public EyeshadowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Only the first parent that is a RecyclerView is kept; later calls leave the field unchanged.
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_eyeshadow_list, parent, false);

    return new EyeshadowHolder(view);
  }

  /**
   * With 4 selected and position 1, rows 4 and 1 are notified and the list scrolls to 1. Position
   * -1 would notify row 4 and stop there.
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
  public void onBindViewHolder(@NonNull EyeshadowHolder holder, int position) {
    // Position 0 is the "none" entry.
    if (position == 0) {
      holder.noneIconView.setVisibility(View.VISIBLE);
      holder.iconView.setVisibility(View.INVISIBLE);
      holder.nameView.setVisibility(View.INVISIBLE);
    } else {
      holder.noneIconView.setVisibility(View.INVISIBLE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);

      // Read through BaseItem: getResourceName gives the text, and the result of getLabel is the
      // Glide load source.
      BaseItem item = items.get(position);
      holder.nameView.setText(item.getResourceName());
      Glide.with(context)
          .load(item.getLabel())
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
          .into(holder.iconView);
    }

    // Applies to every row, including the none cell, so the none entry can show as selected.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(EyeshadowItem item, int position);
  }

  class EyeshadowHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    EyeshadowHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      // The click listener is set once per holder and reused across binds; the position is
      // resolved when the click happens.
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      EyeshadowItem item = items.get(position);

      // Selection is updated first, so the adapter's state already matches when the listener runs.
      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
