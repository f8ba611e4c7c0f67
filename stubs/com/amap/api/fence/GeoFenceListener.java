/** Stand-in for AMap's GeoFenceListener: hears the result of GeoFenceClient.addGeoFence on the main thread. */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> fenceList, int errorCode, String customId);
}
