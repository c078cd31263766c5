/*
 * Builds triangle meshes for two landmark groups and keeps them, along with texture coordinates,
 * in static direct FloatBuffers for rendering. In each group the first and third landmarks (56 and
 * 64, or 72 and 80) form an axis, and the second and fourth (60 and 68, or 76 and 84) form a cross
 * line. computeVertices pushes the axis ends outward and offsets them to both sides along a
 * perpendicular to get four outer corners, then joins corners and landmarks into 10 triangles.
 * Each mesh is stored as raw coordinates, as [-1, 1] positions and as y-flipped positions. init
 * builds the fixed texture coordinates once and then the vertices, and maybeUpdate rebuilds the
 * vertices when an index in 56 to 84 is given or when forced.
 */
package face.makeup.beauty.photoeditor.libmakeup.core;

import shared.lib.base.common.math.util.GeometryUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MakeupMesh {
    private static float[] add(float[] base, float[] offset) {
        return new float[]{offset[0] + base[0], offset[1] + base[1]};
    }

    public static void computeVertices() {
        FacePoints instance = FacePoints.getInstance();
        float[] firstAxisStart = instance.getPoint(56);
        float[] firstCrossStart = instance.getPoint(60);
        float[] firstAxisEnd = instance.getPoint(64);
        float[] firstCrossEnd = instance.getPoint(68);
        float[] secondAxisStart = instance.getPoint(72);
        float[] secondCrossStart = instance.getPoint(76);
        float[] secondAxisEnd = instance.getPoint(80);
        float[] secondCrossEnd = instance.getPoint(84);
        // Lengths come from GeometryUtils.scaledDistance with the image size, and only their
        // ratios are used below. Coincident landmarks make a divisor zero, which in float
        // arithmetic yields Infinity or NaN rather than an exception.
        float firstAxisLength = GeometryUtils.scaledDistance(firstAxisStart, firstAxisEnd, ImageSize.width, ImageSize.height);
        float firstCrossLength = GeometryUtils.scaledDistance(firstCrossStart, firstCrossEnd, ImageSize.width, ImageSize.height);
        // extent is about 1.69 times the axis length. The two offsets split extent / crossLength
        // into 47.58% toward the minus side and 52.42% toward the plus side. Since the scaled
        // normal carries crossLength / axisLength, crossLength cancels, and the total corner
        // spread is the normal times about 1.69.
        float firstExtent = (firstAxisLength * 2.536f) * 0.667f;
        float firstOffsetNeg = (firstExtent / firstCrossLength) * 0.4758f;
        float firstOffsetPos = (firstExtent / firstCrossLength) * 0.52419996f;
        // Perpendicular of the axis, corrected for the image aspect ratio
        float[] firstNormal = new float[2];
        // This is the axis rotated a quarter turn in pixel space and converted back: on a 1000 by
        // 500 image, an axis from (0.4, 0.5) to (0.6, 0.5) spans 200 pixels, and the normal (0,
        // 0.4) also spans 200 pixels.
        firstNormal[0] = (firstAxisStart[1] - firstAxisEnd[1]) * ((ImageSize.height * 1.0f) / ImageSize.width);
        firstNormal[1] = (firstAxisEnd[0] - firstAxisStart[0]) * ((ImageSize.width * 1.0f) / ImageSize.height);
        float[] firstScaledNormal = new float[2];
        firstScaledNormal[0] = (firstCrossLength / firstAxisLength) * firstNormal[0];
        firstScaledNormal[1] = (firstCrossLength / firstAxisLength) * firstNormal[1];
        // The end moves 0.744 of the axis beyond the end, and the start moves 0.792 beyond the
        // start; with the axis above, the extended points lie at x = 0.7488 and x = 0.2416.
        float[] firstEndExtended = add(firstAxisEnd, scale(subtract(firstAxisEnd, firstAxisStart), 0.744f));
        float[] firstStartExtended = add(firstAxisStart, scale(subtract(firstAxisStart, firstAxisEnd), 0.792f));
        // Plus corners move along the scaled normal by offsetPos, and minus corners move against
        // it by offsetNeg.
        float[] firstEndPlus = add(firstEndExtended, scale(firstScaledNormal, firstOffsetPos));
        float[] firstEndMinus = add(firstEndExtended, scale(firstScaledNormal, -firstOffsetNeg));
        float[] firstStartPlus = add(firstStartExtended, scale(firstScaledNormal, firstOffsetPos));
        float[] firstStartMinus = add(firstStartExtended, scale(firstScaledNormal, -firstOffsetNeg));
        float secondAxisLength = GeometryUtils.scaledDistance(secondAxisStart, secondAxisEnd, ImageSize.width, ImageSize.height);
        float secondCrossLength = GeometryUtils.scaledDistance(secondCrossStart, secondCrossEnd, ImageSize.width, ImageSize.height);
        float secondExtent = (secondAxisLength * 2.536f) * 0.667f;
        float secondOffsetNeg = (secondExtent / secondCrossLength) * 0.4758f;
        float secondOffsetPos = (secondExtent / secondCrossLength) * 0.52419996f;
        float[] secondNormal = new float[2];
        secondNormal[0] = (secondAxisStart[1] - secondAxisEnd[1]) * ((ImageSize.height * 1.0f) / ImageSize.width);
        secondNormal[1] = (secondAxisEnd[0] - secondAxisStart[0]) * ((ImageSize.width * 1.0f) / ImageSize.height);
        float[] secondScaledNormal = new float[2];
        secondScaledNormal[0] = (secondCrossLength / secondAxisLength) * secondNormal[0];
        secondScaledNormal[1] = (secondCrossLength / secondAxisLength) * secondNormal[1];
        // The factors are swapped relative to the first mesh: 0.792 past the end and 0.744 past
        // the start.
        float[] secondEndExtended = add(secondAxisEnd, scale(subtract(secondAxisEnd, secondAxisStart), 0.792f));
        float[] secondStartExtended = add(secondAxisStart, scale(subtract(secondAxisStart, secondAxisEnd), 0.744f));
        float[] secondEndPlus = add(secondEndExtended, scale(secondScaledNormal, secondOffsetPos));
        float[] secondEndMinus = add(secondEndExtended, scale(secondScaledNormal, -secondOffsetNeg));
        float[] secondStartPlus = add(secondStartExtended, scale(secondScaledNormal, secondOffsetPos));
        float[] secondStartMinus = add(secondStartExtended, scale(secondScaledNormal, -secondOffsetNeg));
        // Thirty two-component vertices in sequence form 10 triangles: a ring of eight triangles
        // alternating corner and landmark points, then two triangles across the four landmarks.
        // Slot order matches texCoords: startPlus to bottomLeft, axisStart to innerLeft,
        // startMinus to topLeft, crossStart to innerTop, endMinus to topRight, axisEnd to
        // innerRight, endPlus to bottomRight and crossEnd to innerBottom.
        float[] firstVertices = new float[]{firstStartPlus[0], firstStartPlus[1], firstAxisStart[0], firstAxisStart[1], firstStartMinus[0], firstStartMinus[1], firstAxisStart[0], firstAxisStart[1], firstStartMinus[0], firstStartMinus[1], firstCrossStart[0], firstCrossStart[1], firstStartMinus[0], firstStartMinus[1], firstCrossStart[0], firstCrossStart[1], firstEndMinus[0], firstEndMinus[1], firstCrossStart[0], firstCrossStart[1], firstEndMinus[0], firstEndMinus[1], firstAxisEnd[0], firstAxisEnd[1], firstEndMinus[0], firstEndMinus[1], firstAxisEnd[0], firstAxisEnd[1], firstEndPlus[0], firstEndPlus[1], firstAxisEnd[0], firstAxisEnd[1], firstEndPlus[0], firstEndPlus[1], firstCrossEnd[0], firstCrossEnd[1], firstEndPlus[0], firstEndPlus[1], firstCrossEnd[0], firstCrossEnd[1], firstStartPlus[0], firstStartPlus[1], firstCrossEnd[0], firstCrossEnd[1], firstStartPlus[0], firstStartPlus[1], firstAxisStart[0], firstAxisStart[1], firstAxisStart[0], firstAxisStart[1], firstCrossStart[0], firstCrossStart[1], firstCrossEnd[0], firstCrossEnd[1], firstCrossStart[0], firstCrossStart[1], firstCrossEnd[0], firstCrossEnd[1], firstAxisEnd[0], firstAxisEnd[1]};
        float[] secondVertices = new float[]{secondStartPlus[0], secondStartPlus[1], secondAxisStart[0], secondAxisStart[1], secondStartMinus[0], secondStartMinus[1], secondAxisStart[0], secondAxisStart[1], secondStartMinus[0], secondStartMinus[1], secondCrossStart[0], secondCrossStart[1], secondStartMinus[0], secondStartMinus[1], secondCrossStart[0], secondCrossStart[1], secondEndMinus[0], secondEndMinus[1], secondCrossStart[0], secondCrossStart[1], secondEndMinus[0], secondEndMinus[1], secondAxisEnd[0], secondAxisEnd[1], secondEndMinus[0], secondEndMinus[1], secondAxisEnd[0], secondAxisEnd[1], secondEndPlus[0], secondEndPlus[1], secondAxisEnd[0], secondAxisEnd[1], secondEndPlus[0], secondEndPlus[1], secondCrossEnd[0], secondCrossEnd[1], secondEndPlus[0], secondEndPlus[1], secondCrossEnd[0], secondCrossEnd[1], secondStartPlus[0], secondStartPlus[1], secondCrossEnd[0], secondCrossEnd[1], secondStartPlus[0], secondStartPlus[1], secondAxisStart[0], secondAxisStart[1], secondAxisStart[0], secondAxisStart[1], secondCrossStart[0], secondCrossStart[1], secondCrossEnd[0], secondCrossEnd[1], secondCrossStart[0], secondCrossStart[1], secondCrossEnd[0], secondCrossEnd[1], secondAxisEnd[0], secondAxisEnd[1]};
        // Buffers are allocated on the first call only and refilled afterwards. Every array here
        // has 60 floats, and position(0) leaves each buffer rewound both for readers and for the
        // next put.
        if (triangleVertices == null) {
            triangleVertices = ByteBuffer.allocateDirect(firstVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        triangleVertices.put(firstVertices).position(0);
        if (triangleVerticesSecond == null) {
            triangleVerticesSecond = ByteBuffer.allocateDirect(secondVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        triangleVerticesSecond.put(secondVertices).position(0);
        float[] firstPositions = new float[firstVertices.length];
        float[] secondPositions = new float[secondVertices.length];
        toClipSpace(firstVertices, firstPositions);
        toClipSpace(secondVertices, secondPositions);
        if (positions == null) {
            positions = ByteBuffer.allocateDirect(firstPositions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        positions.put(firstPositions).position(0);
        if (positionsSecond == null) {
            positionsSecond = ByteBuffer.allocateDirect(secondPositions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        positionsSecond.put(secondPositions).position(0);
        // Same positions with the y coordinate flipped
        float[] firstMirrored = new float[firstPositions.length];
        float[] secondMirrored = new float[secondPositions.length];
        // Both arrays have 60 entries, so one loop covers both; odd indices hold y values.
        for (int i = 0; i < firstPositions.length; i++) {
            if (i % 2 == 1) {
                firstMirrored[i] = -firstPositions[i];
                secondMirrored[i] = -secondPositions[i];
            } else {
                firstMirrored[i] = firstPositions[i];
                secondMirrored[i] = secondPositions[i];
            }
        }
        if (mirroredPositions == null) {
            mirroredPositions = ByteBuffer.allocateDirect(firstMirrored.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        mirroredPositions.put(firstMirrored).position(0);
        if (mirroredPositionsSecond == null) {
            mirroredPositionsSecond = ByteBuffer.allocateDirect(secondMirrored.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        mirroredPositionsSecond.put(secondMirrored).position(0);
    }

    private static float[] subtract(float[] left, float[] right) {
        return new float[]{left[0] - right[0], left[1] - right[1]};
    }

    private static float[] scale(float[] vector, float factor) {
        return new float[]{vector[0] * factor, vector[1] * factor};
    }

    private static void buildTexCoords() {
        float[] topLeft = {0.0f, 0.0f};
        float[] topRight = {1.0f, 0.0f};
        float[] bottomLeft = {0.0f, 1.0f};
        float[] bottomRight = {1.0f, 1.0f};
        // The inner points form a diamond inside the unit square and match the four landmarks,
        // while the square's corners match the outer corners.
        float[] innerLeft = {0.29555556f, 0.47833332f};
        float[] innerTop = {0.4888889f, 0.35333332f};
        float[] innerRight = {0.68333334f, 0.47833332f};
        float[] innerBottom = {0.4888889f, 0.60333335f};
        // These are the inner points reflected across x = 0.5 and placed in the opposite side's
        // slots in mirrorSource. mirrorTexCoords then reflects every x again, so corners end up
        // reflected (bottomLeft becomes (1, 1)) and inner points swap sides: the slot holding
        // innerLeft in texCoords holds innerRight (0.68333334, 0.47833332) in the mirrored table.
        float[] mirroredRight = {1.0f - innerRight[0], innerRight[1]};
        float[] mirroredTop = {1.0f - innerTop[0], innerTop[1]};
        float[] mirroredLeft = {1.0f - innerLeft[0], innerLeft[1]};
        float[] mirroredBottom = {1.0f - innerBottom[0], innerBottom[1]};
        float[] coords = {bottomLeft[0], bottomLeft[1], innerLeft[0], innerLeft[1], topLeft[0], topLeft[1], innerLeft[0], innerLeft[1], topLeft[0], topLeft[1], innerTop[0], innerTop[1], topLeft[0], topLeft[1], innerTop[0], innerTop[1], topRight[0], topRight[1], innerTop[0], innerTop[1], topRight[0], topRight[1], innerRight[0], innerRight[1], topRight[0], topRight[1], innerRight[0], innerRight[1], bottomRight[0], bottomRight[1], innerRight[0], innerRight[1], bottomRight[0], bottomRight[1], innerBottom[0], innerBottom[1], bottomRight[0], bottomRight[1], innerBottom[0], innerBottom[1], bottomLeft[0], bottomLeft[1], innerBottom[0], innerBottom[1], bottomLeft[0], bottomLeft[1], innerLeft[0], innerLeft[1], innerLeft[0], innerLeft[1], innerTop[0], innerTop[1], innerBottom[0], innerBottom[1], innerTop[0], innerTop[1], innerBottom[0], innerBottom[1], innerRight[0], innerRight[1]};
        float[] mirrorSource = {bottomLeft[0], bottomLeft[1], mirroredRight[0], mirroredRight[1], topLeft[0], topLeft[1], mirroredRight[0], mirroredRight[1], topLeft[0], topLeft[1], mirroredTop[0], mirroredTop[1], topLeft[0], topLeft[1], mirroredTop[0], mirroredTop[1], topRight[0], topRight[1], mirroredTop[0], mirroredTop[1], topRight[0], topRight[1], mirroredLeft[0], mirroredLeft[1], topRight[0], topRight[1], mirroredLeft[0], mirroredLeft[1], bottomRight[0], bottomRight[1], mirroredLeft[0], mirroredLeft[1], bottomRight[0], bottomRight[1], mirroredBottom[0], mirroredBottom[1], bottomRight[0], bottomRight[1], mirroredBottom[0], mirroredBottom[1], bottomLeft[0], bottomLeft[1], mirroredBottom[0], mirroredBottom[1], bottomLeft[0], bottomLeft[1], mirroredRight[0], mirroredRight[1], mirroredRight[0], mirroredRight[1], mirroredTop[0], mirroredTop[1], mirroredBottom[0], mirroredBottom[1], mirroredTop[0], mirroredTop[1], mirroredBottom[0], mirroredBottom[1], mirroredLeft[0], mirroredLeft[1]};
        // Unlike the vertex buffers, these are allocated anew on each call.
        texCoords = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoords.put(coords).position(0);
        float[] mirroredCoords = new float[240];
        mirrorTexCoords(mirrorSource, mirroredCoords);
        texCoordsMirrored = ByteBuffer.allocateDirect(mirroredCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordsMirrored.put(mirroredCoords).position(0);
    }

    private static void mirrorTexCoords(float[] source, float[] target) {
        // Walks source.length / 2 pairs, so target needs at least source's length; each x becomes
        // 1 - x and each y is copied.
        for (int i = 0; i < source.length >> 1; i++) {
            target[i << 1] = 1.0f - source[i << 1];
            int yIndex = (i << 1) + 1;
            target[yIndex] = source[yIndex];
        }
    }

    public static int getVertexCount() {
        // Matches the 60 floats of each mesh array, which hold 30 two-component vertices.
        return 60;
    }

    public static FloatBuffer getMirroredPositions() {
        return mirroredPositions;
    }

    public static FloatBuffer getMirroredPositionsSecond() {
        return mirroredPositionsSecond;
    }

    public static FloatBuffer getPositions() {
        return positions;
    }

    public static FloatBuffer getTriangleVertices() {
        return triangleVertices;
    }

    public static FloatBuffer getPositionsSecond() {
        return positionsSecond;
    }

    public static FloatBuffer getTriangleVerticesSecond() {
        return triangleVerticesSecond;
    }

    public static FloatBuffer getTexCoordsMirrored() {
        return texCoordsMirrored;
    }

    public static FloatBuffer getTexCoords() {
        return texCoords;
    }

    public static void init() {
        // The texture coordinates do not depend on landmarks. computeVertices needs FacePoints to
        // hold at least 85 points and ImageSize to be set, and each getter returns null until its
        // buffer is first built.
        buildTexCoords();
        computeVertices();
    }

    public static boolean maybeUpdate(int i, boolean force) {
        // Unless forced, only indices 56 through 84 trigger a rebuild: i = 60 recomputes and
        // returns true, while i = 90 returns false. The range also covers indices between the
        // eight landmarks actually read.
        if (!force && (i < 56 || i > 84)) {
            return false;
        }
        computeVertices();
        return true;
    }

    // Maps coordinates from [0, 1] to [-1, 1]
    private static void toClipSpace(float[] source, float[] target) {
        int length = source.length >> 1;
        for (int i = 0; i < length; i++) {
            float x = source[i << 1];
            float y = source[(i << 1) + 1];
            // For example, 0.25 maps to -0.5 and 0.75 maps to 0.5.
            target[i << 1] = (x * 2.0f) - 1.0f;
            target[(i << 1) + 1] = (y * 2.0f) - 1.0f;
        }
    }

    private static FloatBuffer texCoords;
    private static FloatBuffer texCoordsMirrored;
    /**
     * Unmapped vertex coordinates for each mesh, before the [-1, 1] mapping.
     */
    private static FloatBuffer triangleVertices;
    private static FloatBuffer triangleVerticesSecond;
    private static FloatBuffer positions;
    private static FloatBuffer positionsSecond;
    /**
     * y-negated copies of positions and positionsSecond.
     */
    private static FloatBuffer mirroredPositions;
    private static FloatBuffer mirroredPositionsSecond;
}
