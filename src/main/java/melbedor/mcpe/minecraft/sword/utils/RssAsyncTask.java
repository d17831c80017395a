/*
 * Downloads an RSS feed on a background thread, parses it into entries and passes the outcome to
 * an IAsyncTask callback on the main thread. The work step records any exception in a field, and
 * the completion step reads that field to choose between the success callback and the connection
 * callback, so the three-argument constructor supplies the URL and callback both steps need.
 */
package melbedor.mcpe.minecraft.sword.utils;

import android.content.Context;
import android.os.AsyncTask;

import melbedor.mcpe.minecraft.sword.interfaces.IAsyncTask;
import melbedor.mcpe.minecraft.sword.models.rss.RSSEntry;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private IAsyncTask asyncTask;
    private Context context;
    /**
     * Stays null on success. Only doInBackground sets it, before onPostExecute reads it.
     */
    private Exception exception = null;
    private String urlStr;
    private RSSParser parser;
    private URL url;

    public RssAsyncTask() {
        super();
    }

    public RssAsyncTask(String urlStr, IAsyncTask asyncTask, Context context) {
        this.urlStr = urlStr;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        // Returned as null whenever any step below throws.
        List<RSSEntry> rssEntryList = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            InputStream stream = url.openStream();
            try {
                rssEntryList = parser.parse(new InputSource(stream));
            } finally {
                // Runs even if parsing throws, so the connection stream is released before the
                // exception reaches the outer catch.
                stream.close();
            }
        } catch (Exception e) {
            // Covers bad URLs, network failures and parse errors alike. The exception is kept
            // rather than rethrown so onPostExecute can report it on the main thread.
            this.exception = e;
        }

        return rssEntryList;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> result) {
        if (exception == null) {
            asyncTask.onLoadFinished(result);
        } else {
            // Any failure while loading is reported as a connection problem
            asyncTask.onConnectionInternet();
        }
    }
}
