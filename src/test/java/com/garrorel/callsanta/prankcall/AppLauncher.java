package com.garrorel.callsanta.prankcall;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Starts the stub server (port from the first argument, 8080 by default), points the app at it and
 * runs StartApp in Robolectric, the app's host here.
 */
public class AppLauncher {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/server/data"));
        System.setProperty("callsanta.api.url", server.baseUrl());
        System.out.println("stub server on " + server.baseUrl());
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
