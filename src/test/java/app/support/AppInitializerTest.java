/*
 * Tests AppInitializer's discovery of initializers from a metadata Bundle through small
 * Initializer classes whose create appends their simple class name to the shared list built, so
 * that list records the build order. Middle depends on Base, Top on Middle and Base, and CycleA
 * and CycleB on each other. One test checks that dependencies come first, that each class is built
 * once even across two discoveries on one instance, and that only startup entries are read. The
 * other checks the errors raised for a cycle and for an unknown class name.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static, so it outlives each test instance; buildsDependenciesFirstAndOnce clears it before
     * relying on its contents.
     */
    static final List<String> built = new ArrayList<>();

    public static class Base implements Initializer<String> {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }

        @Override
        public String create(Context context) {
            // getClass() gives the runtime subclass, so Middle and Top record "Middle" and "Top"
            // though they inherit this method.
            built.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }
    }

    public static class Middle extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    public static class Top extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // Base is reached both directly and through Middle, so a second build of it would show
            // up as a duplicate in built.
            return Arrays.asList(Middle.class, Base.class);
        }
    }

    public static class CycleA extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // CycleA needs CycleB and CycleB needs CycleA, so discovering either never reaches an
            // initializer without dependencies.
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB extends Base {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    private static Bundle metadata(String... classNames) {
        Bundle bundle = new Bundle();
        for (String name : classNames) {
            bundle.putString(name, "androidx.startup");
        }
        return bundle;
    }

    /** Dependencies are built before what needs them, each once, and only startup entries count. */
    @Test
    public void buildsDependenciesFirstAndOnce() {
        built.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        Bundle bundle = metadata(Top.class.getName());
        // Were this entry read, discovery would hit the CycleA cycle and throw, so a passing test
        // shows values other than "androidx.startup" are ignored.
        bundle.putString(CycleA.class.getName(), "not startup");
        // String is marked as a startup entry but is no Initializer; the test expects discovery to
        // go on without error or a build.
        bundle.putString(String.class.getName(), "androidx.startup");
        initializer.discoverInitializers(bundle);
        assertEquals(Arrays.asList("Base", "Middle", "Top"), built);
        // Same AppInitializer as before: Middle was already built, so built must stay at three
        // entries.
        initializer.discoverInitializers(metadata(Middle.class.getName()));
        assertEquals(3, built.size());
        // initialized is keyed by class and holds the value create returned.
        assertEquals("Middle", initializer.initialized.get(Middle.class));
    }

    /** A cycle is reported with the class met twice; an unknown class name fails the discovery. */
    @Test
    public void reportsCyclesAndMissingClasses() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        try {
            initializer.discoverInitializers(metadata(CycleA.class.getName()));
            fail("cycle not reported");
        } catch (StartupException e) {
            // The cycle error may come wrapped in several exceptions, so the loop walks to the
            // innermost cause.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof IllegalStateException);
            // The message names CycleA, the class met a second time on the path CycleA, CycleB,
            // CycleA.
            assertEquals("Cannot initialize " + CycleA.class.getName() + ". Cycle detected.", cause.getMessage());
        }
        try {
            initializer.discoverInitializers(metadata("app.support.NoSuchInitializer"));
            fail("missing class not reported");
        } catch (StartupException e) {
            // Unlike the cycle, the missing class is expected as the direct cause.
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }
}
