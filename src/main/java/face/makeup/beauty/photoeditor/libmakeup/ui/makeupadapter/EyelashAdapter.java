/*
 * Lists eyelash entries from a list the caller passes in. Row 0 is drawn as the none cell and the
 * rest as a Glide-loaded icon plus a name. A click flows from the holder to selectPosition, which
 * moves the highlight and scrolls, and then to the optional listener. The RecyclerView used for
 * scrolling is taken from the parent given to onCreateViewHolder.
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
import lib.photo.editor.base.makeup.res.EyelashItem;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelashAdapter extends RecyclerView.Adapter<EyelashAdapter.EyelashHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<EyelashItem> items;
  private int selectedPosition = 0;

  public EyelashAdapter(Context context, List<EyelashItem> items) {
    this.context = context;
    // The list is kept by reference, not copied. Edits the caller makes to it reach the screen
    // only when rows are rebound.
    this.items = items;
  }

  @NonNull
  @Override
  public EyelashHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Captured from the first parent seen. Until any holder is created it is still null, and
    // selectPosition hands null to RecyclerViewUtil.scrollToPosition.
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_eyelash_list, parent, false);

    return new EyelashHolder(view);
  }

  public void selectPosition(int position) {
    int oldSelectedPos = selectedPosition;
    selectedPosition = position;
    // The old row is refreshed only if it was a real position and differs from the new one, so the
    // same row is not rebound twice.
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
    // A null list yields zero rows, so the adapter can be built and attached before it has any
    // items.
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull EyelashHolder holder, int position) {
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
      // Whatever getLabel returns becomes the Glide load source. DiskCacheStrategy.NONE keeps
      // these images out of Glide's disk cache.
      Glide.with(context)
          .load(item.getLabel())
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(holder.iconView);
    }

    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(EyelashItem item, int position);
  }

  class EyelashHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    EyelashHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      // The position is read at click time, not bind time, so a row shifted by later inserts or
      // removals still reports the right item.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      EyelashItem item = items.get(position);

      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
