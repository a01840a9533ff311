// Stand-in for GPUImage-plus's camera instance, written for this project: no device; it keeps the
// facing, open state and flash mode of a pretend camera.
package org.wysaid.camera;

public class CameraInstance {

    private static final CameraInstance instance = new CameraInstance();
    /** Flash modes the pretend back camera accepts. */
    static final java.util.List<String> FLASH_MODES = java.util.Arrays.asList("auto", "on", "off", "torch");

    public boolean back = true;
    public boolean open;
    public String flashMode = "off";

    public static CameraInstance getInstance() {
        return instance;
    }

    public void stopCamera() {
        open = false;
    }

    /** Sets the flash mode; false when this camera does not offer it. */
    public boolean setFlashMode(String mode) {
        if (!FLASH_MODES.contains(mode))
            return false;
        flashMode = mode;
        return true;
    }
}
