package com.renvenia.provider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allalor.dal.request.gson.GsonConverter;
import com.dalsaria.education.di.provider.InteractorsModule;
import com.dalsaria.education.di.provider.SearchInteractorFactory;
import com.dalsaria.education.di.provider.VipPayInteractorFactory;
import com.dalsaria.education.net.request.SignInterceptor;
import com.dalsaria.education.net.response.RawResponseConverter;
import com.dalsaria.education.net.response.ResponseTypeChecker;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData;
import com.renvenia.provider.dal.net.http.response.search.SearchResultData;
import com.renvenia.provider.dal.util.DBSecTools;
import com.renvenia.provider.json.GsonHolder;
import com.renvenia.provider.rx.pool.SchedulerRegistry;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;
import com.sun.net.httpserver.HttpServer;

import net.rentarex.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests built by the interactors reach a server (a JDK HttpServer here, standing in for the
 * stand-in server) with DES-encrypted parameters; replies come back typed or as errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractorRequestTest {

    private HttpServer server;
    private final Map<String, String> received = new HashMap<>();
    private String reply;

    @Before
    public void setUp() throws Exception {
        // Robolectric turns System.loadLibrary into a no-op, so the stand-in is loaded by path.
        try {
            System.load(new File("target/native/libdbsecret.so").getAbsolutePath());
        } catch (UnsatisfiedLinkError alreadyLoaded) {
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.put("path", exchange.getRequestURI().getPath());
            received.put("method", exchange.getRequestMethod());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    received.put(kv[0], decrypt(URLDecoder.decode(kv[1], "UTF-8")));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(readAll(in), StandardCharsets.UTF_8);
                if (!body.isEmpty()) {
                    Map<String, String> params = GsonHolder.getGson().fromJson(body, Map.class);
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        received.put(e.getKey(), decrypt(e.getValue()));
                    }
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("api.host", "http://localhost:" + server.getAddress().getPort() + "/");

        // The calls of TV_application.initSdks that this layer needs, in its order.
        Application application = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance();
        config.init(application);
        config.setIdCollectionEnabled(false);
        config.setChannel("dalsaria");
        DBSecTools.init(application);
        AppConfig.getInstance().initDataComponent();
        SchedulerRegistry.registerSchedulers();
        app.analytics.Config rConfig = app.analytics.Config.getInstance();
        rConfig.setApplication(application);
        rConfig.setConverter(GsonConverter.create(GsonHolder.getPlayDetailGson()));
        // ParamsInterceptor (isencrypt=1 and the device parameters) and HeaderInterceptor wait for
        // TV_application; this adds the isencrypt flag as ParamsInterceptor does.
        rConfig.setNetworkInterceptors((ApiRequest request) -> request.addParameter("isencrypt", "1"));
        rConfig.setInterceptor(new SignInterceptor());
        rConfig.setResponseTypeChecker(new ResponseTypeChecker());
        rConfig.setResponseConverter(new RawResponseConverter());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    @Test
    public void aSearchReachesTheServerEncryptedAndComesBackTyped() {
        reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current_page\":\"1\",\"last_page\":\"3\","
                + "\"list\":[{\"id\":\"42\",\"title\":\"Fractions\"}]}}";

        SearchResultData data = SearchInteractorFactory.create(new InteractorsModule()).get()
                .getSearchResult(1, "fenshu", "7", "3").blockingFirst();

        assertEquals("Fractions", data.getResultList().get(0).getTitle());
        assertEquals("3", data.getTotalPage());
        assertEquals("/v1/page/search", received.get("path"));
        assertEquals("GET", received.get("method"));
        assertEquals("fenshu", received.get("pinyin"));
        assertEquals("3", received.get("grade_id"));
        assertEquals("1", received.get("isencrypt"));
    }

    @Test
    public void anErrorReplyReachesTheCallersErrorPath() throws Exception {
        reply = "{\"code\":401,\"msg\":\"not signed in\",\"data\":null}";
        CountDownLatch done = new CountDownLatch(1);
        RxCompatException[] error = new RxCompatException[1];
        List<?>[] next = new List<?>[1];

        VipPayInteractorFactory.create(new InteractorsModule()).get().getVipPayList("3")
                .subscribe(new CompatSubscriber<List<PayVipListData>>() {
                    @Override
                    public void onNextCompat(List<PayVipListData> value) {
                        next[0] = value;
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        error[0] = e;
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(next[0]);
        assertEquals(Integer.valueOf(401), error[0].getCode());
        assertEquals("not signed in", error[0].getMessage());
        assertEquals("POST", received.get("method"));
        assertEquals("3", received.get("grade_id"));
    }

    private static String decrypt(String value) {
        try {
            byte[] key = System.getProperty("dbsecret.key").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "undecryptable:" + value;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
