/*
 * Process-wide registry keyed by name. register reads a class name from the app's manifest
 * meta-data, instantiates that class by reflection and stores it. getServices returns what was
 * stored.
 */
package com.dalsaria.education.payment;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Services by name: the manifest meta-data of that name gives the implementing class, which
 * register creates once and checks against the expected type.
 */
public class JlServiceProvider {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    public static synchronized void register(Application application, String name, Class<?> type) {
        // The first registration wins: a later call with the same name returns here, even if it
        // passes a different type.
        if (SERVICES.containsKey(name)) {
            return;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or key ends in the IllegalStateException below; this try
            // catches only lookup and reflection failures, so that exception passes through.
            String className = metaData == null ? null : metaData.getString(name);
            if (className == null) {
                throw new IllegalStateException("no meta-data " + name + " in the manifest");
            }
            // The class needs an accessible no-argument constructor. If the instance is not of the
            // given type, type.cast throws a ClassCastException, which is not caught, and nothing
            // is stored.
            SERVICES.put(name, type.cast(Class.forName(className).newInstance()));
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + name, e);
        }
    }

    public static synchronized Object getServices(String name) {
        // Null for a name that was never registered or whose registration threw.
        return SERVICES.get(name);
    }
}
