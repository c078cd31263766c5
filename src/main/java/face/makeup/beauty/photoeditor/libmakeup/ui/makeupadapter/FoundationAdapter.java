/*
 * Lists foundation entries loaded from FoundationSource when the adapter is built. Index 0 is
 * drawn as the none cell and other indices as an icon and a name. The holder's click handler reads
 * its adapter position and moves the highlight through selectPosition, which rebinds the old and
 * new rows and scrolls. It then reports the item to the listener. Selection state is the single
 * selectedPosition field that onBindViewHolder reads.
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
import lib.photo.editor.base.makeup.res.FoundationItem;
import app.beauty.kit.sdk.makeup.item.lip.FoundationSource;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class FoundationAdapter extends RecyclerView.Adapter<FoundationAdapter.FoundationHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<FoundationItem> items;
  /**
   * Defaults to 0, so the none entry appears selected until selectPosition is called.
   */
  private int selectedPosition = 0;

  public FoundationAdapter(Context context) {
    this.context = context;
    items = new FoundationSource().loadItems();
  }

  @NonNull
  @Override
  public FoundationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_foundation_list, parent, false);

    return new FoundationHolder(view);
  }

  /**
   * From 0 to 0, nothing is rebound but the scroll still runs. From 0 to 2, rows 0 and 2 are
   * rebound and the list scrolls to 2.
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
    // Zero rows for a null list; otherwise the row count matches the list size, including its
    // index-0 element.
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull FoundationHolder holder, int position) {
    // Position 0 is the "none" entry.
    if (position == 0) {
      holder.noneIconView.setVisibility(View.VISIBLE);
      // The item icon and name are hidden here but keep their space, because INVISIBLE is used
      // instead of GONE.
      holder.iconView.setVisibility(View.INVISIBLE);
      holder.nameView.setVisibility(View.INVISIBLE);
    } else {
      holder.noneIconView.setVisibility(View.INVISIBLE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);

      BaseItem item = items.get(position);
      holder.nameView.setText(item.getResourceName());
      // NONE turns off Glide's disk cache for these icons; memory caching is not changed here.
      Glide.with(context)
          .load(item.getLabel())
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
          .into(holder.iconView);
    }

    // Reset on each bind, so a recycled holder shows only the current selection.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(FoundationItem item, int position);
  }

  class FoundationHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    FoundationHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      // A click on a holder that no longer has a row is dropped, so items.get never receives -1.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      FoundationItem item = items.get(position);

      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
