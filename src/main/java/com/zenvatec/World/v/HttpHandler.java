/*
 * Sends GET requests or URL-encoded POST requests and returns the body as a UTF-8 string. Both
 * calls resolve their URL through target and read through read, and MultipartUtility uses the same
 * two helpers. getInputStream throws an IOException for an HTTP error status, so such replies also
 * end up as null.
 */
package com.zenvatec.World.v;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Plain HTTP calls to the web API. Each call returns the response body, or null when the request
 * fails. When the system property "api.base" is set (e.g. "http://127.0.0.1:8080"), it replaces
 * the scheme and host of every request URL; the path and query stay.
 */
public class HttpHandler {

    static URL target(String reqUrl) throws IOException {
        URL url = new URL(reqUrl);
        String base = System.getProperty("api.base");
        return (base == null || base.isEmpty()) ? url : new URL(base + url.getFile());
    }

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) target(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            return read(conn);
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }

    public String CheckServiceWithPost(String reqUrl, ArrayList<ParamClass> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (ParamClass param : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Names and values are URL-encoded, and a null value is sent empty. For example,
                // (token, "a b") and (user_id, null) give "token=a+b&user_id=".
                body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) target(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return read(conn);
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }

    static String read(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // All bytes are collected before decoding, so a multibyte UTF-8 character is never split
        // between two 4096-byte reads.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The connection is disconnected once the whole body has been read.
        conn.disconnect();
        return bytes.toString("UTF-8");
    }
}
