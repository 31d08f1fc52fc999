/*
 * Fetches a URL in the background and turns the response into a typed value through a Converter,
 * reporting to a ResourceListener. Set the request method and, for POST, the body before calling
 * load. The task's background step opens the connection, sends a ClientID header and any POST
 * body, then converts either the input stream or, on failure, the error stream. onPostExecute
 * passes the result to onSuccess or onError; cancel stops the latest task, whose onCancelled
 * disconnects.
 */
package nl.dralara.helpers;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nl.dralara.DralaRaApplication;
import nl.dralara.converters.Converter;
import nl.dralara.models.Result;

public class Resource<T> {

    private URL url;
    private Converter<T> converter;

    private HttpURLConnection connection;
    private ParallelAsyncTask<Void, Void, Result<T>> task;
    private String requestMethod;
    private String postBody;
    
    public Resource(URL url, Converter<T> inConverter) {
    	requestMethod = "GET";
        this.url = url;
        converter = inConverter;
    }

    /**
     * Each call replaces the stored task, so cancel only reaches the latest load.
     */
    public void load(final ResourceListener<T> l) {
        task = new ParallelAsyncTask<Void, Void, Result<T>>() {
            // The task holds its own connection so that onCancelled can disconnect the one opened
            // in doInBackground.
            private HttpURLConnection connection;
        	
            @Override protected Result<T> doInBackground(Void... params) {
            	
                try {
                	
                    connection = getConnection();

                    // connect
                    try {
                    	connection.setRequestProperty("ClientID", String.format("Android %s", DralaRaApplication.getVersion()));
                    	
                    	if("POST".equals(requestMethod)) {
                    		// The body is encoded once, because fixed-length streaming needs the
                    		// exact byte count of what is written.
                    		byte[] bytes = postBody.getBytes();
                    		
                    		connection.setFixedLengthStreamingMode(bytes.length);
                    		connection.setRequestProperty("Content-Type", "text/plain");

							connection.getOutputStream().write(bytes);
                    	}
                    	
                    	// Reading the response code sends the request. An error status makes
                    	// getInputStream throw, which sends control to the error-stream branch.
                    	Log.d("9292", "response code:"+connection.getResponseCode());
                        InputStream inputStream = connection.getInputStream();

                        // read
                        T result = converter.convertSuccess(inputStream);

                        // return
                        return new Result<T>(result);
                    } catch (Exception ex) {
                    	ex.printStackTrace();
                        // getErrorStream can return null when there is no error body, and the
                        // converter receives that as it is.
                        InputStream inputStream = connection.getErrorStream();
                        Exception exception = converter.convertError(inputStream);

                        return new Result<T>(exception);
                    }

                } catch (Exception e) {
                    // Catches failures to open the connection and any exception thrown while
                    // converting the error stream.
                    return new Result<T>(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override protected void onCancelled(Result<T> result) {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }

            @Override protected void onPostExecute(Result<T> result) {
                // A Result holding an exception is an error; otherwise its value goes to
                // onSuccess.
                if (result.exception != null) {
                    l.onError(result.exception);
                } else {
                    l.onSuccess(result.result);
                }
            }
        };

        // execute
        task.executeParallel();
    }

    public void cancel() {
        if (task != null)
            task.cancel(true);
    }

    public void setRequestMethod(String m) {
    	this.requestMethod = m;
    }
    
    public void setPostBody(String postBody) {
    	this.postBody = postBody;
    }
    
    private HttpURLConnection getConnection() throws IOException {
        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        httpConnection.setDoInput(true);

        // Output is enabled only for POST, matching the body written in load.
        if ("POST".equals(requestMethod)) {
            httpConnection.setDoOutput(true);
        }

        httpConnection.setRequestMethod(requestMethod);

        return httpConnection;
    }
}
