/*
 * Sends the user to this package's store listing. It tries the market: scheme first, then the web
 * URL, and shows a short toast when neither resolves.
 */
package app.braralia.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/** Opens the app's page in the store app, else on the store's web site. */
public class StoreLauncher {

    public static void openRatingPage(Context context) {
        String packageName = context.getPackageName();
        try {
            // This needs an installed app that handles market: URIs. Without one, startActivity
            // throws ActivityNotFoundException and the browser URL is tried instead.
            context.startActivity(view("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(view("https://play.google.com/store/apps/details?id=" + packageName));
            } catch (ActivityNotFoundException e2) {
                // Reached only when no activity handles either URI.
                Toast.makeText(context, R.string.setting_no_app_store_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Intent view(String uri) {
        // NEW_TASK lets callers pass a non-Activity context, such as the application context.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
