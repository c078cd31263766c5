package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.content.Intent;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.ui.activity.PAAbsSingleImagePickerActivity;

/** Picks one photo and opens the editor named by EXTRA_TARGET with the photo's Uri as data. */
public class PhotoPickerActivity extends PAAbsSingleImagePickerActivity {

    /** Class name of the editor activity to open with the picked photo. */
    public static final String EXTRA_TARGET = "key_target_activity";

    @Override
    protected void onMediaConfirmed(PAMedia media) {
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        if (target == null) {
            return;
        }
        startActivity(new Intent().setClassName(this, target).setData(media.getUri()));
    }
}
