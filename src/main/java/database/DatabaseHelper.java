/*
 * Deletes the local database file by name through the injected Context; DATABASE_NAME is public so
 * code that opens the database uses the same name.
 */
package database;

import android.content.Context;

import com.google.inject.Inject;

/**
 * The app's local database "intelligence.db".
 */
public class DatabaseHelper {

	public static final String DATABASE_NAME = "intelligence.db";

	@Inject
	private Context context;

	/** Deletes the database with all that it caches. */
	public void clearData() {
		context.deleteDatabase(DATABASE_NAME);
	}
}
