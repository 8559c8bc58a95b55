/*
 * Launches server.ContentServer as a child JVM for the tests and waits until it is ready, at most
 * once per JVM. start() returns at once if something already accepts connections on the port.
 * Otherwise it starts the process and copies each output line into the given log until one begins
 * with "listening on", then leaves a daemon thread to copy the rest. logTo() builds such a log,
 * sending every byte both to target/stub-server.log and to a buffer a test can read.
 */
package start;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Starts the server stand-in (stubs/server) on the port this build pointed R.string.server_path
 * at (system properties stub.port and stub.home, set by build/app/pom.xml), once per JVM; its log
 * goes to the given stream.
 */
public final class StubServer {
    private StubServer() {
    }

    /**
     * Synchronized so two tests starting together launch only one process, because the second
     * caller finds the port open. It blocks until the ready line arrives, so a server that neither
     * prints that line nor exits hangs the caller.
     */
    public static synchronized void start(PrintStream log) throws Exception {
        // If stub.port is unset or not a number, getInteger gives null and unboxing it throws
        // NullPointerException.
        int port = Integer.getInteger("stub.port");
        if (listening(port)) {
            return;
        }
        File home = new File(System.getProperty("stub.home"));
        // Uses the JVM under java.home, which is the one running the tests. Merging stderr into
        // stdout lets the single reader below see both streams.
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dserver.data=" + new File(home, "data"), "-Dserver.keystore=" + new File(home, "target/tls/server.p12"),
                "-cp", new File(home, "target/classes").getPath(), "server.ContentServer", String.valueOf(port))
                .redirectErrorStream(true);
        Process process = builder.start();
        // Stops the server when the test JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            log.println("[server] " + line);
            if (line.startsWith("listening on")) {
                break;
            }
        }
        // A null line means the output ended, so the process exited before it printed the ready
        // line.
        if (line == null) {
            throw new IllegalStateException("the server stand-in did not start");
        }
        // Keeps draining the merged output so the server never stalls on a full pipe. It is a
        // daemon thread so it does not keep the JVM alive.
        Thread pump = new Thread(() -> {
            try {
                String next;
                while ((next = reader.readLine()) != null) {
                    log.println("[server] " + next);
                }
            } catch (Exception ignored) {
                // the server has stopped
            }
        });
        pump.setDaemon(true);
        pump.start();
    }

    /** A log into target/stub-server.log that the given buffer also keeps, for a test to read. */
    public static PrintStream logTo(ByteArrayOutputStream copy) throws Exception {
        // Opened in append mode, so the log of every run accumulates in the one file under the
        // working directory.
        OutputStream file = new FileOutputStream(new File("target/stub-server.log"), true);
        return new PrintStream(new OutputStream() {
            // Synchronized so bytes from the pump thread and the test's own writes reach the file
            // and the buffer in the same order.
            @Override
            public synchronized void write(int b) throws IOException {
                file.write(b);
                copy.write(b);
            }
        }, true);
    }

    private static boolean listening(int port) {
        // Any failure to connect, refused or otherwise, counts as not listening; the probe socket
        // is closed again at once.
        try (Socket ignored = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
