/*
 * Lists eyelid entries loaded from EyelidSource when the adapter is built. Index 0 is drawn as a
 * none cell and other indices as an icon and a name. One selectedPosition field is shared: binding
 * reads it to show the highlight, and selectPosition changes it, rebinds the affected rows and
 * scrolls. Holders call selectPosition on click before reporting the item to the listener.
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
import lib.photo.editor.base.makeup.res.EyelidItem;
import app.beauty.kit.sdk.makeup.item.lip.EyelidSource;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyelidAdapter extends RecyclerView.Adapter<EyelidAdapter.EyelidHolder> {

  private Context context;
  private RecyclerView recyclerView;
  private OnItemClickListener listener;
  private List<EyelidItem> items;
  /**
   * Index 0 is selected from the start, matching the none cell. A negative value means nothing is
   * highlighted.
   */
  private int selectedPosition = 0;

  public EyelidAdapter(Context context) {
    this.context = context;
    items = new EyelidSource().loadItems();
  }

  @NonNull
  @Override
  public EyelidHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (recyclerView == null && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.abc_item_makeup_eyelid_list, parent, false);

    return new EyelidHolder(view);
  }

  /**
   * Going from 0 to 3 rebinds rows 0 and 3 and scrolls to 3. Selecting 3 again rebinds nothing but
   * still scrolls. Then passing -1 rebinds row 3 only and does not scroll.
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
  public void onBindViewHolder(@NonNull EyelidHolder holder, int position) {
    // Position 0 is the "none" entry.
    if (position == 0) {
      holder.noneIconView.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the hidden views' layout space, so the cell's layout does
      // not shift between the none case and the item case.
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

    // Evaluated for every bound row, so after a rebind only the row equal to selectedPosition
    // shows the selected view.
    holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnItemClickListener {

    void onItemSelected(EyelidItem item, int position);
  }

  class EyelidHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private View selectedView;
    private View noneIconView;

    EyelidHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_icon);
      nameView = itemView.findViewById(R.id.name);
      selectedView = itemView.findViewById(R.id.selected_view);
      noneIconView = itemView.findViewById(R.id.none_icon);
      itemView.setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
      int position = getAdapterPosition();
      // NO_POSITION means the holder no longer maps to a row, for example while it is being
      // removed. Returning here keeps -1 out of items.get.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      EyelidItem item = items.get(position);

      selectPosition(position);

      // The listener is optional; with none set, a click still moves the highlight.
      if (listener != null) {
        listener.onItemSelected(item, position);
      }
    }
  }
}
