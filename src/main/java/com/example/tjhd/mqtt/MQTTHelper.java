/*
 * Keeps at most one MQTT client for the signed-in user. Both connect and disconnect are
 * synchronized on the helper. connect first tears down any earlier client, then builds a new one
 * whose callback subscribes and forwards messages. The client is stored before the connection
 * finishes, so a disconnect can still abandon a connect that is in progress.
 */
package com.example.tjhd.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.tjhd.api.ApiManager;
import com.example.utils.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * The user's message connection (to-do created / done events). connect returns at once: the
 * client connects on Paho's own threads, and a broker that cannot be reached only leaves it
 * unconnected. Each message on the user's topic (ApiManager.MQTT_TOPIC + "/" + uid) is posted on
 * EventBus as a MqttMessageEvent on the main thread.
 */
public class MQTTHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MqttAsyncClient client;

    /**
     * Connects as clientId ("uid#app") with the user's name and message token, after dropping any
     * earlier connection.
     */
    public synchronized void connect(Context context, String username, String password, String clientId) {
        disconnect(context);
        // The uid is the part before the first '#'. For example, "123#app" gives "123", and an id
        // without '#' is used whole.
        String uid = clientId.contains("#") ? clientId.substring(0, clientId.indexOf('#')) : clientId;
        String topic = ApiManager.MQTT_TOPIC + "/" + uid;
        try {
            final MqttAsyncClient c = new MqttAsyncClient(ApiManager.onServer(ApiManager.MQTT_URL), clientId, new MemoryPersistence());
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // The first subscription is made in the connect listener's onSuccess. This
                    // handles only automatic reconnects, where the clean session has dropped the
                    // earlier subscription and it must be made again.
                    if (!reconnect) return;
                    try {
                        c.subscribe(topic, 1);
                    } catch (MqttException e) {
                        LogUtil.e("mqtt", "subscribe failed: " + e);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogUtil.e("mqtt", "connection lost: " + cause);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) {
                    // Paho calls this on its own thread. The payload is decoded as UTF-8 and the
                    // event is posted from the main thread.
                    String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                    mainHandler.post(() -> EventBus.getDefault().post(new MqttMessageEvent(text)));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // Null credentials are sent as empty strings instead of failing.
            options.setUserName(username == null ? "" : username);
            options.setPassword((password == null ? "" : password).toCharArray());
            // With a clean session the broker keeps no subscriptions between connections, which is
            // why both connect paths subscribe again.
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // Waits 10 s for the connection and sends a keep-alive ping every 60 s.
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(60);
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    try {
                        c.subscribe(topic, 1);
                    } catch (MqttException e) {
                        LogUtil.e("mqtt", "subscribe failed: " + e);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    LogUtil.e("mqtt", "connect failed: " + e);
                }
            });
            // Stored before the connection completes. If construction throws, client stays null,
            // since disconnect already cleared it.
            client = c;
        } catch (MqttException | IllegalArgumentException e) {
            LogUtil.e("mqtt", "cannot connect: " + e);
        }
    }

    /** Drops the connection (on sign-out); does nothing when there is none. */
    public synchronized void disconnect(Context context) {
        // The field is cleared first, so a later connect or disconnect never touches this client
        // again.
        final MqttAsyncClient c = client;
        client = null;
        if (c == null) return;
        try {
            if (c.isConnected()) {
                // A graceful disconnect that runs asynchronously. The client is closed whether it
                // succeeds or fails.
                c.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        closeQuietly(c);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable e) {
                        closeQuietly(c);
                    }
                });
            } else {
                // A connect still in progress is abandoned; force-close frees its threads.
                c.disconnectForcibly(0, 0, false);
                closeQuietly(c);
            }
        } catch (MqttException e) {
            // If the disconnect call itself throws, the client is still closed.
            closeQuietly(c);
        }
    }

    private static void closeQuietly(MqttAsyncClient c) {
        try {
            // close(true) forces the client closed. Failures are ignored because the client is
            // being discarded anyway.
            c.close(true);
        } catch (MqttException ignored) {
        }
    }
}
