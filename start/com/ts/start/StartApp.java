package com.ts.start;

import com.ts.alemsesi.SplashMainHello;
import com.ts.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (./start, see README): starts the server stand-in (or takes the URL given),
 * launches SplashMainHello under Robolectric, prints the screen, then runs each step and prints
 * the screen after it. The steps come one a line from target/start-steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get("target/start-steps"));
        String url = System.getProperty("start.url", "");
        StubServer server = null;
        if (url.isEmpty()) {
            server = new StubServer(0).start();
            url = server.apiUrl();
        }
        Constant.SERVER_URL = url;
        System.out.println("server: " + url);
        Driver d = new Driver().launch(SplashMainHello.class, null);
        System.out.print(d.screen());
        for (String step : steps) {
            if (step.isBlank()) {
                continue;
            }
            System.out.println("> " + step);
            String[] w = step.trim().split("\\s+", 3);
            switch (w[0]) {
                case "tap":
                    String[] target = w[1].split("#");
                    d.tap(target[0], target.length > 1 ? Integer.parseInt(target[1]) : -1);
                    break;
                case "type":
                    d.type(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "back":
                    d.back();
                    break;
                case "nav":
                    d.nav(w[1]);
                    break;
                case "wait":
                    d.run(Long.parseLong(w[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.print(d.screen());
        }
        if (server != null) {
            server.stop();
        }
    }
}
