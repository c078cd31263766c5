/*
 * Hosts a color gallery and keeps it in step with a PAEditText's text drawer. setColorListener
 * installs a callback that maps a picked color back to its gallery index and stores both on the
 * edit text. updatePointer goes the other way and moves the gallery pointer to the index the
 * drawer already holds. onSizeChanged resizes the gallery and its items from a dimension resource.
 */
package face.makeup.beauty.photoeditor.text.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.textedit.core.common.data.gallery.ColorGallery;
import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libtext.R;
import face.makeup.beauty.photoeditor.text.ui.edit.PAEditText;

public class PAAdjustColorView extends FrameLayout {
    private PAColorChooseView colorChooseView;
    private Context context;
    private PAEditText editText;

    public PAAdjustColorView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With a null parent the inflated root's layout attributes are ignored, and addView gives
        // it the frame's default params.
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.abc_view_adjust_color, null);
        addView(inflate);
        this.colorChooseView = inflate.findViewById(R.id.color_gallery_view);
        this.colorChooseView.setFocusable(true);
    }

    public void updatePointer() {
        if (!(this.editText == null || this.editText.getTextDrawer() == null)) {
            int p = this.editText.getTextDrawer().getColorIndex();
            // A negative stored index leaves the pointer where it is.
            if (p >= 0) {
                this.colorChooseView.setPointTo(p);
            }
        }
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        // The dimension is turned into a whole dp value i and back again. The item sizes i / 5 and
        // i / 5 * 4 use integer division, so an i of 62 gives 12 and 48.
        int i = DensityUtil.px2dip(this.context, this.context.getResources().getDimension(R.dimen.basic_color_gallery_h));
        paramInt2 = DensityUtil.dip2px(this.context, i);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(paramInt1, paramInt2, 48.0F);
        this.colorChooseView.setLayoutParams(localLayoutParams);
        this.colorChooseView.setItemLayout(i / 5, i / 5 * 4, 0, 17);
        // Both old sizes are zero only on the first sizing, so the pointer starts at index 33 just
        // once. addNewText in PATextView gives new text the same color index.
        if ((paramInt3 == 0) && (paramInt4 == 0)) {
            this.colorChooseView.setPointTo(33);
        }
    }

    public void setColorListener(PAEditText editText) {
        this.editText = editText;
        this.colorChooseView.setListener(new ColorChooseListener() {
            private boolean initialized = false;

            @Override
            public void onColorSelected(int color) {
                // The first selection callback is ignored.
                for (int index = 0; initialized && index < ColorGallery.count; index++) {
                    if (color == ColorGallery.getColor(index)) {
                        if (editText != null && editText.getTextDrawer() != null) {
                            editText.setTextColor(color);
                            editText.getTextDrawer().setColorIndex(index);
                            // The first gallery index with a matching color wins.
                            break;
                        }
                    }
                }
                if (!initialized) {
                    initialized = true;
                }
            }
        });
    }
}
