/*
 * Wraps the app's SQLite database of quotes, authors, SMS categories with their messages, and a
 * settings table. The constructor has the handler create and open the database, but the database
 * field every query uses is set only in open(). addAuthor, addQuote, getSettings and updateSetting
 * call open() themselves, so the other queries need open() to have run first. Cursor-returning
 * methods hand back cursors already on their first row, for the caller to close, while the
 * single-value lookups close their own.
 */
package com.syvaza.smsquotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class DAO {
	
	/*
	 * DB CONSTANTS
	 */
	private static final String TABLE_QUOTES = "quotes";
	private static final String TABLE_AUTHORS = "authors";
	private static final String TABLE_CATEGORY = "smscategory";
	private static final String TABLE_LOVE = "love";
	private static final String TABLE_SETTINGS = "settings";
	
	/**
	 * Quotes join authors on qu_author = au_web_id, so a quote's author field holds the author's
	 * web id, not _auid.
	 */
	private static final String QU_ID = "_quid";
	private static final String QU_TEXT = "qu_text";
	private static final String QU_AUTHOR = "qu_author";
	private static final String QU_FAVORITE = "qu_favorite";
	
	private static final String AU_ID = "_auid";
	private static final String AU_NAME = "au_name";
	private static final String AU_PICTURE = "au_picture";
	private static final String AU_PICTURE_SDCARD = "au_picture_sdcard";
	
    private static final String SMS_ID = "_id";
    private static final String SMS_SMS = "sms";
	private static final String SMS_CAT_ID = "cat_id";
	/**
	 * A message in the love table points to its category through cat_id, which is matched against
	 * sms_cat_id.
	 */
	private static final String CAT_ID = "sms_cat_id";
	private static final String CAT_NAME = "sms_cat_name";
	private static final String DESCRIPTION = "description";
	private static final String KEY_PICTURE = "icon_name";
    private static final String SMS_LANG = "lang";
	private static final String AU_WEB_ID = "au_web_id";
	private static final String QU_WEB_ID = "qu_web_id";
	
    private static final String BOOKMARK = "bookmark"; 
    
	private SQLiteDatabase database;
	private DataBaseHandler dbHandler;

	public DAO(Context context) {
		dbHandler = new DataBaseHandler(context);
		
	     try {
	    	 dbHandler.createDataBase();
	 	} catch (IOException ioe) {
	 		// An IOException while creating the database becomes an Error, so construction fails
	 		// rather than yield a DAO with no database.
	 		throw new Error("Unable to create database");
	 	}
	 	dbHandler.openDataBase();
	}
	
//Get quotes
	
	/*
	 * Get a page of quotes beginning at offset start;
	 * "1000" uses the total quote count as the limit
	 */
	public Cursor getQuotes(String start) {

		// start is the row offset and limit the page size, both placed in the SQL text: start "50"
		// gives LIMIT 50, 50, returning rows 51 to 100.
		String limit = "50";
		
		// With start "1000" the limit becomes the total row count, e.g. 1200 quotes gives LIMIT
		// 1000, 1200, returning every row from offset 1000 to the end.
		if(start.equals("1000")){
			String query_count = "SELECT COUNT(" + QU_ID + ") AS count" +
			" FROM " + TABLE_QUOTES;
			
			Cursor c_count = database.rawQuery(query_count, null);
			
			c_count.moveToFirst();

			Integer count = c_count.getInt(c_count.getColumnIndex("count"));
			c_count.close();

			limit = String.valueOf(count);
			
		}
		
		String query = "SELECT * FROM " + TABLE_QUOTES +
				" JOIN " + TABLE_AUTHORS +
				" ON " + QU_AUTHOR + " = " + AU_WEB_ID +
				" LIMIT " + start + ", " + limit;
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
	/*
	 * Get all quotes marked as favorite
	 */
	public Cursor getFavoriteQuotes() {
		
		// Matches only qu_favorite 1; addQuote stores 0, and addOrRemoveFavorites changes the
		// flag.
		String query = "SELECT * FROM " + TABLE_QUOTES +
				" JOIN " + TABLE_AUTHORS +
				" ON " + QU_AUTHOR + " = " + AU_WEB_ID +
				" WHERE " + QU_FAVORITE + " = 1";
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		return cursor;
	}
		
	/*
	 * Get all quotes by author
	 */
	public Cursor getAuthorQuotes(String authorID) {
		
		// authorID is compared with qu_author, so it must be the author's web id.
		String query = "SELECT * FROM " + TABLE_QUOTES +
				" JOIN " + TABLE_AUTHORS +
				" ON " + QU_AUTHOR + " = " + AU_WEB_ID +				
				" WHERE " + QU_AUTHOR + " = ?";
		
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(authorID) });
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
	/*
	 * Get one quote
	 */
	public Cursor getOneQuote(String quoteID) {
		String query = "SELECT * FROM " + TABLE_QUOTES +
				" JOIN " + TABLE_AUTHORS +
				" ON " + QU_AUTHOR + " = " + AU_WEB_ID +
				" WHERE " + QU_ID + " = ?";
		
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(quoteID) });
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
	/*
	 * Quote of the day -> getting random id
	 */
	public Integer getQotdId() {
		// RANDOM() ordering with LIMIT 1 picks one quote id per call; the table must hold at least
		// one quote for the first-row read to have a value.
		String query = "SELECT " + QU_ID +
				" FROM " + TABLE_QUOTES + 
				" ORDER BY RANDOM() LIMIT 1";
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		Integer id = cursor.getInt(cursor.getColumnIndex(QU_ID));
		cursor.close();
		
		return id;
	}
	
//Favorites
	
	/*
	 * Set the favorite flag of a quote
	 */
	public void addOrRemoveFavorites(String id, String value) {
		
		ContentValues values = new ContentValues();
		values.put(QU_FAVORITE, value);
		// The value is stored as given, so "1" marks and "0" unmarks for getFavoriteQuotes to
		// match; an id with no row changes nothing.
		database.update(TABLE_QUOTES, values, QU_ID + "=?", new String[] { id });
	}
	
	//Authors
	
	/*
	 * Get the highest author web id
	 */
	
	public int getLastAuthor() {

		// Descending order with LIMIT 1 gives the largest au_web_id; getLastQuote does the same
		// for qu_web_id.
		String query = "SELECT " + AU_WEB_ID +
				" FROM " + TABLE_AUTHORS + 
				" ORDER BY " + AU_WEB_ID + " DESC" +
				" LIMIT 1";
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();

		int id = cursor.getInt(cursor.getColumnIndex(AU_WEB_ID));
		cursor.close();
		return id;
	}
	
	/*
	 * Get the highest quote web id
	 */
	public int getLastQuote() {

		String query = "SELECT " + QU_WEB_ID +
				" FROM " + TABLE_QUOTES + 
				" ORDER BY " + QU_WEB_ID + " DESC" +
				" LIMIT 1";
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();

		int id = cursor.getInt(cursor.getColumnIndex(QU_WEB_ID));
		cursor.close();
		return id;
	}
		
	public void addAuthor(String au_name, String au_picture, int au_web_id) {

		// Calling open() here sets the database field, so the insert works even if nothing opened
		// it earlier.
		this.open();
		
		ContentValues v = new ContentValues();
		
		v.put(AU_NAME, au_name);
		v.put(AU_PICTURE, au_picture);
		v.put(AU_PICTURE_SDCARD, 1);
		v.put(AU_WEB_ID, au_web_id);
		
		database.insert(TABLE_AUTHORS, null, v);

	}	
	
	/*
	 * Add new quote
	 */
	public void addQuote(String qu_text, int qu_author, int qu_web_id) {

		this.open();

		ContentValues v = new ContentValues();
		
		v.put(QU_TEXT, qu_text);
		// qu_author takes the author's web id, which is what the read queries join on.
		v.put(QU_AUTHOR, qu_author);
		v.put(QU_FAVORITE, "0");
		v.put(QU_WEB_ID, qu_web_id);
		
		database.insert(TABLE_QUOTES, null, v);

	}	
	
	/*
	 * Get all authors + number of quotes
	 */
	public Cursor getAllAuthors() {
		// LEFT JOIN keeps authors without quotes, and COUNT(qu_author) skips the NULLs that join
		// adds, so such an author reports 0. Grouping is by name, so two authors with the same
		// name merge into one row whose count adds both.
		String query = "SELECT *, COUNT(" + QU_AUTHOR + ") AS count" +
				" FROM " + TABLE_AUTHORS +
				" LEFT JOIN " + TABLE_QUOTES +
				" ON " + AU_WEB_ID + " = " + QU_AUTHOR +
				" GROUP BY  " + AU_NAME +
				" ORDER BY  " + AU_NAME + " ASC";

		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
//Categories
	
	/*
	 * Get all categories + number of quotes
	 */
	public Cursor getAllCategories() {
		// Same shape as getAllAuthors: a category with no love rows reports 0, and categories
		// sharing a name collapse into one row.
		String query = "SELECT *, COUNT(" + SMS_CAT_ID + ") AS count" +
				" FROM " + TABLE_CATEGORY +
				" LEFT JOIN " + TABLE_LOVE +
				" ON " + SMS_CAT_ID + " = " + CAT_ID +
				" GROUP BY  " + CAT_NAME +
				" ORDER BY  " + CAT_NAME + " ASC";
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
	/*
	 * Get all messages of a category
	 */

	public Cursor getCategoriesQuotes(String catID) {
		String query = "SELECT * " +
				"FROM " + TABLE_LOVE +
				" JOIN " + TABLE_CATEGORY +
				" ON " + CAT_ID + " = " + SMS_CAT_ID +
				" WHERE " + CAT_ID + " = ?";

		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(catID) });
		
		cursor.moveToFirst();
		
		return cursor;
	}
	
//Settings
	
	/*
	 * Read settings
	 */
	public Cursor getSettings() {
		
		this.open();
		
		String query = "SELECT * FROM " + TABLE_SETTINGS;
		
		Cursor settings = database.rawQuery(query, null);
		
		settings.moveToFirst();
		
		return settings;
	}
	
	/*
	 * Update Settings
	 */
	public void updateSetting(String field, String value) {

		this.open();
		
		ContentValues values = new ContentValues();
		values.put(field, value);
		// A null where clause updates every row of settings; field is used as a column name, so it
		// must exist in that table.
		database.update(TABLE_SETTINGS, values, null, null);
		
	}
	
	/*
	 * Get count
	 */
	public Integer getQuotesCount() {
		String query = "SELECT COUNT(" + QU_TEXT + ") AS count" +
				" FROM " + TABLE_QUOTES;
		
		Cursor cursor = database.rawQuery(query, null);
		
		cursor.moveToFirst();
		
		Integer count = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		
		return count;
	}
	
	/*
	 * Open database connection
	 */

	public void open() throws SQLException {
		// Each call fetches a writable handle and the field then refers to it.
		database = dbHandler.getWritableDatabase();
	}

	public void closeDatabase() {
		dbHandler.close();
	}
	
}
