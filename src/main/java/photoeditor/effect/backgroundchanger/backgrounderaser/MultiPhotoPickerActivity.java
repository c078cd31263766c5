package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.content.Intent;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.ui.activity.PAAbsMultiImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

/** Picks up to 12 photos and hands them back, in tap order, as the activity's result. */
public class MultiPhotoPickerActivity extends PAAbsMultiImagePickerActivity {

    /** The picked photos (PAMedia, Parcelable) in the result intent. */
    public static final String EXTRA_SELECTED_MEDIAS = "key_select_medias";

    @Override
    protected void onSelectionConfirmed(List<PAMedia> medias) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_MEDIAS, new ArrayList<>(medias)));
        finish();
    }
}
