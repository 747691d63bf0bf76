/*
 * Stand-in for the backend's live channels, started and stopped with StubServer, each on
 * 127.0.0.1 at a port chosen at start:
 *   socket server   an org.java-websocket WebSocketServer at socketUrl() (ws://127.0.0.1:port),
 *                   where the app's wss socket addresses point (tjhd.server.socket). It pings a
 *                   client once connected and answers each {"event_type":"ping"} with one; a
 *                   client's {"event_type":"bindToGroup","gid":...} puts it in that group, and
 *                   send(gid, data) sends each client of the group {"event_type":"message","data":
 *                   data}.
 *   message broker  moquette, MQTT over websocket on path /mqtt at mqttUrl() (ws://127.0.0.1:port),
 *                   where ApiManager.MQTT_URL points (tjhd.server.mqtt); publish(topic, message)
 *                   publishes the JSON text at QoS 1.
 * Which service sends what: the StubServer header.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

final class LiveChannels {
    private static final String PING = "{\"event_type\":\"ping\"}";

    private final Map<String, Set<WebSocket>> groups = new ConcurrentHashMap<>();
    private final CountDownLatch listening = new CountDownLatch(1);
    private final WebSocketServer socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.send(PING);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            groups.values().forEach(group -> group.remove(conn));
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject m;
            try {
                m = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = m.has("event_type") ? m.get("event_type").getAsString() : "";
            if (type.equals("ping")) {
                conn.send(PING);
            } else if (type.equals("bindToGroup") && m.has("gid")) {
                groups.computeIfAbsent(m.get("gid").getAsString(), g -> ConcurrentHashMap.newKeySet()).add(conn);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            listening.countDown();
        }
    };
    private final Server broker = new Server();
    private final int brokerPort;

    private LiveChannels() throws IOException {
        Thread run = new Thread(socket, "stub-socket");
        run.setDaemon(true);
        run.start();
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            brokerPort = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("websocket_port", String.valueOf(brokerPort));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(config));
        try {
            listening.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static LiveChannels start() throws IOException {
        return new LiveChannels();
    }

    String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort();
    }

    String mqttUrl() {
        return "ws://127.0.0.1:" + brokerPort;
    }

    /** Sends the group's clients a message event carrying data. */
    void send(String gid, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("event_type", "message");
        message.add("data", data);
        for (WebSocket conn : groups.getOrDefault(gid, Set.of())) {
            if (conn.isOpen()) conn.send(message.toString());
        }
    }

    /**
     * Tells the registered user with this phone (none: nobody) on their group auth-<uid> that they
     * were removed from ("remove") or had their permissions changed in ("refresh") the enterprise or
     * project object_id: data {event, object, object_id, auth [{id} of each changed permission]}.
     */
    void tellUser(StubServer server, String phone, String event, String object, String objectId, String... auth) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) return;
        JsonObject data = new JsonObject();
        data.addProperty("event", event);
        data.addProperty("object", object);
        data.addProperty("object_id", objectId);
        JsonArray ids = new JsonArray();
        for (String id : auth) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            ids.add(a);
        }
        data.add("auth", ids);
        send("auth-" + user.get("uid").getAsString(), data);
    }

    void publish(String topic, JsonObject message) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(message.toString(), StandardCharsets.UTF_8)).build(), "stubserver");
    }

    void stop() {
        broker.stopServer();
        try {
            socket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
