package jp.co.cyberagent.android.gpuimage.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text assets (shaders, the material config) as they stand. An asset that can't be read
 * gives an empty string.
 */
public class AssetTextReader {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** Reads the shader at a "file:///android_asset/..." address. */
    public static String readAssetUri(Context context, String uri) {
        if (uri == null) {
            return "";
        }
        return readAsset(context, uri.startsWith(ASSET_PREFIX) ? uri.substring(ASSET_PREFIX.length()) : uri);
    }

    /** Reads the asset of the given name. */
    public static String readAsset(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
