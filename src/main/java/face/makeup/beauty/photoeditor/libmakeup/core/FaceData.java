package face.makeup.beauty.photoeditor.libmakeup.core;

/**
 * Snapshot of the face points the brow effect is anchored on, taken when the face is found (0..1
 * image coordinates): the inner eye corners 64 and 72 as the face axis, the brow midpoints 137/138
 * next to the nose as anchors and 135/140 at the brows' outer ends.
 */
public class FaceData {
    public float[] axisStart;
    public float[] axisEnd;
    public float[] leftBrowAnchor;
    public float[] rightBrowAnchor;
    public float[] leftBrowPoint;
    public float[] rightBrowPoint;
}
