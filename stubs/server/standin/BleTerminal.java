// Stand-in for the BLE camera/GPS terminal, which can't be had here: a device that a run or test puts in range of
// the FastBLE stand-in (BleManager.addPeripheral). It speaks the terminal's protocol on service FFE0, characteristic
// FFE1: JSON commands arrive in packets of up to 20 bytes; every command is answered in notifications of up to 20
// bytes; a photo comes as a JPEG cut into frames (the first starts with FF D8, the last ends with FF D9).
package standin;

import com.clj.fastble.Peripheral;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class BleTerminal extends Peripheral {
    public static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final int MTU_PAYLOAD = 20;

    /** The commands received, as written. */
    public final List<String> commands = new ArrayList<>();
    /** The last photo sent. */
    public byte[] lastPhoto;
    /** A failed SD card answers GPS reads with "SDinvalid". */
    public boolean sdInvalid;
    private final StringBuilder incoming = new StringBuilder();
    private final List<String> gpsCache = new ArrayList<>();
    private boolean logging;

    public BleTerminal(String name, String mac, int rssi) {
        super(name, mac, rssi);
    }

    /** A position fix (decimal degrees, time of day hhmmss UTC), kept in the cache while logging is on. */
    public void fix(double lat, double lng, int hhmmss) {
        if (logging) {
            gpsCache.add(String.format(Locale.US, "{\"lg\":%.6f,\"lt\":%.6f,\"tm\":%d}", lng, lat, hhmmss));
        }
    }

    @Override
    protected boolean hasCharacteristic(String serviceUuid, String characteristicUuid) {
        return SERVICE.equalsIgnoreCase(serviceUuid) && CHARACTERISTIC.equalsIgnoreCase(characteristicUuid);
    }

    /** Packets are joined until the JSON object closes. */
    @Override
    protected void onWrite(byte[] packet) {
        incoming.append(new String(packet, StandardCharsets.US_ASCII));
        int depth = 0;
        for (char c : incoming.toString().toCharArray()) {
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
        }
        if (depth == 0 && incoming.length() > 0) {
            String command = incoming.toString();
            incoming.setLength(0);
            commands.add(command);
            answer(JsonParser.parseString(command).getAsJsonObject());
        }
    }

    private void answer(JsonObject command) {
        String order = command.get("order").getAsString();
        if ("photo".equals(order) && command.has("4")) {
            send("{\"4\":\"ok\"}");
        } else if ("photo".equals(order) && command.has("1")) {
            lastPhoto = photo();
            send(lastPhoto);
        } else if ("gps".equals(order) && command.has("1") && "read".equals(command.get("1").getAsString())) {
            send(sdInvalid ? "SDinvalid" : "{\"GPS\":{\"ie\":[" + String.join(",", gpsCache) + "]}}");
        } else if ("gps".equals(order) && command.has("1")) {
            logging = true;
            send("{\"1\":\"ok\"}");
        } else if ("gps".equals(order) && command.has("4")) {
            gpsCache.clear();
            send("{\"4\":\"ok\"}");
        } else if ("gps".equals(order) && command.has("B")) {
            logging = false;
            send("{\"B\":\"ok\"}");
        }
    }

    private void send(String text) {
        send(text.getBytes(StandardCharsets.US_ASCII));
    }

    private void send(byte[] data) {
        for (int i = 0; i < data.length; i += MTU_PAYLOAD) {
            notifyPhone(Arrays.copyOfRange(data, i, Math.min(data.length, i + MTU_PAYLOAD)));
        }
    }

    /** A small plain picture, as the camera's sample. */
    private static byte[] photo() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(46, 125, 50));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
