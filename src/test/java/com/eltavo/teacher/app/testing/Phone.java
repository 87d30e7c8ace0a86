package com.eltavo.teacher.app.testing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command (README): runs the app as a phone would and takes a user's actions, one a line, from the
 * file named by -Dphone.actions: tap ID|TEXT|ID#N, type ID TEXT, send ID, back, swipe, scroll TEXT, grant, deny, wait [MS],
 * open CMD, link URI, push TITLE|TEXT|CMD, call ring|offhook|idle, locate LAT,LNG, shot FILE.
 * After each it prints what the screen shows. Kept out of the normal test run (surefire excludes it).
 * The phone has a common phone's screen, 360x760 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Phone {
    @Test
    public void run() throws Exception {
        String path = System.getProperty("phone.actions", "");
        List<String> lines = path.isEmpty() ? List.of() : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        Device device = Device.launch();
        try {
            show(device, "(start)");
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] w = line.split("\\s+", 2);
                String arg = w.length > 1 ? w[1] : "";
                try {
                    switch (w[0]) {
                        case "tap": device.tap(arg); break;
                        case "type": {
                            String[] t = arg.split("\\s+", 2);
                            device.type(t[0], t.length > 1 ? t[1] : "");
                            break;
                        }
                        case "back": device.back(); break;
                        case "send": device.send(arg); break;
                        case "swipe": device.swipe(); break;
                        case "scroll": device.scrollTo(device.top().getWindow().getDecorView(), arg); break;
                        case "grant": device.permissions(true); break;
                        case "deny": device.permissions(false); break;
                        case "wait": device.waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
                        case "open": device.open(arg); break;
                        case "link": device.link(arg); break;
                        case "push": {
                            String[] p = arg.split("\\|", 3);
                            device.push(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
                            break;
                        }
                        case "call": device.call(arg); break;
                        case "locate": device.locate(arg); break;
                        case "shot": device.shot(new File(arg)); break;
                        default: System.out.println("?? unknown action: " + line); continue;
                    }
                } catch (AssertionError e) {
                    System.out.println("!! " + e.getMessage().split("\n")[0]);
                }
                show(device, line);
            }
        } finally {
            device.close();
        }
    }

    private static void show(Device device, String action) {
        StringBuilder b = new StringBuilder("\n> ").append(action).append('\n').append(device.screen());
        for (String t : device.newToasts()) b.append("  toast: ").append(t).append('\n');
        System.out.print(b);
        System.out.flush();
    }
}
