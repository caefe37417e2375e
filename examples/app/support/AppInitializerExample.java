/*
 * Registers two Initializer classes through a metadata Bundle, lets AppInitializer discover them,
 * and prints the results from its initialized map. The storage initializer has no dependencies.
 * The catalog initializer lists storage as its dependency and also asks the shared AppInitializer
 * for it inside create, so the storage is built during the catalog's build. Discovery then runs a
 * second time with the same Bundle, and the map's size is printed afterwards.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App startup through AppInitializer: the metadata names the sound catalog's initializer, which
 * depends on the storage's; the storage is built first and each is built once.
 * mvn -q -B test -Dtest=AppInitializerExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerExample {
    public static final class StorageInitializer implements Initializer<String> {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }

        @Override
        public String create(Context context) {
            System.out.println("building the storage");
            // Appends to the last segment of the files directory path; a directory named files
            // gives files/ringtones.
            return context.getFilesDir().getName() + "/ringtones";
        }
    }

    public static final class CatalogInitializer implements Initializer<String> {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(StorageInitializer.class);
        }

        @Override
        public String create(Context context) {
            // Goes through getInstance, the same instance run() uses, so the storage result comes
            // from the shared initialized map; a new raw HashSet is passed on each call.
            String storage = (String) AppInitializer.getInstance(context).initializeComponent(StorageInitializer.class, new HashSet());
            System.out.println("building the catalog over " + storage);
            return "catalog of " + storage;
        }
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metadata = new Bundle();
        // The catalog's class name is the key and androidx.startup the value; the second entry
        // names no Initializer class and carries another value.
        metadata.putString(CatalogInitializer.class.getName(), "androidx.startup");
        metadata.putString("com.example.unrelated", "something else");
        AppInitializer initializer = AppInitializer.getInstance(context);
        initializer.discoverInitializers(metadata);
        // Both results are read from initialized by class, so the storage appears even though the
        // Bundle names only the catalog.
        System.out.println("storage: " + initializer.initialized.get(StorageInitializer.class)
                + "; catalog: " + initializer.initialized.get(CatalogInitializer.class));
        initializer.discoverInitializers(metadata);
        System.out.println("after a second discovery, still built once: " + initializer.initialized.size() + " components");
    }
}
