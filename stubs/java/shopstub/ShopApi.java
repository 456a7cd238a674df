/*
 * Stand-in for the shop's backend (the StoreApp service behind www.shop.example, api.shop.example
 * and www.store.example), which can't be had: a small working replacement written from the app's
 * request classes. It keeps the shop in memory, loaded from /shopstub/seed.json, and computes every
 * reply from that state.
 */
package shopstub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * The StoreApp endpoints: one routing table from the last part of the path (login.do, ...) to a
 * handler. A handler reads the form fields and answers what the app parses into WResult: code
 * (9001 success), message, rows (the payload, a JSON array or object), count and the few extra keys
 * some requests read. Tables are fastjson arrays of objects, as in the seed.
 */
class ShopApi {
	static final int OK = 9001, FAIL = 9002, NO_LOGIN = 9003, REFUSED = 9005;
	static final long DAY = 24L * 3600 * 1000;
	static final String IMAGE_HOST = "http://www.shop.example/";

	/** One call: its form fields and the user of its session (null when none). */
	static class Req {
		final Map<String, String> p;
		final JSONObject user;
		final String sid;

		Req(Map<String, String> p, JSONObject user, String sid) {
			this.p = p;
			this.user = user;
			this.sid = sid;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int uid() {
			return user.getIntValue("id");
		}
	}

	interface Handler {
		JSONObject handle(Req r);
	}

	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Set<String> needLogin = new HashSet<String>();
	private final Random random = new Random();
	JSONObject db;
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	final Map<String, String> sms = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	ShopApi() {
		routes();
		load();
	}

	/** (Re)loads the seed and forgets sessions, SMS codes and uploads. */
	synchronized void load() {
		try (java.io.InputStream in = ShopApi.class.getResourceAsStream("/shopstub/seed.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.AllowComment);
		} catch (java.io.IOException e) {
			throw new IllegalStateException("cannot read /shopstub/seed.json", e);
		}
		sessions.clear();
		sms.clear();
		uploads.clear();
		long now = System.currentTimeMillis();
		for (String table : new String[] { "goods", "messages", "collects" })
			for (JSONObject o : all(table, x -> true))
				o.put("addTime", now - o.getIntValue("daysAgo") * DAY);
		for (JSONObject o : all("groupBuys", x -> true))
			o.put("endTime", now + o.getIntValue("endDays") * DAY);
		t("couponSns");
		for (JSONObject c : all("coupons", x -> true)) {
			c.put("endTime", now + c.getIntValue("endDays") * DAY);
			JSONArray holders = c.getJSONArray("holders");
			for (int i = 0; i < c.getIntValue("issued"); i++)
				t("couponSns").add(o("couponSn", String.valueOf(c.getIntValue("couponId") * 1000 + i + 1), "couponId",
						c.get("couponId"), "userId", i < holders.size() ? holders.get(i) : 0, "remainTimes", 1));
		}
		JSONArray seeded = t("orders");
		db.put("orders", new JSONArray());
		for (int k = 0; k < seeded.size(); k++) {
			JSONObject s = seeded.getJSONObject(k);
			long at = now - s.getIntValue("daysAgo") * DAY;
			JSONObject order = makeOrder(s.getIntValue("orderId"), s.getIntValue("buyerId"), s.get("storeId"), s.getJSONArray("goods"),
					find("addresses", "addrId", s.get("addrId")), find("payments", "paymentId", s.containsKey("paymentId") ? s.get("paymentId") : 19),
					find("shippings", "shippingId", 4), "", at, s.getIntValue("status"));
			for (int j = 0; j < order.getJSONArray("goods").size(); j++) {
				JSONObject line = order.getJSONArray("goods").getJSONObject(j), given = s.getJSONArray("goods").getJSONObject(j);
				if (given.containsKey("comment")) {
					line.put("comment", given.getString("comment"));
					line.put("evaluation", given.getIntValue("evaluation"));
					line.put("evaluationTime", Math.min(now, at + DAY));
					order.put("evaluationStatus", 1);
				}
			}
			t("orders").add(order);
		}
		t("feedbacks");
	}

	/** Answers one call to /StoreApp/{name}; null when no such endpoint. */
	synchronized JSONObject call(String name, Map<String, String> params, String sid) {
		Handler h = routes.get(name);
		if (h == null)
			return null;
		Integer uid = sid == null ? null : sessions.get(sid);
		JSONObject user = uid == null ? null : find("users", "id", uid);
		if (user == null && needLogin.contains(name))
			return fail(NO_LOGIN, "账号失效(已登录会话超时)");
		return h.handle(new Req(params, user, sid));
	}

	private void route(String name, boolean login, Handler h) {
		routes.put(name, h);
		if (login)
			needLogin.add(name);
	}

	private void routes() {
		// account
		route("login.do", false, this::login);
		route("logout.do", false, r -> {
			if (r.sid != null)
				sessions.remove(r.sid);
			return ok("退出成功");
		});
		route("ecmmember_show.do", true, r -> rows(List.of(userView(r.user))));
		route("code_save.do", false, r -> {
			if (r.s("username").isEmpty())
				return fail(FAIL, "请输入手机号码");
			String code = String.format("%06d", random.nextInt(1000000));
			sms.put(r.s("username"), code);
			// The code is only printed to standard output; unlike the real service, no text
			// message is sent to the phone.
			System.out.println("[shopstub] SMS to " + r.s("username") + ": verify code " + code);
			return ok("验证码已发送");
		});
		route("userinfo_save.do", false, r -> {
			JSONObject bad = checkNewPassword(r, "password");
			if (bad != null)
				return bad;
			if (userByName(r.s("username")) != null)
				return fail(REFUSED, "账号已存在");
			sms.remove(r.s("username"));
			t("users").add(o("id", nextId("users", "id"), "userName", r.s("username"), "password", r.s("password"), "phone",
					r.s("username"), "realName", "", "portrait", "", "storeId", 0));
			return ok("注册成功");
		});
		route("passwd_set.do", false, r -> {
			JSONObject bad = checkNewPassword(r, "newpass");
			if (bad != null)
				return bad;
			JSONObject u = userByName(r.s("username"));
			if (u == null)
				return fail(FAIL, "该账号不存在");
			sms.remove(r.s("username"));
			u.put("password", r.s("newpass"));
			return ok("密码已重置");
		});
		route("passwd_mod.do", true, r -> {
			if (!r.user.getString("password").equals(r.s("password")))
				return fail(FAIL, "原密码错误");
			if (r.s("newpass").length() < 6 || !r.s("newpass").equals(r.s("affirm_password")))
				return fail(FAIL, "新密码至少 6 位且两次输入一致");
			r.user.put("password", r.s("newpass"));
			return ok("密码修改成功");
		});
		route("ecmmember_mod.do", true, r -> {
			if (!r.s("real_name").isEmpty())
				r.user.put("realName", r.s("real_name"));
			if (!r.s("portrait").isEmpty()) {
				byte[] img;
				try {
					img = Base64.getMimeDecoder().decode(r.s("portrait").replace(' ', '+'));
				} catch (IllegalArgumentException e) {
					return fail(FAIL, "头像数据有误");
				}
				boolean png = img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
				String path = "uploadImg/portrait/" + r.uid() + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
				uploads.put(path, img);
				r.user.put("portrait", path);
			}
			JSONObject res = ok("修改成功");
			res.put("images", r.user.getString("portrait"));
			return res;
		});
		route("getEcmStatCount.do", true, this::storeFigures);
		route("getEcmMessageByUserId.do", true, r -> {
			List<JSONObject> mine = page(sorted(all("messages", m -> eq(m.get("userId"), r.uid())), "addTime", true), r);
			for (JSONObject m : mine)
				m.put("isNew", 0);
			return list(mine.stream().map(m -> o("msgId", m.get("msgId"), "title", m.get("title"), "content", m.get("content"),
					"addTime", m.get("addTime"))).collect(Collectors.toList()));
		});
		route("getEcmMessageNewCount.do", true, r -> o("code", OK, "message", "", "count", unread(r.uid()), "rows", new JSONArray()));
		route("getAppVersion.do", false, r -> rows(db.getJSONObject("appVersion")));
		route("ecmfeedback_save.do", false, r -> {
			if (r.s("content").isEmpty())
				return fail(FAIL, "请输入反馈内容");
			t("feedbacks").add(o("userId", r.user == null ? 0 : r.uid(), "content", r.s("content"), "addTime", System.currentTimeMillis()));
			return ok("感谢您的反馈");
		});
		// home
		route("getGcategoryList.do", false, this::categories);
		route("ecmpicture_show.do", false, r -> rows((all("ads", a -> r.s("position").isEmpty() || eq(a.get("position"), r.s("position"))).stream()
				.map(a -> o("id", a.get("id"), "url", a.get("url"), "title", a.get("title"), "description", a.get("description"), "recomId", a.get("recomId")))
				.collect(Collectors.toList()))));
		route("getNewSalesList.do", false, r -> rows(searchRows(sorted(all("goods", g -> true), "addTime", true).stream().limit(6).collect(Collectors.toList()))));
		route("getPopSalesList.do", false, r -> rows(searchRows(sorted(all("goods", g -> true), "sales", true).stream().limit(6).collect(Collectors.toList()))));
		route("getRecomList.do", false, r -> {
			JSONObject rec = find("recoms", "recomId", r.s("recomId"));
			List<JSONObject> goods = new ArrayList<JSONObject>();
			if (rec != null)
				for (Object id : rec.getJSONArray("goodsIds"))
					goods.add(find("goods", "goodsId", id));
			return rows(searchRows(goods));
		});
		route("ecmgfgoods_show.do", false, r -> rows((all("groupBuys", b -> true).stream().map(b -> {
			JSONObject g = find("goods", "goodsId", b.get("goodsId"));
			return o("groupId", b.get("groupId"), "goodsId", b.get("goodsId"), "title", b.get("title"), "goodsImage", image(g, 1),
					"price", money(price(g)), "groupPrice", b.get("groupPrice"), "endTime", b.get("endTime"),
					"urll", IMAGE_HOST + "groupbuy-" + b.get("groupId") + ".html");
		}).collect(Collectors.toList()))));
		// catalogue
		route("getSearchList.do", false, this::search);
		route("getStoreByStoreId.do", false, r -> {
			JSONObject s = find("stores", "storeId", r.s("storeId"));
			if (s == null)
				return fail(FAIL, "店铺不存在");
			Set<String> cates = r.s("cateId").isEmpty() || r.s("cateId").equals("0") ? null : subtree(r.s("cateId"));
			List<JSONObject> goods = all("goods", g -> eq(g.get("storeId"), s.get("storeId")) && (cates == null || cates.contains(g.getString("cateId"))));
			JSONObject v = storeView(s);
			v.put("ecmCoupon", coupons(s.get("storeId")));
			v.put("ecmSearchList", searchRows(page(goods, r)));
			return rows(v);
		});
		route("getEcmGoodsByGoodsId2.do", false, r -> {
			JSONObject g = find("goods", "goodsId", r.s("goodsId"));
			return g == null ? fail(FAIL, "商品不存在") : rows(goodsDetail(g));
		});
		route("getEcmCollectByItemId.do", true, r -> {
			JSONObject res = ok("");
			res.put("status", collect(r.uid(), r.s("type"), r.s("itemId")) != null);
			return res;
		});
		route("saveEcmCollect.do", true, r -> {
			String type = r.s("type").isEmpty() ? "1" : r.s("type");
			for (String id : ids(r.s("itemId"))) {
				if (find(type.equals("2") ? "stores" : "goods", type.equals("2") ? "storeId" : "goodsId", id) == null)
					return fail(FAIL, "收藏的内容不存在");
				if (collect(r.uid(), type, id) == null)
					t("collects").add(o("userId", r.uid(), "type", type, "itemId", id, "addTime", System.currentTimeMillis()));
			}
			return ok("收藏成功");
		});
		route("deleteEcmCollect.do", true, r -> {
			for (String id : ids(r.s("itemId")))
				t("collects").remove(collect(r.uid(), r.s("type").isEmpty() ? "1" : r.s("type"), id));
			return ok("已取消收藏");
		});
		// asked on every goods page, also when logged out: no session has an empty cart
		route("getEcmCartCount.do", false, r -> withCount(ok(""), r.user == null ? 0 : r.uid()));
		route("getEcmCouponList.do", false, r -> list(page(coupons(null), r)));
		route("updateEcmCoupon.do", true, this::useCoupon);
		// cart and ordering
		route("saveEcmCart.do", true, r -> {
			JSONObject spec = spec(r.s("specId"));
			if (spec == null || !eq(spec.get("goodsId"), r.s("goodsId")))
				return fail(FAIL, "请选择商品规格");
			if (r.i("quantity") < 1)
				return fail(FAIL, "购买数量至少为 1");
			if (spec.getIntValue("stock") < r.i("quantity"))
				return fail(FAIL, "库存不足");
			int recId = nextId("carts", "recId");
			t("carts").add(o("recId", recId, "userId", r.uid(), "goodsId", spec.get("goodsId"), "specId", spec.get("specId"), "quantity", r.i("quantity")));
			JSONObject res = withCount(ok("已加入购物车"), r.uid());
			res.put("fid", String.valueOf(recId));
			return res;
		});
		route("getEcmCartByUserId.do", true, r -> rows((all("carts", c -> eq(c.get("userId"), r.uid())).stream().map(c -> {
			JSONObject spec = spec(c.get("specId")), g = find("goods", "goodsId", c.get("goodsId"));
			return o("recId", String.valueOf(c.get("recId")), "goodsId", c.get("goodsId"), "specId", c.get("specId"), "goodsName", g.get("goodsName"),
					"goodsImage", image(g, 1), "price", spec.get("price"), "quantity", c.get("quantity"), "specName", spec.get("spec1"),
					"specName2", spec.get("spec2"), "storeId", g.get("storeId"), "storeName", find("stores", "storeId", g.get("storeId")).get("storeName"));
		}).collect(Collectors.toList()))));
		route("updateEcmCart.do", true, r -> {
			JSONObject c = find("carts", "recId", r.s("recId"));
			if (c == null || !eq(c.get("userId"), r.uid()))
				return fail(FAIL, "购物车中没有该商品");
			int q = "add".equals(r.s("quantityType")) ? c.getIntValue("quantity") + r.i("quantity") : r.i("quantity");
			if (q < 1)
				return fail(FAIL, "购买数量至少为 1");
			if (spec(c.get("specId")).getIntValue("stock") < q)
				return fail(FAIL, "库存不足");
			c.put("quantity", q);
			return withCount(ok("修改成功"), r.uid());
		});
		route("deleteEcmCart.do", true, r -> {
			for (String id : ids(r.s("recId")))
				t("carts").removeAll(all("carts", c -> eq(c.get("recId"), id) && eq(c.get("userId"), r.uid())));
			return withCount(ok("删除成功"), r.uid());
		});
		route("ecmaddress_show.do", true, r -> rows((all("addresses", a -> eq(a.get("userId"), r.uid())
				&& (!r.s("state").equals("1") || "1".equals(a.get("state")))).stream().map(this::addressView).collect(Collectors.toList()))));
		route("ecmaddress_save.do", true, r -> {
			if (r.s("consignee").isEmpty() || r.s("phone_mob").isEmpty() || r.s("region_name").isEmpty() || r.s("address").isEmpty())
				return fail(FAIL, "请填写完整的收货地址");
			boolean first = all("addresses", a -> eq(a.get("userId"), r.uid())).isEmpty();
			JSONObject a = o("addrId", nextId("addresses", "addrId"), "userId", r.uid(), "consignee", r.s("consignee"), "phoneMob", r.s("phone_mob"),
					"regionName", r.s("region_name"), "address", r.s("address"), "state", "0");
			t("addresses").add(a);
			if (first || r.s("state").equals("1"))
				makeDefault(a);
			return rows(addressView(a), "地址已保存");
		});
		route("ecmaddress_mod.do", true, r -> {
			JSONObject a = find("addresses", "addrId", r.s("addr_id"));
			if (a == null || !eq(a.get("userId"), r.uid()))
				return fail(FAIL, "地址不存在");
			String[][] fields = { { "consignee", "consignee" }, { "phone_mob", "phoneMob" }, { "region_name", "regionName" }, { "address", "address" } };
			for (String[] f : fields)
				if (!r.s(f[0]).isEmpty())
					a.put(f[1], r.s(f[0]));
			// state 1 makes it the default; 0 (what the edit screen sends) leaves the default as it is
			if (r.s("state").equals("1"))
				makeDefault(a);
			return rows(addressView(a), "地址已修改");
		});
		route("ecmaddress_del.do", true, r -> {
			JSONObject a = find("addresses", "addrId", r.s("addr_id"));
			if (a == null || !eq(a.get("userId"), r.uid()))
				return fail(FAIL, "地址不存在");
			t("addresses").remove(a);
			List<JSONObject> left = all("addresses", x -> eq(x.get("userId"), r.uid()));
			if ("1".equals(a.get("state")) && !left.isEmpty())
				makeDefault(left.get(0));
			return ok("地址已删除");
		});
		route("getEcmShippingList.do", false, r -> rows(t("shippings")));
		route("saveOrder.do", true, this::saveOrder);
		route("getMyEcmCouponList.do", true, r -> list(all("couponSns", sn -> eq(sn.get("userId"), r.uid()) && sn.getIntValue("remainTimes") > 0
				&& couponOf(sn).getLongValue("endTime") > System.currentTimeMillis()).stream().map(this::couponView).collect(Collectors.toList())));
		// orders and merchant
		route("getOrderList.do", true, this::orderList);
		route("getOrderByOrderId.do", true, r -> {
			JSONObject order = find("orders", "orderId", r.s("orderId"));
			return order == null || !mayHandle(order, r.uid()) ? fail(FAIL, "订单不存在") : rows(orderView(order, true));
		});
		route("updateOrderStatus.do", true, this::updateOrderStatus);
		route("commentOrder.do", true, r -> {
			JSONObject order = find("orders", "orderId", r.s("orderId"));
			if (order == null || !eq(order.get("buyerId"), r.uid()))
				return fail(FAIL, "订单不存在");
			if (order.getIntValue("status") != 40 || order.getIntValue("evaluationStatus") == 1)
				return fail(FAIL, "该订单不能评价");
			if (r.s("postscript").isEmpty())
				return fail(FAIL, "请输入评价内容");
			for (JSONObject line : lines(order)) {
				line.put("comment", r.s("postscript"));
				line.put("evaluation", r.i("evaluation"));
				line.put("evaluationTime", System.currentTimeMillis());
			}
			order.put("evaluationStatus", 1);
			notify(owner(order.get("storeId")), "订单已评价", "订单 " + order.get("orderSn") + " 收到买家评价：" + r.s("postscript"));
			return ok("评价成功");
		});
		route("getEcmCollectList.do", true, r -> list(page(sorted(all("collects", c -> eq(c.get("userId"), r.uid())), "addTime", true), r).stream().map(c -> {
			JSONObject item = "2".equals(c.get("type")) ? find("stores", "storeId", c.get("itemId")) : find("goods", "goodsId", c.get("itemId"));
			return item == null ? null : o("type", c.get("type"), "itemId", c.get("itemId"), "addTime", c.get("addTime"), "ecmSearch",
					"2".equals(c.get("type")) ? storeSearch(item) : search(item));
		}).filter(x -> x != null).collect(Collectors.toList())));
		route("ecmstore_mod.do", true, r -> {
			JSONObject s = find("stores", "storeId", r.s("store_id").isEmpty() ? r.user.get("storeId") : r.s("store_id"));
			if (s == null || !eq(s.get("ownerId"), r.uid()))
				return fail(FAIL, "您不是该店铺的店主");
			String[][] fields = { { "store_name", "storeName" }, { "tel", "tel" }, { "region_name", "regionName" }, { "address", "address" } };
			for (String[] f : fields)
				if (!r.s(f[0]).isEmpty())
					s.put(f[1], r.s(f[0]));
			return rows(storeView(s), "店铺信息已修改");
		});
	}

	// ---- account ----

	private JSONObject login(Req r) {
		JSONObject u = userByName(r.s("u"));
		if (r.s("u").isEmpty() || r.s("p").isEmpty())
			return fail(FAIL, "请输入用户名和密码");
		if (u == null || !u.getString("password").equals(r.s("p")))
			return fail(FAIL, "用户名或密码错误");
		int uid = u.getIntValue("id");
		// one session per user: a silent re-login gets the id the app already sends
		String sid = sessions.entrySet().stream().filter(e -> e.getValue() == uid).map(Map.Entry::getKey).findFirst().orElse(null);
		if (sid == null) {
			sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.put(sid, uid);
		}
		JSONObject store = find("stores", "ownerId", uid);
		List<JSONObject> orders = all("orders", o -> eq(o.get("buyerId"), uid));
		JSONObject res = withCount(ok("登录成功"), uid);
		res.put("sessionID", sid);
		res.put("storeId", store == null ? "0" : String.valueOf(store.get("storeId")));
		res.put("store", store == null ? null : storeView(store));
		res.put("orderNotPay", orders.stream().filter(o -> o.getIntValue("status") == 11).count());
		res.put("orderOk", orders.stream().filter(o -> o.getIntValue("status") == 30).count());
		res.put("orderComment", orders.stream().filter(o -> o.getIntValue("status") == 40 && o.getIntValue("evaluationStatus") == 0).count());
		res.put("messageCount", unread(uid));
		return res;
	}

	/** Register and reset: both passwords, then the SMS code made for that phone. */
	private JSONObject checkNewPassword(Req r, String field) {
		if (r.s("username").isEmpty() || r.s(field).isEmpty())
			return fail(FAIL, "请填写手机号码和密码");
		if (r.s(field).length() < 6 || !r.s(field).equals(r.s("affirm_password")))
			return fail(FAIL, "密码至少 6 位且两次输入一致");
		String code = sms.get(r.s("username"));
		if (code == null)
			return fail(REFUSED, "验证码过期");
		if (!code.equals(r.s("code")))
			return fail(FAIL, "验证码错误");
		return null;
	}

	private JSONObject userByName(String name) {
		return all("users", u -> name.equals(u.getString("userName")) || name.equals(u.getString("phone"))).stream().findFirst().orElse(null);
	}

	private JSONObject userView(JSONObject u) {
		return o("id", String.valueOf(u.get("id")), "user_name", u.get("userName"), "real_name", u.get("realName"), "portrait", u.get("portrait"),
				"phone_mob", u.get("phone"), "storeId", String.valueOf(u.get("storeId")));
	}

	private long unread(int uid) {
		return all("messages", m -> eq(m.get("userId"), uid) && m.getIntValue("isNew") == 1).size();
	}

	private void notify(int uid, String title, String content) {
		if (uid > 0)
			t("messages").add(o("msgId", nextId("messages", "msgId"), "userId", uid, "title", title, "content", content, "addTime",
					System.currentTimeMillis(), "isNew", 1));
	}

	// ---- catalogue ----

	private JSONObject categories(Req r) {
		Set<String> used = null;
		if (!r.s("storeId").isEmpty() && !r.s("storeId").equals("0")) {
			used = new HashSet<String>();
			for (JSONObject g : all("goods", g -> eq(g.get("storeId"), r.s("storeId"))))
				for (JSONObject c = find("categories", "cateId", g.get("cateId")); c != null; c = find("categories", "cateId", c.get("parentId")))
					used.add(c.getString("cateId"));
		}
		Set<String> in = used;
		String parent = r.s("parentId").isEmpty() ? "0" : r.s("parentId");
		return rows((all("categories", c -> eq(c.get("parentId"), parent) && (in == null || in.contains(c.getString("cateId")))
				&& c.getString("cateName").contains(r.s("cateName"))).stream()
				.map(c -> o("cateId", String.valueOf(c.get("cateId")), "cateName", c.get("cateName"), "parentId", String.valueOf(c.get("parentId"))))
				.collect(Collectors.toList())));
	}

	/** A category and all below it. */
	private Set<String> subtree(String cateId) {
		Set<String> ids = new HashSet<String>();
		ids.add(cateId);
		for (int n = 0; n != ids.size();) {
			n = ids.size();
			for (JSONObject c : all("categories", c -> ids.contains(c.getString("parentId"))))
				ids.add(c.getString("cateId"));
		}
		return ids;
	}

	/** Goods (classType 1) or stores (2) by keyword and category, sorted by byTime/bySales/byPrice/byComment (1 asc, 2 desc), one page. */
	private JSONObject search(Req r) {
		String kw = r.s("title").toLowerCase();
		String sort = null;
		boolean desc = false;
		for (String[] k : new String[][] { { "byTime", "addTime" }, { "bySales", "sales" }, { "byPrice", "price" }, { "byComment", "comments" } })
			if (sort == null && r.i(k[0]) != 0) {
				sort = k[1];
				desc = r.i(k[0]) == 2;
			}
		if ("2".equals(r.s("classType"))) {
			List<JSONObject> stores = all("stores", s -> s.getString("storeName").toLowerCase().contains(kw));
			List<JSONObject> found = stores.stream().map(this::storeSearch).collect(Collectors.toList());
			if ("sales".equals(sort))
				found.sort(desc ? Comparator.comparingInt((JSONObject s) -> s.getIntValue("salesNum")).reversed()
						: Comparator.comparingInt((JSONObject s) -> s.getIntValue("salesNum")));
			return list(page(found, r));
		}
		Set<String> cates = r.s("cateId").isEmpty() || r.s("cateId").equals("0") ? null : subtree(r.s("cateId"));
		List<JSONObject> goods = all("goods", g -> (cates == null || cates.contains(g.getString("cateId")))
				&& (g.getString("goodsName").toLowerCase().contains(kw) || find("categories", "cateId", g.get("cateId")).getString("cateName").contains(kw)));
		if (sort != null) {
			String key = sort;
			Comparator<JSONObject> by = Comparator.comparing(g -> key.equals("price") ? price(g)
					: key.equals("comments") ? new BigDecimal(comments(g).size()) : new BigDecimal(g.getLongValue(key)));
			goods.sort(desc ? by.reversed() : by);
		}
		return list(searchRows(page(goods, r)));
	}

	private JSONObject search(JSONObject g) {
		return o("id", String.valueOf(g.get("goodsId")), "title", g.get("goodsName"), "num", money(price(g)), "img", image(g, 1), "salesNum",
				g.getIntValue("sales"), "storeId", String.valueOf(g.get("storeId")));
	}

	private List<JSONObject> searchRows(List<JSONObject> goods) {
		return goods.stream().map(this::search).collect(Collectors.toList());
	}

	private JSONObject storeSearch(JSONObject s) {
		return o("id", String.valueOf(s.get("storeId")), "title", s.get("storeName"), "num", "", "img", s.get("storeLogo"), "salesNum",
				all("goods", g -> eq(g.get("storeId"), s.get("storeId"))).stream().mapToInt(g -> g.getIntValue("sales")).sum());
	}

	private JSONObject storeView(JSONObject s) {
		return o("storeId", String.valueOf(s.get("storeId")), "storeName", s.get("storeName"), "storeLogo", s.get("storeLogo"), "sgrade",
				s.get("sgrade"), "praiseRate", s.get("praiseRate"), "tel", s.get("tel"), "regionName", s.get("regionName"), "address", s.get("address"));
	}

	static BigDecimal price(JSONObject g) {
		return g.getJSONArray("specs").stream().map(s -> new BigDecimal(((JSONObject) s).getString("price"))).min(BigDecimal::compareTo).get();
	}

	/** Picture n (1-based) of a goods, a path on the image host. */
	static String image(JSONObject g, int n) {
		return "data/files/store_" + g.get("storeId") + "/goods_" + g.get("goodsId") + "/" + n + ".jpg";
	}

	JSONObject spec(Object specId) {
		for (JSONObject g : all("goods", x -> true))
			for (Object s : g.getJSONArray("specs"))
				if (eq(((JSONObject) s).get("specId"), specId)) {
					((JSONObject) s).put("goodsId", g.get("goodsId"));
					return (JSONObject) s;
				}
		return null;
	}

	/** Commented order lines of a goods, newest first. */
	private List<JSONObject> comments(JSONObject g) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject order : all("orders", x -> true))
			for (JSONObject line : lines(order))
				if (eq(line.get("goodsId"), g.get("goodsId")) && !line.getString("comment").isEmpty())
					found.add(orderGoodsView(line, order));
		return sorted(found, "evaluationTime", true);
	}

	JSONObject goodsDetail(JSONObject g) {
		Map<String, JSONObject> models = new LinkedHashMap<String, JSONObject>();
		for (Object o : g.getJSONArray("specs")) {
			JSONObject s = (JSONObject) o;
			JSONObject m = models.computeIfAbsent(s.getString("spec1"), k -> o("spec1", k, "price", s.get("price"), "spec2", new JSONArray()));
			m.getJSONArray("spec2").add(o("specId", String.valueOf(s.get("specId")), "spec2", s.get("spec2"), "price", s.get("price"), "stock", s.get("stock")));
		}
		JSONArray images = new JSONArray();
		for (int n = 1; n <= g.getIntValue("images"); n++)
			images.add(o("imageUrl", image(g, n)));
		JSONObject store = find("stores", "storeId", g.get("storeId"));
		return o("goodsId", String.valueOf(g.get("goodsId")), "goodsName", g.get("goodsName"), "price", money(price(g)), "defaultImage", image(g, 1),
				"description", descriptionHtml(g), "storeId", String.valueOf(g.get("storeId")), "cateId", String.valueOf(g.get("cateId")),
				"ecmStore", storeView(store), "ecmGoodsStatisticList", List.of(o("sales", String.valueOf(g.get("sales")))),
				"ecmGoodsSpecList", new ArrayList<JSONObject>(models.values()), "ecmGoodsImageList", images,
				"ecmOrderGoodsList", comments(g), "ecmCouponList", coupons(g.get("storeId")));
	}

	/** The HTML of a goods description: its text and its pictures. */
	String descriptionHtml(JSONObject g) {
		StringBuilder b = new StringBuilder("<div><p>" + g.getString("description") + "</p>");
		for (int n = 1; n <= g.getIntValue("images"); n++)
			b.append("<p><img src=\"" + IMAGE_HOST + image(g, n) + "\" width=\"100%\"/></p>");
		return b.append("</div>").toString();
	}

	private JSONObject collect(int uid, String type, String itemId) {
		return all("collects", c -> eq(c.get("userId"), uid) && eq(c.get("type"), type.isEmpty() ? "1" : type) && eq(c.get("itemId"), itemId))
				.stream().findFirst().orElse(null);
	}

	// ---- coupons: each coupon is issued as serials; a serial is free, held by a user, or used ----

	private JSONObject couponOf(JSONObject sn) {
		return find("coupons", "couponId", sn.get("couponId"));
	}

	private JSONObject couponView(JSONObject sn) {
		JSONObject c = couponOf(sn);
		return o("couponSn", sn.get("couponSn"), "couponId", c.get("couponId"), "couponName", c.get("couponName"), "couponValue", c.get("couponValue"),
				"couponDesc", c.get("couponDesc"), "minAmount", c.get("minAmount"), "endTime", c.get("endTime"), "storeId", String.valueOf(c.get("storeId")));
	}

	/** The coupons still to be taken (one free serial of each), of one store or all. */
	private List<JSONObject> coupons(Object storeId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : all("coupons", c -> (storeId == null || eq(c.get("storeId"), storeId)) && c.getLongValue("endTime") > System.currentTimeMillis()))
			all("couponSns", sn -> eq(sn.get("couponId"), c.get("couponId")) && sn.getIntValue("userId") == 0).stream().findFirst()
					.ifPresent(sn -> found.add(couponView(sn)));
		return found;
	}

	/** A free serial is taken by the user; the user's own serial is used up. */
	private JSONObject useCoupon(Req r) {
		JSONObject sn = find("couponSns", "couponSn", r.s("couponSn"));
		if (sn == null)
			return fail(FAIL, "优惠券不存在");
		if (couponOf(sn).getLongValue("endTime") <= System.currentTimeMillis())
			return fail(FAIL, "优惠券已过期");
		if (sn.getIntValue("userId") == 0) {
			sn.put("userId", r.uid());
			return ok("领取成功");
		}
		if (!eq(sn.get("userId"), r.uid()))
			return fail(FAIL, "优惠券已被领取");
		if (sn.getIntValue("remainTimes") < 1)
			return fail(FAIL, "优惠券已使用");
		sn.put("remainTimes", 0);
		return ok("使用成功");
	}

	// ---- cart, addresses, orders ----

	private JSONObject withCount(JSONObject res, int uid) {
		res.put("quantityCount", all("carts", c -> eq(c.get("userId"), uid)).stream().mapToInt(c -> c.getIntValue("quantity")).sum());
		return res;
	}

	private JSONObject addressView(JSONObject a) {
		return o("addrId", String.valueOf(a.get("addrId")), "consignee", a.get("consignee"), "regionName", a.get("regionName"), "address", a.get("address"),
				"phoneMob", a.get("phoneMob"), "state", a.get("state"));
	}

	private void makeDefault(JSONObject a) {
		for (JSONObject x : all("addresses", x -> eq(x.get("userId"), a.get("userId"))))
			x.put("state", x == a ? "1" : "0");
	}

	/** A new order of one store from lines {specId, quantity}, priced from the specs. */
	private JSONObject makeOrder(int orderId, int buyerId, Object storeId, List<?> wanted, JSONObject addr, JSONObject pay, JSONObject ship,
			String postscript, long at, int status) {
		JSONArray lines = new JSONArray();
		BigDecimal amount = BigDecimal.ZERO;
		for (Object w : wanted) {
			JSONObject want = (JSONObject) w, spec = spec(want.get("specId")), g = find("goods", "goodsId", spec.get("goodsId"));
			lines.add(o("goodsId", String.valueOf(g.get("goodsId")), "specId", String.valueOf(spec.get("specId")), "goodsName", g.get("goodsName"),
					"goodsImage", image(g, 1), "specification", spec.get("spec1") + " " + spec.get("spec2"), "price", spec.get("price"), "quantity",
					want.getIntValue("quantity"), "comment", "", "evaluation", 0, "evaluationTime", 0));
			amount = amount.add(new BigDecimal(spec.getString("price")).multiply(new BigDecimal(want.getIntValue("quantity"))));
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(at);
		BigDecimal fee = new BigDecimal(ship.getString("fee"));
		return o("orderId", orderId, "orderSn", String.format("%1$ty%1$tm%1$td%2$06d", c, orderId), "buyerId", buyerId, "storeId", storeId,
				"status", status, "evaluationStatus", 0, "addTime", at, "paymentId", pay.get("paymentId"), "paymentName", pay.get("paymentName"),
				"shippingId", ship.get("shippingId"), "shippingName", ship.get("shippingName"), "shippingFee", money(fee), "postscript", postscript,
				"goodsAmount", money(amount), "discount", "0.00", "orderAmount", money(amount.add(fee)), "couponSn", "",
				"extm", o("consignee", addr.get("consignee"), "regionName", addr.get("regionName"), "address", addr.get("address"),
						"phoneTel", addr.get("phoneMob"), "phoneMob", addr.get("phoneMob")),
				"goods", lines);
	}

	private List<JSONObject> lines(JSONObject order) {
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (Object l : order.getJSONArray("goods"))
			lines.add((JSONObject) l);
		return lines;
	}

	private JSONObject saveOrder(Req r) {
		int uid = r.uid();
		List<JSONObject> carts = new ArrayList<JSONObject>();
		for (String id : ids(r.s("recId"))) {
			JSONObject c = find("carts", "recId", id);
			if (c == null || !eq(c.get("userId"), uid))
				return fail(FAIL, "购物车中没有该商品");
			carts.add(c);
		}
		if (carts.isEmpty())
			return fail(FAIL, "请选择要结算的商品");
		JSONObject addr = find("addresses", "addrId", r.s("addrId"));
		if (addr == null || !eq(addr.get("userId"), uid))
			return fail(FAIL, "请选择收货地址");
		JSONObject pay = find("payments", "paymentId", r.s("paymentId")), ship = find("shippings", "shippingId", r.s("shippingId"));
		if (pay == null || ship == null)
			return fail(FAIL, "请选择支付方式和配送方式");
		Map<String, List<JSONObject>> byStore = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject c : carts) {
			JSONObject spec = spec(c.get("specId"));
			if (spec.getIntValue("stock") < c.getIntValue("quantity"))
				return fail(FAIL, find("goods", "goodsId", c.get("goodsId")).getString("goodsName") + " 库存不足");
			byStore.computeIfAbsent(find("goods", "goodsId", c.get("goodsId")).getString("storeId"), k -> new ArrayList<JSONObject>()).add(c);
		}
		JSONObject sn = r.s("couponId").isEmpty() ? null : find("couponSns", "couponSn", r.s("couponId"));
		if (!r.s("couponId").isEmpty() && (sn == null || !eq(sn.get("userId"), uid) || sn.getIntValue("remainTimes") < 1
				|| couponOf(sn).getLongValue("endTime") <= System.currentTimeMillis() || !byStore.containsKey(couponOf(sn).getString("storeId"))))
			return fail(FAIL, "优惠券不可用");
		JSONArray made = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
			JSONObject order = makeOrder(nextId("orders", "orderId"), uid, Integer.valueOf(e.getKey()), e.getValue(), addr, pay, ship, r.s("payMessage"),
					System.currentTimeMillis(), 11);
			JSONObject coupon = sn == null ? null : couponOf(sn);
			if (coupon != null && eq(coupon.get("storeId"), e.getKey())) {
				BigDecimal goodsAmount = new BigDecimal(order.getString("goodsAmount")), value = new BigDecimal(coupon.getString("couponValue"));
				if (goodsAmount.compareTo(new BigDecimal(coupon.getString("minAmount"))) < 0)
					return fail(FAIL, "订单金额未达到优惠券的使用条件");
				order.put("discount", money(value));
				order.put("orderAmount", money(new BigDecimal(order.getString("orderAmount")).subtract(value)));
				order.put("couponSn", sn.get("couponSn"));
				sn.put("remainTimes", 0);
			}
			moveStock(order, -1);
			t("orders").add(order);
			t("carts").removeAll(e.getValue());
			notify(owner(order.get("storeId")), "您有新的订单", "订单 " + order.get("orderSn") + "，金额 ￥" + order.get("orderAmount") + "，等待买家付款。");
			made.add(o("orderId", String.valueOf(order.get("orderId")), "orderSn", order.get("orderSn"), "orderAmount", order.get("orderAmount")));
		}
		return withCount(rows(made, "订单提交成功"), uid);
	}

	/** Takes (-1) or gives back (+1) the stock of an order, and its sales the other way. */
	private void moveStock(JSONObject order, int sign) {
		for (JSONObject line : lines(order)) {
			int q = line.getIntValue("quantity");
			JSONObject spec = spec(line.get("specId")), g = find("goods", "goodsId", line.get("goodsId"));
			spec.put("stock", spec.getIntValue("stock") + sign * q);
			g.put("sales", g.getIntValue("sales") - sign * q);
		}
	}

	private int owner(Object storeId) {
		JSONObject s = find("stores", "storeId", storeId);
		return s == null ? 0 : s.getIntValue("ownerId");
	}

	private boolean mayHandle(JSONObject order, int uid) {
		return eq(order.get("buyerId"), uid) || owner(order.get("storeId")) == uid;
	}

	private JSONObject orderGoodsView(JSONObject line, JSONObject order) {
		JSONObject v = (JSONObject) line.clone();
		v.put("buyerName", find("users", "id", order.get("buyerId")).get("userName"));
		v.put("orderId", String.valueOf(order.get("orderId")));
		return v;
	}

	private JSONObject orderView(JSONObject order, boolean detail) {
		JSONObject v = o("orderId", String.valueOf(order.get("orderId")), "orderSn", order.get("orderSn"), "status", order.get("status"),
				"evaluationStatus", order.get("evaluationStatus"), "storeId", String.valueOf(order.get("storeId")), "storeName",
				find("stores", "storeId", order.get("storeId")).get("storeName"), "buyerId", String.valueOf(order.get("buyerId")), "buyerName",
				find("users", "id", order.get("buyerId")).get("userName"), "goodsAmount", order.get("goodsAmount"), "discount", order.get("discount"),
				"orderAmount", order.get("orderAmount"), "addTime", order.get("addTime"),
				"ecmOrderGoodsList", lines(order).stream().map(l -> orderGoodsView(l, order)).collect(Collectors.toList()));
		if (detail) {
			for (String k : new String[] { "paymentId", "paymentName", "shippingId", "shippingName", "shippingFee", "postscript", "couponSn" })
				v.put(k, order.get(k));
			v.put("ecmOrderExtmList", List.of(order.getJSONObject("extm")));
		}
		return v;
	}

	/** The buyer's orders (storeId 0) or a store's (its owner only), by status (99 = all), newest first, one page. */
	private JSONObject orderList(Req r) {
		boolean seller = !r.s("storeId").isEmpty() && !r.s("storeId").equals("0");
		if (seller && owner(r.s("storeId")) != r.uid())
			return fail(FAIL, "您不是该店铺的店主");
		int status = r.s("status").isEmpty() ? 99 : r.i("status");
		// the buyer's "to comment" list (40 with evaluationStatus 0) leaves out what is commented
		boolean unrated = !seller && status == 40 && r.s("evaluationStatus").equals("0");
		List<JSONObject> orders = all("orders", o -> (seller ? eq(o.get("storeId"), r.s("storeId")) : eq(o.get("buyerId"), r.uid()))
				&& (status == 99 || o.getIntValue("status") == status) && (!unrated || o.getIntValue("evaluationStatus") == 0));
		orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("addTime")).thenComparingInt(o -> o.getIntValue("orderId")).reversed());
		return list(page(orders, r).stream().map(o -> orderView(o, false)).collect(Collectors.toList()));
	}

	/** The moves an order may make: to 11 (accepted cash-on-delivery) from 10, 20 (paid) from 11, 30 (sent) from 20, 40 (received) from 30, 0 (cancelled/deleted) from any. */
	private JSONObject updateOrderStatus(Req r) {
		JSONObject order = find("orders", "orderId", r.s("orderId"));
		if (order == null || !mayHandle(order, r.uid()))
			return fail(FAIL, "订单不存在");
		int from = order.getIntValue("status"), to = r.i("status");
		Map<Integer, Integer> allowed = Map.of(11, 10, 20, 11, 30, 20, 40, 30);
		if (r.s("status").isEmpty() || (to != 0 && !Integer.valueOf(from).equals(allowed.get(to))))
			return fail(FAIL, "该订单当前不能进行此操作");
		if (to == 0 && (from == 10 || from == 11 || from == 20))
			moveStock(order, 1);
		order.put("status", to);
		String[] what = { "订单已取消", "订单已确认", "订单已付款", "订单已发货", "订单已确认收货" };
		String text = what[to == 0 ? 0 : to == 11 ? 1 : to / 10];
		boolean byBuyer = eq(order.get("buyerId"), r.uid());
		if (!(to == 0 && from == 0))
			notify(byBuyer ? owner(order.get("storeId")) : order.getIntValue("buyerId"), text, "订单 " + order.get("orderSn") + " " + text + "。");
		return ok(text);
	}

	/** The figures of the user's store from its orders (cancelled ones left out): money, orders and goods sold today, yesterday, in 7 and in 30 days. */
	private JSONObject storeFigures(Req r) {
		JSONObject store = find("stores", "ownerId", r.uid());
		if (store == null)
			return fail(FAIL, "您还没有开店");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long today = c.getTimeInMillis(), now = System.currentTimeMillis();
		JSONObject figures = new JSONObject(true);
		String[] names = { "today", "yestoday", "event", "day" };
		long[][] spans = { { today, Long.MAX_VALUE }, { today - DAY, today }, { now - 7 * DAY, Long.MAX_VALUE }, { now - 30 * DAY, Long.MAX_VALUE } };
		for (int i = 0; i < names.length; i++) {
			long[] span = spans[i];
			List<JSONObject> in = all("orders", o -> eq(o.get("storeId"), store.get("storeId")) && o.getIntValue("status") != 0
					&& o.getLongValue("addTime") >= span[0] && o.getLongValue("addTime") < span[1]);
			figures.put(names[i] + "SalesCount", money(in.stream().map(o -> new BigDecimal(o.getString("orderAmount"))).reduce(BigDecimal.ZERO, BigDecimal::add)));
			figures.put(names[i] + "OrderCount", String.valueOf(in.size()));
			figures.put(names[i] + "Count", String.valueOf(in.stream().flatMap(o -> lines(o).stream()).mapToInt(l -> l.getIntValue("quantity")).sum()));
		}
		return rows(figures);
	}

	// ---- table and reply helpers ----

	JSONArray t(String table) {
		if (!db.containsKey(table))
			db.put(table, new JSONArray());
		return db.getJSONArray(table);
	}

	List<JSONObject> all(String table, Predicate<JSONObject> p) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : t(table))
			if (p.test((JSONObject) o))
				found.add((JSONObject) o);
		return found;
	}

	JSONObject find(String table, String key, Object value) {
		return all(table, o -> eq(o.get(key), value)).stream().findFirst().orElse(null);
	}

	private int nextId(String table, String key) {
		return all(table, o -> true).stream().mapToInt(o -> o.getIntValue(key)).max().orElse(0) + 1;
	}

	static boolean eq(Object a, Object b) {
		return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	static List<String> ids(String commaList) {
		List<String> ids = new ArrayList<String>();
		for (String s : commaList.split(","))
			if (!s.trim().isEmpty())
				ids.add(s.trim());
		return ids;
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static List<JSONObject> sorted(List<JSONObject> l, String key, boolean desc) {
		Comparator<JSONObject> by = Comparator.comparingLong(o -> o.getLongValue(key));
		l.sort(desc ? by.reversed() : by);
		return l;
	}

	/** Page `current` (from 1) of `pageSize` items; no page size means everything. */
	static <T> List<T> page(List<T> l, Req r) {
		int size = r.i("pageSize"), from = (Math.max(1, r.i("current")) - 1) * Math.max(size, 0);
		if (size <= 0)
			return l;
		return new ArrayList<T>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
	}

	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject ok(String message) {
		return o("code", OK, "message", message);
	}

	static JSONObject rows(Object rows) {
		return rows(rows, "");
	}

	static JSONObject rows(Object rows, String message) {
		return o("code", OK, "message", message, "rows", rows);
	}

	/** A list reply: rows and count, the number of rows in this reply. */
	static JSONObject list(List<?> rows) {
		return o("code", OK, "message", "", "count", rows.size(), "rows", new JSONArray(new ArrayList<Object>(rows)));
	}

	/** Rows and count stay present, so callers that parse them without checking the code get an empty list. */
	static JSONObject fail(int code, String message) {
		return o("code", code, "message", message, "count", 0, "rows", new JSONArray());
	}
}
