package face.makeup.beauty.photoeditor.text.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;

import face.makeup.beauty.photoeditor.libtext.R;
import gallery.GalleryAdapter;
import lib.textedit.core.common.data.gallery.ColorGallery;
import photo.editor.core.common.lib.utils.DensityUtil;

/**
 * Horizontal strip of the ColorGallery colours with a pointer over its centre; the colour that
 * comes to the centre is reported as chosen.
 */
public class PAColorChooseView extends FrameLayout {
    private final Gallery gallery;
    private final GalleryAdapter adapter;
    private final PAColorPointerView pointer;
    private ColorChooseListener listener;

    public PAColorChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.abc_view_colorgallery, this, true);
        gallery = findViewById(R.id.gallery_color);
        adapter = new GalleryAdapter(context);
        gallery.setAdapter(adapter);
        gallery.setCallbackDuringFling(false);
        pointer = findViewById(R.id.color_pointer);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onColorSelected(ColorGallery.getColor(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Moves the colour at index under the pointer. */
    public void setPointTo(int index) {
        if (index >= 0 && index < ColorGallery.count) {
            gallery.setSelection(index);
        }
    }

    /** Item width and height in dip, the spacing between items in px, and the pointer's layout gravity. */
    public void setItemLayout(int itemWidth, int itemHeight, int spacing, int gravity) {
        adapter.setItemSize(itemWidth, itemHeight);
        gallery.setSpacing(spacing);
        pointer.setSize(itemWidth, itemHeight);
        pointer.setPointToBottom(gravity);
        LayoutParams params = (LayoutParams) pointer.getLayoutParams();
        params.width = DensityUtil.dip2px(getContext(), itemWidth);
        pointer.setLayoutParams(params);
        adapter.notifyDataSetChanged();
    }

    public void setListener(ColorChooseListener listener) {
        this.listener = listener;
    }
}
