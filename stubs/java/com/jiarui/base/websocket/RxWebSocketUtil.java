// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.websocket;

import android.app.Activity;

import com.jiarui.base.R;
import com.jiarui.base.bases.AppManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Websockets over OkHttp, one for each URL, opened on first use. The push server named in a URL is reached at the
 * push_server_url setting: the URL's path and query follow that address.
 */
public class RxWebSocketUtil {
    private static final RxWebSocketUtil INSTANCE = new RxWebSocketUtil();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, WebSocket> sockets = new HashMap<>();

    public static RxWebSocketUtil getInstance() {
        return INSTANCE;
    }

    /** Sends the text on the URL's socket, opening it when there is none; the text goes once the socket is open. */
    public synchronized void send(String url, String msg) {
        String target = localUrl(url);
        WebSocket socket = sockets.get(target);
        if (socket == null) {
            socket = client.newWebSocket(new Request.Builder().url(target).build(), new WebSocketListener() {
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    forget(target, webSocket);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    forget(target, webSocket);
                }
            });
            sockets.put(target, socket);
        }
        socket.send(msg);
    }

    private synchronized void forget(String url, WebSocket socket) {
        if (sockets.get(url) == socket) {
            sockets.remove(url);
        }
    }

    private static String localUrl(String url) {
        Activity activity = AppManager.getAppManager().currentActivity();
        String base = activity.getString(R.string.push_server_url);
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return path < 0 ? base : base + url.substring(path + 1);
    }
}
