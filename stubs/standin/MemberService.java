/*
 * Stand-in for the member service under /ae/ (form posts, JSON answers), in memory: members (e-mail and password,
 * or a social service and its uid), access tokens, and activity records (plays, tracks, favourites by marker).
 * Errors answer {"error": {"code", "message"}}: 176 bad credentials, 60 account exists, 124 record exists.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MemberService implements HttpHandler {
    static final String PREFIX = "/ae/";

    static class Member {
        int id;
        String email;
        String password;
        String token;
        String name;
        boolean optedIn;
        final Map<String, String> uids = new LinkedHashMap<>(); // service -> uid
    }

    static class Record {
        int id;
        int memberId;
        String activityId;
        String marker;
        String content;
    }

    private final List<Member> members = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private int nextId = 1;
    private final Gson gson = new Gson();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        Map<String, String> p = StandInServer.params(exchange);
        Object answer;
        synchronized (this) {
            if (path.length == 2 && path[0].equals("activity") && path[1].equals("record")) {
                answer = record(p);
            } else if (path.length == 2 && path[0].equals("activity") && path[1].equals("feed")) {
                answer = feed(p);
            } else if (path.length == 2 && path[0].equals("member") && path[1].equals("register")) {
                answer = register(p);
            } else if (path.length >= 2 && path[0].equals("member") && path[1].matches("\\d+")) {
                answer = member(Integer.parseInt(path[1]), path.length == 2 ? "" : path[path.length - 1], p);
            } else if (path.length == 1 && path[0].equals("optin")) {
                Member member = find(p.get("id"));
                if (member != null) {
                    member.optedIn = true;
                }
                answer = member == null ? error(404, "no such member") : json(member);
            } else {
                StandInServer.send(exchange, 404, "text/plain", "Not Found");
                return;
            }
        }
        StandInServer.send(exchange, 200, "application/json", gson.toJson(answer));
    }

    private Object record(Map<String, String> p) {
        Member member = find(p.get("id"));
        if (member == null) {
            return error(404, "no such member");
        }
        String marker = p.get("marker");
        for (Record r : records) {
            if (marker != null && r.memberId == member.id && r.activityId.equals(p.get("activityid"))
                    && marker.equals(r.marker)) {
                return error(124, "activity already recorded");
            }
        }
        Record r = new Record();
        r.id = nextId++;
        r.memberId = member.id;
        r.activityId = p.get("activityid");
        r.marker = marker;
        r.content = p.get("content");
        records.add(r);
        return map("ID", r.id);
    }

    private Object feed(Map<String, String> p) {
        List<Object> items = new ArrayList<>();
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
        for (int i = records.size() - 1; i >= 0 && items.size() < limit; i--) {
            Record r = records.get(i);
            if (String.valueOf(r.memberId).equals(p.get("members")) && r.activityId.equals(p.get("activityid"))) {
                Map<String, Object> item = map("ID", r.id);
                item.put("Marker", r.marker);
                item.put("Content", r.content);
                items.add(item);
            }
        }
        return map("items", items);
    }

    private Object register(Map<String, String> p) {
        String service = p.get("service");
        boolean email = "email".equals(service);
        Member found = null;
        for (Member m : members) {
            if (email ? m.email != null && m.email.equalsIgnoreCase(p.get("email"))
                    : p.get("uid") != null && p.get("uid").equals(m.uids.get(service))) {
                found = m;
            }
        }
        if ("register".equals(p.get("flow"))) {
            if (found != null || (!email && findByEmail(p.get("email")) != null)) {
                return error(60, "an account already exists");
            }
        } else if (email) {
            return found != null && found.password != null && found.password.equals(p.get("password"))
                    ? json(found) : error(176, "invalid e-mail or password");
        } else if (found != null) {
            return json(found);
        }
        if (email ? p.get("email") == null || p.get("password") == null : p.get("uid") == null) {
            return error(400, "missing fields");
        }
        Member m = new Member();
        m.id = nextId++;
        m.email = p.get("email");
        m.password = email ? p.get("password") : null;
        m.token = newToken();
        m.name = p.get("firstname") != null ? (p.get("firstname") + " " + p.get("lastname")).replace(" null", "") : m.email;
        if (!email) {
            m.uids.put(service, p.get("uid"));
        }
        members.add(m);
        return json(m);
    }

    private Object member(int id, String action, Map<String, String> p) {
        Member member = find(String.valueOf(id));
        if (member == null) {
            return error(404, "no such member");
        }
        if (action.equals("delete")) {
            for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
                Record r = it.next();
                if (r.memberId == id && r.activityId.equals(p.get("activityid")) && r.marker != null
                        && r.marker.equals(p.get("marker"))) {
                    it.remove();
                }
            }
            return map("status", "OK");
        } else if (action.equals("update")) {
            member.email = p.get("email") != null ? p.get("email") : member.email;
        } else if ("2".equals(p.get("refresh"))) {
            member.token = newToken();
        }
        return json(member);
    }

    private Member find(String id) {
        for (Member m : members) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Member findByEmail(String email) {
        for (Member m : members) {
            if (m.email != null && m.email.equalsIgnoreCase(email)) {
                return m;
            }
        }
        return null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Object json(Member m) {
        Map<String, Object> data = map("AccessToken", m.token);
        data.put("Email", m.email);
        data.put("ID", m.id);
        data.put("Username", m.name);
        List<Object> services = new ArrayList<>();
        for (Map.Entry<String, String> uid : m.uids.entrySet()) {
            Map<String, Object> service = map("Service", uid.getKey());
            service.put("Username", uid.getValue());
            services.add(service);
        }
        Map<String, Object> member = map("data", data);
        member.put("services", services);
        return member;
    }

    private static Object error(int code, String message) {
        Map<String, Object> error = map("code", code);
        error.put("message", message);
        return map("error", error);
    }
}
