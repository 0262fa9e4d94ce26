// Stand-in of the digipostal app's server (stubs/server). This file is its state and its /api
// endpoints: the catalog read from seed.json (config, home sections, categories, template cards,
// parts, plans, coupons, places) plus everything the app sends, kept in memory (users and tokens,
// verification codes, saved cards and their pictures, receivers, tags, replies, share links,
// favourites, comments, plan counts and transactions, contact messages, error reports). Every
// answer is computed from that state and the request. Success bodies are {"data": ...}; errors
// are thrown as ApiError and sent as {"message": ..., "status": ...} with that HTTP status
// ("noAuthorize" / 401 when x-user-id and x-user-token do not name a signed-in user). A message
// that the app shows to the person is a short sentence; one that the app compares ("noAuthorize",
// "plan_zero", "used", "maxShareLinkCountError") is a key.
// Sign-in stand-ins: verifyGoogleTokenId accepts a token "google-<email>", verifyBazaarTokenId a
// token "bazaar-<accountId>"; verification codes are random and printed to System.out.
// verifyOrder credits an order only if the billing stand-in (store.Store) handed out that paid
// purchase, and each order token once.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import store.Store;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.FilePart;
import stubserver.StubServer.Req;

final class Backend {
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Set<Integer> QUESTION_WIDGETS = Set.of(14, 15, 16, 17, 29);
    static final int CHECK_IN_WIDGET = 25;
    static final int MAX_SHARE_LINKS = 5;
    static final int COMMENT_PAGE_SIZE = 10;

    final String base;
    final JsonObject seed;
    final Random random = new Random();
    private int seq = 1000;
    private long rankSeq = 0;

    // catalog, from the seed
    final List<JsonObject> catalog = new ArrayList<>();
    final Map<String, JsonObject> catalogByUrl = new LinkedHashMap<>();
    final Map<Integer, JsonObject> catalogById = new LinkedHashMap<>();
    final Map<String, Integer> partPlans = new HashMap<>();
    final Map<Integer, String> coverTypes = new HashMap<>();
    final Map<Integer, String> backgroundColors = new HashMap<>();
    final Map<Integer, JsonObject> fonts = new HashMap<>();
    final Map<Integer, Float> lineHeights = new HashMap<>();
    final Map<Integer, String> effectTitles = new HashMap<>();
    final Map<String, String> soundTitles = new HashMap<>();

    // state
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> activeCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();          // user and sample cards by url
    final Map<Integer, Tag> tags = new LinkedHashMap<>();           // receiver tags by id
    final Map<Integer, List<JsonObject>> comments = new HashMap<>(); // catalog card id -> comments, oldest first
    final Set<String> usedOrderTokens = new LinkedHashSet<>();
    final List<Map<String, String>> contacts = new ArrayList<>();
    final List<Map<String, String>> errors = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();          // uploads by path, e.g. /userdata/cards/x.jpg

    Backend(String base) {
        this.base = base;
        seed = JsonParser.parseString(new String(StubServer.readResource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            catalog.add(c);
            catalogByUrl.put(str(c, "url"), c);
            catalogById.put(c.get("id").getAsInt(), c);
            List<JsonObject> list = new ArrayList<>();
            if (c.has("comments")) for (JsonElement ce : c.getAsJsonArray("comments")) list.add(ce.getAsJsonObject().deepCopy());
            comments.put(c.get("id").getAsInt(), list);
        }
        JsonObject parts = seed.getAsJsonObject("parts");
        for (JsonElement g : parts.getAsJsonArray("cover")) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement ch : group.getAsJsonArray("childs")) {
                int id = ch.getAsJsonObject().get("id").getAsInt();
                partPlans.put("cover:" + id, group.get("plan").getAsInt());
                coverTypes.put(id, str(group, "extra"));
            }
        }
        for (String type : new String[]{"lining", "stamp", "seal"})
            for (JsonElement g : parts.getAsJsonArray(type)) {
                JsonObject group = g.getAsJsonObject();
                for (JsonElement ch : group.getAsJsonArray("childs")) partPlans.put(type + ":" + ch.getAsString(), group.get("plan").getAsInt());
            }
        for (JsonElement g : parts.getAsJsonArray("background")) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement ch : group.getAsJsonArray("childs")) {
                int id = ch.getAsJsonObject().get("id").getAsInt();
                partPlans.put("background:" + id, group.get("plan").getAsInt());
                backgroundColors.put(id, str(ch.getAsJsonObject(), "color"));
            }
        }
        for (JsonElement g : parts.getAsJsonArray("fonts"))
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("fonts")) fonts.put(f.getAsJsonObject().get("id").getAsInt(), f.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("fontLineHeights").entrySet())
            lineHeights.put(Integer.parseInt(e.getKey()), e.getValue().getAsFloat());
        for (JsonElement g : parts.getAsJsonArray("effect"))
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("childs")) effectTitles.put(f.getAsJsonObject().get("id").getAsInt(), str(f.getAsJsonObject(), "title"));
        for (JsonElement g : parts.getAsJsonArray("sound"))
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("childs")) soundTitles.put(str(f.getAsJsonObject(), "url"), str(f.getAsJsonObject(), "title"));
    }

    // ================================================================ dispatch

    JsonObject api(String name, Req r) {
        switch (name) {
            // config, catalog, parts
            case "getConfig": return data(config());
            case "getHomePageData": return homePage();
            case "getCategory": return data(categories());
            case "getCardInCategory": return data(cardInCategory(r));
            case "search": return data(search(r.param("searchKey", ""), r.intParam("pageSize", 50)));
            case "getSticker": return data(part("sticker"));
            case "getCoverTemplate": return data(part("cover"));
            case "getLiningTemplate": return data(part("lining"));
            case "getStampTemplate": return data(part("stamp"));
            case "getSealTemplate": return data(part("seal"));
            case "getBackground": return data(part("background"));
            case "getEffect": return data(part("effect"));
            case "getFonts": return data(part("fonts"));
            case "getSound": return data(part("sound"));
            case "searchLocation": return data(searchLocation(r.param("key", "")));
            case "getCardInfo": return data(cardInfo(r.param("url", ""), optionalUser(r)));
            case "getComments": return data(commentPage(r.intParam("linkType", 0), r.intParam("linkId", 0), r.intParam("pageNum", 1)));
            // account
            case "auth": return data(auth(r));
            case "sendVerifyCode": return data(sendVerifyCode(r));
            case "verifyCode": return data(verifyCode(r));
            case "login": return data(login(r));
            case "verifyGoogleTokenId": return data(verifyGoogle(r.param("tokenId", "")));
            case "verifyBazaarTokenId": return data(verifyBazaar(r.param("tokenId", "")));
            case "setPassword": return data(setPassword(user(r), r.param("password", "")));
            case "setAccountInfo": return data(setAccountInfo(user(r), r));
            case "logOut": return data(logOut(r));
            case "addUserPicture": return data(addUserPicture(user(r), r));
            // user cards
            case "checkDesignEnvelope": return data(userOrder(user(r)));
            case "createEnvelope": return data(createEnvelope(user(r), r));
            case "getMyCards": return data(myCards(user(r), r.intParam("pageSize", 50), r.intParam("pageNum", 1)));
            case "removeEnvelope": return data(removeEnvelope(user(r), r.intParam("id", 0)));
            case "getMyCardsSample": return data(myCardsSample(user(r)));
            case "setFavorite": return data(setFavorite(user(r), r.intParam("envelopeId", 0), r.boolParam("enable")));
            case "getFavoriteIds": return data(favoriteIds(user(r)));
            case "getFavoriteCards": return data(favoriteCards(user(r)));
            case "sendComment": return data(sendComment(user(r), r));
            // receivers
            case "getReceiverEnvelope": return data(receiverEnvelope(user(r), r.intParam("categoryId", 0), r.param("url", ""), r.boolParam("isContact")));
            case "setReceiverCategory": return data(setReceiverTag(user(r), r.intParam("id", 0), r.param("name", ""), r.intParam("pictureId", 0)));
            case "setReceiverInfo": return data(setReceiverInfo(user(r), r));
            case "setReceiverBulk": return data(setReceiverBulk(user(r), r.param("url", ""), r.param("list", ""), r.param("categoryIds", "")));
            case "setReceiverFromContact": return data(setReceiverFromContact(user(r), r.param("url", ""), r.param("ids", "")));
            case "addReceiverEnvelope": return data(addReceiverEnvelope(user(r), r.intParam("id", 0)));
            case "removeReceiver": return data(removeReceiver(user(r), r.intParam("id", 0)));
            case "unOpenReceiver": return data(unOpenReceiver(user(r), r.intParam("id", 0)));
            case "getEnvelopeReceiverCount": return data(envelopeReceiverCount(user(r), r.param("url", "")));
            case "checkHasCheckIn": return data(hasCheckIn(user(r), r.param("url", "")));
            case "checkInReceiver": return data(checkInReceiver(r));
            // share links
            case "getShareLinks": return data(shareLinks(user(r), r.param("type", ""), r.param("url", "")));
            case "createShareLinks": return data(createShareLink(user(r), r.param("type", ""), r.param("url", ""), r.param("data", "")));
            case "removeShareLinks": return data(removeShareLink(user(r), r.param("type", ""), r.param("url", ""), r.intParam("number", 0)));
            // card messages
            case "getCardMessage": return data(cardMessages(user(r), r.param("url", ""), r.intParam("pageSize", 50), r.intParam("pageNum", 1)));
            case "sendCardMessageToFrontOfList": return data(messageToFront(user(r), r.intParam("id", 0)));
            case "removeCardMessage": return data(removeMessage(user(r), r.intParam("id", 0)));
            case "approveMemorial": return data(approveMemorial(user(r), r.intParam("id", 0), r.boolParam("enable")));
            case "replyMemorial": return data(replyMemorial(user(r), r.intParam("id", 0), r.param("text", "")));
            // plans
            case "getPlansInfo": return data(seed.getAsJsonArray("plans").deepCopy());
            case "getFreePlan": return data(getFreePlan(user(r)));
            case "applyCoupon": return data(applyCoupon(user(r), r.param("mode", ""), r.param("coupon", "")));
            case "verifyOrder": return data(verifyOrder(user(r), r.param("productId", ""), r.param("orderToken", "")));
            case "getMyTransactions": return data(transactions(user(r)));
            case "getUserBot": return data(userBot(user(r)));
            case "startOrderDesign": return data(startOrderDesign(r));
            // other
            case "contactUs": return data(contactUs(r));
            case "handlerError": return data(handlerError(r));
            default: throw new ApiError(404, "unknownEndpoint");
        }
    }

    // ================================================================ auth helpers

    User user(Req r) {
        User u = optionalUser(r);
        if (u == null) throw new ApiError(401, "noAuthorize");
        return u;
    }

    User optionalUser(Req r) {
        return userByToken(r.header("x-user-id"), r.header("x-user-token"));
    }

    User userByToken(String id, String token) {
        if (id == null || token == null || token.isEmpty()) return null;
        try {
            User u = users.get(Integer.parseInt(id.trim()));
            return u != null && u.tokens.contains(token) ? u : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ================================================================ config and catalog

    JsonObject config() {
        JsonObject c = seed.getAsJsonObject("config").deepCopy();
        c.addProperty("serverFileUrl", base + "/data");
        c.addProperty("mapTileUrl", base + "/tiles/");
        return c;
    }

    JsonElement part(String name) {
        return seed.getAsJsonObject("parts").get(name).deepCopy();
    }

    JsonObject homePage() {
        JsonArray sections = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("home")) {
            JsonObject s = e.getAsJsonObject();
            int type = s.get("type").getAsInt();
            JsonElement d = s.has("data") ? s.get("data").deepCopy() : JsonNull.INSTANCE;
            if (type == 2) {            // card row: filled from the catalog
                JsonObject row = d.getAsJsonObject();
                List<JsonObject> list = catalogCards(str(row, "group"), str(row, "url"));
                int count = row.has("count") ? row.remove("count").getAsInt() : 6;
                JsonArray items = new JsonArray();
                for (JsonObject c : list.subList(0, Math.min(count, list.size()))) {
                    JsonObject item = cardItem(c);
                    item.remove("pictureUrl");
                    items.add(item);
                }
                row.add("cards", items);
                row.addProperty("totalCount", list.size());
            } else if (type == 4) {     // categories
                d = categories();
            } else if (type == 6) {     // events: the "when" text is counted from today
                for (JsonElement ev : d.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = ev.getAsJsonObject();
                    if (!item.has("formatDate")) item.addProperty("formatDate", relativeDay(str(item, "date")));
                }
            }
            sections.add(o("type", type, "data", d));
        }
        return o("status", 1, "data", sections);
    }

    static String relativeDay(String date) {
        try {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
            if (days == 0) return "today";
            if (days == 1) return "tomorrow";
            return days > 0 ? "in " + days + " days" : (-days) + " days ago";
        } catch (Exception e) {
            return "";
        }
    }

    JsonArray categories() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            a.add(o("title", str(c, "title"), "url", str(c, "url"), "icon", str(c, "icon"), "color", str(c, "color")));
        }
        return a;
    }

    JsonObject findIn(String array, String url) {
        for (JsonElement e : seed.getAsJsonArray(array))
            if (str(e.getAsJsonObject(), "url").equals(url)) return e.getAsJsonObject();
        return null;
    }

    /** Catalog cards of a category, tag or list; "new" and "popular" are computed. */
    List<JsonObject> catalogCards(String group, String url) {
        List<JsonObject> out = new ArrayList<>();
        switch (group) {
            case "category":
                for (JsonObject c : catalog) if (str(c, "category").equals(url)) out.add(c);
                break;
            case "tag":
                for (JsonObject c : catalog) if (strings(c, "tags").contains(url)) out.add(c);
                break;
            case "list":
                if (url.equals("new")) {
                    out.addAll(catalog);
                    out.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
                } else if (url.equals("popular")) {
                    out.addAll(catalog);
                    out.sort(Comparator.comparingInt((JsonObject c) -> -popularity(c)).thenComparingInt(c -> c.get("id").getAsInt()));
                } else {
                    for (JsonObject c : catalog) if (strings(c, "lists").contains(url)) out.add(c);
                }
                break;
            default:
                break;
        }
        return out;
    }

    /** Favourites, comments and saved copies of a template. */
    int popularity(JsonObject c) {
        int id = c.get("id").getAsInt();
        int score = comments.get(id).size();
        for (User u : users.values()) if (u.favorites.contains(id)) score += 2;
        for (Card card : cards.values()) if (!card.sample && card.info.get("sampleId").getAsInt() == id) score += 3;
        return score;
    }

    /** Plain template cards added to a category of the catalog (for paging through it). */
    List<String> addTemplateCards(String category, int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int id = nextId();
            JsonObject c = o("id", id, "url", category + "-" + id, "title", "Card " + id, "category", category, "detail", "");
            catalog.add(c);
            catalogByUrl.put(str(c, "url"), c);
            catalogById.put(id, c);
            comments.put(id, new ArrayList<>());
            urls.add(str(c, "url"));
        }
        return urls;
    }

    void removeTemplateCards(List<String> urls) {
        for (String url : urls) {
            JsonObject c = catalogByUrl.remove(url);
            catalog.remove(c);
            catalogById.remove(c.get("id").getAsInt());
            comments.remove(c.get("id").getAsInt());
        }
    }

    JsonObject cardItem(JsonObject c) {
        return o("title", str(c, "title"), "url", str(c, "url"), "pictureUrl", str(c, "url") + ".jpg", "pictureUrl2", hasBack(c) ? str(c, "url") + "_2.jpg" : "");
    }

    static boolean hasBack(JsonObject c) {
        return c.has("back") && c.get("back").getAsBoolean();
    }

    JsonObject cardInCategory(Req r) {
        String group = r.param("group", ""), url = r.param("url", "");
        int pageSize = Math.max(1, r.intParam("pageSize", 50)), pageNum = Math.max(1, r.intParam("pageNum", 1));
        String title;
        JsonElement extra = new JsonPrimitive("");
        List<JsonObject> items = new ArrayList<>();
        if (group.equals("user")) {
            User u = user(r);
            title = "My cards";
            for (Card c : userCards(u)) items.add(o("title", c.title(), "url", c.url, "pictureUrl", "/userdata/cards/" + c.picture, "pictureUrl2", c.picture2));
        } else {
            JsonObject named = group.equals("category") ? findIn("categories", url) : group.equals("tag") ? findIn("tags", url) : group.equals("list") ? findIn("lists", url) : null;
            if (named == null) throw new ApiError(404, "notFound");
            title = str(named, "title");
            if (named.has("extra") && pageNum == 1) extra = named.get("extra").deepCopy();
            for (JsonObject c : catalogCards(group, url)) items.add(cardItem(c));
        }
        return o("title", title, "cards", page(items, pageSize, pageNum), "totalCount", items.size(), "extra", extra);
    }

    static <T> List<T> page(List<T> all, int pageSize, int pageNum) {
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    JsonObject search(String key, int pageSize) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        JsonArray tagsOut = new JsonArray(), cardsOut = new JsonArray();
        if (!k.isEmpty()) {
            for (JsonElement e : seed.getAsJsonArray("tags")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "title").toLowerCase(Locale.ROOT).contains(k) || str(t, "url").contains(k))
                    tagsOut.add(o("title", str(t, "title"), "url", str(t, "url")));
            }
            for (JsonObject c : catalog) {
                if (cardsOut.size() >= pageSize) break;
                StringBuilder text = new StringBuilder(str(c, "title") + " " + str(c, "detail"));
                JsonObject cat = findIn("categories", str(c, "category"));
                if (cat != null) text.append(' ').append(str(cat, "title"));
                for (String t : strings(c, "tags")) {
                    JsonObject tag = findIn("tags", t);
                    text.append(' ').append(tag != null ? str(tag, "title") : t);
                }
                if (text.toString().toLowerCase(Locale.ROOT).contains(k))
                    cardsOut.add(o("title", str(c, "title"), "url", str(c, "url"), "pictureUrl2", hasBack(c) ? str(c, "url") + "_2.jpg" : ""));
            }
        }
        return o("tag", tagsOut, "envelope", cardsOut);
    }

    JsonArray searchLocation(String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (!k.isEmpty() && (str(p, "title") + " " + str(p, "address")).toLowerCase(Locale.ROOT).contains(k)) out.add(p.deepCopy());
        }
        return out;
    }

    // ================================================================ card info

    JsonObject cardInfo(String url, User u) {
        Card card = cards.get(url);
        if (card != null) {
            if (card.sample) return sampleInfo(card);
            if (u == null) throw new ApiError(401, "noAuthorize");
            if (card.ownerId != u.id) throw new ApiError(403, "accessDenied");
            return userCardInfo(card);
        }
        JsonObject c = catalogByUrl.get(url);
        if (c == null) throw new ApiError(404, "cardNotFound");
        return catalogInfo(c);
    }

    JsonObject catalogInfo(JsonObject c) {
        int id = c.get("id").getAsInt();
        JsonObject p = c.has("parts") ? c.getAsJsonObject("parts") : new JsonObject();
        JsonObject d = seed.getAsJsonObject("defaultParts");
        int cover = intOr(p, "cover", d), lining = intOr(p, "lining", d), stamp = intOr(p, "stamp", d), seal = intOr(p, "seal", d), background = intOr(p, "background", d);
        int effect = intOr(p, "effect", d), font = intOr(p, "font", d);
        String sound = p.has("sound") ? str(p, "sound") : str(d, "sound");
        JsonObject widgets = widgetsOut(c.has("widgets") ? c.getAsJsonObject("widgets") : new JsonObject());
        JsonObject info = new JsonObject();
        info.addProperty("allowEdit", true);
        info.addProperty("isUserCard", false);
        info.addProperty("isSampleCard", false);
        info.addProperty("id", id);
        info.addProperty("sampleId", id);
        info.addProperty("title", str(c, "title"));
        info.addProperty("pictureUrl", str(c, "url") + ".jpg");
        info.addProperty("pictureUrl2", hasBack(c) ? str(c, "url") + "_2.jpg" : "");
        info.addProperty("url", str(c, "url"));
        info.addProperty("data", c.has("data") ? c.get("data").toString() : "[]");
        info.addProperty("data2", c.has("data2") ? c.get("data2").toString() : "[]");
        info.add("cover", partJson(String.valueOf(cover), coverTypes.getOrDefault(cover, str(d, "coverType")), partPlan("cover", cover)));
        info.add("lining", partJson(String.valueOf(lining), "", partPlan("lining", lining)));
        info.add("stamp", partJson(String.valueOf(stamp), "", partPlan("stamp", stamp)));
        info.add("postmark", partJson(str(d, "postmark"), "", 0));
        info.add("seal", partJson(String.valueOf(seal), "", partPlan("seal", seal)));
        info.add("visualizer", partJson(str(d, "visualizer"), "", 0));
        info.add("background", partJson(String.valueOf(background), backgroundColors.getOrDefault(background, "#C5A78A"), partPlan("background", background)));
        info.add("effect", partJson(String.valueOf(effect), effectTitles.getOrDefault(effect, ""), 0));
        info.add("frontText", envelopeText(font, p.has("frontText") ? str(p, "frontText") : "", str(d, "textColor")));
        info.add("backText", envelopeText(font, p.has("backText") ? str(p, "backText") : "", str(d, "textColor")));
        info.add("sound", partJson(sound, soundTitles.getOrDefault(sound, ""), 0));
        info.add("voice", partJson("", "", 0));
        info.add("widgets", widgets);
        JsonObject setting = c.has("setting") ? c.getAsJsonObject("setting") : new JsonObject();
        info.add("setting", o("title", strOr(setting, "title", str(c, "title")), "detail", strOr(setting, "detail", ""), "lang", strOr(setting, "lang", "fa"), "botId", "0"));
        info.addProperty("plan", maxPlan(info, hasBack(c)));
        info.addProperty("detail", str(c, "detail"));
        info.add("comments", commentPage(1, id, 1));
        JsonArray related = new JsonArray();
        for (JsonObject other : catalog) {
            if (other == c || related.size() >= 6) continue;
            boolean shares = str(other, "category").equals(str(c, "category"));
            for (String t : strings(other, "tags")) shares |= strings(c, "tags").contains(t);
            if (shares) related.add(o("title", str(other, "title"), "url", str(other, "url"), "pictureUrl2", hasBack(other) ? str(other, "url") + "_2.jpg" : ""));
        }
        info.add("related", related);
        JsonArray tagList = new JsonArray();
        for (String t : strings(c, "tags")) {
            JsonObject tag = findIn("tags", t);
            tagList.add(o("title", tag != null ? str(tag, "title") : t, "url", "/tag/" + t));
        }
        info.add("tags", tagList);
        info.addProperty("autoFlipTime", c.has("autoFlipTime") ? c.get("autoFlipTime").getAsInt() : 0);
        return info;
    }

    JsonObject userCardInfo(Card card) {
        JsonObject info = card.info.deepCopy();
        info.addProperty("allowEdit", true);
        info.addProperty("isUserCard", true);
        info.addProperty("isSampleCard", false);
        info.addProperty("pictureUrl", card.picture);
        info.addProperty("pictureUrl2", card.picture2);
        info.addProperty("detail", "");
        info.add("comments", o("avg", 0, "count", 0, "pageSize", COMMENT_PAGE_SIZE, "items", new JsonArray()));
        info.add("related", new JsonArray());
        info.add("tags", new JsonArray());
        return info;
    }

    JsonObject sampleInfo(Card card) {
        JsonObject info = card.info.deepCopy();
        info.addProperty("isSampleCard", true);
        info.addProperty("isUserCard", false);
        info.add("comments", o("avg", 0, "count", 0, "pageSize", COMMENT_PAGE_SIZE, "items", new JsonArray()));
        info.add("related", new JsonArray());
        return info;
    }

    int intOr(JsonObject p, String key, JsonObject defaults) {
        return p.has(key) ? p.get(key).getAsInt() : defaults.get(key).getAsInt();
    }

    int partPlan(String type, int id) {
        return partPlans.getOrDefault(type + ":" + id, 0);
    }

    static JsonObject partJson(String id, String extra, int plan) {
        return o("id", id, "plan", plan, "extra", extra);
    }

    JsonObject envelopeText(int fontId, String text, String color) {
        JsonObject f = fonts.get(fontId);
        return o("id", fontId, "name", f != null ? str(f, "name") : "iransansdn", "type", f != null ? f.get("type").getAsInt() : 1,
                "text", text, "color", color.isEmpty() ? "#000000" : color, "size", 0,
                "lineHeight", lineHeights.getOrDefault(fontId, 1f));
    }

    /** The lowest plan that allows every part: the same rule as the app's getMaxPlanNeed. */
    static int maxPlan(JsonObject info, boolean twoSided) {
        int max = twoSided ? 2 : 0;
        for (String k : new String[]{"background", "cover", "lining", "stamp", "seal", "voice", "widgets"})
            if (info.has(k)) max = Math.max(max, info.getAsJsonObject(k).get("plan").getAsInt());
        return max;
    }

    /** Widgets as the app reads them: each item's data as JSON text, plan 1 when any is present. */
    static JsonObject widgetsOut(JsonObject w) {
        JsonArray data = new JsonArray();
        if (w.has("data") && w.get("data").isJsonArray())
            for (JsonElement e : w.getAsJsonArray("data")) {
                JsonObject item = e.getAsJsonObject();
                JsonElement d = item.get("data");
                String text = d == null || d.isJsonNull() ? "{}" : d.isJsonPrimitive() ? d.getAsString() : d.toString();
                data.add(o("type", item.get("type").getAsInt(), "data", text));
            }
        return o("data", data, "themeId", w.has("themeId") ? w.get("themeId").getAsInt() : 0,
                "title", w.has("title") && !w.get("title").isJsonNull() ? w.get("title").getAsString() : "", "plan", data.size() > 0 ? 1 : 0);
    }

    /** The question widgets of a card, each as the JSON object the app parses. */
    static List<JsonObject> questions(JsonObject info) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : info.getAsJsonObject("widgets").getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject();
            if (!QUESTION_WIDGETS.contains(item.get("type").getAsInt())) continue;
            try {
                out.add(JsonParser.parseString(item.get("data").getAsString()).getAsJsonObject());
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    static boolean hasWidget(JsonObject info, int type) {
        for (JsonElement e : info.getAsJsonObject("widgets").getAsJsonArray("data"))
            if (e.getAsJsonObject().get("type").getAsInt() == type) return true;
        return false;
    }

    // ================================================================ comments and favourites

    JsonObject commentPage(int linkType, int linkId, int pageNum) {
        List<JsonObject> list = linkType == 1 ? comments.getOrDefault(linkId, new ArrayList<>()) : new ArrayList<>();
        List<JsonObject> newest = new ArrayList<>(list);
        java.util.Collections.reverse(newest);
        double sum = 0;
        for (JsonObject c : list) sum += c.get("rate").getAsInt();
        float avg = list.isEmpty() ? 0 : Math.round(sum / list.size() * 10) / 10f;
        JsonArray items = new JsonArray();
        for (JsonObject c : page(newest, COMMENT_PAGE_SIZE, Math.max(1, pageNum))) items.add(c.deepCopy());
        return o("avg", avg, "count", list.size(), "pageSize", COMMENT_PAGE_SIZE, "items", items);
    }

    boolean sendComment(User u, Req r) {
        int linkType = r.intParam("linkType", 0), linkId = r.intParam("linkId", 0), rate = r.intParam("rate", 0);
        String text = r.param("comment", "").trim();
        if (linkType != 1 || !catalogById.containsKey(linkId)) throw new ApiError(404, "cardNotFound");
        if (rate < 1 || rate > 5) throw new ApiError(400, "invalidRate");
        if (text.isEmpty()) throw new ApiError(400, "emptyComment");
        comments.get(linkId).add(o("name", u.displayName(), "picture", u.picture, "rate", rate, "comment", text, "createDate", now(SHORT)));
        return true;
    }

    boolean setFavorite(User u, int id, boolean enable) {
        if (!catalogById.containsKey(id)) throw new ApiError(404, "cardNotFound");
        if (enable) u.favorites.add(id);
        else u.favorites.remove(id);
        return enable;
    }

    JsonArray favoriteIds(User u) {
        JsonArray a = new JsonArray();
        for (int id : u.favorites) a.add(String.valueOf(id));
        return a;
    }

    JsonArray favoriteCards(User u) {
        JsonArray a = new JsonArray();
        for (int id : u.favorites) {
            JsonObject c = catalogById.get(id);
            a.add(o("title", str(c, "title"), "url", str(c, "url"), "pictureUrl2", hasBack(c) ? str(c, "url") + "_2.jpg" : ""));
        }
        return a;
    }

    // ================================================================ account

    static String normalizeMobile(String m) {
        if (m == null) return "";
        StringBuilder digits = new StringBuilder();
        for (char ch : m.trim().replace("+98", "0").toCharArray()) {
            if (Character.isDigit(ch)) digits.append(Character.forDigit(Character.digit(ch, 10), 10));
        }
        String s = digits.toString();
        if (!s.isEmpty() && s.charAt(0) != '0') s = "0" + s;
        return s;
    }

    /** The mobile number or email the request names, checked; "mobile:..." or "email:..." keys. */
    String accountKey(Req r) {
        String type = r.param("type", "mobile");
        if (type.equals("email")) {
            String email = r.param("email", "").trim().toLowerCase(Locale.ROOT);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "The email address is not valid");
            return email;
        }
        if (!type.equals("mobile")) throw new ApiError(400, "Sign in with a mobile number or an email address");
        String mobile = normalizeMobile(r.param("mobile", ""));
        if (!mobile.matches("09\\d{9}")) throw new ApiError(400, "The mobile number is not valid");
        return mobile;
    }

    User findAccount(String key) {
        for (User u : users.values()) if (key.equals(u.mobile) || key.equals(u.email)) return u;
        return null;
    }

    User newUser(String mobile, String email) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.email = email;
        u.createdAt = System.currentTimeMillis();
        u.botToken = randomString(12);
        JsonObject gift = seed.getAsJsonObject("newUserGift");
        u.giftCount = gift.get("count").getAsInt();
        addPlan(u, gift.get("plan").getAsInt(), u.giftCount, 4);
        users.put(u.id, u);
        return u;
    }

    JsonObject loginResult(User u, boolean isNew, boolean recover) {
        String token = randomString(32);
        u.tokens.add(token);
        return o("userId", u.id, "userName", u.name, "userPicture", u.picture, "userToken", token, "isNewUser", isNew,
                "firstChargeCount", isNew ? u.giftCount : 0, "recoverPassword", recover, "hasPassword", u.password != null);
    }

    JsonObject auth(Req r) {
        User u = findAccount(accountKey(r));
        return o("isNewUser", u == null, "hasPassword", u != null && u.password != null);
    }

    boolean sendVerifyCode(Req r) {
        String key = accountKey(r);
        String mode = r.param("mode", "");
        String via = key.contains("@") ? "email" : mode.isEmpty() ? "sms" : mode;
        if (!Set.of("sms", "bale", "email").contains(via)) throw new ApiError(400, "The code can be sent by SMS, Bale or email only");
        String code = String.valueOf(10000 + random.nextInt(90000));
        activeCodes.put(key, code);
        lastCodes.put(key, code);
        System.out.println("[stubserver] verification code for " + key + " (by " + via + "): " + code);
        return true;
    }

    String lastCode(String mobileOrEmail) {
        synchronized (this) {
            String key = mobileOrEmail.contains("@") ? mobileOrEmail.trim().toLowerCase(Locale.ROOT) : normalizeMobile(mobileOrEmail);
            return lastCodes.get(key);
        }
    }

    JsonObject verifyCode(Req r) {
        String key = accountKey(r);
        String code = r.param("code", "").trim();
        if (code.isEmpty() || !code.equals(activeCodes.get(key))) throw new ApiError(400, "The code is not right");
        activeCodes.remove(key);
        User u = findAccount(key);
        boolean isNew = u == null;
        if (isNew) u = key.contains("@") ? newUser("", key) : newUser(key, "");
        return loginResult(u, isNew, r.boolParam("recoverPassword"));
    }

    JsonObject login(Req r) {
        User u = findAccount(accountKey(r));
        if (u == null) throw new ApiError(404, "No account has this mobile number or email address");
        if (u.password == null) throw new ApiError(400, "This account has no password yet; sign in with a code");
        if (!u.password.equals(r.param("password", "").trim())) throw new ApiError(400, "The password is not right");
        return loginResult(u, false, false);
    }

    JsonObject verifyGoogle(String token) {
        if (!token.startsWith("google-")) throw new ApiError(400, "invalidToken");
        String email = token.substring(7).trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "invalidToken");
        User u = findAccount(email);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser("", email);
            u.name = email.substring(0, email.indexOf('@'));
        }
        return loginResult(u, isNew, false);
    }

    JsonObject verifyBazaar(String token) {
        if (!token.startsWith("bazaar-") || token.length() <= 7) throw new ApiError(400, "invalidToken");
        String account = token.substring(7);
        User u = null;
        for (User x : users.values()) if (account.equals(x.bazaar)) u = x;
        boolean isNew = u == null;
        if (isNew) {
            u = newUser("", "");
            u.bazaar = account;
        }
        return loginResult(u, isNew, false);
    }

    String setPassword(User u, String password) {
        if (password.trim().length() < 7) throw new ApiError(400, "The password needs at least 7 characters");
        u.password = password.trim();
        return u.name;
    }

    String setAccountInfo(User u, Req r) {
        String name = r.param("name", "").trim();
        if (name.isEmpty()) throw new ApiError(400, "nameRequired");
        u.name = name;
        FilePart picture = r.files.get("picture");
        if (picture != null && picture.bytes.length > 0) {
            u.picture = storeFile("/userdata/profile/" + u.id + "-" + nextId() + extension(picture), picture);
        }
        return u.picture;
    }

    boolean logOut(Req r) {
        User u = optionalUser(r);
        if (u != null) u.tokens.remove(r.header("x-user-token"));
        return true;
    }

    JsonObject addUserPicture(User u, Req r) {
        FilePart file = r.files.get("file");
        if (file == null) file = r.files.values().stream().findFirst().orElse(null);
        if (file == null || file.bytes.length == 0) throw new ApiError(400, "The picture is missing");
        int[] size = imageSize(file.bytes);
        if (size == null) throw new ApiError(400, "The picture is not a PNG, JPEG, GIF or WebP image");
        String path = storeFile("/userdata/picture/" + u.id + "-" + nextId() + extension(file), file);
        return o("url", path, "width", size[0], "height", size[1]);
    }

    /** Width and height read from a PNG, JPEG, GIF or WebP header; null when it is none of them. */
    static int[] imageSize(byte[] d) {
        try {
            if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
                return new int[]{be32(d, 16), be32(d, 20)};
            if (d.length > 10 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F')
                return new int[]{(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8};
            if (d.length > 30 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
                String chunk = new String(d, 12, 4, StandardCharsets.ISO_8859_1);
                if (chunk.equals("VP8 ")) return new int[]{le16(d, 26) & 0x3fff, le16(d, 28) & 0x3fff};
                if (chunk.equals("VP8L")) {
                    int bits = (d[21] & 0xff) | (d[22] & 0xff) << 8 | (d[23] & 0xff) << 16 | (d[24] & 0xff) << 24;
                    return new int[]{(bits & 0x3fff) + 1, ((bits >> 14) & 0x3fff) + 1};
                }
                if (chunk.equals("VP8X")) return new int[]{le24(d, 24) + 1, le24(d, 27) + 1};
                return null;
            }
            if (d.length > 4 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
                int i = 2;
                while (i + 9 < d.length) {
                    if ((d[i] & 0xff) != 0xFF) return null;
                    int marker = d[i + 1] & 0xff;
                    if (marker == 0xFF) {
                        i++;
                        continue;
                    }
                    int length = (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
                    if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)
                        return new int[]{(d[i + 7] & 0xff) << 8 | (d[i + 8] & 0xff), (d[i + 5] & 0xff) << 8 | (d[i + 6] & 0xff)};
                    i += 2 + length;
                }
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        return null;
    }

    private static int be32(byte[] d, int i) {
        return (d[i] & 0xff) << 24 | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
    }

    private static int le16(byte[] d, int i) {
        return (d[i] & 0xff) | (d[i + 1] & 0xff) << 8;
    }

    private static int le24(byte[] d, int i) {
        return (d[i] & 0xff) | (d[i + 1] & 0xff) << 8 | (d[i + 2] & 0xff) << 16;
    }

    String storeFile(String path, FilePart part) {
        files.put(path, new StoredFile(part.contentType, part.bytes));
        return path;
    }

    static String extension(FilePart part) {
        String name = part.filename == null ? "" : part.filename.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        return ext.matches("\\.(jpg|jpeg|png|webp|gif)") ? ext : ".jpg";
    }

    // ================================================================ plans

    void addPlan(User u, int plan, int count, int mode) {
        u.plans[plan] += count;
        u.transactions.add(new Txn(count, plan, mode, now(SHORT)));
    }

    JsonObject userOrder(User u) {
        long nowMs = System.currentTimeMillis();
        long next = nextFreePlan(u);
        LocalDateTime nowTime = LocalDateTime.now();
        LocalDateTime nextTime = nowTime.plus(next - nowMs, ChronoUnit.MILLIS);
        return o("plan_0", u.plans[0], "plan_1", u.plans[1], "plan_2", u.plans[2], "total", u.plans[0] + u.plans[1] + u.plans[2],
                "dateGetFree", nextTime.format(FULL), "dateNow", nowTime.format(FULL), "allowFreePlan", true, "allowFreePlanNow", nowMs >= next);
    }

    long nextFreePlan(User u) {
        return u.lastFreePlanAt == 0 ? u.createdAt : u.lastFreePlanAt + seed.get("freePlanHours").getAsLong() * 3_600_000L;
    }

    boolean getFreePlan(User u) {
        if (System.currentTimeMillis() < nextFreePlan(u)) return false;
        u.lastFreePlanAt = System.currentTimeMillis();
        addPlan(u, 0, 1, 3);
        return true;
    }

    JsonObject applyCoupon(User u, String mode, String code) {
        if (!mode.equals("plan")) throw new ApiError(400, "invalidMode");
        JsonObject coupon = null;
        for (JsonElement e : seed.getAsJsonArray("coupons"))
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) coupon = e.getAsJsonObject();
        if (coupon == null) throw new ApiError(400, "This coupon code is not valid");
        String key = str(coupon, "code");
        if (u.usedCoupons.contains(key)) throw new ApiError(400, "used");
        u.usedCoupons.add(key);
        int plan = coupon.get("plan").getAsInt(), count = coupon.get("count").getAsInt();
        addPlan(u, plan, count, 2);
        String title = str(seed.getAsJsonArray("plans").get(plan).getAsJsonObject(), "title");
        return o("message", "Coupon " + key + " applied: " + count + " " + title + " card(s) added");
    }

    boolean verifyOrder(User u, String productId, String token) {
        JsonObject pack = null;
        int plan = -1;
        for (JsonElement e : seed.getAsJsonArray("plans"))
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("package"))
                if (str(p.getAsJsonObject(), "id").equals(productId)) {
                    pack = p.getAsJsonObject();
                    plan = e.getAsJsonObject().get("plan").getAsInt();
                }
        if (pack == null) throw new ApiError(404, "unknownProduct");
        if (!Store.isIssued(productId, token)) throw new ApiError(400, "invalidOrderToken");
        if (!usedOrderTokens.add(token)) throw new ApiError(400, "duplicateOrder");
        addPlan(u, plan, pack.get("count").getAsInt(), 0);
        return true;
    }

    JsonArray transactions(User u) {
        JsonArray a = new JsonArray();
        for (int i = u.transactions.size() - 1; i >= 0; i--) {
            Txn t = u.transactions.get(i);
            a.add(o("count", t.count, "date", t.date, "planType", t.planType, "mode", t.mode));
        }
        return a;
    }

    JsonObject userBot(User u) {
        return o("list", u.bots.deepCopy(), "token", u.botToken);
    }

    /** Called by the bot stand-in route POST /bot/TOKEN/link: links a bot to the token's user. */
    int linkBot(String token, Req r) {
        for (User u : users.values())
            if (u.botToken.equals(token)) {
                int id = nextId();
                u.bots.add(o("id", id, "userId", u.id, "botId", r.param("botId", String.valueOf(id)), "title", r.param("title", "My bot"),
                        "socialTitle", r.param("socialTitle", "Telegram"), "createDate", now(SHORT), "type", r.intParam("type", 1)));
                return id;
            }
        throw new ApiError(404, "botTokenNotFound");
    }

    /** An order for a designed card; the designers' sample appears at once in getMyCardsSample. */
    String startOrderDesign(Req r) {
        User u = optionalUser(r);
        if (u == null) u = users.get(r.intParam("userId", 0));
        if (u == null) throw new ApiError(401, "noAuthorize");
        String name = r.param("name", "").trim(), mobile = normalizeMobile(r.param("mobile", ""));
        if (name.isEmpty()) throw new ApiError(400, "Enter your name");
        if (!mobile.matches("09\\d{9}")) throw new ApiError(400, "The mobile number is not valid");
        int id = nextId();
        JsonObject order = o("id", id, "userId", u.id, "name", name, "mobile", mobile, "data", r.param("data", ""),
                "from", r.param("from", ""), "contactMode", r.param("contactMode", ""), "date", now(SHORT), "status", "sample ready");
        orders.add(order);
        // the designers answer with a sample built on the first template of the catalog
        JsonObject template = catalog.get(0);
        Card sample = new Card();
        sample.id = id;
        sample.url = uniqueUrl("s");
        sample.ownerId = u.id;
        sample.sample = true;
        sample.info = catalogInfo(template);
        sample.info.addProperty("id", id);
        sample.info.addProperty("url", sample.url);
        sample.info.addProperty("title", "Design for " + name);
        sample.info.addProperty("pictureUrl", sample.url + ".jpg");
        sample.info.addProperty("pictureUrl2", "");
        sample.created = sample.updated = now(SHORT);
        cards.put(sample.url, sample);
        order.addProperty("sampleUrl", sample.url);
        return base + "/app/payment/design?order=" + id;
    }

    // ================================================================ user cards

    List<Card> userCards(User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards.values()) if (c.ownerId == u.id && !c.sample) out.add(c);
        out.sort(Comparator.comparingLong((Card c) -> c.updatedAt).thenComparingInt(c -> c.id).reversed());
        return out;
    }

    Card ownCard(User u, String url) {
        Card c = cards.get(url);
        if (c == null || c.sample) throw new ApiError(404, "cardNotFound");
        if (c.ownerId != u.id) throw new ApiError(403, "accessDenied");
        return c;
    }

    Card ownCard(User u, int id) {
        for (Card c : cards.values()) if (c.id == id && !c.sample) {
            if (c.ownerId != u.id) throw new ApiError(403, "This card is another user's");
            return c;
        }
        throw new ApiError(404, "The card was not found");
    }

    JsonObject createEnvelope(User u, Req r) {
        int id = r.intParam("id", 0), plan = r.intParam("plan", 0);
        if (plan < 0 || plan > 2) throw new ApiError(400, "The plan is not valid");
        FilePart picture = r.files.get("picture"), picture2 = r.files.get("picture2");
        if (picture == null || picture.bytes.length == 0) throw new ApiError(400, "The picture is missing");
        Card card = id == 0 ? null : ownCard(u, id);

        JsonObject info = new JsonObject();
        int coverId = r.intParam("coverId", 0), liningId = r.intParam("liningId", 0), stampId = r.intParam("stampId", 0);
        int sealId = r.intParam("sealId", 0), backgroundId = r.intParam("backgroundId", 0), effectId = r.intParam("effectId", 0);
        String sound = r.param("soundUrl", ""), voice = r.param("voiceUrl", "");
        info.add("cover", partJson(String.valueOf(coverId), String.valueOf(r.intParam("coverType", 1)), partPlan("cover", coverId)));
        info.add("lining", partJson(String.valueOf(liningId), "", partPlan("lining", liningId)));
        info.add("stamp", partJson(String.valueOf(stampId), "", partPlan("stamp", stampId)));
        info.add("postmark", partJson(String.valueOf(r.intParam("postmarkId", 1)), "", 0));
        info.add("seal", partJson(String.valueOf(sealId), "", partPlan("seal", sealId)));
        info.add("visualizer", partJson(r.param("visualizer", ""), "", 0));
        info.add("background", partJson(String.valueOf(backgroundId), r.param("backgroundColor", backgroundColors.getOrDefault(backgroundId, "#C5A78A")), partPlan("background", backgroundId)));
        info.add("effect", partJson(String.valueOf(effectId), effectTitles.getOrDefault(effectId, ""), 0));
        info.add("frontText", envelopeText(r.intParam("frontTextFont", 1), r.param("frontText", ""), r.param("frontTextColor", "#000000")));
        info.add("backText", envelopeText(r.intParam("backTextFont", 1), r.param("backText", ""), r.param("backTextColor", "#000000")));
        info.add("sound", partJson(sound, soundTitles.getOrDefault(sound, ""), 0));
        info.add("voice", partJson(voice, "", 0));
        info.add("widgets", widgetsOut(parseObject(r.param("widgets", "{}"), "widgets")));
        JsonObject setting = parseObject(r.param("setting", "{}"), "setting");
        info.add("setting", o("title", strOr(setting, "title", ""), "detail", strOr(setting, "detail", ""), "lang", strOr(setting, "lang", "fa"), "botId", strOr(setting, "botId", "0")));
        info.addProperty("data", r.param("data", "[]"));
        info.addProperty("data2", r.param("data2", "[]"));
        info.addProperty("autoFlipTime", r.intParam("autoFlipTime", 0));
        info.addProperty("sampleId", r.intParam("sampleId", 0));
        boolean twoSided = picture2 != null && picture2.bytes.length > 0;
        int need = maxPlan(info, twoSided);
        if (need > plan) throw new ApiError(400, "The card uses parts of a higher plan than the one chosen");

        // plan counts: a new card uses one of its plan; an edit that changes plan swaps them
        int oldPlan = card == null ? -1 : card.info.get("plan").getAsInt();
        if (plan != oldPlan) {
            if (u.plans[plan] <= 0) throw new ApiError(400, "No cards of this plan are left");
            addPlan(u, plan, -1, 1);
            if (oldPlan >= 0) addPlan(u, oldPlan, 1, 1);
        }
        if (card == null) {
            card = new Card();
            card.id = nextId();
            card.url = uniqueUrl("c");
            card.ownerId = u.id;
            card.created = now(SHORT);
            cards.put(card.url, card);
        }
        card.version++;
        info.addProperty("plan", plan);
        info.addProperty("id", card.id);
        info.addProperty("url", card.url);
        String title = strOr(info.getAsJsonObject("setting"), "title", "");
        if (title.isEmpty()) title = r.param("frontText", "").trim();
        info.addProperty("title", title.isEmpty() ? "Card " + card.id : title);
        card.info = info;
        String stem = card.url + "-" + card.version;
        files.remove("/userdata/cards/" + card.picture);
        files.remove("/userdata/cards/" + card.picture2);
        card.picture = stem + extension(picture);
        storeFile("/userdata/cards/" + card.picture, picture);
        card.picture2 = "";
        if (twoSided) {
            card.picture2 = stem + "_2" + extension(picture2);
            storeFile("/userdata/cards/" + card.picture2, picture2);
        }
        card.updated = now(SHORT);
        card.updatedAt = System.nanoTime();
        return o("id", card.id);
    }

    JsonObject myCards(User u, int pageSize, int pageNum) {
        List<Card> mine = userCards(u);
        JsonArray list = new JsonArray();
        for (Card c : page(mine, Math.max(1, pageSize), Math.max(1, pageNum))) {
            JsonObject i = c.info;
            String color = i.getAsJsonObject("background").get("extra").getAsString().replace("#", "");
            if (!color.matches("[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) color = "C5A78A";
            list.add(o("id", c.id, "coverId", intOf(i, "cover"), "liningId", intOf(i, "lining"), "backgroundId", intOf(i, "background"),
                    "backgroundColor", color, "stampType", i.get("plan").getAsInt(),
                    "frontText", i.getAsJsonObject("frontText").get("text").getAsString(), "backText", i.getAsJsonObject("backText").get("text").getAsString(),
                    "viewCount", c.viewCount, "allowEdit", true, "messageCount", c.messages.size(), "receiverCount", c.receivers.size(),
                    "url", c.url, "pictureUrl", "/userdata/cards/" + c.picture, "pictureUrl2", c.picture2.isEmpty() ? null : "/userdata/cards/" + c.picture2,
                    "createDate", c.created, "updateDate", c.updated, "serverUrl", ""));
        }
        int samples = 0;
        for (Card c : cards.values()) if (c.sample && c.ownerId == u.id) samples++;
        return o("cards", list, "total", mine.size(), "sampleCount", samples);
    }

    static int intOf(JsonObject info, String part) {
        try {
            return Integer.parseInt(info.getAsJsonObject(part).get("id").getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean removeEnvelope(User u, int id) {
        Card c = ownCard(u, id);
        cards.remove(c.url);
        files.remove("/userdata/cards/" + c.picture);
        files.remove("/userdata/cards/" + c.picture2);
        return true;
    }

    JsonArray myCardsSample(User u) {
        JsonArray a = new JsonArray();
        for (Card c : cards.values()) if (c.sample && c.ownerId == u.id) a.add(o("url", c.url, "pictureUrl2", ""));
        return a;
    }

    // ================================================================ receivers and tags

    Receiver receiverById(User u, int id) {
        for (Card c : cards.values())
            for (Receiver r : c.receivers)
                if (r.id == id) {
                    if (c.ownerId != u.id) throw new ApiError(403, "This receiver is another user's");
                    return r;
                }
        throw new ApiError(404, "The receiver was not found");
    }

    Receiver receiverByUrl(String url) {
        for (Card c : cards.values()) for (Receiver r : c.receivers) if (!r.url.isEmpty() && r.url.equals(url)) return r;
        return null;
    }

    Card cardOf(Receiver r) {
        for (Card c : cards.values()) if (c.receivers.contains(r)) return c;
        throw new ApiError(404, "cardNotFound");
    }

    String receiverCheckIn(String url, boolean token) {
        synchronized (this) {
            Receiver r = receiverByUrl(url);
            return r == null ? null : token ? r.token : r.code;
        }
    }

    JsonObject receiverJson(Card c, Receiver r) {
        int count = 0;
        for (Message m : c.messages) if (m.receiverId == r.id) count++;
        return o("id", r.id, "name", r.name, "prefix", r.prefix, "mobile", r.mobile, "url", r.url, "createDate", r.created,
                "viewDate", r.viewDate, "categoryIds", r.tags, "messageCount", count, "attend", r.attend, "attendDate", r.attendDate,
                "checkInDate", r.checkInDate, "creatorId", r.creatorId, "guestCount", r.guestCount, "role", r.role);
    }

    /** The receivers of a card (newest first, optionally of one tag); isContact lists those of the user's other cards. */
    JsonObject receiverEnvelope(User u, int tagId, String url, boolean isContact) {
        Card c = ownCard(u, url);
        JsonArray list = new JsonArray();
        int contacts = 0;
        for (Card other : userCards(u)) if (other != c) contacts += other.receivers.size();
        for (Card from : isContact ? userCards(u) : List.of(c)) {
            if (isContact && from == c) continue;
            for (int i = from.receivers.size() - 1; i >= 0; i--) {
                Receiver r = from.receivers.get(i);
                boolean match = tagId == 0;
                for (int t : r.tags) match |= t == tagId;
                if (match) list.add(receiverJson(from, r));
            }
        }
        return o("receivers", list, "prefixes", seed.getAsJsonArray("prefixes").deepCopy(), "categories", userTags(u),
                "plan", c.info.get("plan").getAsInt(), "contactCount", contacts);
    }

    JsonArray userTags(User u) {
        JsonArray a = new JsonArray();
        for (Tag t : tags.values()) if (t.ownerId == u.id) a.add(o("id", t.id, "name", t.name, "pictureId", t.pictureId));
        return a;
    }

    int setReceiverTag(User u, int id, String name, int pictureId) {
        name = name.trim();
        if (id == 0) {
            if (name.isEmpty()) throw new ApiError(400, "nameRequired");
            Tag t = new Tag();
            t.id = nextId();
            t.ownerId = u.id;
            t.name = name;
            t.pictureId = Math.max(0, pictureId);
            tags.put(t.id, t);
            return t.id;
        }
        Tag t = tags.get(id);
        if (t == null) throw new ApiError(404, "tagNotFound");
        if (t.ownerId != u.id) throw new ApiError(403, "accessDenied");
        if (name.isEmpty()) {
            tags.remove(id);
            for (Card c : cards.values()) for (Receiver r : c.receivers) r.tags = java.util.Arrays.stream(r.tags).filter(x -> x != id).toArray();
        } else {
            t.name = name;
            t.pictureId = Math.max(0, pictureId);
        }
        return id;
    }

    int[] ownTagIds(User u, String joined) {
        List<Integer> ids = new ArrayList<>();
        for (String s : joined.split(",")) {
            try {
                int id = Integer.parseInt(s.trim());
                Tag t = tags.get(id);
                if (t != null && t.ownerId == u.id && !ids.contains(id)) ids.add(id);
            } catch (NumberFormatException ignored) {
            }
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    Receiver newReceiver(Card c, int creatorId, String name, String mobile) {
        Receiver r = new Receiver();
        r.id = nextId();
        r.name = name;
        r.mobile = mobile;
        r.creatorId = creatorId;
        r.created = now(SHORT);
        Set<String> codes = new java.util.HashSet<>();
        for (Receiver x : c.receivers) codes.add(x.code);
        do r.code = String.valueOf(100000 + random.nextInt(900000)); while (codes.contains(r.code));
        r.token = "ci" + randomString(14);
        c.receivers.add(r);
        return r;
    }

    int setReceiverInfo(User u, Req q) {
        int id = q.intParam("id", 0);
        String name = q.param("name", "").trim();
        if (name.isEmpty()) throw new ApiError(400, "nameRequired");
        String mobile = normalizeMobile(q.param("mobile", ""));
        if (!mobile.isEmpty() && !mobile.matches("09\\d{9}")) throw new ApiError(400, "invalidMobile");
        Receiver r;
        if (id == 0) r = newReceiver(ownCard(u, q.param("url", "")), u.id, name, mobile);
        else r = receiverById(u, id);
        r.name = name;
        r.mobile = mobile;
        int prefix = q.intParam("prefix", 0);
        r.prefix = prefix >= 0 && prefix < seed.getAsJsonArray("prefixes").size() ? prefix : 0;
        r.role = q.param("role", "").trim();
        r.guestCount = Math.max(1, q.intParam("guestCount", 1));
        r.tags = ownTagIds(u, q.param("categoryIds", ""));
        return r.id;
    }

    static final Pattern NAME_AND_MOBILE = Pattern.compile("^(.*?)[\\s:\\-]*((?:\\+98|0)?9\\d{9})$");

    JsonArray setReceiverBulk(User u, String url, String list, String tagIds) {
        Card c = ownCard(u, url);
        List<String> items = new ArrayList<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) items.add(s.trim());
        if (items.isEmpty()) throw new ApiError(400, "emptyList");
        if (items.size() > 200) throw new ApiError(400, "tooManyReceivers");
        int[] tagList = ownTagIds(u, tagIds);
        JsonArray out = new JsonArray();
        for (String item : items) {
            String name = item, mobile = "";
            Matcher m = NAME_AND_MOBILE.matcher(item);
            if (m.matches() && !m.group(1).trim().isEmpty()) {
                name = m.group(1).trim();
                mobile = normalizeMobile(m.group(2));
            }
            Receiver r = newReceiver(c, u.id, name.length() > 100 ? name.substring(0, 100) : name, mobile);
            r.tags = tagList.clone();
            out.add(receiverJson(c, r));
        }
        return out;
    }

    JsonArray setReceiverFromContact(User u, String url, String ids) {
        Card c = ownCard(u, url);
        JsonArray out = new JsonArray();
        for (String s : ids.split(",")) {
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            Receiver from = receiverById(u, id);
            if (c.receivers.contains(from)) continue;
            Receiver r = newReceiver(c, u.id, from.name, from.mobile);
            r.prefix = from.prefix;
            r.role = from.role;
            r.guestCount = from.guestCount;
            r.tags = from.tags.clone();
            out.add(receiverJson(c, r));
        }
        return out;
    }

    /** Gives a receiver its personal link; each link uses one of the user's count of the card's plan. */
    String addReceiverEnvelope(User u, int id) {
        Receiver r = receiverById(u, id);
        if (!r.url.isEmpty()) return r.url;
        Card c = cardOf(r);
        int plan = c.info.get("plan").getAsInt();
        if (u.plans[plan] <= 0) throw new ApiError(400, "plan_zero");
        addPlan(u, plan, -1, 5);
        r.url = uniqueUrl("r");
        return r.url;
    }

    boolean removeReceiver(User u, int id) {
        Receiver r = receiverById(u, id);
        cardOf(r).receivers.remove(r);
        return true;
    }

    boolean unOpenReceiver(User u, int id) {
        receiverById(u, id).viewDate = "";
        return true;
    }

    JsonArray envelopeReceiverCount(User u, String url) {
        JsonArray a = new JsonArray();
        for (Card c : userCards(u)) {
            if (c.url.equals(url) || c.receivers.isEmpty()) continue;
            a.add(o("serverUrl", "", "count", c.receivers.size(), "coverId", intOf(c.info, "cover"), "liningId", intOf(c.info, "lining"),
                    "pictureUrl", "/userdata/cards/" + c.picture, "url", c.url));
        }
        return a;
    }

    JsonObject hasCheckIn(User u, String url) {
        Card c = ownCard(u, url);
        return o("hasCheckIn", hasWidget(c.info, CHECK_IN_WIDGET), "allowEdit", true);
    }

    /** Check-in by the owner, or through a live "checkin" share link (token, passkey = its password). */
    JsonObject checkInReceiver(Req q) {
        String url = q.param("url", ""), token = q.param("token", ""), passkey = q.param("passkey", "");
        Card c = cards.get(url);
        if (c == null || c.sample) throw new ApiError(404, "cardNotFound");
        User u = optionalUser(q);
        if (u == null || u.id != c.ownerId) {
            ShareLink link = liveLink(c, "checkin", token);
            if (link == null) {
                if (u == null) throw new ApiError(401, "noAuthorize");
                throw new ApiError(403, "accessDenied");
            }
            String password = strOr(link.data, "password", "");
            if (!password.isEmpty() && !password.equals(passkey)) throw new ApiError(403, "wrongPassword");
        }
        return checkIn(c, q.param("code", "").trim(), q.boolParam("isEncrypt"), q.boolParam("ignoreAttend"));
    }

    JsonObject checkIn(Card c, String code, boolean isEncrypt, boolean ignoreAttend) {
        Receiver found = null;
        for (Receiver r : c.receivers) if (isEncrypt ? r.token.equals(code) : r.code.equals(code)) found = r;
        if (found == null || code.isEmpty()) throw new ApiError(404, "receiverNotFound");
        boolean first = false;
        if (found.checkInDate.isEmpty() && (found.attend != 2 || ignoreAttend)) {
            found.checkInDate = now(SHORT);
            first = true;
        }
        return o("id", String.valueOf(found.id), "name", found.name, "role", found.role, "prefix", prefixTitle(found.prefix),
                "guestCount", found.guestCount, "attend", found.attend, "attendDate", found.attendDate, "checkInDate", found.checkInDate, "firstCheckIn", first);
    }

    String prefixTitle(int index) {
        JsonArray p = seed.getAsJsonArray("prefixes");
        return index > 0 && index < p.size() ? p.get(index).getAsString() : "";
    }

    // ================================================================ share links

    static final Map<String, Long> DATE_TYPES = Map.of("1hour", 1L, "6hour", 6L, "1day", 24L, "7day", 168L, "30day", 720L, "60day", 1440L);
    static final Set<String> LINK_TYPES = Set.of("message", "receiver", "report", "checkin");

    JsonArray shareLinks(User u, String type, String url) {
        Card c = ownCard(u, url);
        JsonArray a = new JsonArray();
        for (ShareLink l : c.links) if (l.type.equals(type)) a.add(o("number", l.number, "data", linkData(l).toString()));
        return a;
    }

    JsonObject linkData(ShareLink l) {
        JsonObject d = l.data.deepCopy();
        d.addProperty("token", l.token);
        d.addProperty("expirationDate", l.expiration);
        d.addProperty("expired", System.currentTimeMillis() > l.expiresAt);
        if (!d.has("password")) d.addProperty("password", "");
        return d;
    }

    int createShareLink(User u, String type, String url, String data) {
        if (!LINK_TYPES.contains(type)) throw new ApiError(400, "invalidType");
        Card c = ownCard(u, url);
        int count = 0, number = 0;
        for (ShareLink l : c.links)
            if (l.type.equals(type)) {
                count++;
                number = Math.max(number, l.number);
            }
        if (count >= MAX_SHARE_LINKS) throw new ApiError(400, "maxShareLinkCountError");
        JsonObject d = parseObject(data, "data");
        Long hours = DATE_TYPES.get(strOr(d, "dateType", ""));
        if (hours == null) throw new ApiError(400, "invalidDateType");
        ShareLink l = new ShareLink();
        l.number = number + 1;
        l.type = type;
        l.token = randomString(12);
        l.data = d;
        l.expiresAt = System.currentTimeMillis() + hours * 3_600_000L;
        l.expiration = LocalDateTime.now().plusHours(hours).format(SHORT);
        c.links.add(l);
        return l.number;
    }

    int removeShareLink(User u, String type, String url, int number) {
        Card c = ownCard(u, url);
        boolean removed = c.links.removeIf(l -> l.type.equals(type) && l.number == number);
        if (!removed) throw new ApiError(404, "linkNotFound");
        return number;
    }

    ShareLink liveLink(Card c, String type, String token) {
        for (ShareLink l : c.links)
            if (l.type.equals(type) && l.token.equals(token) && System.currentTimeMillis() <= l.expiresAt) return l;
        return null;
    }

    // ================================================================ card messages (replies)

    JsonObject valueJson(Message m) {
        JsonArray params = new JsonArray();
        for (Param p : m.params)
            params.add(o("id", p.id, "questId", p.questId, "inputType", p.inputType, "text", p.text, "value", p.value, "enable", p.enable));
        return o("id", m.id, "receiverId", m.receiverId, "name", m.name, "createDate", m.created, "params", params);
    }

    List<Message> sortedMessages(Card c, Receiver only) {
        List<Message> list = new ArrayList<>();
        for (Message m : c.messages) if (only == null || m.receiverId == only.id) list.add(m);
        list.sort(Comparator.comparingLong((Message m) -> m.rank).reversed());
        return list;
    }

    JsonObject cardMessages(User u, String url, int pageSize, int pageNum) {
        Receiver receiver = receiverByUrl(url);
        Card c = receiver != null ? cardOf(receiver) : cards.get(url);
        if (c == null || c.sample) throw new ApiError(404, "cardNotFound");
        if (c.ownerId != u.id) throw new ApiError(403, "accessDenied");
        List<Message> all = sortedMessages(c, receiver);
        JsonArray values = new JsonArray();
        for (Message m : page(all, Math.max(1, pageSize), Math.max(1, pageNum))) values.add(valueJson(m));
        JsonArray qs = new JsonArray();
        for (JsonObject q : questions(c.info)) qs.add(q.toString());
        return o("url", c.url, "isReceiver", receiver != null, "title", receiver != null ? receiver.name : c.title(), "questions", qs,
                "values", values, "total", all.size(), "allowEdit", true, "botToken", u.botToken);
    }

    Message ownMessage(User u, int id) {
        for (Card c : cards.values())
            for (Message m : c.messages)
                if (m.id == id) {
                    if (c.ownerId != u.id) throw new ApiError(403, "accessDenied");
                    return m;
                }
        throw new ApiError(404, "messageNotFound");
    }

    Object[] ownParam(User u, int id) {
        for (Card c : cards.values())
            for (Message m : c.messages)
                for (Param p : m.params)
                    if (p.id == id) {
                        if (c.ownerId != u.id) throw new ApiError(403, "accessDenied");
                        return new Object[]{m, p};
                    }
        throw new ApiError(404, "messageNotFound");
    }

    boolean messageToFront(User u, int id) {
        ownMessage(u, id).rank = ++rankSeq;
        return true;
    }

    boolean removeMessage(User u, int id) {
        Message m = ownMessage(u, id);
        for (Card c : cards.values()) c.messages.remove(m);
        return true;
    }

    boolean approveMemorial(User u, int id, boolean enable) {
        Param p = (Param) ownParam(u, id)[1];
        if (!p.inputType.equals("memorial")) throw new ApiError(400, "notMemorial");
        p.enable = enable;
        return enable;
    }

    int replyMemorial(User u, int id, String text) {
        Object[] found = ownParam(u, id);
        Message m = (Message) found[0];
        Param memorial = (Param) found[1];
        if (!memorial.inputType.equals("memorial")) throw new ApiError(400, "notMemorial");
        for (Param p : m.params)
            if (p.inputType.equals("reply") && p.questId == memorial.questId) {
                p.text = text.trim();
                return p.id;
            }
        Param reply = new Param(nextId(), memorial.questId, "reply", text.trim(), 0);
        m.params.add(reply);
        return reply.id;
    }

    /**
     * A reply from a card's web page: url is the card's url or a receiver's personal url; answers
     * maps question ids to answers. Returns the new message id.
     */
    int postReply(String url, String name, Map<String, String> answers) {
        synchronized (this) {
            Receiver receiver = receiverByUrl(url);
            Card c = receiver != null ? cardOf(receiver) : cards.get(url);
            if (c == null || c.sample) throw new ApiError(404, "cardNotFound");
            List<JsonObject> qs = questions(c.info);
            if (qs.isEmpty()) throw new ApiError(400, "noQuestions");
            Message m = new Message();
            m.id = nextId();
            m.receiverId = receiver != null ? receiver.id : 0;
            m.name = name == null ? "" : name.trim();
            m.created = now(SHORT);
            // does the guest come? questions with attendRule are only asked of those who do
            boolean notAttending = false;
            for (JsonObject q : qs)
                if (strOr(q, "inputType", "").equals("attend")) notAttending |= "2".equals(answerOf(answers, q));
            for (JsonObject q : qs) {
                int qid = q.has("id") ? q.get("id").getAsInt() : 0;
                String type = strOr(q, "inputType", "singleline");
                String a = answerOf(answers, q);
                boolean skip = notAttending && q.has("attendRule") && q.get("attendRule").getAsBoolean();
                if (a == null) {
                    if (q.has("required") && q.get("required").getAsBoolean() && !skip) throw new ApiError(400, "required:" + qid);
                    continue;
                }
                switch (type) {
                    case "attend": {
                        int v = a.equals("1") || a.equalsIgnoreCase("yes") || a.equalsIgnoreCase("true") ? 1 : 2;
                        m.params.add(new Param(nextId(), qid, type, v == 1 ? strOr(q, "attend", "yes") : strOr(q, "notAttend", "no"), v));
                        if (receiver != null) {
                            receiver.attend = v;
                            receiver.attendDate = now(SHORT);
                        }
                        break;
                    }
                    case "radio": case "dropdown": case "checkbox": {
                        for (String one : a.split(",")) {
                            String text = null;
                            for (JsonElement opt : q.getAsJsonArray("options"))
                                if (opt.getAsJsonObject().get("value").getAsString().equals(one.trim())) text = str(opt.getAsJsonObject(), "text");
                            if (text == null) throw new ApiError(400, "invalidOption:" + qid);
                            m.params.add(new Param(nextId(), qid, type, text, Integer.parseInt(one.trim())));
                            if (!type.equals("checkbox")) break;
                        }
                        break;
                    }
                    case "rating": {
                        int v;
                        try {
                            v = Integer.parseInt(a);
                        } catch (NumberFormatException e) {
                            throw new ApiError(400, "invalidRating:" + qid);
                        }
                        int max = q.has("optionCount") ? q.get("optionCount").getAsInt() : 5;
                        if (v < 1 || v > max) throw new ApiError(400, "invalidRating:" + qid);
                        m.params.add(new Param(nextId(), qid, type, String.valueOf(v), v));
                        break;
                    }
                    case "memorial": {
                        String text = a.startsWith("{") ? a : o("mode", "text", "text", a).toString();
                        m.params.add(new Param(nextId(), qid, type, text, 0));
                        break;
                    }
                    default: {
                        if (type.equals("name") && m.name.isEmpty()) m.name = a;
                        if (type.equals("guest") && receiver != null) {
                            try {
                                receiver.guestCount = Math.max(1, Integer.parseInt(a));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        m.params.add(new Param(nextId(), qid, type, a, 0));
                    }
                }
            }
            if (m.name.isEmpty() && receiver != null) m.name = receiver.name;
            if (m.params.isEmpty()) throw new ApiError(400, "emptyReply");
            m.rank = ++rankSeq;
            c.messages.add(m);
            return m.id;
        }
    }

    static String answerOf(Map<String, String> answers, JsonObject q) {
        String a = answers.get(q.has("id") ? q.get("id").getAsString() : "");
        return a == null || a.trim().isEmpty() ? null : a.trim();
    }

    /** The card (or receiver) page was opened. */
    void markViewed(Card c, Receiver r) {
        c.viewCount++;
        if (r != null && r.viewDate.isEmpty()) r.viewDate = now(SHORT);
    }

    // ================================================================ contact and errors

    boolean contactUs(Req r) {
        String message = r.param("message", "").trim();
        if (message.isEmpty()) throw new ApiError(400, "Write a message first");
        User u = optionalUser(r);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("mobile", r.param("mobile", ""));
        m.put("message", message);
        m.put("device", r.param("device", ""));
        m.put("userId", u == null ? "0" : String.valueOf(u.id));
        m.put("date", now(FULL));
        contacts.add(m);
        return true;
    }

    String handlerError(Req r) {
        User u = optionalUser(r);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("error", r.param("error", ""));
        m.put("device", r.param("device", ""));
        m.put("userId", u == null ? "0" : String.valueOf(u.id));
        m.put("date", now(FULL));
        errors.add(m);
        return "saved";
    }

    List<Map<String, String>> contactMessages() {
        synchronized (this) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : contacts) out.add(new LinkedHashMap<>(m));
            return out;
        }
    }

    List<Map<String, String>> errorReports() {
        synchronized (this) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : errors) out.add(new LinkedHashMap<>(m));
            return out;
        }
    }

    // ================================================================ small helpers

    int nextId() {
        return ++seq;
    }

    String randomString(int length) {
        String chars = "abcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    String uniqueUrl(String prefix) {
        String url;
        do url = prefix + randomString(7); while (cards.containsKey(url) || catalogByUrl.containsKey(url) || receiverByUrl(url) != null);
        return url;
    }

    static String now(DateTimeFormatter f) {
        return LocalDateTime.now().format(f);
    }

    static JsonObject parseObject(String text, String what) {
        try {
            JsonElement e = JsonParser.parseString(text == null || text.isEmpty() ? "{}" : text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (Exception ignored) {
        }
        throw new ApiError(400, "invalidJson:" + what);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String strOr(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static JsonObject data(Object value) {
        return o("data", value);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof int[]) {
            JsonArray a = new JsonArray();
            for (int i : (int[]) v) a.add(i);
            return a;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v.getClass());
    }

    // ================================================================ state records

    static final class User {
        int id, giftCount;
        String mobile = "", email = "", bazaar = "", name = "", picture = "", password, botToken = "";
        long createdAt, lastFreePlanAt;
        final int[] plans = new int[3];
        final Set<String> tokens = new LinkedHashSet<>();
        final Set<Integer> favorites = new LinkedHashSet<>();
        final Set<String> usedCoupons = new LinkedHashSet<>();
        final List<Txn> transactions = new ArrayList<>();
        final JsonArray bots = new JsonArray();

        String displayName() {
            if (!name.isEmpty()) return name;
            if (!email.isEmpty()) return email.substring(0, email.indexOf('@'));
            return mobile.length() > 4 ? "User " + mobile.substring(mobile.length() - 4) : "User " + id;
        }
    }

    /** A user's saved card (or a designers' sample, sample = true). info holds its CardInfoModel fields. */
    static final class Card {
        int id, ownerId, viewCount, version;
        String url, created, updated, picture = "", picture2 = "";
        long updatedAt;
        boolean sample;
        JsonObject info;
        final List<Receiver> receivers = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<ShareLink> links = new ArrayList<>();

        String title() {
            return info.get("title").getAsString();
        }
    }

    static final class Receiver {
        int id, prefix, guestCount = 1, attend, creatorId;
        String name = "", mobile = "", role = "", url = "", created = "", viewDate = "", attendDate = "", checkInDate = "", code = "", token = "";
        int[] tags = new int[0];
    }

    static final class Tag {
        int id, ownerId, pictureId;
        String name;
    }

    static final class Message {
        int id, receiverId;
        String name, created;
        long rank;
        final List<Param> params = new ArrayList<>();
    }

    static final class Param {
        int id, questId, value;
        String inputType, text;
        boolean enable;

        Param(int id, int questId, String inputType, String text, int value) {
            this.id = id;
            this.questId = questId;
            this.inputType = inputType;
            this.text = text;
            this.value = value;
        }
    }

    static final class ShareLink {
        int number, added;
        String type, token, expiration;
        long expiresAt;
        JsonObject data;
    }

    static final class Txn {
        final int count, planType, mode;
        final String date;

        Txn(int count, int planType, int mode, String date) {
            this.count = count;
            this.planType = planType;
            this.mode = mode;
            this.date = date;
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
