package com.ts.start;

import android.content.Intent;
import android.net.Uri;

import com.onesignal.OneSignal;
import com.ts.alemsesi.SplashMainHello;
import com.ts.utils.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The start command (./start, see README): starts the server stand-in (or takes the URL given),
 * launches SplashMainHello under Robolectric (or, with --link URL, the activity that takes the link;
 * with --push KEY=VALUE..., hands the push to the OneSignal stand-in and opens the notification the
 * app shows for it), prints the screen, then runs each step and prints the screen after it. The
 * options and steps come one a line from target/start-steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        List<String> steps = new java.util.ArrayList<>(Files.readAllLines(Paths.get("target/start-steps")));
        String link = null;
        Map<String, String> push = null;
        while (!steps.isEmpty() && steps.get(0).startsWith("--")) {
            String option = steps.remove(0);
            if (option.equals("--link") && !steps.isEmpty()) {
                link = steps.remove(0);
            } else if (option.equals("--push")) {
                push = new LinkedHashMap<>();
                while (!steps.isEmpty() && steps.get(0).matches("\\w+=.*")) {
                    String[] kv = steps.remove(0).split("=", 2);
                    push.put(kv[0], kv[1]);
                }
            } else {
                throw new IllegalArgumentException("unknown option: " + option);
            }
        }
        String url = System.getProperty("start.url", "");
        StubServer server = null;
        if (url.isEmpty()) {
            server = new StubServer(0).start();
            url = server.apiUrl();
        }
        Constant.SERVER_URL = url;
        System.out.println("server: " + url);
        Driver d = new Driver();
        if (link != null) {
            d.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (push != null) {
            // title, message, url and bigpicture are the push's own; the other keys are its data.
            OneSignal.receive(RuntimeEnvironment.getApplication(), push.remove("title"), push.remove("message"),
                    push.remove("bigpicture"), push.remove("url"), new JSONObject(push));
            d.openNotification();
        } else {
            d.launch(SplashMainHello.class, null);
        }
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
                case "notification":
                    d.openNotification();
                    break;
                case "crash":
                    d.crash();
                    break;
                case "open":
                    d.open(w[1]);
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
