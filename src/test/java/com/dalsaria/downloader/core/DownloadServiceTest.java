/*
 * Checks that a download resumes from a paused database entry and ends complete. The test writes
 * the first 5 bytes of a known body to the manager's destination file and stores a paused entry
 * with currentLength 5 and the body's MD5. It then asks DownloadManager2 for the same URL, starts
 * the service from the intent that call recorded and drives the main looper until an observer sees
 * completed. At the end the file must hold the whole body and the stored entry must read
 * completed.
 */
package com.dalsaria.downloader.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import downloader.lib.core.DownloadManager2;
import downloader.lib.core.db.DownloadDatabase;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    @Test
    public void aStoredPartialDownloadEndsWithTheWholeCheckedFile() throws Exception {
        // Port 0 lets the server take any free port, which baseUrl() then reports; the finally
        // block stops it even when an assertion fails.
        StandInServer server = StandInServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = server.baseUrl() + "media/app.apk";
            // The server must send exactly these bytes for this path, since they seed the part
            // file and are compared with the finished file.
            byte[] content = "stand-in media /media/app.apk".getBytes(StandardCharsets.UTF_8);
            StringBuilder md5 = new StringBuilder();
            // Hex-encodes the digest as two lowercase digits per byte, so byte 0x0a becomes "0a"
            // and an MD5 gives 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) md5.append(String.format("%02x", b));

            // An earlier run stopped after 5 bytes: its entry and part file are kept.
            DownloadManager2 manager = DownloadManager2.getInstance(app);
            // The part file goes to the manager's own destination path for this URL, which is
            // where the service finds the 5 bytes already written.
            File file = manager.getConfig().getDestFile(url);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content, 0, 5);
            }
            DownloadEntry stored = new DownloadEntry("app", url, "", "", md5.toString(), content.length);
            stored.currentLength = 5;
            stored.status = DownloadStatus.paused;
            DownloadDatabase.getInstance(app).saveOrUpdate(stored);

            List<DownloadStatus> seen = new ArrayList<>();
            manager.addObserver(entry -> seen.add(entry.status));
            // A new entry with the same id and URL as the stored one, so both describe one
            // download.
            manager.download(new DownloadEntry("app", url, "", "", md5.toString(), content.length));
            // Robolectric records started services without running them, so the service is built
            // from the recorded intent and its start command is called by hand.
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

            // Up to 200 rounds of 50 ms, about 10 seconds of real time: the sleep lets the
            // download thread work, and idle runs what it posted to the main looper, where
            // observers are called.
            for (int i = 0; i < 200 && !seen.contains(DownloadStatus.completed); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The last status seen, not merely any one, must be completed, so no other status came
            // after it.
            assertEquals(DownloadStatus.completed, seen.get(seen.size() - 1));
            assertArrayEquals(content, Files.readAllBytes(file.toPath()));
            assertEquals(DownloadStatus.completed, DownloadDatabase.getInstance(app).queryById("app").status);
        } finally {
            server.stop();
        }
    }
}
