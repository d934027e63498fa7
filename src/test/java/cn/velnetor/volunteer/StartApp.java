package cn.velnetor.volunteer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): the stand-in server and MainActivity, the screen printed, then each step of
 * -Dsteps ("text" taps it, "label=value" types into a field, "back" goes back), each followed by
 * the screen. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StartApp {
    @Test
    public void start() {
        Phone phone = Phone.start();
        System.out.println(phone.report());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            int eq = step.indexOf('=');
            if (eq > 0) {
                phone.type(step.substring(0, eq), step.substring(eq + 1));
            } else if (step.equals("back")) {
                phone.back();
            } else {
                phone.tap(step);
            }
            phone.settle();
            System.out.println("> " + step + "\n" + phone.report());
        }
    }
}
