/*
 * Lists the fonts from FontManager in a RecyclerView, each row drawing the same preview text in
 * its own typeface and giving the selected row a highlight color. A row tap either passes a locked
 * font to the listener's onLockedFontSelected, or selects it and applies its typeface and list
 * index to the PAEditText. onItemChanged applies a font passed in from elsewhere the same way.
 * setEditText must be called before any font is applied, because both paths use editText without a
 * null check.
 */
package face.makeup.beauty.photoeditor.text.ui.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.BaseItem;
import font.FontItem;
import font.FontManager;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;
import face.makeup.beauty.photoeditor.libtext.R;

import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> implements OnItemChangeListener {

    private List<FontItem> fonts;
    /**
     * Row drawn in the selected color. It starts at 0 and becomes -1 when onItemChanged gets a
     * font that is not in the list, and then no row is highlighted.
     */
    private int selectedIndex = 0;
    /**
     * Read from the app_name string and set once per holder in onCreateViewHolder, because binding
     * changes only the typeface, color and lock flag.
     */
    private String previewText;
    private PAEditText editText;
    private Context context;
    private OnFontSelectListener onFontSelectListener;

    class FontViewHolder extends RecyclerView.ViewHolder {

        private TextView fontNameView;
        private TextView lockFlagView;

        FontViewHolder(View view) {
            super(view);
            this.fontNameView = view.findViewById(R.id.font_name);
            this.lockFlagView = view.findViewById(R.id.txt_lock_flag_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    FontViewHolder.this.onItemClick(clickedView);
                }
            });
        }

        private void onItemClick(View view) {
            // getAdapterPosition returns -1 while the adapter has a pending update, so the range
            // check drops such clicks.
            int position = getAdapterPosition();
            if (FontListAdapter.this.fonts == null || position < 0 || position >= FontListAdapter.this.fonts.size()) {
                return;
            }
            FontItem fontItem = FontListAdapter.this.fonts.get(position);
            // Locked fonts need VIP; without it the tip is shown instead of applying the font
            if (!PAVipManager.isVipEnabled() && fontItem.isEnabled() && fontItem.isFilterReady(FontListAdapter.this.context)) {
                // Both branches return, so a locked font never moves the highlight or touches the
                // edit field, whether or not a listener is set.
                if (FontListAdapter.this.onFontSelectListener != null) {
                    FontListAdapter.this.onFontSelectListener.onLockedFontSelected(fontItem);
                    return;
                }
                return;
            }
            // The font index stored on the text drawer is the list position, and TextEditPanel
            // reads it back later to restore this highlight.
            FontListAdapter.this.setSelectedIndex(position);
            FontListAdapter.this.editText.setTextTypeface(fontItem.getTypeface());
            FontListAdapter.this.editText.getTextDrawer().setFontIndex(position);
            if (FontListAdapter.this.onFontSelectListener != null) {
                FontListAdapter.this.onFontSelectListener.onFontSelected(fontItem);
            }
        }
    }

    public interface OnFontSelectListener {
        void onFontSelected(FontItem fontItem);

        void onLockedFontSelected(FontItem fontItem);
    }

    public FontListAdapter(Context context) {
        this.context = context;
        this.previewText = context.getResources().getString(R.string.app_name);
        this.fonts = FontManager.getFonts(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder fontViewHolder, int position) {
        FontItem fontItem = this.fonts.get(position);
        int color = this.selectedIndex == position ? this.context.getResources().getColor(R.color.color_font_selected) : this.context.getResources().getColor(R.color.color_font_normal);
        fontViewHolder.fontNameView.setTypeface(fontItem.getTypeface());
        fontViewHolder.fontNameView.setTextColor(color);
        // 0 and 8 are View.VISIBLE and View.GONE, so the lock flag shows when isEnabled() is true,
        // which is the same test the click handler uses for its locked path.
        fontViewHolder.lockFlagView.setVisibility(fontItem.isEnabled() ? 0 : 8);
    }

    @Override
    @NonNull
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        FontViewHolder fontViewHolder = new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.abc_item_font_list, viewGroup, false));
        fontViewHolder.fontNameView.setText(this.previewText);
        return fontViewHolder;
    }

    public void setEditText(PAEditText paEditText) {
        this.editText = paEditText;
    }

    public void setOnFontSelectListener(OnFontSelectListener onFontSelectListener) {
        this.onFontSelectListener = onFontSelectListener;
    }

    /**
     * Rebinds the old row and the new row: moving from 2 to 5 notifies rows 2 and 5. A negative
     * value on either side skips that notify, and passing the current index rebinds that row
     * twice.
     */
    public void setSelectedIndex(int index) {
        int previous = this.selectedIndex;
        this.selectedIndex = index;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        int current = this.selectedIndex;
        if (current >= 0) {
            notifyItemChanged(current);
        }
    }

    /**
     * Applies the font without the VIP test that row clicks make. indexOf gives -1 for a font not
     * in the list, which clears the highlight and stores -1 as the drawer's font index.
     */
    @Override
    public void onItemChanged(BaseItem baseItem) {
        if (baseItem instanceof FontItem) {
            int indexOf = this.fonts.indexOf(baseItem);
            setSelectedIndex(indexOf);
            FontItem fontItem = (FontItem) baseItem;
            this.editText.setTextTypeface(fontItem.getTypeface());
            this.editText.getTextDrawer().setFontIndex(indexOf);
            if (this.onFontSelectListener != null) {
                this.onFontSelectListener.onFontSelected(fontItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null font list counts as empty.
        if (this.fonts == null) {
            return 0;
        }
        return this.fonts.size();
    }
}
