// Stand-in for Alibaba RTC's org.webrtc.sdk.SophonSurfaceView (not served by Maven Central; no media):
// the SurfaceView the engine renders a camera into; here a plain SurfaceView that nothing draws on.
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
