package photo.editor.base.lib.common.banner;

import android.view.View;
import android.view.ViewGroup;

/** The banner slot of a screen. No ad SDK is in the app, so there is no banner: the slot stays hidden. */
public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void showBanner(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
