// Stand-in for GSYVideoPlayer's GSYVideoManager, which no registry serves: the one player of the app, kept as its
// listener; the calls pause, resume and release it. Nothing is decoded.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    /** What the manager drives. */
    public interface Player {
        void onVideoPause();

        void onVideoResume(boolean seek);

        void release();
    }

    private static Player current;

    /** The player now playing; the one before it is released. */
    public static void setCurrent(Player player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (current != null) {
            current.onVideoResume(seek);
        }
    }
}
