/*
 * Builds Gson instances that write Joda DateTime as ISO-8601 text and read it back, shares one
 * such instance, and can make another with an extra adapter.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Shared Gson setup. Joda DateTime values are written as ISO-8601 text.
 */
public class GsonUtils {
    private static final TypeAdapter<DateTime> DATE_TIME_ADAPTER = new TypeAdapter<DateTime>() {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            if (value == null) {
                // A null DateTime is written as JSON null, not as the text "null".
                out.nullValue();
            } else {
                // DateTime.toString gives ISO-8601 text with the zone offset.
                out.value(value.toString());
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // JSON null reads back as a null DateTime; nextNull must be called to move past the
            // token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The zone offset in the text is kept, so the parsed value keeps its offset.
            return DateTime.parse(in.nextString());
        }
    };

    /**
     * One shared instance, built once when the class loads.
     */
    public static final Gson GSON = builder().create();

    private static GsonBuilder builder() {
        // Each call starts a new builder, so an adapter added in createGSON never reaches GSON.
        return new GsonBuilder().registerTypeAdapter(DateTime.class, DATE_TIME_ADAPTER);
    }

    /**
     * A Gson with the shared setup plus the given adapter for type.
     */
    public static Gson createGSON(Type type, Object typeAdapter) {
        // The extra adapter is registered after the DateTime one, so passing DateTime.class here
        // replaces the shared adapter in this instance only.
        return builder().registerTypeAdapter(type, typeAdapter).create();
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
