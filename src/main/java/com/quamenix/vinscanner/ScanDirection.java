/*
 * Lists the four directions in which a scan can run.
 */
package com.quamenix.vinscanner;

/**
 * Scan direction.
 */
public enum ScanDirection {

    NORMAL,

    REVERSE,

    TOP_DOWN,

    DOWN_TOP
}
