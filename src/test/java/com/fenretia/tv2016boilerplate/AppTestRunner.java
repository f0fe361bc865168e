/*
 * JUnit runner shared by the test classes, plus two helpers the tests use to drive the app. Class
 * loading is adjusted per test method, and ParseReset is installed as the lifecycle, so no test
 * starts with Parse set up by the last one. serve writes response bodies as files for the local
 * file host. until pumps the main looper so that results background loaders post there get
 * delivered.
 */
package com.fenretia.tv2016boilerplate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs every test: leaves org.apache.http to httpclient 4.5.14 (android-all's 13 old classes of
 * it break https), and undoes Parse.initialize after each test, since Robolectric makes a new
 * TvApplication for every test in one process.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under this prefix come from the test classpath, uninstrumented, rather than from
        // Robolectric's Android jar.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Robolectric calls this lifecycle's afterTest once after every test.
        return ParseReset.class;
    }

    public static class ParseReset extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            try {
                // Reflection is needed because eventuallyQueue and destroy are not public. Any
                // failure fails the test rather than leaving Parse set up for the next one.
                Class<?> parse = Class.forName("com.parse.Parse");
                // Its command cache was never started here, and would fail to stop.
                Field queue = parse.getDeclaredField("eventuallyQueue");
                queue.setAccessible(true);
                queue.set(null, null);
                Method destroy = parse.getDeclaredMethod("destroy");
                destroy.setAccessible(true);
                destroy.invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Robolectric's own cleanup runs last, after Parse is torn down.
            super.afterTest(method);
        }
    }

    /** Has the file host (stubs/filehost) answer http(s)://HOST/PATH with this body. */
    static void serve(String hostAndPath, String body) throws Exception {
        // Anything after '?' is dropped, so a/api.php?x=1 is served from file a/api.php; the
        // filehost.root property must be set.
        Path file = Paths.get(System.getProperty("filehost.root"), hostAndPath.split("\\?")[0]);
        Files.createDirectories(file.getParent());
        // Files.write replaces an existing file, so a later serve for the same path changes what
        // the next request gets.
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds: background work posts its results there. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            // The looper is idled before every check, including one last pass past the deadline.
            // The closing assert re-checks the condition, so a timeout fails with "timed out".
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > deadline)
                break;
            // The short sleep lets background threads make progress between idles.
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
