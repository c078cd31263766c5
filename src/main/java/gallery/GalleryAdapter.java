/*
 * Supplies colour swatch views to a Gallery. getView makes a new ImageView, or reuses the one
 * passed back, and sets its background to ColorGallery's colour for that position. setItemSize
 * should be called before the first views are made, since the size is applied only when a new
 * ImageView is created.
 */
package gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import lib.textedit.core.common.data.gallery.ColorGallery;

import photo.editor.core.common.lib.utils.DensityUtil;

/**
 * Adapter of colour swatches. Each item is its own position, and the count comes from
 * ColorGallery.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Both sizes stay 0 until setItemSize runs; views created before then get 0×0 layout params.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set item size by DP.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        // Both arguments are in dp and are converted to pixels with this adapter's context.
        this.itemWidth = DensityUtil.dpToPx(context, itemWidth);
        this.itemHeight = DensityUtil.dpToPx(context, itemHeight);
    }

    @Override
    public int getCount() {
        return ColorGallery.count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        if (convertView == null) {
            view = new ImageView(context);
            view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        } else {
            // A reused view keeps the layout params it was created with; only its colour changes
            // below.
            view = (ImageView) convertView;
        }
        view.setBackgroundColor(ColorGallery.getColor(position));
        return view;
    }
}
