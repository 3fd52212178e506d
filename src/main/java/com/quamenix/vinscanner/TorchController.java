package com.quamenix.vinscanner;

/**
 * A device's own torch switch, used instead of the camera's flash mode when there is one.
 */
public interface TorchController {

    /**
     * Whether this device's own torch switch is on.
     */
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
