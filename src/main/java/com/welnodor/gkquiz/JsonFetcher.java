/*
 * Sends a body-less HTTP POST to a URL and parses the response body as a JSON array. Each stage
 * catches its own failures and only logs or prints them, so the method always returns whatever
 * jArray holds. result and jArray are fields that outlive a call, so a call whose read or parse
 * fails can return the value left by an earlier call, or null if none succeeded.
 */
package com.welnodor.gkquiz;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class JsonFetcher
{
    private InputStream inputStream = null;
    private String result           = "";
    private JSONArray jArray        = null;

    public JSONArray fetch(String url)
    {

        try
        {
            // getContent gives the raw response body stream that the next block reads.
            inputStream = new DefaultHttpClient().execute(new HttpPost(url)).getEntity().getContent();
        }

        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        // convert response to string
        try
        {
            // The body is decoded as UTF-8, and every line gets a trailing newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"),8);
            // Joins the lines into one string for the JSON parser.
            StringBuilder sb      = new StringBuilder();

            String line;
            while((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            inputStream.close();
            // result is replaced only for a non-empty body; with the initial "" the JSONArray
            // constructor throws and is logged.
            if(sb.length() != 0)
                result = sb.toString();

        }
        catch(Exception e)
        {
            Log.e("TAG", "Buffer Error: " + e.getMessage());
        }

        try
        {
            jArray = new JSONArray(result);
        }
        catch(JSONException e)
        {
            Log.e("TAG", "Parsing Error: " + e.getMessage());
        }
        // return JSON array
        return jArray;
    }
}
