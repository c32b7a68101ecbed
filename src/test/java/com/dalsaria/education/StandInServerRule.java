/*
 * As a JUnit class rule, before() loads the native library, starts the server and publishes its
 * base URL in system properties, and after() stops the server and clears the four properties that
 * before() set. playControl reads the server's URL, so it works only after before() has run.
 */
package com.dalsaria.education;

import org.junit.rules.ExternalResource;

import java.io.File;

import standin.server.StandInServer;

/**
 * Starts the stand-in server on a free port for a test class (and StartRun) and points the app's settings at it:
 * its server host, the statistics collector, the address lookup and the partner video SDK's (dalnotra.host).
 * Robolectric makes System.loadLibrary a no-op, so the dbsecret stand-in is loaded by path.
 */
public class StandInServerRule extends ExternalResource {

    private StandInServer server;

    public StandInServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        try {
            // The path is relative to the working directory; an UnsatisfiedLinkError, as when
            // another class loader in this JVM already loaded the library, is ignored.
            System.load(new File("target/native/libdbsecret.so").getAbsolutePath());
        } catch (UnsatisfiedLinkError alreadyLoaded) {
        }
        // Port 0 lets the server take any free port, which baseUrl() reports in each property
        // below.
        server = StandInServer.start(0);
        System.setProperty("api.host", server.baseUrl());
        System.setProperty("statistics.url", server.baseUrl() + "util-servlet/clientservice");
        System.setProperty("netip.url", server.baseUrl() + "cityjson?ie=utf-8");
        System.setProperty("dalnotra.host", server.baseUrl());
    }

    /** The play-control SDK's natives, loaded by path as above, and its settings, shared with the server (see README). */
    public void playControl(String key) {
        try {
            System.load(new File("target/native/libMychTools.so").getAbsolutePath());
        } catch (UnsatisfiedLinkError alreadyLoaded) {
        }
        System.setProperty("playcontrol.key", key);
        // The SDK's paths are appended to this URL after "path=", so they reach the server as that
        // query parameter.
        System.setProperty("playcontrol.baseurl", server.baseUrl() + "playcontrol?path=");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.host");
        System.clearProperty("statistics.url");
        System.clearProperty("netip.url");
        System.clearProperty("dalnotra.host");
    }
}
