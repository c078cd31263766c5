/*
 * Inflates a horizontally scrolling row of tool buttons, sizes each button to a fraction of the
 * screen width, and reports each tap with the button and its position to the single registered
 * BottomBarListener. PAAbsSquareActivity registers itself and dispatches on the button's view id.
 */
package face.makeup.beauty.photoeditor.libsquare.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libsquare.R;

public class PASquareBottomBarView extends FrameLayout implements View.OnClickListener {
    private BottomBarListener listener;
    private ViewGroup itemsContainer;
    private HorizontalScrollView scrollView;

    public PASquareBottomBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    /**
     * Each child of the container is tagged with its position and given this view as click
     * listener; onClick relies on that Integer tag.
     */
    private void initItems() {
        LayoutInflater.from(getContext()).inflate(R.layout.abc_view_square_bottom_bar, this, true);
        this.itemsContainer = findViewById(R.id.bottom_square_items_container);
        this.scrollView = (HorizontalScrollView)this.itemsContainer.getParent();
        int itemWidth = getItemWidth();
        for (int i = 0; i < this.itemsContainer.getChildCount(); i++) {
            View childAt = this.itemsContainer.getChildAt(i);
            childAt.setTag(i);
            childAt.setOnClickListener(this);
            if (itemWidth != 0) {
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                layoutParams.width = itemWidth;
                childAt.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fits five and a half items across the screen; a 1080 px wide screen gives 1080 / 5.5 = 196
     * px. A subclass returning 0 keeps the widths from the layout.
     */
    protected int getItemWidth() {
        return (int)((float) DensityUtil.getScreenWidth(getContext()) / 5.5F);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped when no listener is set.
        int position = (Integer)view.getTag();
        if (this.listener != null)
            this.listener.onItemClick(view, position);
    }

    public void setOnBottomBarListener(BottomBarListener listener) {
        this.listener = listener;
    }

    public static interface BottomBarListener {
        void onItemClick(View view, int index);
    }
}
