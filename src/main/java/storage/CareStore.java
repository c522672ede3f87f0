/*
 * Wraps SharedPreferences by file name: every read and write opens the named private file through
 * the held Context. The paired names (getString/readString/getValue,
 * putString/saveString/putValue, putBoolean/saveBoolean) call the same code. Writes use commit, so
 * they are on disk when the call returns and block the calling thread until then.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

/**
 * Reads and writes values in the app's private SharedPreferences, by file name and key.
 */
public class CareStore {

	@Inject
	private Context context;

	public CareStore() {
	}

	public static CareStore getInstance(Context context) {
		CareStore store = new CareStore();
		// Holds the application context, so a store kept around does not keep an activity alive.
		store.context = context.getApplicationContext();
		return store;
	}

	public SharedPreferences getPreferences(String file) {
		return getPreferences(context, file);
	}

	/**
	 * Uses the context it is given, not the held one, so it works even on a store whose context
	 * field is unset.
	 */
	public SharedPreferences getPreferences(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public String getString(String file, String key, String defValue) {
		return getPreferences(file).getString(key, defValue);
	}

	public String readString(String file, String key, String defValue) {
		return getString(file, key, defValue);
	}

	public String getValue(String file, String key, String defValue) {
		return getString(file, key, defValue);
	}

	public void putString(String file, String key, String value) {
		getPreferences(file).edit().putString(key, value).commit();
	}

	public void saveString(String file, String key, String value) {
		putString(file, key, value);
	}

	public void putValue(String file, String key, String value) {
		putString(file, key, value);
	}

	public boolean getBoolean(String file, String key, boolean defValue) {
		return getPreferences(file).getBoolean(key, defValue);
	}

	public void putBoolean(String file, String key, boolean value) {
		getPreferences(file).edit().putBoolean(key, value).commit();
	}

	public void saveBoolean(String file, String key, boolean value) {
		putBoolean(file, key, value);
	}

	/** Empties the whole file. */
	public void remove(String file) {
		// clear removes every key in the file, not only keys this class wrote.
		getPreferences(file).edit().clear().commit();
	}
}
