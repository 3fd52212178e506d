/*
 * Hosts a single SurfaceView child that shows the camera preview, picks a supported preview size
 * close to the view's measured size, and centers the surface with the preview's aspect ratio.
 * setCamera stores the camera and its supported sizes and requests layout. onMeasure then chooses
 * previewSize and onLayout positions the child. The surface callbacks bind the display, apply the
 * chosen size, and start preview with the frame and autofocus callbacks. surfaceDestroyed cancels
 * focus and stops preview; the camera reference itself is left in place.
 */
package android.pidex.application.appvap.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final String TAG = "CameraPreview";

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Size previewSize;
    List<Camera.Size> supportedSizes;
    Camera camera;
    Camera.PreviewCallback previewCallback;
    Camera.AutoFocusCallback autoFocusCallback;

    CameraPreview(Context context, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        previewCallback = previewCb;
        autoFocusCallback = autoFocusCb;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Among sizes whose width/height ratio is within 0.1 of the target ratio, returns the one
     * whose height is nearest the target height. If none pass the ratio test, the nearest height
     * over the whole list wins. Ties keep the earlier entry because the comparison is strict.
     * Example: a portrait view of 1080x1920 has ratio 0.5625, so landscape sizes fail the first
     * pass; in the second pass 1920x1080 (diff 840) beats 1280x720 (diff 1200). A null or empty
     * list gives null.
     */
    private Size getOptimalPreviewSize(List<Camera.Size> list, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        // Double division means a zero height gives Infinity or NaN rather than an exception, so
        // every entry fails the ratio test and the height-only pass decides.
        double targetRatio = (double) width / height;
        if (list == null)
            return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;

        // Try to find a size that matches both aspect ratio and height
        for (Size size : list) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : list) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    public void hide() {
        surfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Caches the camera's supported preview sizes so the next onMeasure can choose previewSize; a
     * null camera is stored but keeps the old sizes and triggers no relayout.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (this.camera != null) {
            supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
            requestLayout();
        }
    }

    public void show() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repositions only when the bounds change; child 0 is the SurfaceView added in the
        // constructor.
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            // Without a chosen preview size the view's own size is used, so the ratios match and
            // the child fills the view.
            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
            }

            // Center the surfaceView object
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Accepts whatever size the parent spec allows, then recomputes previewSize for it, so
        // previewSize always follows the latest measure once sizes are known.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (supportedSizes != null) {
            previewSize = getOptimalPreviewSize(supportedSizes, width, height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null || camera == null) {
            // Surface does not exist, do nothing
            return;
        }

        Camera.Parameters cmParam = camera.getParameters();
        // Depends on onMeasure having set previewSize, which requires setCamera with a non-null
        // camera before measuring.
        cmParam.setPreviewSize(previewSize.width, previewSize.height);

        // Relayout lets onLayout re-center the child for the chosen size before the parameters are
        // applied.
        requestLayout();
        camera.setParameters(cmParam);

        // Start preview frames, set preview callback and auto focus.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        // Autofocus is only valid while preview is active, so it must follow startPreview.
        camera.autoFocus(autoFocusCallback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Binds the display only if a camera was set before the surface was created;
                // setCamera does not bind it.
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException exp) {
            // A failed binding is only logged; surfaceChanged still goes on to start preview.
            Log.e(TAG, "IOException caused by setPreviewDisplay()", exp);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Cancels pending focus and stops frames while the surface goes away; the camera stays
            // assigned for reuse.
            camera.cancelAutoFocus();
            camera.stopPreview();
        }
    }
}
