// Part of the server stand-in (see ServerStandIn): the push server, a small websocket server (RFC 6455 text frames)
// two ports above the stand-in's (18792 beside 18790), where the app's push_server_url setting points. What the app sends is kept in the
// table "push_requests".
package standin;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

class PushServer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static boolean listening;

    /**
     * Listens from a thread of its own once the stand-in holds its port (so the two ports go to the same run of the
     * tests), waiting while the run before still holds this one.
     */
    static synchronized void register(ServerStandIn s) {
        if (listening) {
            return;
        }
        listening = true;
        int port = URI.create(s.baseUrl()).getPort() + 2;
        Thread thread = new Thread(() -> {
            while (true) {
                try (ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
                    while (true) {
                        Socket socket = listener.accept();
                        Thread client = new Thread(() -> serve(s, socket));
                        client.setDaemon(true);
                        client.start();
                    }
                } catch (IOException e) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(ServerStandIn s, Socket socket) {
        try (Socket closing = socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0F;
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Continuation frames (opcode 0) match no branch and are dropped, where RFC 6455
                // would join them to the fragmented message before them.
                if (opcode == 1) {
                    synchronized (s) {
                        s.table("push_requests").add(JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                } else if (opcode == 9) {
                    // Every ping gets an empty pong, whereas RFC 6455 has the pong echo the ping's
                    // payload.
                    out.write(new byte[]{(byte) 0x8A, 0});
                } else if (opcode == 8) {
                    out.write(new byte[]{(byte) 0x88, 0});
                    return;
                }
            }
        } catch (Exception e) {
            // the app went away
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }
}
