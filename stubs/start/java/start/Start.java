/*
 * The app's start (stubs/start): boots the app the way its host does, under Robolectric, which is
 * the app's host here. Starts the backend replacement on server_url's port unless one already
 * answers there, then runs LaunchApp in a Robolectric sandbox. A launcher, not a test.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
