/*
 * Stand-in for the app's own backend, which cannot be reached here: an HTTP server on 127.0.0.1
 * with in-memory state (users, wallets, transactions, chat, blocks, bookings, reviews, reported
 * locations, coin purchases, uploaded files), answering from that state and the request. It routes
 * on the last path segment (auth.profile, ...); the app reaches it through the property api.base.
 *
 * Start: java -cp target/classes:gson-2.10.1.jar backend.Backend <port> [stubs/backend/seed.json]
 * (prints its URL). From Java: start(0), seed(json) (rows as in seed.json), url(), stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.AbstractMap.SimpleEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    public static final String NO_TIME = "0000-00-00 00:00:00";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Double> PER_COIN = Map.of("USD", 1.00, "EUR", 0.92, "CAD", 1.36);
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public int id;
        public String userType = "customer", firstName = "", lastName = "", email = "", userName = "", nickName = "",
                password = "", contactNo = "", countryCode = "", profileImage = "", docFile = "", isTwoFactorEnable = "n",
                latitude = "", longitude = "";
        public boolean loggedIn = true;
    }

    public static class Wallet {
        public int userId;
        public double balance;
    }

    /** kind: deposit, payment or redeem; transactionType: credit or debit. */
    public static class Transaction {
        public int userId;
        public String kind = "deposit", transactionType = "credit", adminFee = "0.00", transactionId = "TXN" + rnd(10),
                coins = "0", date = now();
    }

    /** messageType: text or attachment (path is then the served file's URL). */
    public static class Message {
        public String messageId, sender, receiver, message = "", messageType = "text", path = "", time = now(),
                type = "", typeId = "";
    }

    public static class Block {
        public int userId, blockUserId;
    }

    /** serviceStatus: p, a, r, c, cl, d or s; serviceHours and extendRequestTime in minutes. */
    public static class Booking {
        public int id, customerId, providerId;
        public String serviceId = "", serviceName = "", description = "", categoryName = "", subcategoryName = "",
                serviceHours = "60", fullFillmentFee = "", fareEstimate = "", serviceStatus = "p", isExtendedRequest = "n",
                isExtended = "n", extendRequestTime = "", extendRequestCost = "", serviceDeliveryType = "",
                estimatedServiceDate = "", serviceType = "y", latitude = "", longitude = "", serviceRate = "", amount = "",
                serviceStartTime = NO_TIME, serviceEndTime = NO_TIME, city = "", town = "", country = "";
    }

    public static class Review {
        public int userId, bookingId;
        public String serviceId, review;
        public double rating;
    }

    /** A user's reported location (userId) or a ride's (orderId = booking id). */
    public static class Location {
        public String userId = "", orderId = "", latitude, longitude, location = "", city = "", type, time = now();
    }

    public static class Purchase {
        public int userId;
        public String paymentIntentId, currency, amount, coins, description, status = "pending";
    }

    private static class Seed {
        List<User> users = List.of();
        List<Wallet> wallets = List.of();
        List<Transaction> transactions = List.of();
        List<Message> messages = List.of();
        List<Block> blocks = List.of();
        List<Booking> bookings = List.of();
        List<Review> reviews = List.of();
        List<Location> locations = List.of();
        List<Purchase> purchases = List.of();
    }

    private static class No extends RuntimeException {
        No(String why) {
            super(why);
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Wallet> wallets = new LinkedHashMap<>();
    public final List<Transaction> transactions = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();
    public final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Location> locations = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    /** Uploaded files by their path, "/files/<id>/<name>". */
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private int seq;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void seed(String json) {
        Seed s = GSON.fromJson(json, Seed.class);
        for (User u : s.users) {
            users.put(u.id, u);
            seq = Math.max(seq, u.id);
        }
        for (Booking b : s.bookings) {
            bookings.put(b.id, b);
            seq = Math.max(seq, b.id);
        }
        for (Message m : s.messages) {
            m.messageId = m.messageId == null ? "" + ++seq : m.messageId;
            seq = Math.max(seq, num(m.messageId));
            messages.add(m);
        }
        for (Wallet w : s.wallets) {
            wallets.put(w.userId, w);
        }
        transactions.addAll(s.transactions);
        blocks.addAll(s.blocks);
        reviews.addAll(s.reviews);
        locations.addAll(s.locations);
        purchases.addAll(s.purchases);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            backend.seed(Files.readString(Paths.get(args[1])));
        }
        System.out.println(backend.url());
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int code = 200;
        byte[] body = x.getRequestBody().readAllBytes();
        synchronized (this) {
            if (path.startsWith("/files/")) {
                out = files.get(path);
                String guess = URLConnection.guessContentTypeFromName(path);
                type = guess != null ? guess : "application/octet-stream";
            } else {
                out = GSON.toJson(answer(x, path.substring(path.lastIndexOf('/') + 1), body)).getBytes(UTF_8);
            }
        }
        if (out == null) {
            code = 404;
            out = "Not found".getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private Map<String, Object> answer(HttpExchange x, String route, byte[] body) {
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        Map<String, SimpleEntry<String, byte[]>> up = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        String ct = x.getRequestHeaders().getFirst("Content-Type"), host = x.getRequestHeaders().getFirst("Host");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, up);
        } else {
            form(new String(body, UTF_8), p);
        }
        try {
            return route(route, p, up, "http://" + host);
        } catch (No no) {
            return map("status", false, "message", no.getMessage());
        }
    }

    private Map<String, Object> route(String r, Map<String, String> p, Map<String, SimpleEntry<String, byte[]>> up, String base) {
        switch (r) {
            case "auth.profile": {
                User u = user(p.get("user_id"));
                return ok("Profile found", "profileDataItem", pick(u, "profileImage firstName lastName email contactNo "
                        + "countryCode isTwoFactorEnable latitude longitude", "userId", u.id));
            }
            case "auth.logout":
                user(p.get("user_id")).loggedIn = false;
                return ok("Logged out");
            case "user.updateCurrentLocation": {
                User u = user(p.get("user_id"));
                Location l = location(p, "userId", u.id, "user");
                u.latitude = l.latitude;
                u.longitude = l.longitude;
                return ok("Location updated");
            }
            case "product.driverlocationupdate":
                location(p, "orderId", booking(p.get("order_id")).id, p.get("type"));
                return ok("Location updated");
            case "general.getcoinprice": {
                check(p.get("type").equals("buy"), "Unknown price type");
                double[] q = quote(p.get("currency"), p.get("coins"));
                return ok("Price found", "data", map("total", f2(q[3]), "stripeFees", f2(q[1]), "admin", "5%",
                        "perCoin", f2(q[0]), "adminCommision", f2(q[2])));
            }
            case "stripe.createEphemeralKey": {
                User u = user(p.get("user_id"));
                quote(p.get("currency"), p.get("ucc_coins"));
                check(dbl(p.get("payment_amount")) > 0, "Invalid payment amount");
                Purchase b = row(Purchase.class, "userId", u.id, "paymentIntentId", "pi_" + rnd(24), "currency", p.get("currency"),
                        "amount", p.get("payment_amount"), "coins", p.get("ucc_coins"), "description", p.get("description"));
                purchases.add(b);
                long now = System.currentTimeMillis() / 1000;
                // The ephemeral key JSON is assembled here from random ids and a random secret
                // with livemode false, whereas a key created through Stripe's API is issued and
                // recorded by Stripe, so Stripe's servers know neither this key nor its secret.
                String key = GSON.toJson(map("id", "ephkey_" + rnd(24), "object", "ephemeral_key",
                        "associated_objects", Collections.singletonList(map("id", "cus_wantlist" + u.id, "type", "customer")),
                        "created", now, "expires", now + 3600, "livemode", false, "secret", "ek_test_" + rnd(32)));
                // The client secret copies the shape of a PaymentIntent secret but names an intent
                // made up on the line above, unlike a secret returned by Stripe, which belongs to
                // an intent that exists at Stripe.
                return ok("Ephemeral key created", "data", map("clientSecret", b.paymentIntentId + "_secret_" + rnd(24),
                        "echemeralKeyObj", key));
            }
            case "stripe.checkStripeStatus": {
                User u = user(p.get("user_id"));
                check(!p.get("status").equals("fail"), "Payment failed");
                check(p.get("status").equals("success"), "Unknown payment status");
                Purchase b = purchases.stream().filter(c -> c.userId == u.id && c.status.equals("pending")
                        && c.paymentIntentId.equals(p.get("transaction_id"))).findFirst().orElseThrow(() -> new No("Unknown payment"));
                b.status = "paid";
                wallet(u.id).balance += num(b.coins);
                transactions.add(row(Transaction.class, "userId", u.id, "adminFee", f2(quote(b.currency, b.coins)[2]),
                        "transactionId", b.paymentIntentId, "coins", b.coins));
                return ok("Coins added to your wallet");
            }
            case "wallet.myWallet":
                return ok("Wallet found", "walletDataItem", map("balance", f2(wallet(user(p.get("user_id")).id).balance)));
            case "payment.paymentHistory":
            case "deposit.depositHistory":
            case "redeem.redeemHistory": {
                User u = user(p.get("user_id"));
                String kind = r.substring(0, r.indexOf('.'));
                List<Transaction> l = new ArrayList<>();
                for (Transaction t : transactions) {
                    if (t.userId == u.id && t.kind.equals(kind)) l.add(0, t);
                }
                l.sort((a, b) -> b.date.compareTo(a.date));
                return page(l, p, "transactionHistoryDataItems", "No transactions found");
            }
            case "user.getconversation":
            case "user.getNewMessage": {
                User u = user(p.get("user_id")), o = user(p.get("to_user_id"));
                List<Message> l = new ArrayList<>();
                for (Message m : messages) {
                    if (m.sender.equals("" + u.id) && m.receiver.equals("" + o.id) || m.sender.equals("" + o.id) && m.receiver.equals("" + u.id)) l.add(m);
                }
                l.sort((a, b) -> a.time.equals(b.time) ? num(a.messageId) - num(b.messageId) : a.time.compareTo(b.time));
                if (r.equals("user.getNewMessage")) {
                    int after = p.get("last_message_id").isEmpty() ? 0 : num(p.get("last_message_id"));
                    check(after >= 0, "Invalid last message id");
                    l.removeIf(m -> num(m.messageId) <= after);
                    check(!l.isEmpty(), "No new messages");
                    return ok("New messages", "messageDataItemList", l);
                }
                Collections.reverse(l);
                Map<String, Object> a = page(l, p, "messageDataItemList", "No messages yet");
                a.put("isBlockedByMe", blocked(u, o));
                a.put("isBlockedByUser", blocked(o, u));
                return a;
            }
            case "user.sendmessage": {
                User u = user(p.get("user_id")), o = user(p.get("to_user_id"));
                check(u != o, "You cannot message yourself");
                check(!blocked(u, o), "You have blocked this user");
                check(!blocked(o, u), "This user has blocked you");
                String type = p.get("message_type"), path = "";
                if (type.equals("text")) {
                    check(!p.get("message").trim().isEmpty(), "Message is empty");
                } else {
                    check(type.equals("attachment"), "Unknown message type");
                    path = save(need(up.get("file"), "Attach a file"), base);
                }
                Message m = row(Message.class, "messageId", "" + ++seq, "sender", "" + u.id, "receiver", "" + o.id, "message",
                        p.get("message"), "messageType", type, "path", path, "type", p.get("type"), "typeId", p.get("type_id"));
                messages.add(m);
                return ok("Message sent", "messageDataItem", m);
            }
            case "user.blockUser": {
                User u = user(p.get("user_id")), o = user(p.get("block_user_id"));
                check(u != o, "You cannot block yourself");
                boolean block = !blocks.removeIf(b -> b.userId == u.id && b.blockUserId == o.id);
                if (block) blocks.add(row(Block.class, "userId", u.id, "blockUserId", o.id));
                return ok(block ? "User blocked" : "User unblocked", "data", map("blockCount", block ? "1" : "0"));
            }
            case "service.myserviceusages": {
                User u = user(p.get("user_id"));
                boolean buyer = p.get("user_type").equals("buyer");
                check(buyer || p.get("user_type").equals("saller"), "Unknown user type");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Booking b : bookings.values()) {
                    if ((buyer ? b.customerId : b.providerId) == u.id) l.add(0, task(b, buyer));
                }
                return page(l, p, "taskDataItems", "No tasks found");
            }
            case "service.handlebookingrequest": {
                Booking b = booking(p.get("booking_id"));
                int by = num(p.get("provider_id"));
                String s = p.get("booking_status");
                if (s.equals("a") || s.equals("r")) {
                    check(by == b.providerId, "Only the provider can accept or reject this booking");
                    check(b.serviceStatus.equals("p"), "This booking is no longer pending");
                } else {
                    check(s.equals("cl"), "Unknown booking status");
                    check(by == b.providerId || by == b.customerId, "You are not a party of this booking");
                    check(b.serviceStatus.equals("p") || b.serviceStatus.equals("a"), "This booking can no longer be cancelled");
                }
                b.serviceStatus = s;
                return ok(s.equals("a") ? "Booking accepted" : s.equals("r") ? "Booking rejected" : "Booking cancelled");
            }
            case "service.acceptRejectExtendServiceRequest": {
                Booking b = booking(p.get("booking_id"));
                String s = p.get("extend_service_status");
                check(num(p.get("provider_id")) == b.providerId, "Only the provider can answer this extension request");
                check(b.isExtendedRequest.equals("y"), "There is no extension request for this booking");
                check(s.equals("a") || s.equals("r"), "Unknown extension status");
                if (s.equals("a")) {
                    b.serviceHours = "" + (num(b.serviceHours) + Math.max(0, num(b.extendRequestTime)));
                    b.isExtended = "y";
                }
                b.isExtendedRequest = "n";
                return ok(s.equals("a") ? "Extension accepted" : "Extension rejected");
            }
            case "service.end_service": {
                Booking b = booking(p.get("booking_id"));
                check(num(p.get("provider_id")) == b.customerId, "Only the customer can end this service");
                check(b.serviceStatus.equals("s"), "This service is not in progress");
                b.serviceStatus = "c";
                b.serviceEndTime = now();
                return ok("Service ended");
            }
            case "service.addServiceReview": {
                Booking b = booking(p.get("booking_id"));
                int by = num(p.get("user_id"));
                check(by == b.customerId || by == b.providerId, "You are not a party of this booking");
                check(p.get("service_id").equals(b.serviceId), "This service does not belong to the booking");
                double rating = dbl(p.get("rating"));
                check(rating >= 1 && rating <= 5, "Rating must be between 1 and 5");
                check(!p.get("review").trim().isEmpty(), "Please write a review");
                check(reviews.stream().noneMatch(v -> v.bookingId == b.id && v.userId == by), "You have already reviewed this booking");
                reviews.add(row(Review.class, "userId", by, "bookingId", b.id, "serviceId", b.serviceId, "rating", rating,
                        "review", p.get("review").trim()));
                return ok("Thank you for your review");
            }
            case "service.bookingdetail": {
                Booking b = booking(p.get("booking_id"));
                return ok("Booking found", "serviceDataItem", pick(b, "serviceId serviceStartTime serviceEndTime estimatedServiceDate "
                        + "serviceRate amount isExtended isExtendedRequest extendRequestTime extendRequestCost city town country",
                        "serviceHour", b.serviceHours));
            }
            case "partner.signupPartner": {
                String[] required = {"email_id", "Email", "first_name", "First name", "last_name", "Last name",
                        "password", "Password", "contact_no", "Contact number", "user_name", "User name"};
                for (int i = 0; i < required.length; i += 2) {
                    check(!p.get(required[i]).trim().isEmpty(), required[i + 1] + " is required");
                }
                String email = p.get("email_id").trim(), name = p.get("user_name").trim();
                check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Invalid email address");
                for (User o : users.values()) {
                    check(!o.email.equalsIgnoreCase(email), "The email " + email + " is already registered");
                    check(!o.userName.equalsIgnoreCase(name), "The user name " + name + " is already taken");
                }
                SimpleEntry<String, byte[]> doc = need(up.get("doc_file"), "Document is required");
                SimpleEntry<String, byte[]> photo = need(up.get("profile_image"), "Profile photo is required");
                User u = row(User.class, "id", ++seq, "userType", "partner", "email", email, "userName", name,
                        "firstName", p.get("first_name").trim(), "lastName", p.get("last_name").trim(), "password", p.get("password"),
                        "contactNo", p.get("contact_no").trim(), "nickName", p.get("nick_name").trim(),
                        "docFile", save(doc, base), "profileImage", save(photo, base), "loggedIn", false);
                users.put(u.id, u);
                return ok("Registration successful");
            }
            default:
                throw new No("Unknown request");
        }
    }

    private Map<String, Object> task(Booking b, boolean buyer) {
        User c = users.getOrDefault(b.customerId, new User()), v = users.getOrDefault(b.providerId, new User());
        String s = b.serviceStatus;
        return pick(b, "serviceName description categoryName subcategoryName serviceHours fullFillmentFee fareEstimate "
                        + "serviceStatus isExtendedRequest isExtended serviceDeliveryType estimatedServiceDate serviceType latitude longitude",
                "bookingId", "" + b.id, "providerDisplayName", (v.firstName + " " + v.lastName).trim(),
                "customersDisplayName", (c.firstName + " " + c.lastName).trim(),
                "taskStatus", s.equals("s") ? "ongoing" : s.equals("p") || s.equals("a") ? "upcoming" : "past",
                "profileImage", (buyer ? v : c).profileImage, "providerLatitude", v.latitude, "providerLongitude", v.longitude,
                "customerProfileImg", c.profileImage, "customersLatitude", c.latitude, "customersLongitude", c.longitude);
    }

    private User user(String id) {
        return need(users.get(num(id)), "User not found");
    }

    private Booking booking(String id) {
        return need(bookings.get(num(id)), "Booking not found");
    }

    private Wallet wallet(int userId) {
        return wallets.computeIfAbsent(userId, k -> row(Wallet.class, "userId", k));
    }

    private boolean blocked(User by, User whom) {
        return blocks.stream().anyMatch(b -> b.userId == by.id && b.blockUserId == whom.id);
    }

    private Location location(Map<String, String> p, String idKey, int id, String type) {
        check(Math.abs(dbl(p.get("latitude"))) <= 90 && Math.abs(dbl(p.get("longitude"))) <= 180, "Invalid latitude or longitude");
        Location l = row(Location.class, idKey, "" + id, "latitude", p.get("latitude"), "longitude", p.get("longitude"),
                "location", p.get("location"), "city", p.get("city"), "type", type);
        locations.add(l);
        return l;
    }

    /** {per coin, card fee, admin commission, total} for a currency and a coin count. */
    private static double[] quote(String currency, String coins) {
        double per = need(PER_COIN.get(currency), "Unknown currency"), n = num(coins);
        check(n > 0, "The number of coins must be a whole number above 0");
        double sub = cents(n * per), fee = cents(sub * 0.029 + 0.30), admin = cents(sub * 0.05);
        return new double[]{per, fee, admin, sub + fee + admin};
    }

    private String save(SimpleEntry<String, byte[]> file, String base) {
        String path = "/files/" + ++seq + "/" + file.getKey().replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, file.getValue());
        return base + path;
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> p, String key, String none) {
        int page = num(p.get("page")), limit = num(p.get("limit"));
        check(page > 0 && limit > 0, "Invalid page or limit");
        long from = (long) (page - 1) * limit;
        check(from < all.size(), none);
        return ok("Success", "lastPage", (all.size() + limit - 1) / limit,
                key, all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    /** Splits a multipart body (read as ISO-8859-1, so bytes map 1:1) into fields and files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, SimpleEntry<String, byte[]>> up) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : ("\r\n" + new String(body, ISO_8859_1)).split(Pattern.quote("\r\n--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher n = name.matcher(part.substring(0, Math.max(end, 0)));
            if (end < 0 || !n.find()) continue;
            byte[] data = part.substring(end + 4).getBytes(ISO_8859_1);
            Matcher f = file.matcher(part.substring(0, end));
            if (f.find()) {
                if (data.length > 0) up.put(n.group(1), new SimpleEntry<>(f.group(1), data));
            } else {
                p.put(n.group(1), new String(data, UTF_8));
            }
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A new row of the given type with the given field values; the other fields keep their defaults. */
    private static <T> T row(Class<T> type, Object... kv) {
        return GSON.fromJson(GSON.toJsonTree(map(kv)), type);
    }

    /** kv, plus the named fields of row. */
    private static Map<String, Object> pick(Object row, String names, Object... kv) {
        JsonObject all = GSON.toJsonTree(row).getAsJsonObject();
        Map<String, Object> m = map(kv);
        for (String n : names.split(" ")) m.put(n, all.get(n));
        return m;
    }

    private static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = map("status", true, "message", message);
        m.putAll(map(kv));
        return m;
    }

    private static <T> T need(T value, String why) {
        check(value != null, why);
        return value;
    }

    private static void check(boolean ok, String why) {
        if (!ok) throw new No(why);
    }

    private static int num(String s) {
        return s != null && s.matches(" *\\d{1,9} *") ? Integer.parseInt(s.trim()) : -1;
    }

    private static double dbl(String s) {
        return s.trim().matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(s.trim()) : Double.NaN;
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String rnd(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(RANDOM.nextInt(62)));
        return s.toString();
    }
}
