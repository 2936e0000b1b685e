/*
 * Plays a JzvdStd video muted in its normal window and at full volume in the fullscreen window. It
 * does this by setting both channels on the shared JZMediaManager media interface at three points:
 * after preparation, on entering fullscreen and when playback returns to this view.
 */
package com.wellenix.playercustom.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepared() {
        // Volume is chosen only after the superclass has finished preparing, based on which window
        // this view is in.
        super.onPrepared();
        // 2 = fullscreen window
        if (currentScreen == 2) {
            JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
        } else {
            JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
    }

    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);

    }
}
