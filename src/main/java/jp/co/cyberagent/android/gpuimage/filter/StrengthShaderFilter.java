package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

/**
 * A shader filter: a fragment shader with a float uniform "strength", set through setStrength(float).
 * An empty shader source (an asset that isn't there) draws the image unchanged.
 */
public class StrengthShaderFilter extends GPUImageFilter implements FilterStrength.Hook {

    private int strengthLocation;
    private float strength;

    public StrengthShaderFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader == null || fragmentShader.isEmpty()
                ? NO_FILTER_FRAGMENT_SHADER : fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(strengthLocation, strength);
    }

    @Override
    public void setStrength(float strength) {
        this.strength = strength;
        // Before onInit the location isn't known; onInitialized uploads the stored value (already
        // scaled by a subclass's setStrength) as it stands.
        if (isInitialized()) {
            setFloat(strengthLocation, strength);
        }
    }
}
