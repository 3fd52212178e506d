package com.quamenix.vinscanner;

/**
 * Direction of the view finder's guide line: the way the barcode is held in the preview.
 */
public enum ViewFinderOrientation {

    HORIZONTAL,

    /**
     * VERTICAL makes CameraHandler turn each frame a quarter before decoding.
     */
    VERTICAL
}
