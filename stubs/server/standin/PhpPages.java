// Stand-in for the app's PHP server, for tests and the start command; not the real server.
// This class holds the pages and the in-memory data (users, events, comments, ratings).
// Nothing is canned: every row comes from what the app or a test sent.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import com.google.gson.Gson;

public final class PhpPages {

    /** One answer: HTTP status, content type and body bytes. */
    public record Reply(int status, String contentType, byte[] body) {
        static Reply text(String s) {
            return new Reply(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
        static Reply notFound() {
            return new Reply(404, "text/html; charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String EVENT_ERROR = "Bir hata oluştu Lütfen tekrar deneyin!";

    private static final class User {
        int id; String name, password, email, gmail, token, date; boolean admin;
    }
    private static final class Event {
        int id; String user, amac, malzeme, text, host, date, mail;
        byte[] image; int ratingSum, ratingCount; boolean active;
        double mean() { return ratingCount == 0 ? 0 : (double) ratingSum / ratingCount; }
    }
    private static final class Comment {
        int id, eventId; String user, text, date; boolean active = true;
    }

    private final int pageSize;
    private final List<String[]> adminSpecs = new ArrayList<>();
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<Integer, Event> events = new TreeMap<>();
    private final Map<Integer, Comment> comments = new TreeMap<>();
    private int nextUser, nextEvent, nextComment;

    /** adminsSetting: comma list of name:password:email; pageSize: rows per page. */
    public PhpPages(String adminsSetting, int pageSize) {
        if (pageSize < 1) throw new IllegalArgumentException("standin: pagesize must be at least 1");
        this.pageSize = pageSize;
        for (String spec : (adminsSetting == null ? "" : adminsSetting).split(",")) {
            if (spec.isBlank()) continue;
            String[] p = spec.trim().split(":", 3);
            if (p.length != 3) throw new IllegalArgumentException("standin: bad admin entry (want name:password:email): " + spec);
            adminSpecs.add(new String[] {p[0].trim(), p[1].trim(), p[2].trim()});
        }
        reset();
    }

    /** Forgets everything that was sent; only the admins of the settings remain (ids restart at 1). */
    public synchronized void reset() {
        users.clear(); events.clear(); comments.clear();
        nextUser = nextEvent = nextComment = 1;
        for (String[] a : adminSpecs) addUser(a[0], a[1], a[2], "", "", true);
    }

    /**
     * Answers one request. page: the path without the host (e.g. "androidgiris.php" or "resimler/3.png",
     * a leading "/" or directories are fine); params: the query and form fields together;
     * host: the host (authority) the request was addressed to.
     */
    public synchronized Reply handle(String page, Map<String, String> params, String host) {
        String path = page.startsWith("/") ? page.substring(1) : page;
        int picture = path.lastIndexOf("resimler/");
        if (picture >= 0 && path.endsWith(".png")) {
            Integer id = toInt(path.substring(picture + "resimler/".length(), path.length() - 4));
            Event e = id == null ? null : events.get(id);
            if (e == null || e.image == null) return Reply.notFound();
            return new Reply(200, "image/png", e.image);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String answer = page(name, new Params(params), host);
        return answer == null ? Reply.notFound() : Reply.text(answer);
    }

    private String page(String name, Params in, String host) {
        switch (name) {
            case "androidkayit.php": return register(in);
            case "androidgiris.php": return login(in);
            case "androidsifreyenileme.php": return resetPassword(in);
            case "etkinlikgonderandroid.php": return shareEvent(in, host);
            case "etkinliklistesisoneklenenler.php":
            case "aktifetkinliklisteleall.php":
                return eventPage(in, e -> e.active, newest());
            case "pasifetkinliklisteleall.php":
                return eventPage(in, e -> !e.active, newest());
            case "aktifetkinliklistelepopuler.php":
                return eventPage(in, e -> e.active,
                        Comparator.comparingDouble(Event::mean).reversed().thenComparing(newest()));
            case "aktifetkinliklisteleamac.php": {
                String wanted = in.get("amac");
                return eventPage(in, e -> e.active && !e.amac.isEmpty() && wanted.contains(e.amac), newest());
            }
            case "aktifetkinliklistelemalzeme.php": {
                String wanted = in.get("malzeme");
                return eventPage(in, e -> e.active && !e.malzeme.isEmpty() && wanted.contains(e.malzeme), newest());
            }
            case "aktifetkinliklisteleyorumladiklarim.php": {
                String who = in.get("gelenkullaniciadi");
                return eventPage(in, e -> e.active && comments.values().stream()
                        .anyMatch(c -> c.eventId == e.id && c.user.equals(who)), newest());
            }
            case "androidyorumlistele.php": {
                Integer eventId = toInt(in.get("etkinlikid"));
                return commentPage(in, c -> eventId != null && c.eventId == eventId, false);
            }
            case "androidaktifyorumlisteleall.php": return commentPage(in, c -> c.active, true);
            case "androidpasifyorumlisteleall.php": return commentPage(in, c -> !c.active, true);
            case "androidkullanicilistele.php":
                return paged(in, new ArrayList<>(users.values()), PhpPages::userJson);
            case "androidkullanicilistelesecim.php": {
                User u = userByName(in.get("gelenkuladi"));
                return result(u == null ? List.of() : List.of(userJson(u)));
            }
            case "yorumgonderandroid.php": return sendComment(in);
            case "ratinggonder.php": return rate(in);
            case "yorumpasiflestirandroid.php": return setComment(in, false, "Pasiflestirildi - Pasif Yapıldı");
            case "yorumaktiflestirandroid.php": return setComment(in, true, "Aktif Yapıldı");
            case "yorumkaldirandroid.php": {
                Integer id = toInt(in.get("idgelen"));
                return id != null && comments.remove(id) != null ? "Silindi" : "hata";
            }
            case "etkinlikpasiflestirandroid.php": return setEvent(in, false);
            case "etkinlikaktiflestirandroid.php": return setEvent(in, true);
            default: return null;
        }
    }

    // ---- users ----

    private String register(Params in) {
        String name = in.get("kullanıcıadı").trim();
        String password = in.get("sifre");
        String email = in.get("email").trim();
        if (name.isEmpty() || password.isEmpty()) return "hata";
        for (User u : users.values()) {
            if (u.name.equals(name) || (!email.isEmpty() && u.email.equalsIgnoreCase(email))) return "kullanılmıs";
        }
        addUser(name, password, email, in.get("gmail"), in.get("token"), false);
        return "kayıtbasarılı";
    }

    private String login(Params in) {
        User u = userByName(in.get("kullanıcıadı").trim());
        if (u == null || !u.password.equals(in.get("sifre"))) return "eslesmedi";
        return u.admin ? "yoneticigirisi" : "eslesti";
    }

    private String resetPassword(Params in) {
        String password = in.get("sifre");
        if (password.isBlank()) return "hata";
        User u = userByName(in.get("kullanıcıadı").trim());
        if (u == null || !u.email.equalsIgnoreCase(in.get("email").trim())) return "isimveyamailyok";
        u.password = password;
        return "guncellendi";
    }

    private void addUser(String name, String password, String email, String gmail, String token, boolean admin) {
        User u = new User();
        u.id = nextUser++; u.name = name; u.password = password; u.email = email; u.gmail = gmail;
        u.token = token; u.admin = admin; u.date = now();
        users.put(u.id, u);
    }

    private User userByName(String name) {
        for (User u : users.values()) if (u.name.equals(name)) return u;
        return null;
    }

    // ---- events ----

    private String shareEvent(Params in, String host) {
        String text = in.get("text");
        String image = in.get("image");
        if (text.isBlank() || image.isBlank()) return "hata";
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(image);
        } catch (IllegalArgumentException badBase64) {
            return "hata";
        }
        if (bytes.length == 0) return "hata";
        Event e = new Event();
        e.id = nextEvent++;
        e.user = in.get("kullaniciadi");
        e.amac = in.get("amac"); e.malzeme = in.get("malzeme"); e.text = text;
        e.image = bytes; e.host = host; e.date = now(); e.active = false;
        User sender = userByName(e.user);
        e.mail = sender == null ? "" : sender.email;
        events.put(e.id, e);
        return "Etkinlikgonderildi";
    }

    private String rate(Params in) {
        Integer id = toInt(in.get("idgelen"));
        Event e = id == null ? null : events.get(id);
        double rating;
        try {
            rating = Double.parseDouble(in.get("rating").trim().replace(',', '.'));
        } catch (NumberFormatException bad) {
            return "hata";
        }
        if (e == null || !(rating >= 1 && rating <= 5)) return "hata";
        e.ratingSum += (int) Math.round(rating);
        e.ratingCount++;
        return "Successfully Uploaded";
    }

    private String setEvent(Params in, boolean active) {
        Integer id = toInt(in.get("idgelen"));
        Event e = id == null ? null : events.get(id);
        if (e == null) return EVENT_ERROR;
        e.active = active;
        return active ? "Aktif Yapıldı" : "Pasif Yapıldı";
    }

    private String eventPage(Params in, Predicate<Event> which, Comparator<Event> order) {
        List<Event> rows = new ArrayList<>();
        for (Event e : events.values()) if (which.test(e)) rows.add(e);
        rows.sort(order);
        return paged(in, rows, PhpPages::eventJson);
    }

    private static Comparator<Event> newest() {
        return Comparator.comparingInt((Event e) -> e.id).reversed();
    }

    // ---- comments ----

    private String sendComment(Params in) {
        String text = in.get("yorum");
        if (text.isBlank()) return "Boş yorum göndermeye çalışıyorsunuz!";
        Integer eventId = toInt(in.get("etkinlikid"));
        if (eventId == null || !events.containsKey(eventId)) return "hata";
        String who = in.get("kullaniciadi");
        for (Comment c : comments.values()) {
            if (c.eventId == eventId && c.user.equals(who) && c.text.equals(text)) return "Bu yorum daha önce gönderildi";
        }
        Comment c = new Comment();
        c.id = nextComment++; c.eventId = eventId; c.user = who; c.text = text; c.date = now();
        comments.put(c.id, c);
        return "Yorumgonderildi";
    }

    private String setComment(Params in, boolean active, String answer) {
        Integer id = toInt(in.get("idgelen"));
        Comment c = id == null ? null : comments.get(id);
        if (c == null) return "hata";
        c.active = active;
        return answer;
    }

    private String commentPage(Params in, Predicate<Comment> which, boolean newestFirst) {
        List<Comment> rows = new ArrayList<>();
        for (Comment c : comments.values()) if (which.test(c)) rows.add(c);
        Comparator<Comment> byId = Comparator.comparingInt(c -> c.id);
        rows.sort(newestFirst ? byId.reversed() : byId);
        return paged(in, rows, PhpPages::commentJson);
    }

    // ---- paging and JSON ----

    private interface Json<T> { Map<String, Object> of(T row); }

    private <T> String paged(Params in, List<T> rows, Json<T> json) {
        Integer page = toInt(in.get("page"));
        if (page == null || page < 1 || rows.isEmpty()) return result(List.of());
        long from = (long) (page - 1) * pageSize;
        if (from >= rows.size()) return "pageover";
        List<Object> shown = new ArrayList<>();
        for (T row : rows.subList((int) from, (int) Math.min(rows.size(), from + pageSize))) shown.add(json.of(row));
        return result(shown);
    }

    private static String result(List<?> rows) {
        return new Gson().toJson(Map.of("result", rows));
    }

    private static Map<String, Object> eventJson(Event e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(e.id)); m.put("kullaniciadi", e.user); m.put("amac", e.amac);
        m.put("malzeme", e.malzeme); m.put("text", e.text); m.put("image", "https://" + e.host + "/resimler/" + e.id + ".png");
        m.put("rating", String.valueOf(e.ratingSum)); m.put("ratingsayi", String.valueOf(e.ratingCount));
        m.put("tarih", e.date); m.put("mail", e.mail);
        return m;
    }

    private static Map<String, Object> commentJson(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("yorumid", String.valueOf(c.id)); m.put("id", String.valueOf(c.eventId)); m.put("kullaniciadi", c.user);
        m.put("yorum", c.text); m.put("tarih", c.date);
        return m;
    }

    private static Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id); m.put("kullaniciadi", u.name); m.put("email", u.email); m.put("gmail", u.gmail); m.put("tarih", u.date);
        return m;
    }

    // ---- small helpers ----

    /** Request fields; a missing field reads as "". */
    private static final class Params {
        private final Map<String, String> map;
        Params(Map<String, String> map) { this.map = map; }
        String get(String name) {
            return map.getOrDefault(name, "");
        }
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }
}
