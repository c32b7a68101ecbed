/*
 * Prepares string payloads by gzipping UTF-8 text and then DES-encrypting it with
 * TrackerConfig.desKey. decryptAndDecompress undoes these steps in reverse order. Compressed bytes
 * travel as an ISO-8859-1 string, since that charset maps each byte 0..255 to one char and back
 * without loss.
 */
package com.lanvezo.tracker;

import com.lanvezo.tracker.util.transform.ByteTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression and DES encryption helpers for string payloads.
 */
public class PayloadCodec {

    public static String convertBytes(String s) throws UnsupportedEncodingException {
        byte[] bytes = ByteTransformer.transform(s.getBytes("UTF-8"));
        return new String(bytes, "UTF-8");
    }

    public static String gzipCompress(String str) throws IOException {
        // Null and empty input both give null, which encryptDes then also returns as null.
        if (str == null || str.length() == 0) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(str.getBytes("UTF-8"));
        // Closing writes the gzip trailer, so reading baos before this would give an incomplete
        // stream.
        gzip.close();

        String result = new String(baos.toByteArray(), "ISO-8859-1");
        baos.close();
        return result;
    }

    public static String gzipDecompress(String str) throws IOException {
        byte[] compressed = str.getBytes("ISO-8859-1");
        if (compressed == null || compressed.length == 0) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
        GZIPInputStream gzip = new GZIPInputStream(bais);
        byte[] buf = new byte[256];
        while (true) {
            int n = gzip.read(buf);
            if (n < 0) break;
            baos.write(buf, 0, n);
        }
        String result = new String(baos.toByteArray(), "UTF-8");
        bais.close();
        baos.close();
        gzip.close();
        return result;
    }

    public static String compressAndEncrypt(String in) throws IOException {
        String compressed = gzipCompress(in);
        return DesCipher.encryptDes(TrackerConfig.desKey, compressed);
    }

    public static String decryptAndDecompress(String in) throws IOException {
        String decrypted = DesCipher.decryptDes(TrackerConfig.desKey, in);
        // If decryption fails, the input reaches gzipDecompress unchanged and throws IOException
        // unless it is already valid gzip data.
        return gzipDecompress(decrypted);
    }
}
