/*
 * Sizes the makeup screen's bottom-bar items so five and a half fit across the screen, and
 * remembers the indicator view of the selected item.
 */
package face.makeup.beauty.photoeditor.libmakeup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libcommon.ui.BottomBarView;

import photoeditor.photoart.effect.photoedit.libfacedetector.R;

public class PAMakeupBottomBarView extends BottomBarView {

    private View indicatorView;

    public PAMakeupBottomBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_makeup_bottom_bar;
    }

    @Override
    protected int getBottomItemsContainerId() {
        return R.id.bottom_square_items_container;
    }

    @Override
    protected int getItemWidth() {
        // For a screen width of 1080 this gives 1080 / 5.5 ≈ 196.4, truncated to 196.
        return (int) (DensityUtil.getScreenWidth(getContext()) / 5.5f);
    }

    @Override
    public void setItemViewSelected(View v) {
        super.setItemViewSelected(v);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;

            // The last child of the selected item is taken as its indicator. A view that is not a
            // ViewGroup leaves the previous indicator in place.
            this.indicatorView = vp.getChildAt(vp.getChildCount() - 1);
        }
    }

    /**
     * Returns null until a ViewGroup item has been selected.
     */
    public View getCurSelectedIndicatorView() {
        return indicatorView;
    }
}
