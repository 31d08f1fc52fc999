/*
 * The start command's runner (tools/start.sh): starts nl.dralara.ui.StartActivity (or
 * -Dstart.target: another activity class, a deep-link URI sent as ACTION_VIEW, or an intent URI)
 * against stubs/api-server, runs -Dstart.script=FILE's steps, prints the screen and saves a screenshot in
 * target/. Surefire leaves this class out unless -Dtest names it.
 */
package stubs.start;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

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
        } finally {
            printScreen(); // also where a step failed
        }
        screenshot(Path.of(System.getProperty("start.png", "target/start-screen.png")));
        say("backend calls:");
        for (String call : server.calls()) say("  " + call);
    }
}
