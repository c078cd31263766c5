package photoeditor.effect.backgroundchanger.backgrounderaser;

import static face.makeup.beauty.photoeditor.libcommon.ui.Panels.await;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import face.makeup.beauty.photoeditor.libmakeup.core.FacePictures;
import face.makeup.beauty.photoeditor.libmakeup.core.filter.FilterGroup;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.BaseSticker;
import face.makeup.beauty.photoeditor.libmakeup.core.sticker.StickerManager;
import face.makeup.beauty.photoeditor.libsquare.core.FilterController;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import lib.photo.editor.base.makeup.res.ColorItem;
import photoeditor.photoart.effect.photoedit.libfacedetector.R;

/**
 * Opens the makeup editor on a picture with a face the detector stand-in finds, switches tools
 * from the bottom bar and reads what the editor renders: the effects in the preview's filter group
 * and the stickers over the photo.
 */
final class MakeupDriver {

    private MakeupDriver() {
    }

    static Uri write(TemporaryFolder folder, Bitmap bitmap) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the editor on the picture and waits until it shows the photo or a message. */
    static MakeupActivity start(Uri photo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupActivity.class).setData(photo);
        MakeupActivity activity = Robolectric.buildActivity(MakeupActivity.class, intent).setup().get();
        await(() -> activity.isFinishing() || activity.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The editor on a face picture, with its acne mask ready. */
    static MakeupActivity open(TemporaryFolder folder) throws Exception {
        MakeupActivity activity = start(write(folder, FacePictures.face()));
        // The high-pass (acne mask) pass starts 750 ms after the face is found.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        await(() -> field(activity, "lastScaledBitmap") != null);
        return activity;
    }

    /** Clicks the tool's bottom bar item and returns the panel it shows. */
    static View tool(MakeupActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        ViewGroup container = activity.findViewById(R.id.bottom_func_view_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return face.makeup.beauty.photoeditor.libmakeup.ui.PanelDriver.show(container.getChildAt(i));
            }
        }
        throw new AssertionError("no panel shown");
    }

    /** Waits for the preview's render to come back (the loading overlay is hidden). */
    static void rendered(MakeupActivity activity) throws InterruptedException {
        await(() -> activity.findViewById(R.id.view_loading).getVisibility() != View.VISIBLE);
    }

    /** The effects of the filter group the preview renders with. */
    static List<GPUImageFilter> preview(MakeupActivity activity) {
        GPUImageFilter filter = ((FilterController) field(activity, "gpuImage")).getFilter();
        return filter instanceof FilterGroup ? ((FilterGroup) filter).getFilters() : new ArrayList<>();
    }

    static <T> T effect(MakeupActivity activity, Class<T> type) {
        for (GPUImageFilter filter : preview(activity)) {
            if (type.isInstance(filter)) {
                return type.cast(filter);
            }
        }
        return null;
    }

    static List<BaseSticker> stickers(MakeupActivity activity) {
        return ((StickerManager) field(activity, "makeupRenderer")).getStickers();
    }

    /** The colour, as the filters take it, of the swatch that the panel's colour list rings. */
    static float[] ringed(View panel, int listId) {
        ViewGroup list = panel.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View swatch = list.getChildAt(i).findViewById(R.id.iv_icon);
            if ((Boolean) field(swatch, "selected")) {
                return ColorItem.toGlColor(((Paint) field(swatch, "fillPaint")).getColor());
            }
        }
        throw new AssertionError("no swatch ringed");
    }

    /** The "effect on" dot of the tool's bottom bar item. */
    static boolean indicatorOn(MakeupActivity activity, int buttonId) {
        ViewGroup item = activity.findViewById(buttonId);
        return item.getChildAt(item.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    static float value(Object target, String name) {
        return (Float) field(target, name);
    }

    static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
