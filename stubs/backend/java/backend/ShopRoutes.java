/*
 * Part of the stand-in of the estate's server (see StandInServer): the shop's browsing side.
 * Categories are two levels (a sub-category names its parent's code); products keep their specs
 * and the file ids of their pictures, and every reply gives the pictures as addresses of this
 * server and the specs as the JSON text the app parses. A category lists its own products and
 * its sub-categories'. Comments belong to a product; collections are the signed-in resident's.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopRoutes implements Routes {
    private static final String P = "webapi/proprietor/product/";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 全部一级分类，各带它的子分类（JSON 文本）
        server.route("webapi/proprietor/productType/getAllType", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject type : store.select("productTypes", row -> row.getString("parentCode").isEmpty())) {
                JSONObject out = (JSONObject) type.clone();
                out.put("children", JSONArray.toJSONString(store.select("productTypes",
                        row -> type.getString("productTypeCode").equals(row.getString("parentCode")))));
                rows.add(out);
            }
            return Reply.page(request, rows);
        });
        // 商品：按分类、商家、商品 id、关键字查，可按价格或销量排（sortWay 1 升序，2 降序）
        server.route(P + "listProducts", request -> {
            String type = request.str("productType", "");
            String merchantId = request.str("merchantId", "");
            String productId = request.str("productId", "");
            String keyword = request.str("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.select("products", row -> (type.isEmpty() || inType(store, row, type))
                    && (merchantId.isEmpty() || merchantId.equals(row.getString("merchantId")))
                    && (productId.isEmpty() || productId.equals(row.getString("pid")))
                    && row.getString("productDes").contains(keyword))) {
                rows.add(product(server, row));
            }
            String field = request.str("sortField", "");
            if (!field.isEmpty()) {
                Comparator<JSONObject> order = Comparator.comparingLong(row -> "price".equals(field)
                        ? Long.parseLong(row.getString("true".equals(row.getString("isPromotion")) ? "promotionalPrice" : "platformPrice"))
                        : row.getLongValue(field));
                rows.sort("2".equals(request.str("sortWay")) ? order.reversed() : order);
            }
            return Reply.page(request, rows);
        });
        // 推荐商品，带商城的广告（showArea 2）
        server.route(P + "listRecommend", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.select("products", row -> "true".equals(row.getString("isRecommend")))) {
                rows.add(product(server, row));
            }
            JSONObject reply = Reply.page(request, rows);
            JSONObject body = JSONObject.parseObject(reply.getString("body"));
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject ad : store.select("fixedAds", row -> "2".equals(row.getString("showArea")))) {
                JSONObject out = (JSONObject) ad.clone();
                out.put("picIds", urls(server, ad.getString("picIds")));
                ads.add(out);
            }
            body.put("appFixedRecords", ads);
            reply.put("body", body.toJSONString());
            return reply;
        });
        // 商品评价（新的在前）
        server.route("webapi/proprietor/productComment/listProductComments", request -> {
            List<JSONObject> rows = store.select("productComments", row -> row.getString("productId").equals(request.str("productId")));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("commentTime")).reversed());
            return Reply.page(request, rows);
        });
        // 收藏：查、加、取消（我的）
        server.route(P + "isCollectionProducts", request -> {
            JSONObject row = collection(store, request);
            return row == null ? Reply.ok("未收藏") : Reply.ok("已收藏", row);
        });
        server.route(P + "addCollectionProduct", request -> {
            if (store.find("products", "pid", request.str("productId")) == null) {
                return Reply.fail("商品不存在");
            }
            if (collection(store, request) == null) {
                JSONObject row = new JSONObject(true);
                row.put("productId", request.str("productId"));
                row.put("collectionId", request.user.getString("pid"));
                store.insert("productCollections", row);
            }
            return Reply.ok("收藏成功");
        });
        server.route(P + "deleteCollectionProduct", request -> {
            JSONObject row = collection(store, request);
            if (row == null) {
                return Reply.fail("未收藏该商品");
            }
            store.delete("productCollections", row.getString("pid"));
            return Reply.ok("已取消收藏");
        });
        // 我收藏的商品（后收藏的在前）
        server.route(P + "listCollectionProducts", request -> {
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> mine = store.select("productCollections", row -> request.user.getString("pid").equals(row.getString("collectionId")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject product = store.find("products", "pid", mine.get(i).getString("productId"));
                if (product != null) {
                    rows.add(product(server, product));
                }
            }
            return Reply.page(request, rows);
        });
    }

    /** The product is of this category or of one of its sub-categories. */
    private static boolean inType(Store store, JSONObject product, String code) {
        JSONObject type = store.find("productTypes", "productTypeCode", product.getString("productType"));
        return code.equals(product.getString("productType")) || type != null && code.equals(type.getString("parentCode"));
    }

    /** A product as the app reads it: picture addresses, and its specs as JSON text. */
    private static JSONObject product(StandInServer server, JSONObject row) {
        JSONObject out = (JSONObject) row.clone();
        out.put("productPicIds", urls(server, row.getString("productPicIds")));
        out.put("detailPigIds", urls(server, row.getString("detailPigIds")));
        JSONArray specs = new JSONArray();
        for (Object o : row.getJSONArray("productDetail")) {
            JSONObject spec = (JSONObject) ((JSONObject) o).clone();
            spec.put("specPicIds", urls(server, spec.getString("specPicIds")));
            specs.add(spec);
        }
        out.put("productDetail", specs.toJSONString());
        return out;
    }

    static String urls(StandInServer server, String ids) {
        List<String> urls = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Store.StoredFile file = server.store().file(id);
            if (file != null) {
                urls.add(server.baseUrl() + file.path());
            }
        }
        return String.join(",", urls);
    }

    private static JSONObject collection(Store store, Request request) {
        String me = request.user.getString("pid");
        for (JSONObject row : store.select("productCollections", row -> me.equals(row.getString("collectionId")))) {
            if (row.getString("productId").equals(request.str("productId"))) {
                return row;
            }
        }
        return null;
    }
}
