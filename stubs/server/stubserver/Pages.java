// Stand-in of the digipostal app's server (stubs/server). This file serves what the app loads
// outside /api: files (uploaded pictures under /userdata/..., catalog images under /data/... and
// /resources/..., map tiles under /tiles/..., placeholder PNGs for any catalog image it has no
// file for, a short silent sound for sounds, a machine font for /resources/fonts/...ttf) and the
// plain HTML pages the app opens in a WebView, each built from the stored state: the card page
// SERVER_URL/URL (with the reply form that posts to /card/URL/reply), /qrcode/URL, /effect.html,
// the report page /app/report-app/URL/ID/TOKEN, the order design pages /app/orderDesignApp and
// /app/payment/design, and the share-link pages /TYPE/URL/TOKEN. POST /bot/TOKEN/link stands in
// for the messenger bot that links itself to a user (it shows in getUserBot).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Backend.Card;
import stubserver.Backend.Message;
import stubserver.Backend.Param;
import stubserver.Backend.Receiver;
import stubserver.Backend.ShareLink;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.Response;

final class Pages {
    private final Backend b;
    private final byte[][] placeholders = new byte[4][];
    private final byte[] silence;
    private byte[] font;

    Pages(Backend backend) {
        b = backend;
        for (int i = 0; i < placeholders.length; i++) placeholders[i] = StubServer.readResource("placeholder-" + (i + 1) + ".png");
        silence = StubServer.readResource("silence.wav");
    }

    // ================================================================ files

    Response file(Req r) {
        String p = r.path;
        String lower = p.toLowerCase(Locale.ROOT);
        if (p.startsWith("/userdata/")) {
            Backend.StoredFile f = b.files.get(p);
            if (f != null) return Response.bytes(contentType(p, f.contentType), f.bytes);
            if (!p.startsWith("/userdata/memorial/")) return Response.html(404, page("Not found", "<p>No such file.</p>"));
        }
        if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
            byte[] ttf = machineFont();
            return ttf == null ? Response.html(404, page("Not found", "<p>No font on this machine.</p>")) : Response.bytes("font/ttf", ttf);
        }
        if (lower.matches(".*\\.(mp3|wav|ogg|m4a|aac|amr)$")) return Response.bytes("audio/wav", silence);
        return Response.bytes("image/png", placeholders[Math.floorMod(p.hashCode(), placeholders.length)]);
    }

    static String contentType(String path, String uploaded) {
        if (uploaded != null && uploaded.startsWith("image/")) return uploaded;
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".gif")) return "image/gif";
        return "image/jpeg";
    }

    /** The first TrueType font the machine has (DejaVu Sans when present). */
    private byte[] machineFont() {
        if (font != null) return font;
        File preferred = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        File found = preferred.isFile() ? preferred : findFont(new File("/usr/share/fonts"));
        try {
            if (found != null) font = Files.readAllBytes(found.toPath());
        } catch (IOException ignored) {
        }
        return font;
    }

    private static File findFont(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return null;
        for (File f : list) {
            if (f.isDirectory()) {
                File inner = findFont(f);
                if (inner != null) return inner;
            } else if (f.getName().toLowerCase(Locale.ROOT).endsWith(".ttf")) return f;
        }
        return null;
    }

    // ================================================================ pages

    Response page(Req r) {
        List<String> seg = new ArrayList<>();
        for (String s : r.path.split("/")) if (!s.isEmpty()) seg.add(s);
        try {
            if (seg.isEmpty()) return Response.html(200, index());
            String first = seg.get(0);
            if (first.equals("effect.html")) return effect(r.param("url", ""));
            if (first.equals("qrcode") && seg.size() == 2) return qrcode(seg.get(1));
            if (first.equals("card") && seg.size() == 3 && seg.get(2).equals("reply") && r.method.equals("POST")) return reply(seg.get(1), r);
            if (first.equals("bot") && seg.size() == 3 && seg.get(2).equals("link") && r.method.equals("POST"))
                return Response.json(Backend.data(b.linkBot(seg.get(1), r)));
            if (first.equals("app") && seg.size() == 5 && seg.get(1).equals("report-app")) return report(seg.get(2), seg.get(3), seg.get(4));
            if (first.equals("app") && seg.size() == 2 && seg.get(1).equals("orderDesignApp")) return orderForm(r);
            if (first.equals("app") && seg.size() == 3 && seg.get(1).equals("payment") && seg.get(2).equals("design")) return orderPage(r.intParam("order", 0));
            if (Backend.LINK_TYPES.contains(first) && seg.size() == 3) return sharePage(first, seg.get(1), seg.get(2), r);
            if (seg.size() == 1) return cardPage(first);
        } catch (ApiError e) {
            return Response.html(e.status, page("Error", "<p class=\"error\">" + esc(e.getMessage()) + "</p>"));
        }
        return Response.html(404, page("Not found", "<p>There is no page at " + esc(r.path) + ".</p>"));
    }

    private String index() {
        StringBuilder s = new StringBuilder("<ul>");
        for (JsonObject c : b.catalog) s.append("<li><a href=\"/").append(esc(Backend.str(c, "url"))).append("\">").append(esc(Backend.str(c, "title"))).append("</a></li>");
        return page("Digipostal", s.append("</ul>").toString());
    }

    private Response effect(String id) {
        String title;
        try {
            title = b.effectTitles.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            title = null;
        }
        if (title == null) return Response.html(404, page("Effect", "<p>Unknown effect " + esc(id) + ".</p>"));
        return Response.html(200, page("Effect: " + title, "<div class=\"effect\" data-effect=\"" + esc(id) + "\">" + esc(title) + "</div>"));
    }

    private Response qrcode(String url) {
        if (!b.cards.containsKey(url) && !b.catalogByUrl.containsKey(url) && b.receiverByUrl(url) == null)
            return Response.html(404, page("QR code", "<p>Unknown card " + esc(url) + ".</p>"));
        String link = b.base + "/" + url;
        return Response.html(200, page("QR code", "<img class=\"qr\" alt=\"QR code\" src=\"/data/assets/qrcode/" + esc(url) + ".png\">"
                + "<p class=\"link\"><a href=\"" + esc(link) + "\">" + esc(link) + "</a></p>"));
    }

    /** The card as its receivers see it; a receiver's personal url also marks it opened. */
    private Response cardPage(String url) {
        Receiver receiver = b.receiverByUrl(url);
        Card card = receiver != null ? b.cardOf(receiver) : b.cards.get(url);
        JsonObject info;
        String picture;
        if (card != null) {
            info = card.info;
            picture = card.sample ? "/data/files/card_info/4x/" + card.url + ".webp" : "/userdata/cards/" + card.picture;
            if (!card.sample) b.markViewed(card, receiver);
        } else {
            JsonObject c = b.catalogByUrl.get(url);
            if (c == null) return Response.html(404, page("Not found", "<p>There is no card " + esc(url) + ".</p>"));
            info = b.catalogInfo(c);
            picture = "/data/files/card_info/4x/" + url + ".webp";
        }
        StringBuilder s = new StringBuilder();
        if (receiver != null) {
            String prefix = b.prefixTitle(receiver.prefix);
            s.append("<p class=\"greeting\">Dear ").append(esc((prefix.isEmpty() ? "" : prefix + " ") + receiver.name)).append("</p>");
        }
        s.append("<img class=\"card\" alt=\"card\" src=\"").append(esc(picture)).append("\">");
        String front = info.getAsJsonObject("frontText").get("text").getAsString(), back = info.getAsJsonObject("backText").get("text").getAsString();
        if (!front.isEmpty()) s.append("<p class=\"front-text\">").append(esc(front)).append("</p>");
        if (!back.isEmpty()) s.append("<p class=\"back-text\">").append(esc(back)).append("</p>");
        JsonObject setting = info.getAsJsonObject("setting");
        if (!Backend.str(setting, "detail").isEmpty()) s.append("<p class=\"detail\">").append(esc(Backend.str(setting, "detail"))).append("</p>");
        for (JsonElement e : info.getAsJsonObject("widgets").getAsJsonArray("data")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            JsonObject d;
            try {
                d = JsonParser.parseString(e.getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            } catch (Exception ex) {
                continue;
            }
            s.append(widget(type, d, receiver, card));
        }
        boolean takesReplies = card != null && !card.sample && !Backend.questions(info).isEmpty();
        if (takesReplies) s.append(replyForm(url, info, receiver));
        if (card != null && !card.sample) s.append(memories(card, info));
        String title = Backend.strOr(setting, "title", "");
        return Response.html(200, page(title.isEmpty() ? info.get("title").getAsString() : title, s.toString()));
    }

    private String widget(int type, JsonObject d, Receiver receiver, Card card) {
        switch (type) {
            case 3: return "<p class=\"w-link\"><a href=\"" + esc(Backend.str(d, "url")) + "\">" + esc(Backend.str(d, "title")) + "</a></p>";
            case 4: return "<p class=\"w-countdown\">" + esc(Backend.str(d, "title")) + ": " + esc(Backend.str(d, "dateEn")) + " " + esc(Backend.str(d, "time")) + "</p>";
            case 5: return "<p class=\"w-map\">" + esc(Backend.str(d, "title")) + ", " + esc(Backend.str(d, "address")) + "</p>";
            case 8: return "<p class=\"w-text\">" + esc(Backend.str(d, "text")) + "</p>";
            case 10: return "<p class=\"w-video\"><a href=\"" + esc(Backend.str(d, "url")) + "\">video</a></p>";
            case 11: return "<img class=\"w-picture\" alt=\"\" src=\"" + esc(Backend.str(d, "url")) + "\">";
            case Backend.CHECK_IN_WIDGET:
                if (receiver == null) return "<p class=\"w-checkin\">" + esc(Backend.str(d, "title")) + "</p>";
                return "<div class=\"w-checkin\"><p>" + esc(Backend.str(d, "title")) + ": " + esc(Backend.str(d, "detail")) + "</p>"
                        + "<p>Check-in code: <b class=\"checkin-code\">" + esc(receiver.code) + "</b></p>"
                        + "<p>QR: <code class=\"checkin-token\">" + esc(receiver.token) + "</code></p></div>";
            default:
                if (d.has("title") && !Backend.QUESTION_WIDGETS.contains(type)) return "<p class=\"w-" + type + "\">" + esc(Backend.str(d, "title")) + "</p>";
                return "";
        }
    }

    private String replyForm(String url, JsonObject info, Receiver receiver) {
        StringBuilder s = new StringBuilder("<form class=\"reply\" method=\"post\" action=\"/card/" + esc(url) + "/reply\">");
        s.append("<p><label>Name <input name=\"name\" value=\"").append(receiver == null ? "" : esc(receiver.name)).append("\"></label></p>");
        for (JsonObject q : Backend.questions(info)) {
            String name = "q" + (q.has("id") ? q.get("id").getAsString() : "0");
            String type = Backend.strOr(q, "inputType", "singleline");
            s.append("<fieldset><legend>").append(esc(Backend.str(q, "title"))).append(q.has("required") && q.get("required").getAsBoolean() ? " *" : "").append("</legend>");
            switch (type) {
                case "attend":
                    s.append(radio(name, "1", Backend.str(q, "attend"))).append(radio(name, "2", Backend.str(q, "notAttend")));
                    break;
                case "radio": case "dropdown": case "checkbox":
                    for (JsonElement opt : q.getAsJsonArray("options")) {
                        JsonObject o = opt.getAsJsonObject();
                        String input = type.equals("checkbox") ? "checkbox" : "radio";
                        s.append("<label><input type=\"").append(input).append("\" name=\"").append(name).append("\" value=\"")
                                .append(esc(o.get("value").getAsString())).append("\"> ").append(esc(Backend.str(o, "text"))).append("</label> ");
                    }
                    break;
                case "rating":
                    int max = q.has("optionCount") ? q.get("optionCount").getAsInt() : 5;
                    for (int i = 1; i <= max; i++) s.append(radio(name, String.valueOf(i), String.valueOf(i)));
                    break;
                case "multiline": case "memorial":
                    s.append("<textarea name=\"").append(name).append("\"></textarea>");
                    break;
                default:
                    s.append("<input name=\"").append(name).append("\">");
            }
            s.append("</fieldset>");
        }
        return s.append("<button type=\"submit\">Send</button></form>").toString();
    }

    private static String radio(String name, String value, String label) {
        return "<label><input type=\"radio\" name=\"" + name + "\" value=\"" + esc(value) + "\"> " + esc(label) + "</label> ";
    }

    /** Approved memorials, under the memorial question's own heading. */
    private String memories(Card card, JsonObject info) {
        StringBuilder s = new StringBuilder();
        for (JsonObject q : Backend.questions(info)) {
            if (!Backend.strOr(q, "inputType", "").equals("memorial") || !q.has("allowShowMemorial") || !q.get("allowShowMemorial").getAsBoolean()) continue;
            int qid = q.get("id").getAsInt();
            StringBuilder items = new StringBuilder();
            for (Message m : b.sortedMessages(card, null))
                for (Param p : m.params)
                    if (p.questId == qid && p.inputType.equals("memorial") && p.enable) {
                        String text = p.text;
                        try {
                            text = JsonParser.parseString(p.text).getAsJsonObject().get("text").getAsString();
                        } catch (Exception ignored) {
                        }
                        items.append("<li><b>").append(esc(m.name)).append("</b>: ").append(esc(text));
                        for (Param reply : m.params)
                            if (reply.inputType.equals("reply") && reply.questId == qid && !reply.text.isEmpty())
                                items.append("<br><i class=\"reply\">").append(esc(reply.text)).append("</i>");
                        items.append("</li>");
                    }
            if (items.length() > 0)
                s.append("<h2>").append(esc(Backend.strOr(q, "titleShowMemorial", "Memories"))).append("</h2><ul class=\"memories\">").append(items).append("</ul>");
        }
        return s.toString();
    }

    /** POST /card/URL/reply: form fields name and q<questionId> (a JSON body {name, answers} works too). */
    private Response reply(String url, Req r) {
        String name;
        Map<String, String> answers = new LinkedHashMap<>();
        String type = r.header("content-type");
        if (type != null && type.startsWith("application/json")) {
            JsonObject body = Backend.parseObject(new String(r.body, StandardCharsets.UTF_8), "body");
            name = Backend.strOr(body, "name", "");
            if (body.has("answers"))
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("answers").entrySet())
                    answers.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            // read the form again so that repeated checkbox fields are joined with ","
            Map<String, String> fields = new LinkedHashMap<>();
            String text = type != null && type.startsWith("application/x-www-form-urlencoded") ? new String(r.body, StandardCharsets.UTF_8) : "";
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = StubServer.Req.decode(eq < 0 ? pair : pair.substring(0, eq)), v = StubServer.Req.decode(eq < 0 ? "" : pair.substring(eq + 1));
                fields.merge(k, v, (a, c) -> a + "," + c);
            }
            if (fields.isEmpty()) fields.putAll(r.form);
            name = fields.getOrDefault("name", "");
            for (Map.Entry<String, String> e : fields.entrySet())
                if (e.getKey().matches("q\\d+")) answers.put(e.getKey().substring(1), e.getValue());
        }
        int id = b.postReply(url, name, answers);
        String accept = r.header("accept");
        if ((accept != null && accept.contains("application/json")) || (type != null && type.startsWith("application/json")))
            return Response.json(Backend.data(id));
        return Response.html(200, page("Thank you", "<p class=\"thanks\">Your reply was sent.</p><p><a href=\"/" + esc(url) + "\">Back to the card</a></p>"));
    }

    /** The owner's report of a card's receivers, signed with the user's id and token. */
    private Response report(String url, String userId, String token) {
        Backend.User u = b.userByToken(userId, token);
        if (u == null) return Response.html(401, page("Report", "<p class=\"error\">noAuthorize</p>"));
        Card card = b.ownCard(u, url);
        return Response.html(200, page("Report: " + card.title(), receiversTable(card, true)));
    }

    private String receiversTable(Card card, boolean names) {
        int saved = 0, opened = 0, attending = 0, notAttending = 0, checkedIn = 0, guests = 0;
        StringBuilder rows = new StringBuilder();
        for (Receiver r : card.receivers) {
            if (!r.url.isEmpty()) saved++;
            if (!r.viewDate.isEmpty()) opened++;
            if (r.attend == 1) {
                attending++;
                guests += r.guestCount;
            }
            if (r.attend == 2) notAttending++;
            if (!r.checkInDate.isEmpty()) checkedIn++;
            int messages = 0;
            for (Message m : card.messages) if (m.receiverId == r.id) messages++;
            String status = r.url.isEmpty() ? "not saved" : r.viewDate.isEmpty() ? "not opened" : "opened " + r.viewDate;
            String attend = r.attend == 1 ? "attending" : r.attend == 2 ? "not attending" : "";
            rows.append("<tr><td>").append(esc(b.prefixTitle(r.prefix) + " " + r.name).trim()).append("</td><td>").append(esc(r.mobile))
                    .append("</td><td>").append(esc(status)).append("</td><td>").append(attend).append("</td><td>").append(r.guestCount)
                    .append("</td><td>").append(esc(r.checkInDate)).append("</td><td>").append(messages).append("</td></tr>");
        }
        String summary = "<ul class=\"summary\"><li>receivers: " + card.receivers.size() + "</li><li>saved: " + saved + "</li><li>opened: " + opened
                + "</li><li>attending: " + attending + " (guests: " + guests + ")</li><li>not attending: " + notAttending + "</li><li>checked in: " + checkedIn
                + "</li><li>messages: " + card.messages.size() + "</li></ul>";
        if (!names) return summary;
        return summary + "<table class=\"receivers\"><tr><th>Name</th><th>Mobile</th><th>Status</th><th>Attend</th><th>Guests</th><th>Check-in</th><th>Messages</th></tr>"
                + rows + "</table>";
    }

    private Response orderForm(Req r) {
        int userId = r.intParam("userId", 0);
        Backend.User u = b.users.get(userId);
        if (u == null) return Response.html(401, page("Order a design", "<p class=\"error\">Sign in to order a design.</p>"));
        String form = "<form method=\"post\" action=\"/app/payment/design?mode=start\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + userId + "\"><input type=\"hidden\" name=\"from\" value=\"app\">"
                + "<p><label>Name <input name=\"name\" value=\"" + esc(u.name) + "\"></label></p>"
                + "<p><label>Mobile <input name=\"mobile\" value=\"" + esc(u.mobile) + "\"></label></p>"
                + "<p><label>What should the card say? <textarea name=\"data\"></textarea></label></p>"
                + "<p><label>Contact me by <select name=\"contactMode\"><option>call</option><option>whatsapp</option><option>telegram</option></select></label></p>"
                + "<button type=\"submit\">Order</button></form>"
                + "<button type=\"button\" onclick=\"Android.shareText(document.title + ' ' + location.origin + '/app/orderDesignApp')\">Share</button>"
                // In the app's WebView the form posts by script and answers through the app's "Android" bridge.
                + "<script>var f = document.forms[0]; if (window.Android) f.onsubmit = function (e) { e.preventDefault();"
                + " fetch(f.action, {method: 'POST', body: new URLSearchParams(new FormData(f))}).then(function (r) { return r.json(); })"
                + ".then(function (res) { if (res.data) { Android.showToast('Your order is registered'); Android.openPage(res.data); }"
                + " else Android.showToast(res.message); }); };</script>";
        return Response.html(200, page("Order a design", form));
    }

    private Response orderPage(int id) {
        for (JsonObject order : b.orders)
            if (order.get("id").getAsInt() == id) {
                String sample = Backend.strOr(order, "sampleUrl", "");
                return Response.html(200, page("Order " + id, "<p class=\"status\">" + esc(Backend.str(order, "status")) + "</p>"
                        + "<p>For " + esc(Backend.str(order, "name")) + ", " + esc(Backend.str(order, "mobile")) + "</p>"
                        + (sample.isEmpty() ? "" : "<p><a href=\"/" + esc(sample) + "\">See the sample</a></p>")));
            }
        return Response.html(404, page("Order", "<p>No such order.</p>"));
    }

    /** /TYPE/URL/TOKEN for a live share link; a password-protected link asks for ?password=. */
    private Response sharePage(String type, String url, String token, Req r) {
        Card card = b.cards.get(url);
        ShareLink link = card == null || card.sample ? null : b.liveLink(card, type, token);
        if (link == null) return Response.html(404, page("Link", "<p class=\"error\">This link has expired or does not exist.</p>"));
        String password = Backend.strOr(link.data, "password", "");
        String given = r.param("password", "");
        if (!password.isEmpty() && !password.equals(given)) {
            String error = given.isEmpty() ? "" : "<p class=\"error\">Wrong password.</p>";
            return Response.html(given.isEmpty() ? 200 : 403, page("Password", error + "<form method=\"get\"><input type=\"password\" name=\"password\"><button>Open</button></form>"));
        }
        String hidden = password.isEmpty() ? "" : "<input type=\"hidden\" name=\"password\" value=\"" + esc(password) + "\">";
        boolean allowView = link.data.has("allowViewReceivers") && link.data.get("allowViewReceivers").getAsBoolean();
        StringBuilder s = new StringBuilder();
        switch (type) {
            case "message":
                s.append("<ul class=\"messages\">");
                for (Message m : b.sortedMessages(card, null)) {
                    s.append("<li><b>").append(esc(m.name)).append("</b> <small>").append(esc(m.created)).append("</small><ul>");
                    for (Param p : m.params) s.append("<li>").append(esc(p.inputType)).append(": ").append(esc(p.text)).append("</li>");
                    s.append("</ul></li>");
                }
                s.append("</ul>");
                break;
            case "report":
                s.append(receiversTable(card, allowView));
                break;
            case "receiver": {
                int max = link.data.has("count") ? link.data.get("count").getAsInt() : Integer.MAX_VALUE;
                String note = "";
                if (r.method.equals("POST")) {
                    String name = r.param("name", "").trim();
                    String mobile = Backend.normalizeMobile(r.param("mobile", ""));
                    if (link.added >= max) note = "<p class=\"error\">This link cannot add more receivers.</p>";
                    else if (name.isEmpty()) note = "<p class=\"error\">Enter a name.</p>";
                    else if (!mobile.isEmpty() && !mobile.matches("09\\d{9}")) note = "<p class=\"error\">Enter a valid mobile number.</p>";
                    else {
                        b.newReceiver(card, 0, name, mobile);
                        link.added++;
                        note = "<p class=\"added\">" + esc(name) + " was added.</p>";
                    }
                }
                s.append(note).append("<p>Added through this link: ").append(link.added).append(max == Integer.MAX_VALUE ? "" : " of " + max).append("</p>")
                        .append("<form method=\"post\">").append(hidden).append("<input name=\"name\" placeholder=\"Name\"><input name=\"mobile\" placeholder=\"Mobile\"><button>Add</button></form>");
                break;
            }
            case "checkin": {
                if (r.method.equals("POST")) {
                    try {
                        JsonObject result = b.checkIn(card, r.param("code", "").trim(), false, r.boolParam("ignoreAttend"));
                        String who = (Backend.str(result, "prefix") + " " + Backend.str(result, "name")).trim();
                        String outcome = result.get("firstCheckIn").getAsBoolean() ? "Checked in" : Backend.str(result, "checkInDate").isEmpty() ? "Not attending" : "Already checked in " + Backend.str(result, "checkInDate");
                        s.append("<p class=\"checkin-result\">").append(esc(outcome)).append(": ").append(esc(who)).append(" (").append(result.get("guestCount").getAsInt()).append(")</p>");
                    } catch (ApiError e) {
                        s.append("<p class=\"error\">").append(esc(e.getMessage())).append("</p>");
                    }
                }
                s.append("<form method=\"post\">").append(hidden).append("<input name=\"code\" placeholder=\"Code\"><label><input type=\"checkbox\" name=\"ignoreAttend\" value=\"true\"> let in anyway</label><button>Check in</button></form>");
                if (allowView) s.append(receiversTable(card, true));
                break;
            }
            default:
                break;
        }
        return Response.html(200, page(card.title(), s.toString()));
    }

    // ================================================================ html helpers

    static String page(String title, String body) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
