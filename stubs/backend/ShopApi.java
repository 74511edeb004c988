/*
 * Part of the stand-in for the app's backend API server: areas, the agent's customers (shops) with
 * their filters, tags and counts, the shop search, and the college courses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.objects;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.BackendServer.str;

final class ShopApi {
    private static final String[] AREA_KEYS = {"ProvinceCode", "CityCode", "DistrictCode"};
    private final BackendServer s;

    private ShopApi(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        ShopApi a = new ShopApi(s);
        s.on("/Portal/Area/GetAreas", false, a::areas);
        s.on("/Portal/UserCustomer/GetUserCusCountDetail", true, a::customerInfo);
        s.on("/Portal/UserCustomer/GetUserCusList", true, a::customerList);
        s.on("/Portal/UserCustomer/GetShopStoreTypeList", true, c -> s.seed.get("storeTypes"));
        s.on("/Portal/UserCustomer/GetTagList", true, c -> a.tags(null));
        s.on("/Portal/UserCustomer/GetCityCusCountDict", true, c -> a.cityDict(s.seed.getAsJsonArray("areas"), a.mine(c), 0));
        s.on("/Portal/UserCustomer/GetUserCusDetail", true, a::customerDetail);
        s.on("/Portal/UserCustomer/GetShopTagInfoList", true, c -> a.tags(a.myShop(c)));
        s.on("/Portal/UserCustomer/SetShopTag", true, a::setShopTag);
        s.on("/Portal/Business/SearchShopByName", true, a::searchShop);
        s.on("/Portal/Business/GetAgentCoursesType", true, c -> s.seed.get("courseTypes"));
        s.on("/Portal/Business/GetAgentCoursesList", true, a::courses);
    }

    /** Not wrapped: {"Data":[{Code, Name}]}, the provinces, or the cities of ProvinceCode. */
    private Object areas(Call c) {
        String province = c.s("ProvinceCode");
        JsonArray list = s.seed.getAsJsonArray("areas");
        if (!province.isEmpty() && !province.equals("null")) {
            JsonObject p = find(list, "Code", province);
            list = p == null ? new JsonArray() : p.getAsJsonArray("Children");
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : objects(list)) {
            data.add(pick(a, "Code", "Name"));
        }
        JsonObject o = new JsonObject();
        o.add("Data", data);
        return s.json(o);
    }

    /** The logged-in agent's shops, newest first. */
    private List<JsonObject> mine(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : objects(s.seed.getAsJsonArray("shops"))) {
            if (str(shop, "Agent").equals(str(c.user, "Mobile"))) {
                out.add(shop);
            }
        }
        out.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        return out;
    }

    private JsonObject myShop(Call c) {
        for (JsonObject shop : mine(c)) {
            if (str(shop, "ShopCode").equals(c.s("shopCode"))) {
                return shop;
            }
        }
        throw fail("客户不存在");
    }

    private static boolean has(JsonObject shop, String key, String value) {
        for (JsonElement e : shop.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyOf(JsonObject shop, String key, List<String> wanted) {
        for (String w : wanted) {
            if (has(shop, key, w)) {
                return true;
            }
        }
        return wanted.isEmpty();
    }

    /** A list row: {IsPurchase, ShopCode, ShopName, StoreType, TagList[{TagName}]}. */
    private JsonObject row(JsonObject shop) {
        JsonObject o = pick(shop, "IsPurchase", "ShopCode", "ShopName", "StoreType");
        JsonArray tags = new JsonArray();
        for (JsonElement code : shop.getAsJsonArray("Tags")) {
            tags.add(pick(find(s.seed.getAsJsonArray("tags"), "TagCode", code.getAsString()), "TagName"));
        }
        o.add("TagList", tags);
        return o;
    }

    private Object customerInfo(Call c) {
        List<JsonObject> mine = mine(c);
        int purchaseOpen = 0, purchased = 0, pharmacyOpen = 0;
        JsonArray recent = new JsonArray();
        for (JsonObject shop : mine) {
            purchaseOpen += has(shop, "BusinessTypes", "1") ? 1 : 0;
            pharmacyOpen += has(shop, "BusinessTypes", "2") ? 1 : 0;
            purchased += shop.get("IsPurchase").getAsBoolean() ? 1 : 0;
            if (recent.size() < 5) {
                recent.add(row(shop));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CustomerSum", mine.size());
        o.addProperty("EPurchaseOpenQuantity", purchaseOpen);
        o.addProperty("EPurchaseCustomerSum", purchased);
        o.addProperty("EPharmacyOpenQuantity", pharmacyOpen);
        o.add("RecentCusList", recent);
        return o;
    }

    /**
     * Filters: provinceCode, cityCode, areaCode (district), storeTypes, tagCodes, businessTypes (any of
     * each list), keyword (shop name, contact, phone or code). PageSize is the count of rows returned.
     */
    private Object customerList(Call c) {
        String keyword = c.s("keyword");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject shop : mine(c)) {
            boolean ok = anyOf(shop, "BusinessTypes", c.list("businessTypes")) && anyOf(shop, "Tags", c.list("tagCodes"))
                    && (c.list("storeTypes").isEmpty() || c.list("storeTypes").contains(str(shop, "StoreType")));
            String[] sent = {c.s("provinceCode"), c.s("cityCode"), c.s("areaCode")};
            for (int i = 0; i < sent.length; i++) {
                ok &= sent[i].isEmpty() || sent[i].equals(str(shop, AREA_KEYS[i]));
            }
            ok &= keyword.isEmpty() || (str(shop, "ShopName") + "|" + str(shop, "RealName") + "|"
                    + str(shop, "MobilePhone") + "|" + str(shop, "ShopCode")).contains(keyword);
            if (ok) {
                kept.add(row(shop));
                kept.get(kept.size() - 1).add("CreateTime", shop.get("CreateTime"));
            }
        }
        return page(c, kept, "CreateTime");
    }

    /** [{label, value, cusCount, children}] for the provinces, cities and districts holding the agent's shops. */
    private JsonArray cityDict(JsonArray areas, List<JsonObject> shops, int level) {
        JsonArray out = new JsonArray();
        for (JsonObject a : objects(areas)) {
            List<JsonObject> inside = new ArrayList<>();
            for (JsonObject shop : shops) {
                if (str(shop, AREA_KEYS[level]).equals(str(a, "Code"))) {
                    inside.add(shop);
                }
            }
            if (!inside.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("label", str(a, "Name"));
                o.addProperty("value", str(a, "Code"));
                o.addProperty("cusCount", inside.size());
                o.add("children", level < 2 ? cityDict(a.getAsJsonArray("Children"), inside, level + 1) : new JsonArray());
                out.add(o);
            }
        }
        return out;
    }

    private Object customerDetail(Call c) {
        JsonObject shop = myShop(c);
        JsonObject o = pick(shop, "ShopName", "RealName", "MobilePhone", "OperateAttributesName", "IntroducedPerson",
                "Street", "Address", "IsPurchase");
        o.addProperty("ProvinceName", s.areaNames.get(str(shop, "ProvinceCode")));
        o.addProperty("CityName", s.areaNames.get(str(shop, "CityCode")));
        o.addProperty("DistrictName", s.areaNames.get(str(shop, "DistrictCode")));
        o.addProperty("StoreTypeName", storeTypeName(shop));
        return o;
    }

    private String storeTypeName(JsonObject shop) {
        return str(find(s.seed.getAsJsonArray("storeTypes"), "typeCode", str(shop, "StoreType")), "typeName");
    }

    /** Every tag, with IsSet telling whether the shop carries it. */
    private JsonArray tags(JsonObject shop) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(s.seed.getAsJsonArray("tags"))) {
            JsonObject o = pick(t, "TagCode", "TagName");
            o.addProperty("IsSet", shop != null && has(shop, "Tags", str(t, "TagCode")));
            out.add(o);
        }
        return out;
    }

    /** JSON body {shopCode, tagCodeList:[{Status 1 set / 2 unset, TagCode}]}. */
    private Object setShopTag(Call c) {
        JsonObject shop = myShop(c);
        JsonArray tags = shop.getAsJsonArray("Tags");
        for (JsonElement e : c.params.containsKey("tagCodeList") ? c.params.get("tagCodeList").getAsJsonArray() : new JsonArray()) {
            String code = str(e.getAsJsonObject(), "TagCode");
            if (find(s.seed.getAsJsonArray("tags"), "TagCode", code) == null) {
                throw fail("标签不存在");
            }
            int status = e.getAsJsonObject().get("Status").getAsInt();
            if (status == 1 && !has(shop, "Tags", code)) {
                tags.add(code);
            }
            for (int i = tags.size() - 1; status == 2 && i >= 0; i--) {
                if (tags.get(i).getAsString().equals(code)) {
                    tags.remove(i);
                }
            }
        }
        return true;
    }

    /** Every shop whose name holds shopName: {Count, Data[{StoreTypeName, ShopName, IsPurchase}]}. */
    private Object searchShop(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : objects(s.seed.getAsJsonArray("shops"))) {
            if (str(shop, "ShopName").contains(c.s("shopName").trim())) {
                JsonObject o = pick(shop, "ShopName", "IsPurchase", "CreateTime");
                o.addProperty("StoreTypeName", storeTypeName(shop));
                found.add(o);
            }
        }
        JsonObject page = page(c, found, "CreateTime");
        JsonObject o = new JsonObject();
        o.add("Count", page.get("Total"));
        o.add("Data", page.get("Rows"));
        return o;
    }

    /** By keyWord (title, remark or tag) or by type (a KeyValue); pinned courses first. */
    private Object courses(Call c) {
        String keyword = c.s("keyWord");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject course : objects(s.seed.getAsJsonArray("courses"))) {
            if (keyword.isEmpty() ? str(course, "Type").equals(c.s("type"))
                    : (str(course, "Title") + "|" + str(course, "Remark") + "|" + str(course, "TagName")).contains(keyword)) {
                kept.add(course);
            }
        }
        return page(c, kept, "CreateTime");
    }
}
