package face.makeup.beauty.photoeditor.libcommon.utils;

/**
 * Maps a seek bar progress of 0..100 linearly onto a value range; from may be larger than to.
 */
public final class ProgressUtil {

    private ProgressUtil() {
    }

    public static float mapProgress(int progress, float from, float to) {
        return from + (to - from) * progress / 100f;
    }
}
