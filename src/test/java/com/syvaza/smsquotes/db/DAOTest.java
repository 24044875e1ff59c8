/*
 * Checks the DAO against the bundled sample database: category counts, paged quotes, single
 * quotes, author quotes, favourites, authors, added content and settings. Each test opens its own
 * DAO on the application context and relies on starting from the bundled data.
 */
package com.syvaza.smsquotes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private static DAO openDao() {
		DAO dao = new DAO(RuntimeEnvironment.getApplication());
		dao.open();
		return dao;
	}

	private static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	@Test
	public void categoriesCountTheirMessagesAndListThem() {
		DAO dao = openDao();
		Cursor all = dao.getAllCategories();
		assertEquals(3, all.getCount());
		String[] names = { "Birthday", "Friendship", "Love" };
		int[] counts = { 0, 2, 3 };
		// i and the cursor move together, so the cursor must start on its first row.
		for (int i = 0; i < 3; i++, all.moveToNext()) {
			assertEquals(names[i], text(all, "sms_cat_name"));
			assertEquals(counts[i], all.getInt(all.getColumnIndexOrThrow("count")));
		}
		// Category "1" returns one row per quote, 3 in all, and each row carries the category
		// name.
		Cursor love = dao.getCategoriesQuotes("1");
		assertEquals(3, love.getCount());
		assertEquals("Love", text(love, "sms_cat_name"));
		assertEquals(0, dao.getCategoriesQuotes("3").getCount());
	}

	@Test
	public void quotesComeFiftyAPageAndThousandGivesTheRest() {
		DAO dao = openDao();
		// The bundled data holds 4 quotes, which is fewer than one page.
		assertEquals(4, dao.getQuotes("0").getCount());
		for (int i = 1; i <= 1006; i++) {
			dao.addQuote("Added " + i, 103, 1000 + i);
		}
		// 4 bundled quotes plus 1006 added gives 1010.
		assertEquals(Integer.valueOf(1010), dao.getQuotesCount());
		// Pages hold 50 quotes, and the argument is the offset as a string.
		assertEquals(50, dao.getQuotes("0").getCount());
		Cursor page = dao.getQuotes("50");
		assertEquals(50, page.getCount());
		// Offset 50 is the 51st row; the 4 bundled quotes come first, so it is added quote 51 - 4
		// = 47.
		assertEquals("Added 47", text(page, "qu_text"));
		Cursor rest = dao.getQuotes("1000");
		// Offset 1000 leaves rows 1000 to 1009, which is 10 rows, and its first is added quote
		// 1001 - 4 = 997.
		assertEquals(10, rest.getCount());
		assertEquals("Added 997", text(rest, "qu_text"));
		// Added quotes use author 103, so that author's name is joined into each row.
		assertEquals("Cleo Dunn", text(rest, "au_name"));
	}

	@Test
	public void oneQuoteAuthorQuotesAndQuoteOfTheDay() {
		DAO dao = openDao();
		Cursor one = dao.getOneQuote("3");
		assertEquals("Curiosity is the engine of learning.", text(one, "qu_text"));
		assertEquals("Ben Carter", text(one, "au_name"));
		assertEquals(2, dao.getAuthorQuotes("101").getCount());
		assertEquals(0, dao.getAuthorQuotes("103").getCount());
		// Whatever id getQotdId gives, getOneQuote must find exactly one row for it.
		assertEquals(1, dao.getOneQuote(String.valueOf(dao.getQotdId())).getCount());
	}

	@Test
	public void favoritesAreSetWithOneAndClearedWithZero() {
		DAO dao = openDao();
		// In the bundled data, quote 2 is the only favourite.
		assertEquals("2", text(dao.getFavoriteQuotes(), "_quid"));
		// "1" marks a quote as a favourite and "0" clears it, so only quote 4 remains afterwards.
		dao.addOrRemoveFavorites("4", "1");
		dao.addOrRemoveFavorites("2", "0");
		Cursor favorites = dao.getFavoriteQuotes();
		assertEquals(1, favorites.getCount());
		assertEquals("4", text(favorites, "_quid"));
	}

	@Test
	public void authorsByNameWithQuoteCountsAndAddedContent() {
		DAO dao = openDao();
		Cursor authors = dao.getAllAuthors();
		assertEquals(3, authors.getCount());
		// Authors come sorted by name; the last one has no quotes, which matches author 103
		// returning none above.
		authors.moveToLast();
		assertEquals("Cleo Dunn", text(authors, "au_name"));
		assertEquals(0, authors.getInt(authors.getColumnIndexOrThrow("count")));

		dao.addAuthor("Dora Ellis", "dora.jpg", 150);
		dao.addQuote("Added quote", 150, 250);
		// After the adds, getLastAuthor and getLastQuote report the ids just inserted, 150 and
		// 250.
		assertEquals(150, dao.getLastAuthor());
		assertEquals(250, dao.getLastQuote());
		assertEquals("Dora Ellis", text(dao.getAuthorQuotes("150"), "au_name"));
	}

	@Test
	public void settingsChangesStayAcrossNewDaoAndCloseEndsQueries() {
		DAO dao = openDao();
		assertEquals("en", text(dao.getSettings(), "lang"));
		dao.updateSetting("lang", "de");
		dao.closeDatabase();
		// Once the database is closed, any query on the same DAO throws IllegalStateException.
		assertThrows(IllegalStateException.class, dao::getQuotesCount);

		// A new DAO reads "de", because the change was written to the copied database file, which
		// createDataBase keeps when it already exists.
		assertEquals("de", text(openDao().getSettings(), "lang"));
	}
}
