package unnamed;

import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.LinkedHashMap;

import kotlin.collections.ArraysKt;

/**
 * Internal utility class to handle behavior that differs across API levels.
 */
public abstract class ApiCompat {

    /**
     * Each method here calls a platform API directly. Callers must check the API level first,
     * because on older devices these methods are absent.
     */
    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }

    /**
     * Return namespaced JobScheduler
     *
     * @param jobScheduler Jobscheduler
     * @return JobScheduler
     */
    public static JobScheduler namespacedJobScheduler(JobScheduler jobScheduler) {
        JobScheduler namespacedJobScheduler =
                jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        // getClass() acts as a null check. It throws NullPointerException if forNamespace returned
        // null.
        namespacedJobScheduler.getClass();
        return namespacedJobScheduler;
    }

    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int requireDeviceId(Context context) {
        // Throws NullPointerException on a null context before the device id is read.
        context.getClass();
        return context.getDeviceId();
    }

    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    public static int getScaledMaximumFlingVelocity(
            ViewConfiguration viewConfiguration,
            int inputDeviceId,
            int axis,
            int source
    ) {
        return viewConfiguration.getScaledMaximumFlingVelocity(
                inputDeviceId, axis, source);
    }

    public static int getScaledMinimumFlingVelocity(
            ViewConfiguration viewConfiguration,
            int inputDeviceId,
            int axis,
            int source
    ) {
        return viewConfiguration.getScaledMinimumFlingVelocity(
                inputDeviceId, axis, source);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static final boolean isCaptureProcessProgressAvailable(
            CameraExtensionCharacteristics cameraExtensionCharacteristics,
            int extension) {
        return cameraExtensionCharacteristics.isCaptureProcessProgressAvailable(extension);
    }

    public static final boolean isPostviewAvailable(
            CameraExtensionCharacteristics cameraExtensionCharacteristics,
            int extension) {
        return cameraExtensionCharacteristics.isPostviewAvailable(extension);
    }

    public static final boolean isSettingsOverrideAvailable(CacheEntry cacheEntry) {
        cacheEntry.getClass();
        CameraCharacteristics.Key controlAvailableSettingsOverrides = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES;
        controlAvailableSettingsOverrides.getClass();
        // Null when the camera does not report the key.
        int[] overrides = (int[]) ((CharacteristicsCache) cacheEntry).get(controlAvailableSettingsOverrides);
        // True only when the reported overrides include zoom. A missing list gives false.
        return overrides != null && ArraysKt.contains(overrides, CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM);
    }

    public static final void onReadoutStarted(
            CameraCaptureSession.CaptureCallback captureCallback,
            CameraCaptureSession session,
            CaptureRequest captureRequest,
            long timestampNs,
            long firstSensorTimestampNs) {
        captureCallback.onReadoutStarted(session, captureRequest, timestampNs, firstSensorTimestampNs);
    }

    public static final void setPostviewOutputConfiguration(
            ExtensionSessionConfiguration extensionSessionConfiguration,
            OutputConfiguration outputConfiguration) {
        extensionSessionConfiguration.setPostviewOutputConfiguration(outputConfiguration);
    }

    public static final void putSettingsOverride(LinkedHashMap linkedHashMap) {
        // Requests the zoom settings override for the capture being built.
        linkedHashMap.put(CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                Integer.valueOf(CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM));
    }

    public static void disableShareIdentity(ActivityOptions activityOptions) {
        // The launched activity is not told the identity of the app that launched it.
        activityOptions.setShareIdentityEnabled(false);
    }
}
