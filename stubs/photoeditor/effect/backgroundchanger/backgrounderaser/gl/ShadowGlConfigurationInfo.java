/*
 * Stand-in for the device's GL capability: a ConfigurationInfo (what
 * ActivityManager.getDeviceConfigurationInfo answers) reports OpenGL ES 2.0, which GPUImage checks
 * before it renders.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.gl;

import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ConfigurationInfo.class)
public class ShadowGlConfigurationInfo {

    @RealObject
    private ConfigurationInfo realInfo;

    @Implementation
    protected void __constructor__() {
        realInfo.reqGlEsVersion = 0x20000;
    }
}
