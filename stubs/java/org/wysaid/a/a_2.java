// Stand-in for GPUImage-plus's camera instance (org.wysaid.camera.CameraInstance), written for this
// project: no device; it keeps the facing, open state and flash mode of a pretend camera.
package org.wysaid.a;

public class a_2 {

    private static final a_2 instance = new a_2();
    /** Flash modes the pretend back camera accepts. */
    static final java.util.List<String> FLASH_MODES = java.util.Arrays.asList("auto", "on", "off", "torch");

    public boolean back = true;
    public boolean open;
    public String flashMode = "off";

    public static a_2 a() {
        return instance;
    }

    /** Stops the camera. */
    public void f() {
        open = false;
    }

    /** Sets the flash mode; false when this camera does not offer it. */
    public boolean a(String mode) {
        if (!FLASH_MODES.contains(mode))
            return false;
        flashMode = mode;
        return true;
    }
}
