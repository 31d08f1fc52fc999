/*
 * The start command's runner (tools/start.sh): starts nl.dralara.ui.StartActivity (or
 * -Dstart.target: another activity class, a deep-link URI sent as ACTION_VIEW, or an intent URI)
 * against stubs/api-server, runs -Dstart.script=FILE's steps (then -Dstart.watch's watch requests), prints
 * the screen and saves a screenshot in target/. Surefire leaves this class out unless -Dtest names it.
 */
package stubs.start;

import android.app.Service;

import com.samsung.android.sdk.accessory.PairedWatch;
import com.samsung.android.sdk.accessory.SAAgent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartApp extends AppDriver {

    @Test
    public void start() throws Exception {
        String target = System.getProperty("start.target", "");
        say("api-server on " + server.url());
        launch(firstIntent(target.isEmpty() ? DEFAULT_TARGET : target));
        settle(4000);
        String script = System.getProperty("start.script", "");
        try {
            if (!script.isEmpty())
                for (String line : Files.readAllLines(Path.of(script))) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    say("> " + line);
                    step(line);
                    play(1500);
                }
            String watch = System.getProperty("start.watch", "");
            if (!watch.isEmpty()) watch(watch.split(","));
        } finally {
            printScreen(); // also where a step failed
        }
        screenshot(Path.of(System.getProperty("start.png", "target/start-screen.png")));
        say("backend calls:");
        for (String call : server.calls()) say("  " + call);
    }

    /**
     * -Dstart.watch=method[=id],...: after the script, a paired watch (stubs/samsung) finds the provider
     * that the app registers, which the phone starts for it, connects and sends these requests of the
     * watch app; prints what the app sends back.
     */
    private void watch(String[] requests) throws Exception {
        PairedWatch watch = PairedWatch.find(RuntimeEnvironment.getApplication());
        watch.connect((SAAgent) Robolectric.buildService(Class.forName(watch.provider()).asSubclass(Service.class)).create().get());
        int seen = 0;
        for (String request : requests) {
            String[] r = request.trim().split("=", 2);
            say("watch> " + watch.send(r[0], r.length > 1 ? r[1] : null));
            play(3000);
            List<String> received = watch.received();
            for (String m : received.subList(seen, received.size())) say("watch< " + (m.length() > 300 ? m.substring(0, 300) + "..." : m));
            seen = received.size();
        }
    }
}
