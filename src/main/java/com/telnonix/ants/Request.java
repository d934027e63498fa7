/*
 * The queue calls execute, which resets derived state, dispatches start, runs getData and
 * dispatches end whether getData returns or throws. getData retries exchange until it returns or
 * the retry policy throws. exchange opens an HttpURLConnection with the policy's timeouts. It
 * writes a multipart body for AntsFilePost or URL-encoded params for any non-GET method, then
 * passes the response stream to the subclass's onNetResponse. Every dispatch is posted through the
 * queue's main-thread handler, where deliver updates ok and process and calls the Response and
 * Progress hooks.
 */
package com.telnonix.ants;

import com.telnonix.ants.impl.VoidRetryPolicy;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.Record;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP exchange, run on a worker thread of its AntsQueue. Results travel through _disptach:
 * 1 start, 3 success, 4 failure, 5 loading {index, current, total}, 2 end; the callbacks run on
 * the main thread.
 */
public abstract class Request {
    /**
     * Indexed by method, so only 0 to 2 are valid.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT"};

    /**
     * Created on the first getParams call.
     */
    protected Map<String, String> params;
    /**
     * Keeps insertion order, so headers go out in the order added; a repeated name replaces the
     * earlier value.
     */
    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private String url;
    private int method = 0;
    private RetryPolicy retryPolicy = new VoidRetryPolicy();
    private Response response;
    private Progress progress;
    private AntsQueue antsQueue;
    /**
     * Volatile because deliver writes these on the main thread while other threads may read them.
     */
    private volatile boolean process = false;
    private volatile boolean ok = false;

    public Map<String, String> getParams() {
        if (params == null)
            params = new LinkedHashMap<String, String>();
        return params;
    }

    public void param(String key, String value) {
        getParams().put(key, value);
    }

    public void param(Record r) {
        for (Map.Entry<String, Object> e : r.getMap().entrySet()) {
            // String.valueOf turns each value into text: 3 becomes "3" and null becomes "null".
            param(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /**
     * Used both for encoding the form body and as the charset in its Content-Type.
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }

    public void hearder(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 0 GET, 1 POST, 2 PUT.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A path not starting with "http" gets Ants.HOST() in front.
     */
    public String getUrl() {
        // For example, "/list" becomes HOST() + "/list", while any url starting with "http" or
        // "https" is kept as given.
        if (url != null && !url.startsWith("http"))
            return Ants.HOST() + url;
        return url;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response<?> response) {
        this.response = response;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public AntsQueue getAntsQueue() {
        return antsQueue;
    }

    public void setAntsQueue(AntsQueue antsQueue) {
        this.antsQueue = antsQueue;
    }

    public void request() {
        // setAntsQueue must be called first; with no queue this call fails before submitTask can
        // fill one in.
        getAntsQueue().submitTask(this);
    }

    /**
     * True from submitting until the end has been dispatched.
     */
    public boolean isProcess() {
        return process;
    }

    /**
     * Package-private: only AntsQueue sets it true at submit time.
     */
    void setProcess(boolean process) {
        this.process = process;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * False once the queue is stopped.
     */
    public boolean can() {
        // A request with no queue counts as allowed to run.
        return antsQueue == null || !antsQueue.isStopped();
    }

    /**
     * Runs before every execution; subclasses drop what they derived from the url and params.
     */
    protected void _reset() {
    }

    /**
     * Runs on the worker thread.
     */
    void execute() {
        // Resetting before the start dispatch means a resubmitted request recomputes whatever
        // subclasses derived.
        _reset();
        _disptach(1, null);
        try {
            getData();
        } catch (AntsException e) {
            // execute itself never dispatches success (3) or loading (5); only code that calls
            // _disptach with those codes does.
            _disptach(4, e);
        } catch (IOException e) {
            // Other IO errors are wrapped, keeping the cause, so the failure hook always receives
            // an AntsException.
            _disptach(4, new AntsException(e.getMessage(), e));
        } finally {
            // The end is dispatched whether getData returns or throws, so Progress gets an end
            // after its start unless the queue has stopped.
            _disptach(2, null);
        }
    }

    /**
     * The HTTP exchange; a failed connection is retried as the retry policy allows, then thrown
     * as AntsException (TimeoutError on a timeout).
     */
    protected void getData() throws AntsException, IOException {
        // The loop ends only when exchange returns or retryPolicy.retry throws. Each pass opens a
        // new connection.
        while (true) {
            try {
                exchange();
                return;
            } catch (SocketTimeoutException e) {
                retryPolicy.retry(new TimeoutError(e.getMessage()));
            } catch (IOException e) {
                // Only IO errors are retried; an AntsException thrown by onNetResponse leaves at
                // once.
                retryPolicy.retry(new AntsException(e.getMessage(), e));
            }
        }
    }

    private void exchange() throws AntsException, IOException {
        // openConnection does not connect yet, so the settings below still apply before the
        // request is sent.
        HttpURLConnection conn = (HttpURLConnection) new URL(getUrl()).openConnection();
        InputStream in = null;
        try {
            // Timeouts are read on each attempt, so the policy can change them between retries.
            conn.setConnectTimeout(retryPolicy.getCurrentTimeout());
            conn.setReadTimeout(retryPolicy.getCurrentTimeout());
            conn.setRequestMethod(METHODS[method]);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // File posts are checked first, so they are sent as multipart even when method is 0.
            if (this instanceof AntsFilePost) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + AntsFilePost.BOUNDARY);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                ((AntsFilePost) this).sendData(out);
                out.close();
            } else if (method != 0) {
                // Any non-GET method sends the params as a form body. A GET sends none here, so
                // its params must already be in the url.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + getParamsEncoding());
                OutputStream out = conn.getOutputStream();
                // Encoded with the same charset that the Content-Type header declares.
                out.write(encodeParams().getBytes(getParamsEncoding()));
                out.close();
            }
            // For status 400 and above the body comes from the error stream, so onNetResponse
            // still sees it alongside statusCode; that stream may be null when there is no body.
            int code = conn.getResponseCode();
            in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            NetworkResponse nr = new NetworkResponse(in);
            nr.statusCode = code;
            // -1 when the server gives no length.
            nr.contentLengh = conn.getContentLengthLong();
            // onNetResponse must read the stream before it returns, because the finally block
            // closes it.
            onNetResponse(nr);
        } finally {
            // Guards the null error stream and also runs when writing the body fails.
            if (in != null)
                in.close();
            conn.disconnect();
        }
    }

    /**
     * For example, name="a b" and age="3" become "name=a+b&age=3".
     */
    private String encodeParams() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : getParams().entrySet()) {
            // Separators go only between pairs, so empty params give "".
            if (sb.length() > 0)
                sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), getParamsEncoding())).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), getParamsEncoding()));
        }
        return sb.toString();
    }

    /**
     * Runs on the worker thread inside exchange. An IOException thrown here is retried; an
     * AntsException is not.
     */
    public abstract void onNetResponse(NetworkResponse nr) throws AntsException, IOException;

    /**
     * Hands a result to the main thread.
     */
    protected void _disptach(final int type, final Object obj) {
        // antsQueue is used without a null check, so dispatching requires a queue; submitTask sets
        // one when it is missing.
        antsQueue.post(new Runnable() {
            @Override
            public void run() {
                deliver(type, obj);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(int type, Object obj) {
        switch (type) {
            case 1:
                if (progress != null)
                    progress.onRequestStart(this);
                break;
            case 3:
                // ok is set before the hooks run, so they already see isOk() as true.
                setOk(true);
                if (response != null)
                    response.onRequestSuccess(this, obj);
                if (progress != null)
                    progress.onRequestSucess(this);
                break;
            case 4:
                // Only the Response hears failures here; Progress learns of them only through the
                // end hook.
                if (response != null)
                    response.onRequestFailure(this, (Throwable) obj);
                break;
            case 5:
                int[] loading = (int[]) obj;
                if (progress != null)
                    progress.onLoading(loading[0], loading[1], loading[2]);
                break;
            case 2:
                // process is cleared before onRequestEnd, so the hook sees isProcess() as false.
                process = false;
                if (progress != null)
                    progress.onRequestEnd(this);
                break;
        }
    }
}
