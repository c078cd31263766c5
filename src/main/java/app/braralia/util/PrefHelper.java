/*
 * Static one-line wrappers over SharedPreferences. Each call looks up the named file, then either
 * reads one key with a fixed default or writes one key with apply. Nothing is held here; the
 * framework caches each file by name, so repeated lookups share one instance.
 */
package app.braralia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file and key. Absent values read as null (String), false (boolean) and
 * -1 (int, long).
 */
public final class PrefHelper {

    private PrefHelper() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the value. Passing a null value removes the key, which then reads back as null.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        // An absent key and a stored false both read false.
        return prefs(context, file).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key) {
        // A stored -1 and an absent key read the same, so -1 cannot mark a real value where
        // absence matters.
        return prefs(context, file).getInt(key, -1);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        // Same rule as getInt: -1L stands for both absent and stored -1.
        return prefs(context, file).getLong(key, -1L);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }
}
