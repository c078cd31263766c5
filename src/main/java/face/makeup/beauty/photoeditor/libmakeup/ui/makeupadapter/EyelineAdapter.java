/*
 * Lists eyeline entries from a list the caller supplies, showing index 0 as the none cell and the
 * rest as a Glide icon plus a name. Selection lives in one field. Binding reads it, and
 * selectPosition writes it, rebinds the old and new rows and scrolls. A click runs selectPosition
 * before notifying the listener.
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
import lib.photo.editor.base.makeup.res.EyelineItem;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelineAdapter extends RecyclerView.Adapter<EyelineAdapter.EyelineHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<EyelineItem> items;
  private int selectedPosition = 0;

  public EyelineAdapter(Context context, List<EyelineItem> items) {
    this.context = context;
    // Stored as given. A null list makes getItemCount return 0 rather than fail.
    this.items = items;
  }

  @NonNull
  @Override
  public EyelineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_eyeline_list, parent, false);

    return new EyelineHolder(view);
  }

  /**
   * Both the old and the new rows must be notified. Skipping the old one would leave its highlight
   * drawn, because the selected view changes only when a row rebinds.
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
      // Runs even when the position did not change, so selecting the current row again brings it
      // back into view.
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
  public void onBindViewHolder(@NonNull EyelineHolder holder, int position) {
    // Position 0 is the "none" entry.
    if (position == 0) {
      holder.noneIconView.setVisibility(View.VISIBLE);
      holder.iconView.setVisibility(View.INVISIBLE);
      holder.nameView.setVisibility(View.INVISIBLE);
    } else {
      holder.noneIconView.setVisibility(View.INVISIBLE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);

      // Reached only for positions above 0, so index 0 of the list is never read for display. A
      // click on that row still passes the element to the listener.
      BaseItem item = items.get(position);
      holder.nameView.setText(item.getResourceName());
      Glide.with(context)
          .load(item.getLabel())
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(holder.iconView);
    }

    // The ternary covers both states, so a reused holder never keeps a stale highlight.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(EyelineItem item, int position);
  }

  class EyelineHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    EyelineHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      // Fetched before selectPosition runs; both use the same position, read at click time.
      EyelineItem item = items.get(position);

      selectPosition(position);

      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
