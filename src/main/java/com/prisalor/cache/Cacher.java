/*
 * Keeps one Cacher for each application context. It serializes objects to files in the cache
 * folder, using the key as the file name, and reads the app code from the manifest meta-data. The
 * reservation state lives only in memory on this instance and is never written to disk.
 */
package com.prisalor.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's cache: its settings, data saved under a key in the cache folder,
 * and the reservation system's state.
 */
public class Cacher {

    private static Cacher instance;

    private final Context context;
    /**
     * Held in memory only; a replaced Cacher starts with an empty ReservSystemCacher.
     */
    private final ReservSystemCacher reservSystemCacher = new ReservSystemCacher();

    private Cacher(Context context) {
        this.context = context;
    }

    public static synchronized Cacher getInstance(Context context) {
        // Storing the application context keeps the singleton from holding an Activity.
        Context appContext = context.getApplicationContext();
        // one instance for each running application
        if (instance == null || instance.context != appContext) {
            instance = new Cacher(appContext);
        }
        return instance;
    }

    /** The app's code, from the manifest's meta-data "app_code". */
    public String getAppCode() {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("app_code");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns false when data is not Serializable or the write fails. An existing file under the
     * same key is overwritten.
     */
    public boolean saveData(String key, Object data) {
        if (!(data instanceof Serializable)) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(key)))) {
            out.writeObject(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null when the file is absent or unreadable or its class can't be loaded. The caller
     * must cast the result.
     */
    public Object getData(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFile(key)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private File getFile(String key) {
        return new File(context.getCacheDir(), key);
    }

    public ReservSystemCacher getReservSystemCacher() {
        return reservSystemCacher;
    }
}
