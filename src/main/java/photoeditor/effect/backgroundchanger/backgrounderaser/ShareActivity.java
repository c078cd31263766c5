/*
 * The result screen. It opens with the saved file's path in ActivityNavigator.EXTRA_SAVE_PATH,
 * shows the image loaded at a size of 1080, prints the path, and starts the rate prompt each time
 * it is created. Share sends the file through the app's FileProvider to a chooser.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.braralia.rate.RateManager;
import app.braralia.util.BitmapLoader;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;

import java.io.File;

import photo.editor.core.common.lib.utils.ActivityNavigator;

/** The result screen: shows the saved image, shares it, and may ask for a rating. */
public class ShareActivity extends BaseActivity {

    private File saved;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_share);
        // The path extra must be present, because new File throws NullPointerException for a null
        // path.
        saved = new File(getIntent().getStringExtra(ActivityNavigator.EXTRA_SAVE_PATH));
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapLoader.load(this, Uri.fromFile(saved), 1080));
        ((TextView) findViewById(R.id.txt_save_path)).setText(saved.getPath());
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
        RateManager.promptRate(this);
    }

    private void share() {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // and the file must lie in one of that provider's configured paths, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", saved);
        // The read-grant flag lets the receiving app open the content Uri without holding a
        // storage permission of its own.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_more)));
    }
}
