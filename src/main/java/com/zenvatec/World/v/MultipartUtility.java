/*
 * Builds a multipart/form-data POST on a single connection that the constructor opens.
 * addFormField writes each part straight to the request stream, so fields go out in call order.
 * finish closes the body and reads the reply through HttpHandler.read, so no field can be added
 * after it.
 */
package com.zenvatec.World.v;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;

/**
 * Posts a multipart/form-data form. Fields are written as they are added; finish() sends the
 * closing boundary and returns the response body. The request URL goes through
 * HttpHandler.target, so "api.base" redirects it as well.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // Every part and the closing line start with "--" followed by this boundary.
        boundary = "----FormBoundary" + System.currentTimeMillis();
        httpConn = (HttpURLConnection) HttpHandler.target(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Getting the output stream here opens the connection, so the request begins before any
        // field is added.
        writer = new PrintWriter(new OutputStreamWriter(httpConn.getOutputStream(), charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // A null value becomes an empty part rather than the text "null" that PrintWriter would
        // append.
        writer.append(value == null ? "" : value).append(LINE_FEED);
        writer.flush();
    }

    public String finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();
        return HttpHandler.read(httpConn);
    }
}
