// Stand-in for the genasync12 library (not served by any registry): posts a URL-encoded form behind a
// progress dialog and hands the reply, or the error, back on the main thread.
package com.kosalgeek.genasync12;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private final HashMap<String, String> postData;
    private final AsyncResponse response;
    private EachExceptionsHandler exceptionsHandler;
    private String loadingMessage = "Loading...";
    private ProgressDialog progressDialog;
    private Exception error;

    @SuppressWarnings("unchecked")
    public PostResponseAsyncTask(Context context, HashMap postData, AsyncResponse response) {
        this.context = context;
        this.postData = postData;
        this.response = response;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public void setEachExceptionsHandler(EachExceptionsHandler exceptionsHandler) {
        this.exceptionsHandler = exceptionsHandler;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = encode(postData).getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            error = e;
            return null;
        }
    }

    private static String encode(HashMap<String, String> data) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (form.length() > 0) form.append('&');
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return form.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result != null) {
            response.processFinish(result);
        } else if (exceptionsHandler != null) {
            if (error instanceof MalformedURLException) {
                exceptionsHandler.handleMalformedURLException((MalformedURLException) error);
            } else if (error instanceof ProtocolException) {
                exceptionsHandler.handleProtocolException((ProtocolException) error);
            } else if (error instanceof UnsupportedEncodingException) {
                exceptionsHandler.handleUnsupportedEncodingException((UnsupportedEncodingException) error);
            } else {
                exceptionsHandler.handleIOException((IOException) error);
            }
        }
    }
}
