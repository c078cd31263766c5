/*
 * Keeps the first non-zero height it is given. After every size change it posts new FrameLayout
 * params with the current width and that height, so once the height is captured, later height
 * changes are never applied.
 */
package face.makeup.beauty.photoeditor.text.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class PAFitRelativeLayout extends RelativeLayout {
    private Handler handler = new Handler();
    private int height = 0;

    public PAFitRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void applyLayoutSize(int width) {
        setLayoutParams(new FrameLayout.LayoutParams(width, this.height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (this.height == 0) {
            this.height = h;
        }
        this.handler.post(() -> applyLayoutSize(w));
    }
}
