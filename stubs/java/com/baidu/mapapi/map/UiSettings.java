// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.map;

/** Which gestures the map takes. */
public class UiSettings {
    boolean overlooking = true;
    boolean rotate = true;

    /**
     * Only stored: nothing in the stub map reads these flags, unlike the real gestures.
     */
    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
