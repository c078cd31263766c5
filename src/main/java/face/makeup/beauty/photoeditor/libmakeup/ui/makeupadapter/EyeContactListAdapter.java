/*
 * Shows eye contact styles as a selectable row, with index 0 drawn as a "none" tile. The items
 * come from an EyeContactList built in the constructor. Unlike the other style lists, the image
 * and name share one container view that is hidden or shown as a whole. A tap goes from the view
 * holder into setSelectedPosition, which rebinds the previous and new rows and scrolls, and then
 * the listener receives the item; direct calls to setSelectedPosition do not reach the listener.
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

import app.editor.common.base.core.util.RecyclerViewUtil;
import lib.photo.editor.base.makeup.res.ContactItem;
import editor.core.face.kit.makeup.model.lip.EyeContactList;

import java.util.List;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class EyeContactListAdapter extends RecyclerView.Adapter<EyeContactListAdapter.EyeContactViewHolder> {

    /**
     * Captured on the first onCreateViewHolder with a RecyclerView parent, and null before that.
     */
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Taken from EyeContactList.getItems() once; a null list gives a count of 0.
     */
    private List<ContactItem> items;
    /**
     * Starts on the "none" row at index 0, and any negative value clears the highlight.
     */
    private int selectedPosition = 0;
    private EyeContactSelectListener listener;
    
    public EyeContactListAdapter(Context context) {
        this.context = context;
        EyeContactList list = new EyeContactList();
        items = list.getItems();
    }

    @NonNull
    @Override
    public EyeContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        if(recyclerView == null && parent instanceof RecyclerView){
            recyclerView = (RecyclerView) parent;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.abc_item_makeup_eyecontact_list,
                parent, false);
        return new EyeContactViewHolder(itemView);
    }

    /**
     * For example, going from 0 to 2 rebinds rows 0 and 2 and scrolls to 2, while a second call
     * with 2 only scrolls. A negative value rebinds the old row so its marker clears, and skips
     * the scroll.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        this.selectedPosition = position;
        if(lastPosition >= 0 && lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        if(selectedPosition >= 0) {
            if(lastPosition != selectedPosition) {
                notifyItemChanged(selectedPosition);
            }
            RecyclerViewUtil.scrollToPosition(recyclerView, selectedPosition);
        }
    }

    public void setOnSelectListener(EyeContactSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull EyeContactViewHolder holder, int position) {
        // the first entry is the "none" option
        if (position == 0) {
            // Hiding the container hides both image and name together, and item 0 is never read
            // here.
            holder.noneIcon.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.noneIcon.setVisibility(View.INVISIBLE);
            // The container must be made visible again here, because a recycled holder may have
            // last shown the "none" row.
            holder.container.setVisibility(View.VISIBLE);
            ContactItem item = items.get(position);
            holder.name.setText(item.getResourceName());
            // The label is the Glide image source, kept in the disk cache.
            Glide.with(context).load(item.getLabel()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        }
        // Re-evaluated on each bind because holders move between positions.
        holder.selectedView.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);
    }

    public interface EyeContactSelectListener {

        /**
         * Position is the adapter index; a tap on index 0 passes the first list entry for the
         * "none" choice.
         */
        void onSelect(ContactItem item, int position);
    }

    class EyeContactViewHolder extends RecyclerView.ViewHolder {

        private View selectedView;
        private View noneIcon;
        private View container;
        private ImageView icon;
        private TextView name;

        EyeContactViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_container);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.name);
            selectedView = itemView.findViewById(R.id.selected_view);
            noneIcon = itemView.findViewById(R.id.none_icon);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            final int position = getAdapterPosition();
            // Ignores taps on holders with no current row instead of indexing the list with
            // NO_POSITION.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ContactItem item = items.get(position);
            // Runs before the listener so the highlight and scroll have already happened when it
            // is called.
            setSelectedPosition(position);
            if(listener != null){
                listener.onSelect(item, position);
            }
        }
    }
}
