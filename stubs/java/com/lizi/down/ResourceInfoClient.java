package com.lizi.down;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): asks the
 * resource server for the newest version of a data pack.
 *
 * GET {base}resource/info?appkey=&name=&version=&support= answers a JSON object (name, version,
 * userVersion, support, content, url, size, md5); any other answer gives null. The base URL is the
 * system property "dictsw.res.base" (the stub server sets it); the default is the resource host.
 */
public class ResourceInfoClient {
    public static final String BASE_URL_PROPERTY = "dictsw.res.base";

    public static class ResourceInfo {
        public String resourceName;
        public int serviceVersion;
        public String serviceUserVersion;
        public int supportVersion;
        public String updateContent;
        public String downloadUrl;
        public int resourceSize;
        public String resourceMd5;
    }

    static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://res.dictionary.example/");
    }

    /** Runs on the caller's thread; null when the server cannot be reached or knows no such pack. */
    public static ResourceInfo fetch(Context context, String appKey, String appSecret, String resName,
                                     int localVersion, int supportVersion) {
        ResourceInfo info = new ResourceInfo();
        return read(info, appKey, resName, localVersion, supportVersion) ? info : null;
    }

    static boolean read(ResourceInfo info, String appKey, String resName, int localVersion, int supportVersion) {
        HttpURLConnection connection = null;
        try {
            String url = baseUrl() + "resource/info?appkey=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&name=" + URLEncoder.encode(resName, "UTF-8")
                    + "&version=" + localVersion + "&support=" + supportVersion;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            info.resourceName = json.getString("name");
            info.serviceVersion = json.getInt("version");
            info.serviceUserVersion = json.optString("userVersion");
            info.supportVersion = json.optInt("support", supportVersion);
            info.updateContent = json.optString("content");
            info.downloadUrl = json.getString("url");
            info.resourceSize = json.getInt("size");
            info.resourceMd5 = json.optString("md5");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
