/*
 * Downloads a URL's body as text with a GET request, with the connection and the stream passed
 * through Firebase Performance instrumentation.
 */
package com.obtedor.videodownloader.c;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

    public static String fetchBody(String url)
            throws IOException {

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
        con.setRequestMethod("GET");
        con.setReadTimeout(10000); /* milliseconds */
        con.setConnectTimeout(15000); /* milliseconds */
        con.setDoOutput(true);
        con.connect();

        // The body is read from a second stream opened on the URL itself, not from con, and each
        // line gets a newline appended, so a non-empty body ends with one.
        BufferedReader br = new BufferedReader(
                new InputStreamReader(FirebasePerfUrlConnection.openStream(obj)));
        String input;

        StringBuilder jsonData = new StringBuilder();
        while ((input = br.readLine()) != null) {
            jsonData.append(input + "\n");
        }
        br.close();
        String json = jsonData.toString();
        System.out.println("JSON: " + json);
        return json;

    }

}
