/*
 * Runs JsonFetcher against a local HttpServer, then hands one fetched item to
 * QuizDatabase.insertQuestion. The server's body sits in an AtomicReference, so the test can swap
 * it between fetches while the server's handler thread reads it. A second fetch that gets HTML
 * must return the same array as the first. The item's keys are copied into a string map, which is
 * the row shape insertQuestion takes.
 */
package com.welnodor.gkquiz;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonFetcherTest
{
	@Test
	public void fetchedQuestionIsInsertedAsTheLastRow() throws Exception
	{
		AtomicReference<String> body = new AtomicReference<>("[{\"QuestionId\":\"21\",\"Question\":\"q\",\"OptionA\":\"a\","
				+ "\"OptionB\":\"b\",\"OptionC\":\"c\",\"OptionD\":\"d\",\"Answer\":\"3\"},{\"QuestionId\":\"22\"}]");
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange ->
		{
			byte[] bytes = body.get().getBytes("ISO-8859-1");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/questions";
		try
		{
			JsonFetcher fetcher = new JsonFetcher();
			JSONArray items = fetcher.fetch(url);
			// Both objects come back, including the second one, which holds only a QuestionId.
			assertEquals(2, items.length());
			body.set("<html>not json</html>");
			assertEquals(items.toString(), fetcher.fetch(url).toString());

			ArrayList<HashMap<String, String>> rows = new ArrayList<>();
			JSONObject item = items.getJSONObject(0);
			HashMap<String, String> row = new HashMap<>();
			for(Iterator<String> keys = item.keys(); keys.hasNext();)
			{
				String key = keys.next();
				row.put(key, item.getString(key));
			}
			rows.add(row);
			QuizDatabase database = new QuizDatabase(RuntimeEnvironment.getApplication()).open().openWritable();
			// The shipped table ends at id 20. Inserting row 0, whose QuestionId is 21, makes 21
			// the last id.
			assertEquals(20, database.getLastQuestionId());
			database.insertQuestion(rows, 0);
			assertEquals(21, database.getLastQuestionId());
			database.close();
		}
		finally
		{
			server.stop(0);
		}
	}
}
