/*
 * Test runner that prepares each Robolectric sandbox around the usual per-test setup. Before that
 * setup, which creates the App, it sets the shadow external storage state to mounted. After it, it
 * reopens ButterKnife's shared click guard so that the first click of a test is not swallowed.
 */
package cn.lorleria.esop;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric as the app's host, with external storage mounted before the App is created, as on
 * the display devices (Constant reads the storage paths once, while the App starts), and
 * ButterKnife's click guard open at the start of each test.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The class is looked up through the sandbox because tests run on the sandbox's own loaded
        // copies, and a direct call would change a different copy of ShadowEnvironment.
        sandbox.bootstrappedClass(ShadowEnvironment.class)
                .getMethod("setExternalStorageState", String.class).invoke(null, "mounted");
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // ButterKnife re-enables clicks through a main-looper message, which a finished test drops.
        Field enabled = sandbox.bootstrappedClass(DebouncingOnClickListener.class).getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
