/*
 * Connects to a WebSocket server with the RFC 6455 draft. Each callback only writes its own name
 * to the error log; messages, close codes, reasons and exceptions are not logged or acted on.
 */
package com.example.tjhd.my_activity.socket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {
    private final static String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {

        // Passes the URI and a fresh `Draft_6455` to the library client.
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage()");
    }


    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose()");

    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError()");
    }
}
