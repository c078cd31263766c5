/*
 * Shows the square-edit tool buttons and forwards each click to a SquareEditListener. Mirror and
 * flip always reach the listener. Center-inside, full, zoom-out and zoom-in are blocked with a
 * toast whenever original mode is on, and setOriginalMode dims those four and strips their ripple
 * background. The four button fields are assigned only in initContent, so that must have run
 * before setOriginalMode is called.
 */
package face.makeup.beauty.photoeditor.libsquare.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import face.makeup.beauty.photoeditor.libcommon.ui.BaseFuncView;
import face.makeup.beauty.photoeditor.libsquare.R;

public class SquareEditView extends BaseFuncView implements View.OnClickListener {
    private SquareEditListener listener;
    /**
     * Only the buttons that original mode disables are kept. Mirror and flip are wired in
     * initContent without being stored.
     */
    private View centerInsideButton, fullButton, zoomOutButton, zoomInButton;

    private boolean originalMode;

    public SquareEditView(@NonNull Context context) {
        super(context);
    }

    private void showOriginalModeToast(){
        if (originalMode){
            Toast.makeText(getContext(), "Original mode not supported.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_func_square_edit;
    }

    @Override
    protected void initContent() {
        centerInsideButton = findViewById(R.id.btn_center_inside);
        fullButton = findViewById(R.id.btn_full);

        centerInsideButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        findViewById(R.id.btn_mirror).setOnClickListener(this);
        findViewById(R.id.btn_flip).setOnClickListener(this);
        zoomOutButton = findViewById(R.id.btn_zoom_out);
        zoomOutButton.setOnClickListener(this);
        zoomInButton = findViewById(R.id.btn_zoom_in);
        zoomInButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is dropped, mirror and flip included.
        if (listener == null){
            return;
        }

        int itemId = v.getId();

        if (itemId == R.id.btn_mirror){
            listener.mirror();
            return;
        }

        if (itemId == R.id.btn_flip){
            listener.flip();
            return;
        }

        // Mirror and flip have already returned above, so in original mode only the four layout
        // buttons reach the toast.
        if (originalMode){
            showOriginalModeToast();
            return;
        }

        if (itemId == R.id.btn_center_inside){
            listener.centerInside();
        } else if (itemId == R.id.btn_full){
            listener.fullScreen();
        } else if (itemId == R.id.btn_zoom_out){
            listener.zoomOut();
        } else if (itemId == R.id.btn_zoom_in){
            listener.zoomIn();
        }
    }

    public void setOnEditItemClickListener(SquareEditListener listener) {
        this.listener = listener;
    }

    public void setOriginalMode(boolean originalMode) {
        // Repeating the current mode does nothing, so the views are restyled only on a real
        // change.
        if (this.originalMode == originalMode){
            return;
        }

        this.originalMode = originalMode;
        float alpha = originalMode ?  0.4f : 1.0f;
        // Passing 0 to setBackgroundResource removes the background, so the disabled buttons lose
        // their ripple feedback.
        int backgroundId = originalMode ? 0 : R.drawable.abc_ripple_bg;

        centerInsideButton.setAlpha(alpha);
        fullButton.setAlpha(alpha);
        zoomOutButton.setAlpha(alpha);
        zoomInButton.setAlpha(alpha);

        centerInsideButton.setBackgroundResource(backgroundId);
        fullButton.setBackgroundResource(backgroundId);
        zoomOutButton.setBackgroundResource(backgroundId);
        zoomInButton.setBackgroundResource(backgroundId);
    }

    public interface SquareEditListener {
        void flip();

        void fullScreen();

        void zoomOut();

        void zoomIn();

        void mirror();

        void centerInside();
    }
}
