/*
 * Helpers that drive the shop's RecyclerView product lists without depending on what is laid out
 * on screen. row binds any position into a fresh holder, and rows, titles and open build on it to
 * read texts or tap a product. detailOf goes through the merchant's product list to reach a
 * product and returns the Intent the tap starts. scrollToEnd idles the main looper so scroll
 * callbacks run, and addProducts seeds extra store rows before a screen loads them.
 */
package com.wellenix.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.search.activity.SearchDActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** A resident's steps in the shop's product lists: reading the rows, scrolling to the end, opening a product. */
public final class ShopSteps {
    private ShopSteps() {
    }

    /** The texts of every row the list's adapter holds (the last one is the load-more row). */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter gives an empty result instead of failing; every position, the
        // load-more row included, is bound and its texts appended, so the result is one flat list
        // of texts, not one entry per row.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            out.addAll(StandIn.texts(row(list, i)));
        }
        return out;
    }

    /** The product names of the list's rows, in order. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View title = row(list, i).findViewById(R.id.tv_title);
            // Rows without a tv_title view, such as the load-more row, are skipped instead of
            // adding a blank name.
            if (title != null) {
                out.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return out;
    }

    /** The view of row position, filled by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created against a throwaway FrameLayout parent and bound directly, so
        // any position can be read even if the RecyclerView has not laid it out or has scrolled it
        // away; the view returned is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Scrolls the list to its last row and lets it come to rest, as a resident's swipe does. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling lets the jump settle; the short smooth scroll followed by stopScroll takes the
        // list through a settling and then an idle scroll state, and the second idle runs the
        // listeners that react when a scroll stops.
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 10);
        list.stopScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the product row showing title in the list and returns the detail screen's Intent. */
    public static Intent open(android.app.Activity screen, RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (StandIn.texts(row).contains(title)) {
                // The tap goes to the row's ll_ view, and the Intent is read back from the shadow
                // of screen, so screen must be the activity that owns the list.
                row.findViewById(R.id.ll_).performClick();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The detail Intent of a product of the merchant, as its row in the merchant's product list puts it. */
    public static Intent detailOf(String merchantId, String title) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchDActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("merchantId", merchantId);
        SearchDActivity list = Robolectric.buildActivity(SearchDActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Type 2 with a merchantId opens that merchant's product list; the rows load
        // asynchronously, so it waits until the title shows before tapping it.
        StandIn.waitFor(() -> rows(rows).contains(title));
        return open(list, rows, title);
    }

    /** Adds count products to merchant m1, copies of its cabbage named 青菜1, 青菜2, …, newest last. */
    public static void addProducts(Store store, int count) {
        JSONObject cabbage = store.find("products", "pid", "p3");
        for (int i = 1; i <= count; i++) {
            // Only productDes differs from the p3 row; a count of zero or less inserts nothing,
            // and the cast is needed because clone returns Object.
            JSONObject row = (JSONObject) cabbage.clone();
            row.put("productDes", "青菜" + i);
            store.insert("products", row);
        }
    }
}
