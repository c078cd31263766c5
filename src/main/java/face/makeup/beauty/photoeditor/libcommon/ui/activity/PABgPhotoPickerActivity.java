package face.makeup.beauty.photoeditor.libcommon.ui.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.ui.activity.PAAbsSingleImagePickerActivity;

/** Picks a background photo for the square editor and sends its Uri to BackgroundView by local broadcast. */
public class PABgPhotoPickerActivity extends PAAbsSingleImagePickerActivity {

    @Override
    protected void onMediaConfirmed(PAMedia media) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("android.pick.bg.image").putExtra("key_bg_image_uri", media.getUri()));
        finish();
    }
}
