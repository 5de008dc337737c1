package com.intuit.instantreturn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Not a test (its name escapes surefire): RunApp runs it to start the app from the launcher the way
 * Android would, print what each screen shows, and take the user's input from standard input:
 *   click ID [N] | type ID TEXT | item ID N | dialog positive|negative|neutral | steady | back | launch | quit
 * (ID is a view's id name as the screen shows it after '#'). The last screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LauncherScreen.PhoneWebView.class)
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
            System.out.println("> " + line);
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
            } catch (AssertionError e) {
                System.out.println("! " + e.getMessage());
                continue;
            } catch (RuntimeException e) {
                // a fault in the app's code would stop it on a phone: show where
                StringBuilder where = new StringBuilder();
                for (StackTraceElement f : e.getStackTrace()) {
                    if (f.getClassName().startsWith("com.intuit.instantreturn.") && !f.getClassName().endsWith("AppDriver")
                            && !f.getClassName().startsWith(LauncherScreen.class.getName())) {
                        where.append("\n!   at ").append(f);
                    }
                }
                System.out.println("! " + (where.length() > 0 ? "the app failed: " : "") + e + where);
                continue;
            }
            // the user reads the screen a while before the next input: delayed work comes due
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            app.settle();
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

    /**
     * The phone's web view, for the start command: it fetches the page from this machine (posting the
     * body, if any), keeps it for the screen dump and, as a web view does, tells the app's clients:
     * progress 100, each image source of the page as a resource, then the page finished (or the error).
     */
    @Implements(WebView.class)
    public static class PhoneWebView extends ShadowWebView {
        @RealObject private WebView view;

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (url.startsWith("http")) {
                fetch(url, null);
            }
        }

        @Implementation
        protected void postUrl(String url, byte[] body) {
            super.loadUrl(url);
            fetch(url, body);
        }

        private void fetch(final String url, byte[] body) {
            final WebViewClient client = getWebViewClient() == null ? new WebViewClient() : getWebViewClient();
            Handler main = new Handler(Looper.getMainLooper());
            final String page;
            try {
                URL u = new URL(url);
                // only this machine's servers (the back-end stand-in) are reached from here
                if (!"127.0.0.1".equals(u.getHost()) && !"localhost".equals(u.getHost())) {
                    throw new IOException("not on this machine: " + url);
                }
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(30000);
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    c.getOutputStream().write(body);
                }
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    page = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                main.post(() -> client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url));
                return;
            }
            super.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null);
            main.post(() -> {
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onProgressChanged(view, 100);
                }
                Matcher src = Pattern.compile("src=\"([^\"]*)\"").matcher(page);
                while (src.find()) {
                    client.onLoadResource(view, src.group(1));
                }
                client.onPageFinished(view, url);
            });
        }
    }
}
