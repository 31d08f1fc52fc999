package nl.dralara.helpers;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs on the thread pool instead of the serial executor, so that one slow
 * request doesn't hold up the others.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
