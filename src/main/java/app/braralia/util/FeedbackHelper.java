/*
 * Prefills an email with localized labels plus the app name, version name and Android release. It
 * starts a mail app with a SENDTO intent on a bare mailto: URI and shows a toast when no mail app
 * exists.
 */
package app.braralia.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

/** Opens an email draft, with no recipient, with the app's name and version and the system's version filled in. */
public class FeedbackHelper {

    /**
     * getPackageInfo declares NameNotFoundException, so callers must catch it even though the
     * lookup is for this app's own package.
     */
    public static void sendFeedback(Context context) throws PackageManager.NameNotFoundException {
        String appName = context.getString(R.string.app_name);
        // versionName comes from this package's manifest. If it is absent, it is null, and the
        // string concatenation below prints "null".
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        // Labels are localized resources; the body ends with the suggestion prompt on its own line
        // for the user to type under.
        String body = context.getString(R.string.setting_feedback_app_name) + " " + appName + "\n"
                + context.getString(R.string.setting_feedback_app_version) + " " + version + "\n"
                + context.getString(R.string.setting_feedback_system_version) + " " + Build.VERSION.RELEASE + "\n\n"
                + context.getString(R.string.setting_feedback_your_suggest) + "\n";
        // SENDTO with a mailto: URI and no address limits the choice to email apps. The subject
        // and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.setting_feedback_suggest_for) + " " + appName)
                .putExtra(Intent.EXTRA_TEXT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles mailto:.
            Toast.makeText(context, R.string.setting_feedback_no_email_found, Toast.LENGTH_SHORT).show();
        }
    }
}
