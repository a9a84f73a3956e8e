package com.garrorel.callsanta.prankcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app the way its host does: the stub server up, the main looper turned until the
 * screens settle, and started activities brought up from their intents.
 */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    public static final Path DATA = Paths.get("stubs/server/data");

    /**
     * Starts the stub server once per JVM and points the app's API setting at it (ApiService reads
     * the setting when first used); later calls bring it back up on the same port if it is down.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            String url = System.getProperty("callsanta.api.url");
            try {
                server = StubServer.start(url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")), DATA);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("callsanta.api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Serves another data folder on the same port; null takes the server down.
     */
    public static synchronized void serve(Path data) throws IOException {
        int port = server().port();
        server.stop();
        server = data == null ? null : StubServer.start(port, data);
    }

    /**
     * Turns the main looper (the clock moves with it) while background threads get real time, until
     * the condition holds or maxMillis of app time pass.
     */
    public static boolean runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * The next activity the app started, or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits for the app to start an activity and returns its intent, or null.
     */
    public static Intent waitStarted(long maxMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null, maxMillis);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
