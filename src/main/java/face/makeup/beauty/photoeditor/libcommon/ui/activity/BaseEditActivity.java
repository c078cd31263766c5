/*
 * Editing-activity base that adds the save flow. showSavingDialog opens a progress dialog the user
 * cannot dismiss. The save then ends through onSaveComplete or onSaveError, which close the dialog
 * and either open the result screen or show a toast. Subclasses pick the result screen by
 * overriding getResultActivityClass, whose base version returns null. onCreate passes the activity
 * to ActivityHelper.setup after the base window setup has run.
 */
package face.makeup.beauty.photoeditor.libcommon.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import photo.editor.core.common.lib.helper.ActivityHelper;
import photo.editor.core.common.lib.utils.ActivityNavigator;
import photo.editor.core.common.lib.utils.AdHelper;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class BaseEditActivity extends BaseActivity {

    /**
     * Set by showSavingDialog and closed by either save callback; every showSavingDialog call
     * creates a new one.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onSaveError(Exception e) {
        // The dismiss is skipped once the activity is finishing or destroyed, because its window
        // may already be gone.
        if (progressDialog != null && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
        // Falls back to fixed text when the exception or its message is null.
        String msg = "Save error";
        if (e != null && e.getMessage() != null) {
            msg = e.getMessage();
        }
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void onSaveComplete(String savePath) {
        if (progressDialog != null && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        }

        // A null path counts as a failed save and only shows a toast.
        if (savePath != null) {
            Class targetResultActivity = getResultActivityClass();
            ActivityNavigator.openResult(BaseEditActivity.this, savePath, targetResultActivity);
        } else {
            Toast.makeText(getApplicationContext(), "Save error", Toast.LENGTH_SHORT).show();
        }
    }

    protected void showSavingDialog() {
        progressDialog = null;
        progressDialog = new Dialog(this, R.style.DarkDialogTheme);
        progressDialog.setContentView(R.layout.abc_dialog_saving_no_ad);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Subclasses override this; the base null is passed unchanged to ActivityNavigator.openResult.
     */
    protected Class getResultActivityClass() {
        return null;
    }

    protected void startNextActivity() {
        AdHelper.showAd(BaseEditActivity.this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
