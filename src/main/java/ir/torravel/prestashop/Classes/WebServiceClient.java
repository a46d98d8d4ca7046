package ir.torravel.prestashop.Classes;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ir.torravel.prestashop.G;

public class WebServiceClient {
    /**
     * Posts the params to the shop's web service at the config's address plus baseUrl, on a
     * background thread, and hands the reply to the activity's onServiceResponse on the main
     * thread; hasInternet is false when the server can't be reached.
     */
    public static Thread request(BaseActivity activity, String baseUrl, Map<String, String> params) {
        String tag = activity.getClass().getSimpleName();
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            String response = post(G.getConfig().service_url + baseUrl, params);
            main.post(() -> activity.onServiceResponse(response != null, tag, baseUrl, response));
        });
        thread.start();
        return thread;
    }

    /**
     * The reply's body, or null when the server can't be reached.
     */
    private static String post(String url, Map<String, String> params) {
        try {
            return send(url, params);
        } catch (IOException e) {
            return null;
        }
    }

    private static String send(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
