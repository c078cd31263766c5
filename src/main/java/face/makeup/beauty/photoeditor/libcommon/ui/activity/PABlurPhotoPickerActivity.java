package face.makeup.beauty.photoeditor.libcommon.ui.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.ui.activity.PAAbsSingleImagePickerActivity;

/** Picks a photo for the blur background and sends its Uri to FuncBlurView by local broadcast. */
public class PABlurPhotoPickerActivity extends PAAbsSingleImagePickerActivity {

    @Override
    protected void onMediaConfirmed(PAMedia media) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("android.pick.blur.image").putExtra("key_blur_image_uri", media.getUri()));
        finish();
    }
}
