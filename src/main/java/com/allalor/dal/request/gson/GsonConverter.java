/*
 * Parses a raw response body as JSON into the requested type, using a Gson instance given to the
 * static factory. The reader is closed whether parsing succeeds or throws.
 */
package com.allalor.dal.request.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import net.synovel.ResponseConverter;
import net.gardanex.IoUtils;
import net.rentarex.ApiRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class GsonConverter implements ResponseConverter {
    private Gson gson;

    private GsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverter create(Gson gson) {
        return new GsonConverter(gson);
    }

    @Override
    public <T> T convert(ApiRequest apiRequest, byte[] responseBody, Type type) throws RuntimeException {
        // No charset is given, so the bytes are decoded with the platform default charset.
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(responseBody));
        try {
            return gson.fromJson(reader, type);
        } catch (JsonSyntaxException e) {
            throw e;
        } catch (JsonIOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

}
