/*
 * Records one touch gesture on a child view inside a parent and turns it into string parameters.
 * markStart sets a reference time; onTouchEvent is fed each MotionEvent and, on its first call,
 * fixes a touch range from the device's X and Y motion ranges or the parent's size. It then
 * records down position, parent size and time, running means of pressure and size on moves, and
 * the end position on up or cancel. toParams returns null until an event has been seen, otherwise
 * reporting those values, the time from markStart to the up event and a TouchState read from the
 * down view's tag.
 */
package com.facebook.ads.internal.utils;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class TouchData {
  private static final String TAG = TouchData.class.getSimpleName();

  /**
   * Set by the first onTouchEvent call; toParams returns null until then.
   */
  private boolean initialized;
  private int downX;
  private int downY;
  private int viewWidth;
  private int viewHeight;
  private long startTime;
  private int sampleCount;
  private long downTime;
  private long upTime;
  private int relativeDownX;
  private int relativeDownY;
  private int relativeUpX;
  private int relativeUpY;
  /**
   * Running means updated on each move, with sampleCount as the divisor.
   */
  private float averagePressure;
  private float averageSize;
  /**
   * Fixed once on the first event; a missing or non-positive device range falls back to the
   * parent's smaller measured side.
   */
  private float touchRange;
  @Nullable private View downView;
  @Nullable private View upView;

  /**
   * -1 marks a value as not yet recorded, and toParams reports it as -1.
   */
  public TouchData() {
    downX = -1;
    downY = -1;
    viewWidth = -1;
    viewHeight = -1;
    startTime = -1;
    sampleCount = -1;
    downTime = -1;
    upTime = -1;
    relativeDownX = -1;
    relativeDownY = -1;
    relativeUpX = -1;
    relativeUpY = -1;
    averagePressure = -1;
    averageSize = -1;
    touchRange = -1;
  }

  public void markStart() {
    startTime = System.currentTimeMillis();
  }

  public void onTouchEvent(MotionEvent e, View parent, View child) {
    if (!initialized) {
      initialized = true;
      InputDevice inputDevice = e.getDevice();
      if (inputDevice != null) {
        InputDevice.MotionRange xRange = inputDevice.getMotionRange(MotionEvent.AXIS_X);
        InputDevice.MotionRange yRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y);
        if (xRange != null && yRange != null) {
          // The smaller of the two axis ranges, so ranges of 1080 and 1920 give 1080.
          touchRange = Math.min(xRange.getRange(), yRange.getRange());
        }
      }

      // Also covers a missing device or missing ranges, since touchRange then still holds -1.
      if (touchRange <= 0) {
        touchRange = Math.min(parent.getMeasuredWidth(), parent.getMeasuredHeight());
      }
    }

    // Window locations let child-relative event coordinates be shifted into the parent's frame.
    int[] parentLocation = new int[2];
    parent.getLocationInWindow(parentLocation);
    int[] childLocation = new int[2];
    child.getLocationInWindow(childLocation);

    // getAction() is compared whole, so pointer-down and pointer-up actions of extra fingers match
    // no case.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) ((float) parentLocation[0] / (float) y.b);
        downY = (int) ((float) parentLocation[1] / (float) y.b);
        viewWidth = (int) ((float) parent.getWidth() / (float) y.b);
        viewHeight = (int) ((float) parent.getHeight() / (float) y.b);
        sampleCount = 1;
        downTime = System.currentTimeMillis();
        // Event x is relative to the child; it is rounded by adding 0.5 and shifted by the child's
        // offset from the parent, so x 10.6 with the child at 120 and the parent at 100 gives 31
        // before the division.
        relativeDownX =
            (int) (((int) (e.getX() + 0.5f) + childLocation[0] - parentLocation[0]) / (float) y.b);
        relativeDownY =
            (int) (((int) (e.getY() + 0.5f) + childLocation[1] - parentLocation[1]) / (float) y.b);
        averagePressure = e.getPressure();
        averageSize = e.getSize();
        downView = child;
        break;
      case MotionEvent.ACTION_MOVE:
        // Running mean of pressure and size over all samples
        sampleCount += 1;
        // With mean m over n-1 samples, m - m/n + x/n is the mean over n; for pressures 0.4 then
        // 0.6, n = 2 gives 0.4 - 0.2 + 0.3 = 0.5.
        averagePressure -= averagePressure / sampleCount;
        averagePressure += e.getPressure() / sampleCount;
        averageSize -= averageSize / sampleCount;
        averageSize += e.getSize() / sampleCount;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Cancel is handled like up, so a cancelled gesture still records an end point and upView.
        upTime = System.currentTimeMillis();
        relativeUpX =
            (int) (((int) (e.getX() + 0.5f) + childLocation[0] - parentLocation[0]) / (float) y.b);
        relativeUpY =
            (int) (((int) (e.getY() + 0.5f) + childLocation[1] - parentLocation[1]) / (float) y.b);
        upView = child;
        break;
    }
  }

  public boolean hasStarted() {
    return startTime != -1;
  }

  public long getElapsedTime() {
    // -1 until markStart has run.
    return hasStarted() ? System.currentTimeMillis() - startTime : -1;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public Map<String, String> toParams() {
    if (!initialized) {
      return null;
    }

    // Half the average size scaled by touchRange; an average of 0.1 with a range of 1080 gives
    // 54.0.
    String averageSizeString = String.valueOf((averageSize * (touchRange) / 2));
    // Measured from markStart rather than from the down event; -1 if markStart never ran or no up
    // came after it.
    long motionDuration = startTime > 0 && upTime > startTime ? upTime - startTime : -1;

    Map<String, String> result = new HashMap<>();
    result.put(NativeBridge.decode(""), String.valueOf(downX));
    result.put(NativeBridge.decode(""), String.valueOf(downY));
    result.put(NativeBridge.decode(""), String.valueOf(viewWidth));
    result.put(NativeBridge.decode(""), String.valueOf(viewHeight));
    result.put(NativeBridge.decode(""), String.valueOf(motionDuration));
    result.put(NativeBridge.decode(""), String.valueOf(downTime));
    result.put(NativeBridge.decode(""), String.valueOf(upTime));
    result.put(NativeBridge.decode(""), String.valueOf(relativeDownX));
    result.put(NativeBridge.decode(""), String.valueOf(relativeDownY));
    result.put(NativeBridge.decode(""), String.valueOf(relativeUpX));
    result.put(NativeBridge.decode(""), String.valueOf(relativeUpY));
    result.put(NativeBridge.decode(""), String.valueOf(relativeUpX));
    result.put(NativeBridge.decode(""), String.valueOf(relativeUpY));
    result.put(NativeBridge.decode(""), String.valueOf(averagePressure));
    result.put(NativeBridge.decode(""), averageSizeString);
    result.put(NativeBridge.decode(""), averageSizeString);
    result.put(NativeBridge.decode(""), String.valueOf(resolveTouchState().getValue()));

    return result;
  }

  /**
   * Checks in order: both ends seen, same view, API level, then the down view's tag; only a
   * TouchState tag is returned as is, and any other non-null tag gives INVALID_TAG.
   */
  private TouchState resolveTouchState() {
    if (downView == null || upView == null) {
      return TouchState.INCOMPLETE_TOUCH;
    }

    if (downView != upView) {
      return TouchState.VIEW_MISMATCH;
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
      return TouchState.API_TOO_OLD;
    }

    Object resolvedValue = downView.getTag(TouchState.VIEW_TAG_KEY);
    if (resolvedValue == null) {
      return TouchState.UNTAGGED;
    }

    if (resolvedValue instanceof TouchState) {
      return (TouchState) resolvedValue;
    }

    return TouchState.INVALID_TAG;
  }
}
