// Stand-in for ijkplayer's IjkMediaPlayer, which no registry serves (and whose native decoder can't run here):
// a player that keeps its stream URL, its display and its state, and plays nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer {
    /** IDLE, INITIALIZED, PREPARING, STARTED, STOPPED or RELEASED. */
    private String state = "IDLE";
    private String dataSource;
    private Surface surface;

    /**
     * The context and headers are ignored here; IjkMediaPlayer sends the headers with the stream's
     * request.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString());
    }

    public void setDataSource(String path) throws IOException {
        if (!"IDLE".equals(state)) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = "INITIALIZED";
    }

    /**
     * Nothing is ever announced as prepared here, unlike IjkMediaPlayer, which reports through its
     * OnPreparedListener once preparing ends.
     */
    public void prepareAsync() {
        if ("INITIALIZED".equals(state) || "STOPPED".equals(state)) {
            state = "PREPARING";
        }
    }

    public void start() {
        if (!"RELEASED".equals(state) && dataSource != null) {
            state = "STARTED";
        }
    }

    public void stop() {
        if (!"RELEASED".equals(state)) {
            state = "STOPPED";
        }
    }

    public void reset() {
        dataSource = null;
        state = "IDLE";
    }

    public void release() {
        dataSource = null;
        surface = null;
        state = "RELEASED";
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        surface = holder == null ? null : holder.getSurface();
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return "STARTED".equals(state);
    }

    public String getState() {
        return state;
    }
}
