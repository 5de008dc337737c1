package com.intuit.instantreturn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test (its name escapes surefire): RunApp runs it to start the app from the launcher the way
 * Android would, print what each screen shows, and take the user's input from standard input:
 *   click ID [N] | type ID TEXT | item ID N | dialog positive|negative|neutral | steady | back | launch | quit
 * (ID is a view's id name as the screen shows it after '#'). The last screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen {

    @Test
    public void show() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println("application: " + app.app.getClass().getName());
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if ("quit".equals(w[0])) {
                break;
            }
            try {
                switch (w[0]) {
                    case "click":
                        if (w.length > 2) {
                            app.click(w[1], Integer.parseInt(w[2]));
                        } else {
                            app.click(w[1]);
                        }
                        break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": app.item(w[1], Integer.parseInt(w[2])); break;
                    case "back": app.back(); break;
                    case "launch": app.launch(); break;
                    case "steady": app.steady(); break;
                    case "dialog": clickDialog(w[1]); app.settle(); break;
                    case "": continue;
                    default: System.out.println("commands: click ID [N] | type ID TEXT | item ID N | dialog positive|negative|neutral | steady | back | launch | quit"); continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e);
                continue;
            }
            // the user reads the screen a while before the next input: delayed work comes due
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            app.settle();
            System.out.println("> " + line);
            System.out.print(app.screen());
        }
        if (app.top() != null) {
            String png = System.getProperty("screen.png", "target/screen.png");
            View root = app.top().getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    private static void clickDialog(String which) {
        Dialog d = ShadowDialog.getLatestDialog();
        int button = "positive".equals(which) ? AlertDialog.BUTTON_POSITIVE
                : "negative".equals(which) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
        ((AlertDialog) d).getButton(button).performClick();
    }
}
