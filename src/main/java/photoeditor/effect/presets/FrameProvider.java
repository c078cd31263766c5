/*
 * Builds a shared static list of 36 frames, plus an empty ResourceItem at index 0, so frame n sits
 * at index n. Each frame's assets live in a folder named from its number. Several runs of frames
 * share a MaterialGroup whose item count equals the number of frames attached to that group.
 */
package photoeditor.effect.presets;

import app.braralia.filter.ResourceItem;
import app.material.MaterialGroup;

import java.util.ArrayList;
import java.util.List;

public class FrameProvider {
    private static List<ResourceItem> frames = new ArrayList<>();

    /**
     * Appends straight to the static list, so frames keep their call order. The key is F- plus the
     * number, and the eight image paths are fixed file names inside folder F<key>.
     */
    private static void addFrame(int key, boolean isPro, MaterialGroup group) {
        ResourceItem frame = new ResourceItem();
        String folder = "file:///android_asset/frame/F" + key + "/";
        frame.setLabel(folder + "icon.png");
        frame.setKey("F-" + key);
        // The isPro argument is stored as the enabled flag, and every call here passes false.
        frame.setEnabled(isPro);
        frame.setFilter(group);
        frame.setMaskPath(folder + "l_t.png");
        frame.setBasePath(folder + "l_b.png");
        frame.setOverlayPath(folder + "r_t.png");
        frame.setShadowPath(folder + "r_b.png");
        frame.setHighlightPath(folder + "t_c.png");
        frame.setFramePath(folder + "b_c.png");
        frame.setDecorPath(folder + "t_f.png");
        frame.setStickerPath(folder + "b_f.png");
        frames.add(frame);
    }

    public static List<ResourceItem> getFrames() {
        return frames;
    }

    public static void loadFrames() {
        // A non-empty list means the frames are already loaded. Returning here stops a repeat call
        // from adding 37 more entries.
        if (frames != null && frames.size() > 0) {
            return;
        }
        frames = new ArrayList<>();
        frames.add(new ResourceItem());
        addFrame(1, false, null);
        addFrame(2, false, null);
        addFrame(3, false, null);
        addFrame(4, false, null);
        addFrame(5, false, null);

        MaterialGroup group = new MaterialGroup();
        group.setKey("frame_group1");
        // Each group count matches the frames attached to it: 4, 4, 4, 5, 5 and 3 across the six
        // groups. Adding or removing a grouped frame means changing its count as well.
        group.setItemCount(4);
        addFrame(6, false, group);
        addFrame(7, false, group);
        addFrame(8, false, group);
        addFrame(9, false, group);
        addFrame(10, false, null);

        group = new MaterialGroup();
        group.setKey("frame_group2");
        group.setItemCount(4);
        addFrame(11, false, group);
        addFrame(12, false, group);
        addFrame(13, false, group);
        addFrame(14, false, group);
        addFrame(15, false, null);

        group = new MaterialGroup();
        group.setKey("frame_group3");
        group.setItemCount(4);
        addFrame(16, false, group);
        addFrame(17, false, group);
        addFrame(18, false, group);
        addFrame(19, false, group);
        addFrame(20, false, null);

        group = new MaterialGroup();
        group.setKey("frame_group4");
        group.setItemCount(5);
        addFrame(21, false, group);
        addFrame(22, false, group);
        addFrame(23, false, group);
        addFrame(24, false, group);
        addFrame(25, false, group);
        addFrame(26, false, null);
        addFrame(27, false, null);

        group = new MaterialGroup();
        group.setKey("frame_group5");
        group.setItemCount(5);
        addFrame(28, false, group);
        addFrame(29, false, group);
        addFrame(30, false, group);
        addFrame(31, false, group);
        addFrame(32, false, group);
        addFrame(33, false, null);

        group = new MaterialGroup();
        group.setKey("frame_group6");
        group.setItemCount(3);
        addFrame(34, false, group);
        addFrame(35, false, group);
        addFrame(36, false, group);
    }
}
