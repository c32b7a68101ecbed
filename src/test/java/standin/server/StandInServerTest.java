/*
 * Starts a StandInServer with the dbsecret.key system property set to the test key, then calls its
 * HTTP endpoints as the app does and checks the JSON replies. The call helper encrypts each
 * parameter value with DES/CBC, using the key as both key and IV. It then Base64- and URL-encodes
 * the value and sends it in the query string for GET or as a form body for POST. A server is
 * started before each test and stopped after it, and the property is then put back as it was.
 */
package standin.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Speaks the app's protocol to the stand-in server: every value DES/CBC encrypted with the shared key, Base64. */
public class StandInServerTest {
    /**
     * Eight ASCII bytes, which suits both the DES key and the CBC IV (IvParameterSpec for DES must
     * be exactly 8 bytes). The same key is set as dbsecret.key before the server starts.
     */
    private static final String KEY = "st4ndin1";
    /**
     * Value of dbsecret.key before the test, or null if it was unset.
     */
    private String before;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        before = System.getProperty("dbsecret.key");
        System.setProperty("dbsecret.key", KEY);
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
        // clearProperty is needed here because System.setProperty throws NullPointerException on a
        // null value.
        if (before == null) System.clearProperty("dbsecret.key");
        else System.setProperty("dbsecret.key", before);
    }

    /**
     * The key bytes serve as both key and IV, and the value is taken as UTF-8. PKCS5 pads up to a
     * multiple of 8, so "1" becomes 8 bytes, which is 12 Base64 characters.
     */
    private static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"), new IvParameterSpec(key.getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
    }

    /** kv: parameter pairs; isencrypt=1 is added and every value encrypted with key, as SignInterceptor does. */
    private JsonObject call(String key, boolean post, String path, String... kv) throws Exception {
        // Base64 can hold '+', '/' and '=', so every encrypted value is URL-encoded. isencrypt
        // always comes first, and its "1" is encrypted too.
        StringBuilder params = new StringBuilder("isencrypt=" + URLEncoder.encode(encrypt(key, "1"), "UTF-8"));
        // kv is read as name/value pairs, so an odd length ends in ArrayIndexOutOfBoundsException.
        // Names are sent as given.
        for (int i = 0; i < kv.length; i += 2)
            params.append('&').append(kv[i]).append('=').append(URLEncoder.encode(encrypt(key, kv[i + 1]), "UTF-8"));
        // The leading '/' of path is dropped before it is appended to baseUrl, e.g. "/page/list"
        // becomes "page/list". GET carries the parameters in the query; POST sends none in the
        // URL.
        URL url = new URL(server.baseUrl() + path.substring(1) + (post ? "" : "?" + params));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (post) {
            // setDoOutput must come before getOutputStream, and it also turns the request into a
            // POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For codes of 400 and up, getInputStream throws, so the body is read from the error
        // stream instead. That way JSON error replies still reach the tests.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // The body must be a JSON object, or parsing throws.
        return JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray list(JsonObject reply) {
        // Code 200 is asserted first, so a failed call shows its code rather than a
        // NullPointerException on data.
        assertEquals(200, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void listsPage() throws Exception {
        JsonObject first = call(KEY, false, "/page/list", "page", "1", "category_id", "10");
        // Category 10 spans two pages: 4 entries on page 1 and the other 3 on page 2. last_page
        // comes back as a string.
        assertEquals("2", first.getAsJsonObject("data").get("last_page").getAsString());
        assertEquals(4, list(first).size());
        assertEquals(3, list(call(KEY, false, "/page/list", "page", "2", "category_id", "10")).size());
    }

    @Test
    public void favouriteIsStoredListedAndDeletedPerUser() throws Exception {
        // type 1 with status 1 adds aid 103 to user 7's favourites.
        JsonObject added = call(KEY, true, "/collection/collecthandle", "type", "1", "status", "1", "aid", "103", "user_id", "7");
        assertEquals("1", added.getAsJsonObject("data").get("isCollect").getAsString());
        assertEquals("103", list(call(KEY, true, "/collection/list", "type", "1", "user_id", "7")).get(0).getAsJsonObject().get("aid").getAsString());
        // Favourites are kept per user_id, so user 8 sees none.
        assertEquals(0, list(call(KEY, true, "/collection/list", "type", "1", "user_id", "8")).size());

        // Deleting takes the ids in "aids", not "aid".
        assertEquals(200, call(KEY, true, "/collection/delcollect", "type", "1", "aids", "103", "user_id", "7").get("code").getAsInt());
        assertEquals(0, list(call(KEY, true, "/collection/list", "type", "1", "user_id", "7")).size());
    }

    @Test
    public void unknownAlbumAndForeignKeyAreErrors() throws Exception {
        JsonObject missing = call(KEY, false, "/page/detailauth", "aid", "999");
        assertEquals(404, missing.get("code").getAsInt());
        // "wrongkey" is also eight bytes, so encryption succeeds and only the server can reject
        // it, with code 4001.
        assertEquals(4001, call("wrongkey", false, "/page/detailauth", "aid", "101").get("code").getAsInt());
    }
}
