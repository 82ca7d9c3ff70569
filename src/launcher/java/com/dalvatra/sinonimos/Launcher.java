package com.dalvatra.sinonimos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would and runs the steps given in -Dsteps: "back", "tap:NAME" (view id
 * name or visible text), or a word typed into the search box and submitted. After each step it prints
 * what the screen shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launcher {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.report("start");
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (!step.isEmpty() && !step.equals("${steps}")) {
                phone.step(step);
                phone.report(step);
            }
        }
    }
}
