// Stand-in for the iStar platform server: checks companyKey and sha, decrypts data, keeps members, guests, Facebook users, tokens and orders in memory and answers each API.
package com.norsator.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class PlatformServer {

    private static class User {
        String account;
        String password;
        String userId;
    }

    private final String companyKey;
    private final String ivAES;
    private final String keyAES;
    private HttpServer server;
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    private final Map<String, User> accounts = new HashMap<String, User>();
    private final Map<String, User> guests = new HashMap<String, User>();
    private final Map<String, User> facebookUsers = new HashMap<String, User>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
    private int lastUserId = 100000;
    private int lastStoredId = 500000;

    public PlatformServer(String companyKey, String ivAES, String keyAES) {
        this.companyKey = companyKey;
        this.ivAES = ivAES;
        this.keyAES = keyAES;
    }

    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody()));
                } catch (Exception e) {
                    answer = "{\"result\":\"-1999\"}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    public synchronized boolean isPaid(String storedId) {
        return Boolean.TRUE.equals(orders.get(storedId));
    }

    private synchronized String answer(String path, Map<String, String> form) throws Exception {
        if (!companyKey.equals(form.get("companyKey"))) {
            return error("-1005");
        }
        String data = form.get("data");
        if (data == null || !hex(sha256(keyAES + data + ivAES)).equals(form.get("sha"))) {
            return error("-1999");
        }
        JSONObject req = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, unhex(data)), "UTF-8"));
        if (!received.containsKey(path)) {
            received.put(path, new ArrayList<JSONObject>());
        }
        received.get(path).add(req);

        if (path.equals("/api/member/login")) {
            User user = accounts.get(req.optString("account"));
            if (user == null || user.password == null || !user.password.equals(req.optString("password"))) {
                return error("-1000");
            }
            return loggedIn(user);
        } else if (path.equals("/api/member/regist")) {
            if (accounts.containsKey(req.optString("account"))) {
                return error("-1001");
            }
            if (!req.optString("password").equals(req.optString("passwordConfirm"))) {
                return error("-1002");
            }
            User user = newUser(req.optString("account"));
            user.password = req.optString("password");
            return loggedIn(user);
        } else if (path.equals("/api/member/directplay")) {
            User user = guests.get(req.optString("deviceId"));
            if (user == null) {
                user = newUser("guest" + (lastUserId + 1) + "@tmp");
                guests.put(req.optString("deviceId"), user);
            }
            return loggedIn(user);
        } else if (path.equals("/api/member/facebook")) {
            User user = facebookUsers.get(req.optString("openId"));
            if (user == null) {
                user = newUser(req.optString("openId") + "@facebook");
                facebookUsers.put(req.optString("openId"), user);
            }
            return loggedIn(user);
        } else if (path.equals("/api/member/stargame")) {
            String account = tokens.get(req.optString("authToken"));
            if (account == null || !account.equals(req.optString("account"))) {
                return error("-1004");
            }
            User user = accounts.get(account);
            JSONObject res = new JSONObject();
            res.put("gameAccount", req.optString("game") + user.userId);
            res.put("account", user.account);
            res.put("userId", user.userId);
            res.put("gameToken", UUID.randomUUID().toString());
            res.put("loginTime", String.valueOf(System.currentTimeMillis() / 1000L));
            res.put("game", req.optString("game"));
            return success(res);
        } else if (path.equals("/api/member/bindingaccount")) {
            if (accounts.containsKey(req.optString("account"))) {
                return error("-1001");
            }
            if (!req.optString("password").equals(req.optString("passwordConfirm"))) {
                return error("-1002");
            }
            User user = guests.remove(req.optString("deviceId"));
            if (user == null) {
                return error("-1202");
            }
            accounts.remove(user.account);
            user.account = req.optString("account");
            user.password = req.optString("password");
            accounts.put(user.account, user);
            return loggedIn(user);
        } else if (path.equals("/api/order/getStored")) {
            Matcher m = Pattern.compile("ntd(\\d+)").matcher(req.optString("itemId"));
            if (!m.find()) {
                return error("-2001");
            }
            String storedId = String.valueOf(++lastStoredId);
            orders.put(storedId, Boolean.FALSE);
            JSONObject res = new JSONObject();
            res.put("storedId", storedId);
            res.put("price", String.valueOf(Integer.parseInt(m.group(1))));
            res.put("currency", "TWD");
            return success(res);
        } else if (path.equals("/api/order/setPaid")) {
            Boolean paid = orders.get(req.optString("storedId"));
            if (paid == null) {
                return error("-2002");
            }
            if (paid.booleanValue()) {
                return error("-3003");
            }
            orders.put(req.optString("storedId"), Boolean.TRUE);
            return success(null);
        } else if (path.equals("/api/game/deviceStart") || path.equals("/api/log/gameRoleLogin")
                || path.equals("/api/log/gameRoleLevelUp") || path.equals("/api/log/heartBeat")) {
            return success(null);
        }
        return error("-1999");
    }

    private User newUser(String account) {
        User user = new User();
        user.account = account;
        user.userId = String.valueOf(++lastUserId);
        accounts.put(account, user);
        return user;
    }

    private String loggedIn(User user) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.account);
        JSONObject res = new JSONObject();
        res.put("authToken", token);
        res.put("account", user.account);
        return success(res);
    }

    private String success(JSONObject data) throws Exception {
        JSONObject res = new JSONObject();
        res.put("result", "1");
        if (data != null) {
            res.put("data", hex(aes(Cipher.ENCRYPT_MODE, data.toString().getBytes("UTF-8"))));
        }
        return res.toString();
    }

    private String error(String code) {
        return "{\"result\":\"" + code + "\"}";
    }

    private byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyAES.getBytes("UTF-8"), "AES"), new IvParameterSpec(ivAES.getBytes("UTF-8")));
        return cipher.doFinal(input);
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
