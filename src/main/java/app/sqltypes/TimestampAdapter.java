/*
 * Gson type adapter for java.sql.Timestamp that delegates to the Gson instance's adapter for
 * java.util.Date. Timestamps therefore use whatever date format that Gson instance is configured
 * with.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class TimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TimestampAdapter.TimestampFactory factory = new TimestampAdapter.TimestampFactory();
    public final TypeAdapter<Date> dateAdapter;

    public TimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    public Timestamp read(JsonReader reader) throws IOException {
        Date date = dateAdapter.read(reader);
        // Only milliseconds come back from the Date, so any nanoseconds beyond them are lost. Null
        // stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void write(JsonWriter writer, Timestamp timestamp) throws IOException {
        // A Timestamp is a java.util.Date, so it can be passed straight to the date adapter.
        dateAdapter.write(writer, timestamp);
    }

    public static final class TimestampFactory implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // The Date adapter is looked up on each create call from the same Gson, which ties
                // the format to that Gson's configuration.
                TypeAdapter<Date> dateAdapter = gson.getAdapter(TypeToken.get(Date.class));
                TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new TimestampAdapter(dateAdapter);
                return typeAdapter;
            } else {
                return null;
            }
        }
    }
}
