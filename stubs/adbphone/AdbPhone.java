// Stand-in for a child's Android phone attached with USB debugging on (a device, not available here):
// the phone's end of the ADB protocol on a TCP socket bound to 127.0.0.1 on a free port.
// It answers CNXN with an AUTH token, asks for the host's public key when the signature is not known
// (the phone's "Allow USB debugging?" prompt, allowed at once), then answers with its own CNXN.
// Each "shell:" stream runs one command, writes its output and closes. The phone knows the two
// commands a device admin and a notification listener are granted with; anything else is not found.
//
// Start with AdbPhone.start(packages...) (the packages installed on the phone; returns "127.0.0.1:port"),
// stop with AdbPhone.stop(). activeAdmins() and allowedListeners() tell what the phone was granted.
package adbphone;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdbPhone {
    private static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f,
            CLSE = 0x45534c43, WRTE = 0x45545257;
    private static final int AUTH_TOKEN = 1, AUTH_RSAPUBLICKEY = 3;

    private static ServerSocket server;
    private static final Set<String> installed = ConcurrentHashMap.newKeySet();
    private static final Set<String> admins = ConcurrentHashMap.newKeySet();
    private static final Set<String> listeners = ConcurrentHashMap.newKeySet();

    private AdbPhone() {}

    public static synchronized String start(String... packages) throws IOException {
        stop();
        installed.addAll(Arrays.asList(packages));
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        ServerSocket s = server;
        Thread t = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    Thread session = new Thread(() -> serve(c), "adb-phone-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "adb-phone");
        t.setDaemon(true);
        t.start();
        return "127.0.0.1:" + s.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) try { server.close(); } catch (IOException ignored) {}
        server = null;
        installed.clear();
        admins.clear();
        listeners.clear();
    }

    public static Set<String> activeAdmins() { return admins; }

    public static Set<String> allowedListeners() { return listeners; }

    private static void serve(Socket socket) {
        try (Socket c = socket) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            byte[] token = new byte[20];
            new java.security.SecureRandom().nextBytes(token);
            int nextId = 1;
            while (true) {
                ByteBuffer h = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
                int cmd = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt(), len = h.getInt();
                byte[] data = readFully(in, len);
                if (cmd == CNXN) {
                    send(out, AUTH, AUTH_TOKEN, 0, token);
                } else if (cmd == AUTH && arg0 == AUTH_RSAPUBLICKEY) {
                    // The user taps Allow on the phone's prompt (the key is not kept: the next connection asks again).
                    send(out, CNXN, 0x01000000, 4096, "device::ro.product.model=Android;\0".getBytes(StandardCharsets.UTF_8));
                } else if (cmd == AUTH) {
                    // A signature by a key this phone was never given: ask for the key.
                    send(out, AUTH, AUTH_TOKEN, 0, token);
                } else if (cmd == OPEN) {
                    int local = nextId++;
                    String service = new String(data, StandardCharsets.UTF_8).replace("\0", "");
                    // The phone starts the service (a shell process) before it answers the OPEN.
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                    send(out, OKAY, local, arg0, new byte[0]);
                    byte[] output = service.startsWith("shell:")
                            ? shell(service.substring(6).trim()).getBytes(StandardCharsets.UTF_8) : new byte[0];
                    if (output.length > 0) {
                        send(out, WRTE, local, arg0, output);
                        // As adbd does, the stream waits for the host's OKAY before it goes on.
                        while (true) {
                            ByteBuffer a = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
                            int ack = a.getInt();
                            a.position(12);
                            readFully(in, a.getInt());
                            if (ack == OKAY) break;
                        }
                    } else {
                        // A command that prints nothing: its shell process runs a moment before it exits.
                        try { Thread.sleep(200); } catch (InterruptedException e) { return; }
                    }
                    send(out, CLSE, local, arg0, new byte[0]);
                } else if (cmd == WRTE) {
                    send(out, OKAY, arg1, arg0, new byte[0]);
                }
            }
        } catch (IOException ignored) {
            // The host closed the connection.
        }
    }

    /** What the phone's shell prints for one command. */
    private static String shell(String command) {
        List<String> words = new ArrayList<>(Arrays.asList(command.split("\\s+")));
        int user = words.indexOf("--user");
        if (user >= 0 && user + 1 < words.size()) { words.remove(user + 1); words.remove(user); }
        String component = words.isEmpty() ? "" : words.get(words.size() - 1);
        String pkg = component.contains("/") ? component.substring(0, component.indexOf('/')) : component;
        if (words.size() == 3 && words.get(0).equals("dpm") && words.get(1).equals("set-active-admin")) {
            if (!installed.contains(pkg)) return "Error: Unknown admin: ComponentInfo{" + component + "}\n";
            admins.add(component);
            return "Success: Active admin set to component {" + component + "}\n";
        }
        if (words.size() == 4 && words.get(0).equals("cmd") && words.get(1).equals("notification") && words.get(2).equals("allow_listener")) {
            if (!installed.contains(pkg)) return "Error: Unknown component: " + component + "\n";
            listeners.add(component);
            return "";
        }
        return "/system/bin/sh: " + (words.isEmpty() ? "" : words.get(0)) + ": inaccessible or not found\n";
    }

    private static byte[] readFully(DataInputStream in, int len) throws IOException {
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }

    private static synchronized void send(OutputStream out, int cmd, int arg0, int arg1, byte[] data) throws IOException {
        int sum = 0;
        for (byte b : data) sum += b & 0xff;
        ByteBuffer h = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(cmd).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~cmd).put(data);
        out.write(h.array());
        out.flush();
    }
}
