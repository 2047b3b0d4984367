/*
 * Subclasses implement only getData. Call execute with one URL; doInBackground reads the whole
 * body as UTF-8 in 4096-char chunks, and onPostExecute forwards it.
 */
package com.miremex.newmarathinewspaper.Other;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL in the background and hands the response body to getData on the main thread. A
 * failed request hands an empty string.
 */
public abstract class ApiCall extends AsyncTask<String, Void, String> {

    public abstract void getData(String data);

    @Override
    protected String doInBackground(String... urls) {
        StringBuilder body = new StringBuilder();
        try {
            // Only urls[0] is used; any further arguments to execute are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                char[] buffer = new char[4096];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    body.append(buffer, 0, read);
                }
            } finally {
                // The finally block disconnects even when reading throws, after try-with-resources
                // has closed the reader.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including an HTTP error status that makes getInputStream throw, is
            // logged with the URL.
            Log.e("ApiCall", "Request failed: " + urls[0], e);
            return "";
        }
        return body.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        getData(result);
    }
}
