package com.example.utill;

import android.database.Cursor;
import android.provider.BaseColumns;

public class ContentUtill {

	/**
	 * The _ID of the cursor's current row as a String, to append to a content uri.
	 */
	public static String getLong(Cursor cursor) {
		// Throws IllegalArgumentException if the cursor has no _ID column. The cursor must be on a
		// row.
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
	}
}
