package app.ads;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A type that writes itself to a JsonWriter. Write errors propagate as IOException.
 */
public interface JsonSerializable {

    void writeJson(JsonWriter writer) throws IOException;
}
