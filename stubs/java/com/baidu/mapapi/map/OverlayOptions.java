// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.map;

/** Describes an overlay; BaiduMap.addOverlay makes it. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
