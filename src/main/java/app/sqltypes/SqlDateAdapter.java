/*
 * Gson type adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern: a
 * short month name, the day and a four-digit year. SimpleDateFormat keeps mutable state, so each
 * parse and format runs under a lock on the adapter instance.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter<Date> {
	public static final SqlDateFactory factory = new SqlDateFactory();
    /**
     * The format is built with the default locale, so month names parse and print in the device
     * language.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Date read(JsonReader reader) throws IOException {
        // JSON null maps to null. Text that does not match the pattern throws JsonSyntaxException,
        // naming the value and the JSON path.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            String s = reader.nextString();
            try {
                synchronized (this) {
                    java.util.Date date = format.parse(s);
                    return new Date(date.getTime());
                }
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + reader.getPath(), e);
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Date date) throws IOException {
        if (date == null) {
            writer.nullValue();
            return;
        }

        String s;
        synchronized (this) {
            s = format.format(date);
        }

        writer.value(s);
    }

	public static final class SqlDateFactory implements TypeAdapterFactory {
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			// Matches only the exact raw type java.sql.Date, not subclasses. Returning null lets
			// Gson try its other factories. Each call builds a new adapter with its own formatter.
			return (TypeAdapter<T>) (typeToken.getRawType() == Date.class ? new SqlDateAdapter() : null);
		}
	}
}
