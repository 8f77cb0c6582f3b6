/*
 * Replaces the PromContent table's contents with a list of promotion responses, as an RxJava
 * consumer. It works in two transactions on the repository's database: the first deletes every
 * row, the second inserts each entry that has content and an end date not yet passed. Each step
 * calls MainThreadGuard.logBadMainThreadUse with its own label first. Errors in either step are
 * logged and not rethrown, so a failed delete still lets the insert run.
 */
package unnamed;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

import nz.co.qualatix.prom.network.PromResponse;

// Replaces all stored promotions with the given list
public final class EpgPromotionsWriter implements Consumer<List<PromResponse>> {

	public final PromotionRepository repository;

	@Override
	public final void accept(List<PromResponse> list) {
		PromotionRepository repository = this.repository;
		EpgDatabase database = repository.database;
		MainThreadGuard.logBadMainThreadUse("removeAllPromotions");
		SQLiteDatabase writableDatabase = database.databaseHelper.getWritableDatabase();
		Logger.log(Log.DEBUG, "EpgDatabaseManager", "Removing all promotions from database");
		try {
			writableDatabase.beginTransaction();
			// A null where clause deletes every row in the table.
			writableDatabase.delete("PromContent", null, null);
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("EpgDatabaseManager", e);
		} finally {
			// Commits only if setTransactionSuccessful was reached; after an exception the delete
			// is rolled back.
			writableDatabase.endTransaction();
		}
		EpgDatabase targetDatabase = repository.database;
		MainThreadGuard.logBadMainThreadUse("addPromotions");
		SQLiteDatabase insertDatabase = targetDatabase.databaseHelper.getWritableDatabase();
		// Read once, so every item is compared with the same instant; an end date equal to it
		// still counts as live.
		long currentTimeMillis = System.currentTimeMillis();
		try {
			insertDatabase.beginTransaction();
			// replace issues INSERT OR REPLACE, so a row clashing on a unique constraint
			// overwrites the stored one.
			DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(insertDatabase, "PromContent");
			Iterator<PromResponse> iterator = list.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				PromResponse response = iterator.next();
				PromResponse.PromDetailResponse content = response.getContent();
				// Only promotions that have not ended yet are stored
				if (content != null && content.getEndDate() >= currentTimeMillis) {
					// Commit large inserts in batches
					if (i > 3000) {
						// The check runs before counting, so each batch holds 3001 rows: with 6003
						// live items, rows 1–3001 commit, then rows 3002–6002, and the last row
						// goes into a third transaction.
						insertDatabase.setTransactionSuccessful();
						insertDatabase.endTransaction();
						insertDatabase.beginTransaction();
						i = 0;
					}
					i++;
					ContentValues values = new ContentValues();
					values.put("attribute", content.getAttribute());
					values.put("cast", content.getCast());
					values.put("category", content.getCategory());
					values.put("duration", content.getDuration());
					values.put("endDate", content.getEndDate());
					values.put("flightDate", content.getFlightDate());
					values.put("episode", content.getEpisode());
					values.put("genres", content.getGenres());
					values.put("eventId", response.getEventId());
					values.put("imageUrl", content.getImageUrl());
					values.put("priority", content.getPriority());
					values.put("rating", content.getRating());
					values.put("releaseYear", content.getReleaseYear());
					values.put("season", content.getSeason());
					values.put("startDate", content.getStartDate());
					values.put("synopsis", content.getSynopsis());
					values.put("tagline", content.getTagline());
					values.put("title", content.getTitle());
					helper.replace(values);
				}
			}
			helper.close();
			insertDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// Batches committed before the failure stay; only the current batch rolls back in the
			// finally block.
			Logger.error("EpgDatabaseManager", e);
		} finally {
			insertDatabase.endTransaction();
		}
	}

	public EpgPromotionsWriter(PromotionRepository repository) {
		this.repository = repository;
	}
}
