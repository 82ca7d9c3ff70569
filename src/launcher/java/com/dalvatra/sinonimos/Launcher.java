package com.dalvatra.sinonimos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, with the phone's other apps installed, and runs the steps given in
 * -Dsteps (see Phone.step and the README); a first select: or link: step starts the app instead of the
 * icon. After each step it prints what the screen shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launcher {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        OtherApp.install();
        // With no -Dsteps the empty string splits into one empty step, so the icon launch runs and
        // the loop skips that step.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        // A first select: or link: step opens the app itself, so the icon launch and its "start"
        // report are skipped.
        if (!steps[0].matches("(select|link):.*")) {
            phone.launch();
            phone.report("start");
        }
        for (String step : steps) {
            // Empty steps and an unexpanded "${steps}" placeholder are skipped.
            if (!step.isEmpty() && !step.equals("${steps}")) {
                phone.step(step);
                phone.report(step);
            }
        }
    }
}
