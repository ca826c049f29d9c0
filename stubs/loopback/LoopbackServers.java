// Starts and stops the loopback replacements of the servers the app talks to (tax portal API with
// the eID login page, tax preview/calculator server, chat WebSocket server, Google Drive) on
// 127.0.0.1 on free ports, and points the app's URL settings (system properties bmf2go.url.*) at
// them. The start command and the tests call start() before the app runs and stop() afterwards;
// main() runs them on their own and prints the settings.
package loopback;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoopbackServers {

    public static final String API = "bmf2go.url.api";
    public static final String AUTH = "bmf2go.url.auth";
    public static final String SESSION = "bmf2go.url.session";
    public static final String PREVIEW = "bmf2go.url.preview";
    public static final String CALCULATOR = "bmf2go.url.calculator";
    public static final String CHAT = "bmf2go.url.chat";
    public static final String DRIVE = "bmf2go.url.drive";

    private final TaxPortalServer taxPortal = new TaxPortalServer();
    private final CalculatorServer calculator = new CalculatorServer();
    private final ChatServer chat = new ChatServer();
    private final DriveServer drive = new DriveServer();
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final Map<String, String> previous = new LinkedHashMap<>();

    private LoopbackServers() {
    }

    /** Starts all servers and sets the bmf2go.url.* system properties to their addresses. */
    public static LoopbackServers start() {
        LoopbackServers servers = new LoopbackServers();
        try {
            servers.taxPortal.start();
            servers.calculator.start();
            servers.chat.start();
            servers.drive.start();
        } catch (IOException e) {
            servers.stop();
            throw new UncheckedIOException(e);
        }
        servers.properties.put(API, servers.taxPortal.baseUrl());
        servers.properties.put(AUTH, servers.taxPortal.authorizationUrl());
        servers.properties.put(SESSION, servers.taxPortal.sessionUrl());
        servers.properties.put(PREVIEW, servers.calculator.baseUrl());
        servers.properties.put(CALCULATOR, servers.calculator.calculatorUrl());
        servers.properties.put(CHAT, servers.chat.chatUrl());
        servers.properties.put(DRIVE, servers.drive.rootUrl());
        for (Map.Entry<String, String> entry : servers.properties.entrySet()) {
            servers.previous.put(entry.getKey(), System.getProperty(entry.getKey()));
            System.setProperty(entry.getKey(), entry.getValue());
        }
        return servers;
    }

    /** Stops the servers and gives the properties back their earlier values. */
    public void stop() {
        for (Map.Entry<String, String> entry : previous.entrySet()) {
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
        previous.clear();
        for (LoopbackHttpServer server : new LoopbackHttpServer[]{taxPortal, calculator, chat, drive}) {
            try {
                server.stop();
            } catch (IOException | RuntimeException ignored) {
                // a server that did not start has nothing to stop
            }
        }
    }

    /** The settings start() made: property name to URL. */
    public Map<String, String> properties() {
        return Collections.unmodifiableMap(properties);
    }

    public TaxPortalServer taxPortal() {
        return taxPortal;
    }

    public CalculatorServer calculator() {
        return calculator;
    }

    public ChatServer chat() {
        return chat;
    }

    public DriveServer drive() {
        return drive;
    }

    /** Runs the servers until the process ends and prints the settings as -D options. */
    public static void main(String[] args) throws InterruptedException {
        LoopbackServers servers = start();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        for (Map.Entry<String, String> entry : servers.properties().entrySet()) {
            System.out.println("-D" + entry.getKey() + "=" + entry.getValue());
        }
        Thread.currentThread().join();
    }
}
