/*
 * Checks once, at class load, whether java.sql.Date can be loaded. It then exposes the three SQL
 * type adapter factories, or null for each one when the class cannot be loaded, so callers must
 * test available or handle null factories.
 */
package app.sqltypes;

public final class SqlTypeAdapters {
	public final static boolean available;
	public static TimestampAdapter.TimestampFactory timestampFactory;
	public static SqlDateAdapter.SqlDateFactory dateFactory;
	public static SqlTimeAdapter.SqlTimeFactory timeFactory;
	
	static {
		// The java.sql package is not present on every platform
		boolean result;
		try {
			Class.forName("java.sql.Date");
			result = true;
		} catch (ClassNotFoundException e) {
			result = false;
		}

		available = result;
		if (available) {
			dateFactory = SqlDateAdapter.factory;
			timeFactory = SqlTimeAdapter.factory;
			timestampFactory = TimestampAdapter.factory;
		} else {
			dateFactory = null;
			timeFactory = null;
			timestampFactory = null;
		}

	}
}
