/*
 * Queries a remote phrase dictionary for one word's detail or for a paged word list, running each
 * lookup as its own AsyncTask on the shared thread pool. The fetch methods check their arguments,
 * store the callback in a field that the new task copies when it is built, and then start the
 * task. The task signs the query with an MD5 token, sends a GET, parses the JSON body and hands
 * the result to the copied callback on the main thread. Detail requests also share a one-entry
 * style cache keyed by font size and guarded by the instance lock, so a repeat request at the same
 * size sends font size 0 and reuses the stored style.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.UmengReporter;

public class DictionaryApi {

    //==============================================================================================
    // API
    //==============================================================================================

    private static final String DETAIL_URL = "http://detail.example/cizu/detailType.do?";
    private static final String LIST_URL = "http://list.example/cizu/list.do?";

    private static final String DETAIL_DATA_KEY = "data";
    private static final String DETAIL_MESSAGE_KEY = "message";
    private static final String DETAIL_STATUS_KEY = "status";
    private static final String DETAIL_TOKEN_PARAM = "token";
    private static final String FONT_SIZE_PARAM = "fontSize";
    private static final String LIST_TOKEN_PARAM = "token";
    private static final String LIST_WORD_PARAM = "word";
    private static final String PAGE_PARAM = "page";
    private static final String PAGE_SIZE_KEY = "pageSize";
    private static final String PAGE_COUNT_KEY = "pageCount";
    private static final String POS_PARAM = "pos";
    private static final String SIZE_PARAM = "size";
    private static final String TOTAL_KEY = "total";
    private static final String WORD_PARAM = "w";
    private static final String WTYPE_PARAM = "wtype";
    private static final String LIST_DATA_KEY = "data";
    private static final String LIST_STATUS_KEY = "status";
    private static final String LIST_MESSAGE_KEY = "message";

    /**
     * 获取单个词条查询接口
     *
     * @param detailListener 返回结果监听
     */
    public void fetchDetail(Context context, String word, int fontSize,
                            DetailCallback detailListener) {
        // Each rejection calls DebugGuard.assertNotDebug and returns, and no callback is ever
        // invoked.
        if (detailListener == null) {
            DebugGuard.assertNotDebug();
            return;
        }

        // Accepted font sizes are FONT_SIZE_0 through FONT_SIZE_3, that is 0 to 3.
        if (TextUtils.isEmpty(word) || fontSize < FONT_SIZE_0 || fontSize > FONT_SIZE_3) {
            DebugGuard.assertNotDebug();
            return;
        }

        // The task copies this field when it is constructed, so a later call that replaces the
        // listener does not redirect a task that is already running.
        this.detailListener = detailListener;
        new DetailTask(context, word, fontSize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 词条查询结果回调监听
     */
    public interface DetailCallback {

        /**
         * 单个词条查询结果回调
         *
         * @param errorCode HTTP response code, 0 if the request failed
         * @param detail words detail
         */
        void onDetailResult(int errorCode, WordDetail detail);
    }

    /**
     * 获取词语list查询接口
     */
    public void fetchList(Context context, String word, int pos, int page, int size, int wtype,
                          ListCallback listener) {
        if (listener == null) {
            DebugGuard.assertNotDebug();
            return;
        }

        // page starts at 1, size may be 0 up to MAX_PAGE_SIZE (1000), and pos must be 0 to 3.
        if (TextUtils.isEmpty(word) || pos < POS_0 || pos > POS_3 ||
                page < 1 || size < 0 || size > MAX_PAGE_SIZE) {
            DebugGuard.assertNotDebug();
            return;
        }

        // An out-of-range wtype is not rejected but falls back to WTYPE_3; for example, wtype 0 or
        // 7 is sent as 3.
        if (wtype < WTYPE_1 || wtype > WTYPE_3) {
            wtype = WTYPE_3;
        }

        // As with detail requests, ListTask copies this field when it is constructed.
        this.listListener = listener;
        new ListTask(context, word, pos, page, size, wtype).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 词条列表查询结果回调监听
     */
    public interface ListCallback {

        /**
         * 词条列表查询结果回调
         *
         * @param errorCode HTTP response code, 0 if the request failed
         * @param list      words list
         */
        void onListResult(int errorCode, WordList list);
    }

    //==============================================================================================
    // Private
    //==============================================================================================

    private static final int MAX_PAGE_SIZE = 1000;

    /**
     * Compared both with the HTTP status code and with the status field inside the JSON body.
     */
    private static final int HTTP_OK = 200;

    /**
     * Appended to the signed values before hashing and never placed in the URL.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    // 上次请求的字号及其返回的样式，字号相同时复用样式
    private int cachedFontSize = -1;
    /**
     * Starts empty, and cachedFontSize starts at -1, which no valid size equals, so the first
     * detail request always fetches its style from the server.
     */
    private String cachedStyle = "";

    private DetailCallback detailListener;
    /**
     * Runs one detail lookup off the main thread; its fields are set in the constructor and read
     * only by doInBackground and onPostExecute.
     */
    private class DetailTask extends AsyncTask {

        private Context context;
        private String word;
        private int fontSize;
        private int errorCode;
        /**
         * Taken from the outer field when the task is created, not when it finishes.
         */
        private DetailCallback listener = detailListener;

        public DetailTask(Context context, String word, int fontSize) {
            this.context = context;
            this.word = word;
            this.fontSize = fontSize;
        }

        /**
         * Returns the HTTP status, or 0 when an exception is thrown before a status is read.
         * response.value is filled only for a 200 and set to empty on an exception, so for any
         * other status it keeps the null it was created with.
         */
        private int requestHttp(Context context, String urlPath, ResponseHolder<String> response) {
            int responseCode = 0;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                // Every status, not just 200, is logged as an event together with the URL.
                responseCode = conn.getResponseCode();
                UmengReporter.onEventWithTwoParams(
                        context, "request_cizu_detail",
                        "request_cizu_detail_key", String.valueOf(responseCode),
                        "request_cizu_detail_url", urlPath
                );
                if (HTTP_OK == responseCode) {
                    StringBuffer responseContent = new StringBuffer();

                    // readLine drops line breaks, so a multi-line body is joined into one string;
                    // JSON parsing does not depend on them.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            responseContent.append(line);
                        }
                    }
                    response.value = responseContent.toString();

                    return responseCode;
                }
            } catch (Exception e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                UmengReporter.onEventWithThreeParams(
                        context, "request_cizu_detail",
                        "request_cizu_detail_key", String.valueOf(-1),
                        "request_cizu_detail_url", urlPath,
                        "request_cizu_detail_message", e.toString()
                );
                response.value = "";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return responseCode;
        }

        private WordDetail parseDetail(String response) {
            WordDetail detail = new WordDetail();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // message and status must both be present; a missing key throws, and the result is
                // an empty WordDetail with status 0.
                detail.message = jsonObject.getString(DETAIL_MESSAGE_KEY);
                detail.status = jsonObject.getInt(DETAIL_STATUS_KEY);
                if (detail.status == HTTP_OK) {
                    // The word fields come from the nested data object, but style is read from the
                    // top-level object.
                    JSONObject objects = jsonObject.getJSONObject(DETAIL_DATA_KEY);
                    detail.word = objects.getString(WORD_KEY);
                    detail.pinyin = objects.getString(PINYIN_KEY);
                    detail.synonym = objects.getString(SYNONYM_KEY);
                    detail.antonym = objects.getString(ANTONYM_KEY);
                    detail.description = objects.getString(DESCRIPTION_KEY);
                    detail.style = jsonObject.getString(STYLE_KEY);
                }
            } catch (Exception e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                // Discards any fields parsed before the failure, so callers never see a
                // half-filled result; status 0 also keeps the style cache untouched.
                detail = new WordDetail();
            }

            return detail;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Decides under the instance lock whether the cached style applies, and snapshots it
            // so another task changing the cache cannot mix the values.
            int size = fontSize;
            boolean useCached = false;
            String style = null;
            synchronized (DictionaryApi.this) {
                // Example: a first request at size 2 sends 2 and stores the returned style. A
                // second request at size 2 sends 0, signs with 0 and gets the stored style copied
                // in.
                if (cachedFontSize == fontSize) {
                    size = 0;
                    useCached = true;
                    style = cachedStyle;
                }
            }
            // The token is the MD5 hex of word, sent size and sign key joined as text, so word
            // "ab" with size 0 hashes "ab0" followed by the key. It must use the same size that
            // goes into the URL.
            String sign = HashUtils.md5Hex((word + size + SIGN_KEY).getBytes());
            String encodedWord = null;
            try {
                encodedWord = URLEncoder.encode(word, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            }
            // If encoding fails, the task returns an empty WordDetail and errorCode stays 0.
            if (TextUtils.isEmpty(encodedWord)) {
                return new WordDetail();
            }
            StringBuffer sb = new StringBuffer(DETAIL_URL);
            sb.append(WORD_PARAM);
            sb.append("=");
            sb.append(encodedWord);
            sb.append("&");
            sb.append(FONT_SIZE_PARAM);
            sb.append("=");
            sb.append(size);
            sb.append("&");
            sb.append(DETAIL_TOKEN_PARAM);
            sb.append("=");
            sb.append(sign);
            ResponseHolder<String> response = new ResponseHolder<String>(null);
            // errorCode keeps the HTTP status even if the body later fails to parse.
            errorCode = requestHttp(context, sb.toString(), response);
            // Non-200 statuses and exceptions both arrive here with no body, which gives an empty
            // WordDetail.
            if (TextUtils.isEmpty(response.value)) {
                return new WordDetail();
            }
            WordDetail detail = parseDetail(response.value);
            // Only a successfully parsed body updates or uses the cache, because a failed parse
            // has status 0.
            if (detail.status == HTTP_OK) {
                if (!useCached) {
                    synchronized (DictionaryApi.this) {
                        // The style and its size are stored together in one locked block, so no
                        // reader sees one without the other.
                        cachedStyle = detail.style;
                        cachedFontSize = fontSize;
                    }
                } else {
                    // The response to a size-0 request is given the style snapshot taken before
                    // the request was sent.
                    detail.style = style;
                }
            }
            return detail;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            WordDetail detail = (WordDetail) object;

            // onPostExecute runs on the main thread, so the callback may touch the UI; the result
            // passed is never null.
            listener.onDetailResult(this.errorCode, detail);
        }
    }

    private ListCallback listListener;
    /**
     * Follows the same flow as DetailTask but for word lists, and uses no cache.
     */
    private class ListTask extends AsyncTask {

        private Context context;
        private String word;
        private int pos;
        private int wtype;
        private int page;
        private int size;
        private int errorCode;
        private ListCallback listener = listListener;

        private ListTask(Context context, String word, int pos, int page, int size, int wtype) {
            this.context = context;
            this.word = word;
            this.pos = pos;
            this.page = page;
            this.size = size;
            this.wtype = wtype;
        }

        /**
         * Same contract as the detail version, except that an exception leaves response.value null
         * rather than empty.
         */
        private int requestHttp(Context context, String urlPath, ResponseHolder<String> response) {
            int responseCode = 0;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                responseCode = conn.getResponseCode();
                UmengReporter.onEventWithTwoParams(
                        context, "request_cizu_list",
                            "request_cizu_list_key", String.valueOf(responseCode),
                            "request_cizu_list_url", urlPath
                );
                if (HTTP_OK == responseCode) {
                    StringBuffer responseContent = new StringBuffer();

                    try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            responseContent.append(line);
                        }
                    }
                    response.value = responseContent.toString();

                    return responseCode;
                }
            } catch (Exception e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());

                UmengReporter.onEventWithThreeParams(
                        context, "request_cizu_list",
                        "request_cizu_list_key", String.valueOf(-1),
                        "request_cizu_list_url", urlPath,
                        "request_cizu_list_message", e.toString()
                );
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return responseCode;
        }

        private WordList parseList(String response) {
            WordList list = new WordList();
            // Created here, so a parsed list always has a non-null data, even when the array is
            // empty.
            list.data = new LinkedList<String>();

            try {
                JSONObject jsonObject = new JSONObject(response);
                list.message = jsonObject.getString(LIST_MESSAGE_KEY);
                list.status = jsonObject.getInt(LIST_STATUS_KEY);

                if (list.status == HTTP_OK) {
                    // The paging fields are read only for status 200; for other statuses they stay
                    // at 0.
                    list.total = jsonObject.getInt(TOTAL_KEY);
                    list.pageCount = jsonObject.getInt(PAGE_COUNT_KEY);
                    list.pageSize = jsonObject.getInt(PAGE_SIZE_KEY);
                    JSONArray array = jsonObject.getJSONArray(LIST_DATA_KEY);
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // A non-string element throws ClassCastException, which is caught
                            // below, so one bad item discards the whole list.
                            String item = (String) array.get(i);
                            list.data.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                // This replacement WordList has data null, as do the empty results built in
                // doInBackground, so callers must check data before using it.
                list = new WordList();
            }

            return list;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The signed text is word, page, size and pos joined in that order, so word "ab", page
            // 1, size 20 and pos 0 give "ab1200" plus the key. wtype is sent but not signed.
            String sign = HashUtils.md5Hex((word + page + size + pos + SIGN_KEY).getBytes());
            String encodedWord = null;
            try {
                encodedWord = URLEncoder.encode(word, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                StackTraceElement element = new Throwable().getStackTrace()[0];
                UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            }
            if (TextUtils.isEmpty(encodedWord)) {
                return new WordList();
            }
            StringBuffer sb = new StringBuffer(LIST_URL);
            sb.append(LIST_WORD_PARAM);
            sb.append("=");
            sb.append(encodedWord);
            sb.append("&");
            sb.append(POS_PARAM);
            sb.append("=");
            sb.append(pos);
            sb.append("&");
            sb.append(PAGE_PARAM);
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append(SIZE_PARAM);
            sb.append("=");
            sb.append(size);
            sb.append("&");
            sb.append(LIST_TOKEN_PARAM);
            sb.append("=");
            sb.append(sign);
            sb.append("&");
            sb.append(WTYPE_PARAM);
            sb.append("=");
            sb.append(wtype);
            ResponseHolder<String> response = new ResponseHolder<String>(null);
            // A missing or unparsable body still reports the HTTP status in errorCode.
            errorCode = requestHttp(context, sb.toString(), response);
            WordList list;
            if (TextUtils.isEmpty(response.value)) {
                list = new WordList();
            } else {
                list = parseList(response.value);
            }
            return list;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            WordList list = (WordList) object;

            // Called on the main thread with the listener that was captured when the task was
            // created.
            listener.onListResult(this.errorCode, list);
        }
    }

    /**
     * A non-static inner class, so each instance is tied to a DictionaryApi. A default instance
     * has status 0 and null strings, which marks a failed lookup.
     */
    public class WordDetail {

        public int status;
        public String message;
        public String word;
        public String pinyin;
        public String synonym;
        public String antonym;
        public String description;
        public String style;
    }

    /**
     * Mirrors the list response; total, pageCount and pageSize come straight from the body and are
     * not checked against the size of data.
     */
    public class WordList {

        public int status;
        public String message;
        public int total;
        public int pageCount;
        public int pageSize;
        public List<String> data;
    }

    /**
     * fetchList accepts exactly this 0 to 3 range for pos and rejects anything else.
     */
    public static final int POS_0 = 0;
    public static final int POS_1 = 1;
    public static final int POS_2 = 2;
    public static final int POS_3 = 3;

    public static final int FONT_SIZE_0 = 0;
    public static final int FONT_SIZE_1 = 1;
    public static final int FONT_SIZE_2 = 2;
    public static final int FONT_SIZE_3 = 3;

    /**
     * fetchList turns any wtype outside 1 to 3 into WTYPE_3.
     */
    public static final int WTYPE_1 = 1;
    public static final int WTYPE_2 = 2;
    public static final int WTYPE_3 = 3;

    /**
     * JSON keys looked up inside the detail data object, except STYLE_KEY, which is read from the
     * top level.
     */
    private static final String STYLE_KEY = "style";
    private static final String DESCRIPTION_KEY = "desc";
    private static final String ANTONYM_KEY = "fanyici";
    private static final String SYNONYM_KEY = "tongyici";
    private static final String PINYIN_KEY = "pinyin";
    private static final String WORD_KEY = "word";
}
