// Stand-in for AMap's district search (com.amap.api.services.district): the served client asks a map
// server that cannot be reached here. This one answers from the district table districts.txt beside it.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistrictSearch {
    /** The country, which an empty keyword asks for. */
    private static final String COUNTRY = "中华人民共和国";
    private static Map<String, List<String>> table;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult districtResult);
    }

    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Searches on a worker thread and answers on the main thread: the districts named by the keyword (a name, or it without 市/省), each with its sub-districts. */
    public void searchDistrictAnsy() {
        final String keyword = query.getKeywords() == null ? "" : query.getKeywords().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DistrictResult result = new DistrictResult();
                Map<String, List<String>> districts = table();
                for (String name : districts.keySet()) {
                    if (keyword.isEmpty() ? name.equals(COUNTRY)
                            : name.equals(keyword) || name.equals(keyword + "市") || name.equals(keyword + "省")) {
                        DistrictItem item = new DistrictItem(name);
                        for (String sub : districts.get(name)) {
                            item.getSubDistrict().add(new DistrictItem(sub));
                        }
                        result.getDistrict().add(item);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDistrictSearched(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** districts.txt: one district a line, "name|sub,sub,...". */
    private static synchronized Map<String, List<String>> table() {
        if (table == null) {
            table = new LinkedHashMap<>();
            try (InputStream in = DistrictSearch.class.getResourceAsStream("districts.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.split("\\|");
                    if (parts.length == 2) {
                        List<String> subs = new ArrayList<>();
                        for (String sub : parts[1].split(",")) {
                            subs.add(sub.trim());
                        }
                        table.put(parts[0].trim(), subs);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("district table unreadable", e);
            }
        }
        return table;
    }
}
