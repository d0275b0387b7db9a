/*
 * Gson type adapter for java.sql.Time using the 12-hour "hh:mm:ss a" pattern, so in an English
 * locale "02:30:00 PM" reads as 14:30:00. Parsing and formatting share one SimpleDateFormat and
 * run under a lock on the adapter. JSON null maps to null in both directions.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final SqlTimeAdapter.SqlTimeFactory factory = new SqlTimeAdapter.SqlTimeFactory();
    /**
     * Fields absent from the pattern, such as the date, take SimpleDateFormat's defaults, so only
     * the time of day carries meaning. The AM/PM marker follows the default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public Time read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            String s = reader.nextString();

            try {
                synchronized(this) {
                    Date date = this.format.parse(s);
                    return new Time(date.getTime());
                }
            } catch (ParseException e) {
                // A string that does not match, for example one without the AM/PM marker, fails
                // here with the value and the JSON path in the message.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + reader.getPath(), e);
            }
        }
    }

    public void write(JsonWriter writer, Time time) throws IOException {
        if (time == null) {
            writer.nullValue();
        } else {
            String s;
            synchronized(this) {
                s = this.format.format(time);
            }

            writer.value(s);
        }
    }

    public static final class SqlTimeFactory implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact raw type java.sql.Time gets an adapter. Returning null lets other
            // factories handle every other type.
            return (TypeAdapter<T>)(typeToken.getRawType() == Time.class ? new SqlTimeAdapter() : null);
        }
    }
}
