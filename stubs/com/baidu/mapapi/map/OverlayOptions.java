// Stand-in for Baidu Map SDK's OverlayOptions: the base type of what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
