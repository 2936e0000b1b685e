/* Part of the stand-in of the estate's server (see StandInServer): the property services. */
package backend;

final class PropertyRoutes implements Routes {
    @Override
    public void register(StandInServer server) {
        Store store = server.store();
        // 便民通讯录
        server.route("webapi/proprietor/serve/property/getAddresBooks",
                request -> Reply.page(request, store.select("addressBooks", row -> true)));
        // 办事流程
        server.route("webapi/proprietor/serve/property/getThingsProcess",
                request -> Reply.page(request, store.select("thingsProcess", row -> true)));
    }
}
