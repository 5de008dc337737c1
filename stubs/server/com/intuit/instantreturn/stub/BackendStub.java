/*
 * BackendStub: a local stand-in for the app's back end, for tries and tests on this machine only.
 * It stands for the servers that assets/config.properties names: the ID manager (sign-in, sign-up,
 * logout) and the user e-mail lookup, tax calculation, e-file submit and status, W-2 OCR, forms by
 * e-mail and the forms preview page, the TTO transfer and continue calls, the beacon collector, the
 * remote settings plist, and the FAQ and forgot user id / password pages.
 * It is a plain stand-in: no account security, no OCR engine, no tax law, nothing is transmitted or
 * mailed anywhere. Every answer is computed from the request and from what earlier requests
 * recorded (users, tickets, submissions) under the data folder.
 *
 * Start: java stubs/server/com/intuit/instantreturn/stub/BackendStub.java [port] [data folder]
 * (defaults 18765 and stubs/data). -Dstub.taxRate=0.1 sets the flat rate of the tax figures
 * (default 0: the whole withholding comes back as refund); -Dstub.minAppVersion=2.0 makes sign-in and
 * sign-up from an older app version carry an upgrade message.
 */
package com.intuit.instantreturn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    public static final int DEFAULT_PORT = 18765;

    private static final String XML = "application/xml; charset=UTF-8";
    private static final String HTML = "text/html; charset=UTF-8";
    private static final String SESSION_INVALID = "2000";
    private static final String GIF = "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    private final Path dataDir;
    private final Properties users = new Properties();
    private final Properties efile = new Properties();
    /** ticket -> AuthID; kept in memory, so a restart ends every session. */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private final BigDecimal taxRate = new BigDecimal(System.getProperty("stub.taxRate", "0"));

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        start(port, data);
        System.out.println("Back-end stand-in on http://127.0.0.1:" + port + "/ , data in " + data.toAbsolutePath());
    }

    /** Starts the stand-in on 127.0.0.1:port; stop it with the returned server's stop(0). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        final BackendStub stub = new BackendStub(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                stub.dispatch(ex);
            }
        });
        server.start();
        return server;
    }

    BackendStub(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir);
        load(users, "users.properties");
        load(efile, "efile.properties");
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String xml = new String(body, StandardCharsets.UTF_8);
            switch (path) {
                case "/idm": send(ex, XML, idm(xml)); break;
                case "/useremail": send(ex, XML, userEmail(xml)); break;
                case "/tcs": send(ex, XML, taxCalc(xml)); break;
                case "/efe": send(ex, XML, efile(xml)); break;
                case "/ocr": send(ex, XML, ocr(ex, body)); break;
                case "/fps": send(ex, XML, fpsEmail(xml)); break;
                case "/fpsimage": send(ex, HTML, fpsPreview(ex, xml)); break;
                case "/tto": send(ex, XML, tto(xml)); break;
                case "/beacon": beacon(ex, xml); break;
                case "/config.plist": send(ex, XML, plist(ex)); break;
                case "/faq.html": send(ex, HTML, faq(query(ex, xml))); break;
                case "/forgot-id.html": send(ex, HTML, forgotId(query(ex, xml))); break;
                case "/forgot-password.html": send(ex, HTML, forgotPassword(query(ex, xml))); break;
                case "/": send(ex, HTML, page("Back-end stand-in", "<p>Local stand-in of the app's back end (stubs/server).</p>")); break;
                default: respond(ex, 404, "text/plain; charset=UTF-8", "No such service: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            respond(ex, 500, "text/plain; charset=UTF-8", "Stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- ID manager: SIGNUP, SIGNIN, LOGOUT -------------------------------------------------

    private String idm(String xml) throws IOException {
        String action = text(xml, "action");
        String user = key(text(xml, "username"));
        String password = text(xml, "password");
        if ("SIGNUP".equalsIgnoreCase(action)) {
            if (user.isEmpty() || password == null || password.isEmpty())
                return authFailure("400", "A user ID and a password are required.");
            if (users.getProperty(user + ".authid") != null)
                return authFailure("409", "This user ID is already taken.");
            String salt = token(8);
            users.setProperty(user + ".salt", salt);
            users.setProperty(user + ".hash", hash(salt + password));
            users.setProperty(user + ".authid", token(8));
            users.setProperty(user + ".encauthid", token(16));
            users.setProperty(user + ".email", nz(text(xml, "email")));
            users.setProperty(user + ".question", nz(text(xml, "securityquestion")));
            users.setProperty(user + ".answer", hash(salt + nz(text(xml, "securityanswer")).trim().toLowerCase()));
            save(users, "users.properties");
            return signedIn(user, xml);
        } else if ("SIGNIN".equalsIgnoreCase(action)) {
            String salt = users.getProperty(user + ".salt");
            if (salt == null || password == null || !hash(salt + password).equals(users.getProperty(user + ".hash")))
                return authFailure("401", "Invalid user ID or password.");
            return signedIn(user, xml);
        } else if ("LOGOUT".equalsIgnoreCase(action)) {
            String authId = sessions.get(nz(text(xml, "ticket")));
            if (authId == null || !authId.equals(text(xml, "authid")))
                return "<MobileTaxResponse><StatusCode>401</StatusCode><Code>" + SESSION_INVALID + "</Code></MobileTaxResponse>";
            sessions.remove(text(xml, "ticket"));
            return "<MobileTaxResponse><StatusCode>200</StatusCode></MobileTaxResponse>";
        }
        return authFailure("400", "Unknown action " + action);
    }

    private String signedIn(String user, String xml) {
        String authId = users.getProperty(user + ".authid");
        String ticket = token(16);
        sessions.put(ticket, authId);
        return "<MobileTaxResponse><StatusCode>200</StatusCode>" + el("AuthID", authId)
                + el("EncryptedAuthID", users.getProperty(user + ".encauthid")) + el("Ticket", ticket)
                + el("Email", users.getProperty(user + ".email")) + upgradeMessage(nz(text(xml, "ApplicationVersion")))
                + "</MobileTaxResponse>";
    }

    /** With -Dstub.minAppVersion=N, an app whose ApplicationVersion is below N is told to upgrade. */
    private static String upgradeMessage(String version) {
        String min = System.getProperty("stub.minAppVersion");
        if (min == null)
            return "";
        String[] have = version.split("\\."), need = min.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int h = i < have.length && have[i].matches("\\d+") ? Integer.parseInt(have[i]) : 0;
            int n = need[i].matches("\\d+") ? Integer.parseInt(need[i]) : 0;
            if (h != n)
                return h > n ? "" : el("VersionUpgradeMessage", "Version " + version + " is no longer supported. Please install version "
                        + min + " or later from the market.");
        }
        return "";
    }

    private static String authFailure(String status, String error) {
        return "<MobileTaxResponse><StatusCode>" + status + "</StatusCode>" + el("Error", error) + "</MobileTaxResponse>";
    }

    private String userEmail(String xml) {
        String authId = text(xml, "authid");
        String user = userByAuthId(authId);
        if (user == null || !authId.equals(sessions.get(nz(text(xml, "ticket")))))
            return "<MobileTaxResponse><Status>Failure</Status><Code>" + SESSION_INVALID + "</Code></MobileTaxResponse>";
        return "<MobileTaxResponse>" + el("AuthID", authId) + el("EncryptedAuthID", users.getProperty(user + ".encauthid"))
                + el("Email", users.getProperty(user + ".email")) + "</MobileTaxResponse>";
    }

    private String userByAuthId(String authId) {
        for (String k : users.stringPropertyNames())
            if (k.endsWith(".authid") && users.getProperty(k).equals(authId))
                return k.substring(0, k.length() - ".authid".length());
        return null;
    }

    /** The AuthID of the request's UserArea when its ticket belongs to it, else null. */
    private String session(String xml) {
        String area = block(xml, "UserArea");
        String authId = text(area, "AuthId");
        return authId != null && authId.equals(sessions.get(nz(text(area, "TicketNumber")))) ? authId : null;
    }

    // ---- Tax calculation ----------------------------------------------------------------------

    private String taxCalc(String xml) {
        if (session(xml) == null)
            return "<TaxResponse><Status>Failure</Status><Code>" + SESSION_INVALID + "</Code><Detail>Session is not valid.</Detail></TaxResponse>";
        String taxReturn = block(xml, "TaxReturn");
        if (taxReturn == null)
            return "<TaxResponse><Status>Failure</Status><Code>100</Code><Detail>The request carries no tax return.</Detail></TaxResponse>";
        Figures f = new Figures(taxReturn, taxRate);
        return "<TaxResponse><Status>Success</Status><Code>0</Code>"
                + "<Federal>" + figures(f.income, f.withheld, f.tax) + "</Federal>"
                + "<State>" + figures(f.stateIncome, f.stateWithheld, f.stateTax) + "</State></TaxResponse>";
    }

    private static String figures(BigDecimal income, BigDecimal withheld, BigDecimal tax) {
        BigDecimal balance = withheld.subtract(tax);
        return el("TotalIncome", money(income)) + el("DeductionsAndExemptions", "0.00") + el("TaxableIncome", money(income))
                + el("Credits", "0.00") + el("RefundAmount", money(balance.max(BigDecimal.ZERO)))
                + el("AmountOwed", money(balance.negate().max(BigDecimal.ZERO)));
    }

    /** Sums of the return's forms: income from W-2 wages and 1099 amounts, and the withholding. */
    static class Figures {
        BigDecimal income = BigDecimal.ZERO, withheld = BigDecimal.ZERO, stateIncome = BigDecimal.ZERO,
                stateWithheld = BigDecimal.ZERO, tax, stateTax;
        int w2Count;

        Figures(String taxReturn, BigDecimal rate) {
            boolean stateWages = false;
            for (String w2 : blocks(taxReturn, "W2")) {
                w2Count++;
                income = income.add(amount(text(w2, "wages")));
                withheld = withheld.add(amount(text(w2, "incomeTaxWithheld")));
                for (String wages : blocks(w2, "stateWages")) {
                    stateWages = true;
                    stateIncome = stateIncome.add(amount(unescape(wages)));
                }
                for (String tax : blocks(w2, "stateIncomeTax"))
                    stateWithheld = stateWithheld.add(amount(unescape(tax)));
            }
            for (String f : blocks(taxReturn, "Form1099Int"))
                income = income.add(amount(text(f, "box1Amount")));
            for (String f : blocks(taxReturn, "Form1099G")) {
                income = income.add(amount(text(f, "box1Amount")));
                withheld = withheld.add(amount(text(f, "fedTaxWithheld")));
                stateWithheld = stateWithheld.add(amount(text(f, "stateIncomeTax")));
            }
            if (!stateWages)
                stateIncome = income;
            tax = income.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            stateTax = stateIncome.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        }
    }

    // ---- E-file submit and status ------------------------------------------------------------

    private String efile(String xml) throws IOException {
        String authId = session(xml);
        if (authId == null)
            return efileAnswer("Failure", SESSION_INVALID, null, null, "Session is not valid", "Please sign in again.");
        String action = text(xml, "Action");
        if ("EFILE_SUBMIT".equalsIgnoreCase(action)) {
            String details = block(xml, "InterfaceDetails");
            StringBuilder message = new StringBuilder();
            String state = "NOT_FILED";
            for (String r : blocks(nz(block(details, "returns")), "return")) {
                String name = text(r, "name");
                BigDecimal refund = amount(text(r, "refund"));
                message.append(message.length() == 0 ? "" : " ").append(name)
                        .append(refund.signum() < 0 ? ": amount owed " + refund.negate() : ": refund " + refund).append('.');
                if (!"Federal".equalsIgnoreCase(name))
                    state = "PENDING";
            }
            efile.setProperty(authId + ".federal", "PENDING");
            efile.setProperty(authId + ".state", state);
            efile.setProperty(authId + ".senderid", nz(text(details, "SenderId")));
            efile.setProperty(authId + ".filingid", nz(text(details, "clientFilingId")));
            efile.setProperty(authId + ".returns", message.toString());
            save(efile, "efile.properties");
            return efileAnswer("Success", "0", "PENDING", state, "Return received",
                    "Your return was recorded by the local stand-in and is pending. " + message);
        } else if ("EFILE_CHECK_STATUS".equalsIgnoreCase(action)) {
            String federal = efile.getProperty(authId + ".federal");
            if (federal == null)
                return efileAnswer("Failure", "1003", null, null, "No return on file", "No e-filed return was found for this account.");
            String state = efile.getProperty(authId + ".state");
            // pending moves to accepted on the check that follows the submit
            efile.setProperty(authId + ".federal", "ACK_SUCCEEDED");
            if (!"NOT_FILED".equals(state))
                efile.setProperty(authId + ".state", "ACK_SUCCEEDED");
            save(efile, "efile.properties");
            return efileAnswer("Success", "0", "ACK_SUCCEEDED", efile.getProperty(authId + ".state"), "Return accepted",
                    "Your return was accepted by the local stand-in. " + efile.getProperty(authId + ".returns"));
        }
        return efileAnswer("Failure", "100", null, null, "Unknown action", "Unknown action " + action);
    }

    /** Compact on purpose: the app's e-file parser takes whitespace between tags as values. */
    private static String efileAnswer(String status, String code, String federal, String state, String header, String message) {
        return "<EFEResponse>" + el("Status", status) + el("Code", code) + (federal == null ? "" : el("FederalStatus", federal))
                + (state == null ? "" : el("StateStatus", state)) + el("Header", header) + el("Message", message) + "</EFEResponse>";
    }

    // ---- OCR -----------------------------------------------------------------------------------

    private String ocr(HttpExchange ex, byte[] image) {
        String authId = ex.getRequestHeaders().getFirst("AuthId");
        if (authId == null || !authId.equals(sessions.get(nz(ex.getRequestHeaders().getFirst("TicketNumber")))))
            return "<OCRResponse><Status>Failure</Status><Code>" + SESSION_INVALID + "</Code></OCRResponse>";
        // The body is the raw JPEG (despite the multipart header). With no OCR engine here, a
        // JPEG gets the success form with no field recognised, which leads to manual entry.
        if (image.length > 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 && (image[2] & 0xFF) == 0xFF)
            return "<OCRResponse><Status>Success</Status><Code>0</Code><FieldsRecognized>0</FieldsRecognized></OCRResponse>";
        return "<OCRResponse><Status>Failure</Status><Code>1</Code><CodeDescription>The image is not a JPEG.</CodeDescription></OCRResponse>";
    }

    // ---- Forms by e-mail and the forms preview page -----------------------------------------------

    private String fpsEmail(String xml) throws IOException {
        String authId = session(xml);
        if (authId == null)
            return "<FPSResponse><Status>Failure</Status><Code>" + SESSION_INVALID + "</Code></FPSResponse>";
        String details = nz(block(xml, "InterfaceDetails"));
        String email = text(details, "Email");
        String taxReturn = block(xml, "TaxReturn");
        if (email == null || email.isEmpty() || taxReturn == null)
            return "<FPSResponse><Status>Error</Status><Code>100</Code><CodeDescription>The request needs an e-mail address and a tax return.</CodeDescription></FPSResponse>";
        // Nothing is mailed: the message that would go out is written to the outbox.
        String type = nz(text(details, "Type")).replaceAll("[^A-Za-z0-9_]", "");
        String mail = "<html><body><p>To: " + esc(email) + "</p><p>Forms: " + esc(type) + "</p>"
                + summary(taxReturn, new Figures(taxReturn, taxRate)) + "</body></html>";
        Path outbox = Files.createDirectories(dataDir.resolve("outbox"));
        Files.write(outbox.resolve(authId + "-" + type + "-" + System.currentTimeMillis() + ".html"), mail.getBytes(StandardCharsets.UTF_8));
        return "<FPSResponse><Status>Success</Status><Code>0</Code></FPSResponse>";
    }

    private String fpsPreview(HttpExchange ex, String body) {
        String xml = body.trim().startsWith("<") ? body : URLDecoder.decode(body, StandardCharsets.UTF_8);
        // The preview screen logs out on this text.
        if (session(xml) == null)
            return "<html><body><h1>HTTP Status 401</h1><p>Session is not valid.</p></body></html>";
        String taxReturn = block(xml, "TaxReturn");
        if (taxReturn == null)
            return "<html><body><p>Error: the request carries no tax return.</p></body></html>";
        Figures f = new Figures(taxReturn, taxRate);
        String state = nz(text(taxReturn, "filingStateID"));
        boolean statePage = "2".equals(query(ex, "").get("page")) && !state.isEmpty();
        StringBuilder page = new StringBuilder("<html><body><img src=\"" + GIF + "\" width=\"1\" height=\"1\">");
        page.append("<h2>").append(statePage ? "State return " + esc(state) : "Federal return").append(" (preview)</h2>");
        if (statePage)
            page.append("<p>State income: ").append(money(f.stateIncome)).append("<br>State tax withheld: ")
                    .append(money(f.stateWithheld)).append("</p><a href=\"http://localhost/goto?page=1?priorpage=2\">Federal</a>");
        else {
            page.append(summary(taxReturn, f));
            if (!state.isEmpty())
                page.append("<a href=\"http://localhost/goto?page=2?priorpage=1\">State</a>");
        }
        return page.append("</body></html>").toString();
    }

    private static String summary(String taxReturn, Figures f) {
        String filer = nz(block(taxReturn, "primaryFiler"));
        StringBuilder s = new StringBuilder("<p>Name: " + esc(nz(text(filer, "firstName")) + " " + nz(text(filer, "lastName")))
                + "</p><table border=\"1\"><tr><th>Employer</th><th>Wages</th><th>Federal tax withheld</th></tr>");
        for (String w2 : blocks(taxReturn, "W2"))
            s.append("<tr><td>").append(esc(nz(text(w2, "employerName")))).append("</td><td>").append(money(amount(text(w2, "wages"))))
                    .append("</td><td>").append(money(amount(text(w2, "incomeTaxWithheld")))).append("</td></tr>");
        return s.append("</table><p>W-2 forms: ").append(f.w2Count).append("<br>Total income: ").append(money(f.income))
                .append("<br>Federal tax withheld: ").append(money(f.withheld)).append("</p>").toString();
    }

    // ---- TTO transfer and continue -------------------------------------------------------------

    private String tto(String xml) throws IOException {
        String authId = session(xml);
        String action = text(xml, "Action");
        // Continue on TTO is also offered before any account exists: no AuthId, no session needed.
        boolean anonymous = "SendEmailToContinueOnTTO".equals(action) && nz(text(block(xml, "UserArea"), "AuthId")).isEmpty();
        if (authId == null && !anonymous)
            return "<TTOResponse><Status>Failure</Status><Code>" + SESSION_INVALID + "</Code></TTOResponse>";
        String email = text(nz(block(xml, "InterfaceDetails")), "email");
        if ("ExportCurrentYearReturn".equals(action) && block(xml, "TaxReturn") != null) {
            Path exports = Files.createDirectories(dataDir.resolve("exports"));
            Files.write(exports.resolve(authId + ".xml"), ("<TaxReturn>" + block(xml, "TaxReturn") + "</TaxReturn>").getBytes(StandardCharsets.UTF_8));
            append("tto.log", "export " + authId + " " + nz(email));
            return "<TTOResponse><Status>Success</Status><Code>0</Code></TTOResponse>";
        } else if ("SendEmailToContinueOnTTO".equals(action) && email != null && !email.isEmpty()) {
            append("tto.log", "continue " + authId + " " + email);
            return "<TTOResponse><Status>Success</Status><Code>0</Code></TTOResponse>";
        }
        // No Code: the app reads that as a failed call.
        return "<TTOResponse><Status>Failure</Status><CodeDescription>Unknown action or missing data.</CodeDescription></TTOResponse>";
    }

    // ---- Beacons ---------------------------------------------------------------------------------

    private void beacon(HttpExchange ex, String xml) throws IOException {
        String payload = text(xml, "eventPayload");
        if (!xml.contains("Envelope") || payload == null) {
            respond(ex, 400, XML, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Client</faultcode><faultstring>No event payload</faultstring></soap:Fault></soap:Body></soap:Envelope>");
            return;
        }
        // Only the event names are kept; the entries can hold personal data.
        List<String> names = new ArrayList<String>();
        for (String name : blocks(payload, "EventName"))
            names.add(unescape(name));
        append("beacons.log", nz(text(xml, "appConfigurationID")) + " " + names);
        send(ex, "text/xml; charset=UTF-8", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><addEventsResponse/></soap:Body></soap:Envelope>");
    }

    // ---- Remote settings plist and pages -------------------------------------------------------------

    private static String plist(HttpExchange ex) {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>ANDROID_APP_PRICE</key><string>14.99</string>"
                + "<key>YOUTUBE_VIDEO_URL</key><string>" + base + "/video</string>"
                + "<key>YOUTUBE_IMAGE_URL</key><string>" + base + "/video.jpg</string>"
                + "<key>FB_SNAPTAX_URL</key><string>" + base + "/</string>"
                + "</dict></plist>";
    }

    private static String faq(Map<String, String> q) {
        String state = nz(q.get("state"));
        return page("Frequently asked questions", "<p>State: " + (state.isEmpty() ? "none chosen" : esc(state)) + "</p>"
                + "<p>This page comes from the local stand-in of the back end; the questions and answers of the real"
                + " service are not part of this project.</p>");
    }

    private String forgotId(Map<String, String> q) {
        String email = nz(q.get("email")).trim();
        StringBuilder found = new StringBuilder();
        if (!email.isEmpty())
            for (String k : users.stringPropertyNames())
                if (k.endsWith(".email") && users.getProperty(k).equalsIgnoreCase(email))
                    found.append("<li>").append(esc(k.substring(0, k.length() - ".email".length()))).append("</li>");
        return page("Forgot user ID", "<form method=\"get\">E-mail <input name=\"email\" value=\"" + esc(email) + "\">"
                + " <input type=\"submit\" value=\"Find\"></form>"
                + (email.isEmpty() ? "" : found.length() == 0 ? "<p>No user ID uses this e-mail.</p>" : "<p>User IDs:</p><ul>" + found + "</ul>"));
    }

    private String forgotPassword(Map<String, String> q) throws IOException {
        String user = key(q.get("userid"));
        String question = users.getProperty(user + ".question");
        String result = "";
        if (!user.isEmpty() && question == null)
            result = "<p>No such user ID.</p>";
        else if (question != null && q.get("answer") != null) {
            String salt = users.getProperty(user + ".salt");
            String password = nz(q.get("password"));
            if (!hash(salt + q.get("answer").trim().toLowerCase()).equals(users.getProperty(user + ".answer")))
                result = "<p>The answer does not match.</p>";
            else if (password.isEmpty())
                result = "<p>Enter a new password.</p>";
            else {
                users.setProperty(user + ".hash", hash(salt + password));
                save(users, "users.properties");
                return page("Forgot password", "<p>The password was changed. Sign in with the new one.</p>");
            }
        }
        return page("Forgot password", "<form method=\"post\">User ID <input name=\"userid\" value=\"" + esc(nz(q.get("userid"))) + "\"><br>"
                + (question == null ? "" : esc(question) + " <input name=\"answer\"><br>New password <input type=\"password\" name=\"password\"><br>")
                + "<input type=\"submit\" value=\"Continue\"></form>" + result);
    }

    private static String page(String title, String content) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
    }

    // ---- Helpers ------------------------------------------------------------------------------------

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        respond(ex, 200, type, body);
    }

    private static void respond(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Query string, plus a form-encoded POST body. */
    private static Map<String, String> query(HttpExchange ex, String body) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        String raw = nz(ex.getRequestURI().getRawQuery()) + "&" + ("POST".equals(ex.getRequestMethod()) ? body : "");
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /**
     * Raw content of each element named tag (any case, any attributes, any quote style). The
     * requests are read leniently by pattern, as the app edits its own XML as text.
     */
    static List<String> blocks(String xml, String tag) {
        List<String> found = new ArrayList<String>();
        if (xml == null)
            return found;
        Matcher m = Pattern.compile("<" + tag + "(?:\\s[^>]*)?>(.*?)</" + tag + "\\s*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(xml);
        while (m.find())
            found.add(m.group(1));
        return found;
    }

    static String block(String xml, String tag) {
        List<String> found = blocks(xml, tag);
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(String xml, String tag) {
        String raw = block(xml, tag);
        return raw == null ? null : unescape(raw).trim();
    }

    static String unescape(String s) {
        Matcher m = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|lt|gt|amp|quot|apos);").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String c = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : e.equals("apos") ? "'"
                    : new String(Character.toChars(e.startsWith("#x") ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String el(String tag, String value) {
        return "<" + tag + ">" + esc(nz(value)) + "</" + tag + ">";
    }

    /** An amount as typed: grouping and currency signs are dropped; no number counts as 0. */
    static BigDecimal amount(String s) {
        String digits = nz(s).replaceAll("[^0-9.\\-]", "");
        try {
            return digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Plain decimal with two places and no grouping, the only form the app's parser reads. */
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String key(String user) {
        return nz(user).trim().toLowerCase();
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02X", x));
        return s.toString();
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte x : d)
                h.append(String.format("%02x", x));
            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(Properties p, String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (Files.exists(file))
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
            }
    }

    private void save(Properties p, String name) throws IOException {
        try (OutputStream out = Files.newOutputStream(dataDir.resolve(name))) {
            p.store(out, "written by the back-end stand-in");
        }
    }

    private void append(String name, String line) throws IOException {
        Files.write(dataDir.resolve(name), (new java.util.Date() + " " + line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
