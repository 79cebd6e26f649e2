// Stand-in for the LeCloud video player SDK, which no registry serves: only the members this app
// calls.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {

    /**
     * Player events; 208 means the source is prepared.
     */
    void onStateResult(int event, Bundle bundle);

    /**
     * Given the offered rates (key to display name), returns the key to play.
     */
    String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap);
}
