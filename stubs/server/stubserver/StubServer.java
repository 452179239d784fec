// Stand-in for the app's backend server: listens on loopback only and computes its answers from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Answers HTTP requests on the loopback address from records in data.json, which start reads once.
 * handle strips leading slashes from the path, parses the URL-encoded body into a map (the first
 * value of a repeated key wins) and routes it through answer. Each reply it builds is JSON sent
 * with status 200: res 1, or res 0 with msg, which also covers runtime errors. Record times are
 * second offsets added to base, so a draw turns from counting down to revealed as real time
 * passes. Member paths need an Account_id that names a member; lists are paged by Rows and Page,
 * and Count gives the total before paging.
 */
public class StubServer {
	private static final String LOGIN = "请先登录";
	private static final String[] NEW_COUNTS = {"GainNewCount", "DeliverNewCount", "FeedBackNewCount"};
	private static final String[] LEVELS = {"One", "Two", "Three"};

	private final HttpServer http;
	private final JsonObject data;
	// Whole seconds, so that a time the server names is exactly the time it acts on.
	private final long base = System.currentTimeMillis() / 1000 * 1000;

	private StubServer(HttpServer http, JsonObject data) {
		this.http = http;
		this.data = data;
	}

	public static StubServer start(int port) {
		try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
			JsonObject data = JsonParser.parseReader(r).getAsJsonObject();
			HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			StubServer s = new StubServer(h, data);
			h.createContext("/", s::handle);
			h.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
	}

	private void handle(HttpExchange ex) throws IOException {
		JsonObject out;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			out = answer(ex.getRequestURI().getPath().replaceFirst("^/+", ""), form(body));
		} catch (RuntimeException e) {
			out = fail("服务器错误：" + e);
		}
		byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private JsonObject answer(String path, Map<String, String> p) {
		String id = p.getOrDefault("Account_id", "");
		JsonObject me = id.isEmpty() ? null : first(where("members", "Account_id", id));
		switch (path) {
		case "news/info/announcelist.ashx":
			return list(where("notices"), p, r -> pick(new JsonObject(), r, "Title", "Content", "Addtime"));
		case "member/action/login.ashx": {
			JsonObject m = first(where("members", "Accountname", p.getOrDefault("Accountname", "")));
			if (m == null)
				return fail("账号不存在");
			if (!str(m, "Password").equals(p.getOrDefault("Password", "")))
				return fail("密码错误");
			return pick(ok(), m, "Account_id");
		}
		case "record/info/gainrecord.ashx":
			return list(where("terms", "IsDisplay", p.getOrDefault("IsDisplay", "")), p, r -> {
				JsonObject o = pick(new JsonObject(), r, "P_Term_id", "ProductName", "TermNumber");
				o.addProperty("GainDate", time(r, "RevealIn"));
				return passed(r, "RevealIn") ? pick(o, r, "GainNickname") : o;
			});
		case "product/info/prodetail.ashx": {
			JsonObject t = first(where("terms", "P_Term_id", p.getOrDefault("P_Term_id", "")));
			if (t == null)
				return fail("商品不存在");
			JsonObject o = pick(ok(), t, "P_Term_id", "ProductName", "TermNumber", "NeedNumber", "Remainder");
			if (!passed(t, "RevealIn"))
				return o;
			o.addProperty("GainDate", time(t, "RevealIn"));
			return pick(o, t, "GainNickname", "GainLuckyNumber");
		}
		case "product/info/freerecord.ashx": {
			boolean ended = "2".equals(p.get("Status"));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject r : where("free"))
				if (passed(r, "EndIn") == ended)
					rows.add(r);
			return list(rows, p, r -> {
				JsonObject o = pick(new JsonObject(), r, "Free_id", "ProductName", "JoinCount");
				o.addProperty("EndTime", time(r, "EndIn"));
				return o;
			});
		}
		case "record/info/showrecord.ashx":
			return list(where("shows", "NeedType_id", p.getOrDefault("NeedType_id", "")), p,
					r -> pick(new JsonObject(), r, "Nickname", "ProductName", "Content", "Addtime"));
		case "other/info/friendnumberlist.ashx": {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject m : where("members")) {
				int n = where("members", "Inviter", str(m, "Account_id")).size();
				if (n > 0) {
					JsonObject o = pick(new JsonObject(), m, "Nickname");
					o.addProperty("Number", n);
					rows.add(o);
				}
			}
			rows.sort(Comparator.comparingInt((JsonObject o) -> -o.get("Number").getAsInt()));
			return list(rows, p, r -> r);
		}
		case "other/info/content.ashx": {
			JsonObject c = first(where("contents", "Id", p.getOrDefault("Id", "")));
			return c == null ? fail("内容不存在") : pick(ok(), c, "Title", "Content");
		}
		case "news/action/newselect.ashx":
		case "news/info/messlist.ashx":
		case "member/info/detail.ashx":
		case "member/info/hongbaolist.ashx":
		case "other/info/invisitfriends.ashx":
		case "other/info/invisitfriendlist.ashx":
			return me == null ? fail(LOGIN) : member(path, me, id, p);
		default:
			return fail("未知接口：" + path);
		}
	}

	private JsonObject member(String path, JsonObject me, String id, Map<String, String> p) {
		switch (path) {
		case "news/action/newselect.ashx": {
			JsonObject o = ok();
			for (int t = 0; t < 3; t++)
				o.addProperty(NEW_COUNTS[t], where("messages", "Account_id", id, "TypeId", "" + (t + 1), "IsRead", "0").size());
			return o;
		}
		case "news/info/messlist.ashx":
			return list(where("messages", "Account_id", id, "TypeId", p.getOrDefault("TypeId", "")), p,
					r -> pick(new JsonObject(), r, "Title", "Content", "Addtime"));
		case "member/info/detail.ashx":
			return pick(ok(), me, "Account_id", "Nickname", "Qmoney");
		case "member/info/hongbaolist.ashx": {
			boolean valid = "1".equals(p.get("IsValid"));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject r : where("redpackets", "Account_id", id))
				if (!valid || str(r, "IsUsed").equals("0") && !passed(r, "EndIn"))
					rows.add(r);
			return list(rows, p, r -> {
				JsonObject o = pick(new JsonObject(), r, "Red_id", "Name");
				o.addProperty("Money", r.get("Money").getAsInt());
				o.addProperty("EndTime", time(r, "EndIn"));
				return o;
			});
		}
		case "other/info/invisitfriends.ashx": {
			JsonObject o = ok();
			List<List<JsonObject>> lv = levels(id);
			int friends = 0, credit = 0;
			for (int i = 0; i < 3; i++) {
				int c = 0;
				for (JsonObject m : lv.get(i))
					c += m.get("Number").getAsInt();
				o.addProperty("Friend" + LEVELS[i], lv.get(i).size());
				o.addProperty("Credit" + LEVELS[i], c);
				friends += lv.get(i).size();
				credit += c;
			}
			o.addProperty("FriendAll", friends);
			o.addProperty("CreditAll", credit);
			return o;
		}
		default: {
			int level = num(p.get("Status"), 1);
			List<JsonObject> rows = level >= 1 && level <= 3 ? levels(id).get(level - 1) : new ArrayList<>();
			return list(rows, p, r -> {
				JsonObject o = new JsonObject();
				o.add("Td_id", r.get("Account_id"));
				return pick(o, r, "Nickname", "Register_time", "Number");
			});
		}
		}
	}

	private List<List<JsonObject>> levels(String id) {
		List<List<JsonObject>> lv = new ArrayList<>();
		Set<String> prev = Set.of(id);
		for (int i = 0; i < 3; i++) {
			List<JsonObject> l = new ArrayList<>();
			Set<String> ids = new HashSet<>();
			for (JsonObject m : where("members"))
				if (prev.contains(str(m, "Inviter"))) {
					l.add(m);
					ids.add(str(m, "Account_id"));
				}
			lv.add(l);
			prev = ids;
		}
		return lv;
	}

	private JsonObject list(List<JsonObject> rows, Map<String, String> p, Function<JsonObject, JsonObject> f) {
		long size = Math.max(1, num(p.get("Rows"), Integer.MAX_VALUE));
		long from = (Math.max(1, num(p.get("Page"), 1)) - 1) * size;
		JsonArray a = new JsonArray();
		for (long i = from; i < rows.size() && i < from + size; i++)
			a.add(f.apply(rows.get((int) i)));
		JsonObject o = ok();
		o.addProperty("Count", rows.size());
		o.add("Elements", a);
		return o;
	}

	/** Records of the named array whose fields equal the given key/value pairs. */
	private List<JsonObject> where(String array, String... kv) {
		List<JsonObject> l = new ArrayList<>();
		outer:
		for (JsonElement e : data.getAsJsonArray(array)) {
			JsonObject r = e.getAsJsonObject();
			for (int i = 0; i < kv.length; i += 2)
				if (!str(r, kv[i]).equals(kv[i + 1]))
					continue outer;
			l.add(r);
		}
		return l;
	}

	private boolean passed(JsonObject r, String key) {
		return System.currentTimeMillis() >= at(r, key);
	}

	private long at(JsonObject r, String key) {
		return base + r.get(key).getAsLong() * 1000;
	}

	private String time(JsonObject r, String key) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at(r, key)));
	}

	private static JsonObject pick(JsonObject to, JsonObject from, String... keys) {
		for (String k : keys)
			if (from.has(k))
				to.add(k, from.get(k));
		return to;
	}

	private static <T> T first(List<T> l) {
		return l.isEmpty() ? null : l.get(0);
	}

	private static String str(JsonObject r, String key) {
		JsonElement e = r.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				m.putIfAbsent(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
		return m;
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("res", 1);
		return o;
	}

	private static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("res", 0);
		o.addProperty("msg", msg);
		return o;
	}
}
