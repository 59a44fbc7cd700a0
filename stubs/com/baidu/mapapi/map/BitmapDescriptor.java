// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

/**
 * Holds no image, unlike the SDK's.
 */
public class BitmapDescriptor {
}
