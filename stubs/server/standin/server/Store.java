// Stand-in for the app's backend server: the data and the rules behind every endpoint of the app's
// WebServiceAPI and ApiInterface, kept in memory. Written from the app's callers and DTOs.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Users, OTPs, tokens, the catalogue (categories, sub-categories, attributes, metadata options),
 * ads, uploaded pictures and devices. Each public method is one endpoint's work; a refused request
 * throws {@link ApiError}, which the server answers as an HTTP error with {"message": ...}.
 */
class Store {

    /** A refused request: its HTTP status and the message for the app. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static class User {
        String id, firstName, lastName, phoneNumber, password, profileImageURL = "";
        boolean verified;
    }

    private static class Ad {
        String id, userId, category, subcategory;
        double lat, lng;
        long seq;
        JsonObject json;
    }

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();      // phone number -> OTP not yet used
    private final Map<String, String> tokens = new HashMap<>();    // token -> user id
    private final Map<String, JsonObject> devices = new HashMap<>(); // push token -> device details
    private final Map<String, byte[]> uploads = new HashMap<>();   // file name -> picture
    private final Map<String, JsonObject> metadata = new HashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> subCategories = new HashMap<>();
    private final Map<String, String> parentOf = new HashMap<>();   // sub-category id -> category id
    private final JsonArray commonAttributes;
    private final List<Ad> ads = new ArrayList<>();
    private long adSeq;

    /** Loads the catalogue, the seed users and the seed ads; file names become URLs on baseUrl. */
    Store(Path seedFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : seed.getAsJsonArray("metadata")) {
            metadata.put(m.getAsJsonObject().get("_id").getAsString(), m.getAsJsonObject());
        }
        commonAttributes = seed.getAsJsonArray("attributes");
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            category.add("icon", icon(category.get("icon").getAsString()));
            for (JsonElement s : category.getAsJsonArray("subCategories")) {
                JsonObject sub = s.getAsJsonObject();
                sub.add("icon", icon(sub.get("icon").getAsString()));
                subCategories.put(sub.get("_id").getAsString(), sub);
                parentOf.put(sub.get("_id").getAsString(), category.get("_id").getAsString());
            }
            categories.put(category.get("_id").getAsString(), category);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject seedUser = u.getAsJsonObject();
            User user = newUser(seedUser.get("_id").getAsString(), seedUser.get("firstName").getAsString(),
                    seedUser.get("lastName").getAsString(), seedUser.get("phoneNumber").getAsString());
            user.password = seedUser.get("password").getAsString();
            user.profileImageURL = staticUrl(seedUser.get("profileImage").getAsString());
            user.verified = true;
        }
        for (JsonElement a : seed.getAsJsonArray("ads")) {
            JsonObject seedAd = a.getAsJsonObject();
            JsonObject sub = subCategories.get(seedAd.get("subcategory").getAsString());
            String categoryId = parentOf.get(seedAd.get("subcategory").getAsString());
            JsonArray pictures = new JsonArray();
            for (JsonElement p : seedAd.getAsJsonArray("pictures")) {
                pictures.add(staticUrl(p.getAsString()));
            }
            seedAd.addProperty("title", categories.get(categoryId).get("name").getAsString());
            seedAd.addProperty("category", categoryId);
            seedAd.addProperty("subcategoryTitle", sub.get("title").getAsString());
            seedAd.add("pictures", pictures);
            addAd(seedAd.get("_id").getAsString(), seedAd.get("user").getAsString(), seedAd);
        }
    }

    // ------------------------------------------------------------------ users, OTPs, tokens

    synchronized JsonObject signUp(String firstName, String lastName, String phoneNumber) {
        require(phoneNumber, "Phone number is required");
        User user = userByPhone(phoneNumber);
        if (user != null && user.verified) {
            throw new ApiError(409, "This number is already registered. Please log in.");
        }
        if (user == null) {
            user = newUser(newId(), firstName == null ? "" : firstName, lastName == null ? "" : lastName, phoneNumber);
        } else {
            user.firstName = firstName == null ? "" : firstName;
            user.lastName = lastName == null ? "" : lastName;
        }
        return otpReply(user);
    }

    synchronized JsonObject resendOtp(String phoneNumber) {
        require(phoneNumber, "Phone number is required");
        User user = userByPhone(phoneNumber);
        if (user == null) {
            throw new ApiError(404, "No account is registered with this number");
        }
        return otpReply(user);
    }

    /** A right OTP logs the user in: the reply carries a new token and the user. */
    synchronized JsonObject verifyOtp(String phoneNumber, String otp, String userId) {
        User user = phoneNumber == null ? null : userByPhone(phoneNumber);
        if (user == null || (userId != null && !userId.equals(user.id))) {
            throw new ApiError(404, "No account is registered with this number");
        }
        if (otp == null || !otp.equals(otps.get(phoneNumber))) {
            throw new ApiError(400, "The OTP is not valid");
        }
        otps.remove(phoneNumber);
        user.verified = true;
        JsonObject reply = loginReply(user, newToken(user), "Your number has been verified");
        reply.addProperty("userId", user.id);
        reply.addProperty("phoneNumber", user.phoneNumber);
        return reply;
    }

    synchronized JsonObject setPassword(String userId, String token, String password) {
        User user = userOfToken(userId, token);
        require(password, "PIN is required");
        user.password = password;
        return loginReply(user, token, "Your PIN has been saved");
    }

    synchronized JsonObject signIn(String phoneNumber, String password) {
        User user = phoneNumber == null ? null : userByPhone(phoneNumber);
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw new ApiError(401, "The phone number or PIN is not correct");
        }
        return loginReply(user, newToken(user), "Logged in");
    }

    synchronized JsonObject saveDevice(JsonObject device) {
        userOfToken(string(device, "userId"), string(device, "token"));
        require(string(device, "PushToken"), "PushToken is required");
        devices.put(string(device, "PushToken"), device);
        return message("Device saved");
    }

    /** The OTP last issued to this phone number and not yet used, or null. */
    synchronized String lastOtp(String phoneNumber) {
        return otps.get(phoneNumber);
    }

    // ------------------------------------------------------------------ catalogue

    synchronized JsonObject categories() {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject category : categories.values()) {
            list.add(category);
        }
        reply.add("categories", list);
        reply.add("attributes", commonAttributes);
        return reply;
    }

    synchronized JsonObject category(String id) {
        JsonObject category = categories.get(id);
        if (category == null) {
            throw new ApiError(404, "No such category");
        }
        return category;
    }

    synchronized JsonObject metadata(String id) {
        JsonObject options = metadata.get(id);
        if (options == null) {
            throw new ApiError(404, "No such metadata");
        }
        return options;
    }

    // ------------------------------------------------------------------ ads

    /** Stores the ad for the user identified by userId and token; answers it with "_id" and "user". */
    synchronized JsonObject postAd(JsonObject body) {
        User user = userOfToken(string(body, "userId"), string(body, "token"));
        return adJson(addAd(newId(), user.id, body));
    }

    /**
     * One page of ads (skip = skipIndex * limit). With "loc", a GeoJSON point {coordinates: [lng, lat]},
     * the nearest come first, otherwise the newest; categoryId and subCategoryId filter when given,
     * and so does userId when mine is true.
     */
    synchronized JsonObject fetchAds(JsonObject query, boolean mine) {
        final String categoryId = string(query, "categoryId");
        final String subCategoryId = string(query, "subCategoryId");
        final String userId = string(query, "userId");
        if (mine) {
            require(userId, "userId is required");
        }
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads) {
            if ((categoryId == null || categoryId.equals(ad.category))
                    && (subCategoryId == null || subCategoryId.equals(ad.subcategory))
                    && (!mine || userId.equals(ad.userId))) {
                found.add(ad);
            }
        }
        JsonObject loc = query.has("loc") && query.get("loc").isJsonObject() ? query.getAsJsonObject("loc") : null;
        if (loc != null) {
            JsonArray coordinates = loc.getAsJsonArray("coordinates");
            final double lng = coordinates.get(0).getAsDouble();
            final double lat = coordinates.get(1).getAsDouble();
            Collections.sort(found, new Comparator<Ad>() {
                @Override
                public int compare(Ad a, Ad b) {
                    return Double.compare(distanceKm(lat, lng, a.lat, a.lng), distanceKm(lat, lng, b.lat, b.lng));
                }
            });
        } else {
            Collections.sort(found, new Comparator<Ad>() {
                @Override
                public int compare(Ad a, Ad b) {
                    return Long.compare(b.seq, a.seq);
                }
            });
        }
        int limit = query.has("limit") ? query.get("limit").getAsInt() : 20;
        int skip = (query.has("skipIndex") ? query.get("skipIndex").getAsInt() : 0) * limit;
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && i < skip + limit; i++) {
            page.add(adJson(found.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("advertisement", page);
        return reply;
    }

    synchronized JsonObject adDetail(String id) {
        return adJson(ad(id));
    }

    synchronized JsonObject deleteAd(String id) {
        ads.remove(ad(id));
        return message("The ad has been deleted");
    }

    /** Keeps an uploaded picture of a signed-in user and answers its URL on this server. */
    synchronized String savePicture(String userId, String token, String fileName, byte[] data) {
        userOfToken(userId, token);
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = newId() + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT));
        uploads.put(name, data);
        return baseUrl + "/uploads/" + name;
    }

    synchronized byte[] picture(String name) {
        return uploads.get(name);
    }

    // ------------------------------------------------------------------ helpers

    private Ad addAd(String id, String userId, JsonObject body) {
        JsonObject sub = subCategories.get(string(body, "subcategory"));
        if (sub == null) {
            throw new ApiError(400, "Unknown sub-category");
        }
        Ad ad = new Ad();
        ad.json = new JsonObject();
        ad.json.addProperty("_id", id);
        for (String key : new String[]{"title", "category", "subcategory", "subcategoryTitle", "properties", "pictures", "location"}) {
            if (body.has(key)) {
                ad.json.add(key, body.get(key));
            }
        }
        try {
            JsonObject location = body.getAsJsonObject("location");
            ad.lat = location.get("lat").getAsDouble();
            ad.lng = location.get("lng").getAsDouble();
        } catch (RuntimeException e) {
            throw new ApiError(400, "The ad needs a location with lat and lng");
        }
        ad.id = id;
        ad.userId = userId;
        ad.subcategory = sub.get("_id").getAsString();
        ad.category = parentOf.get(ad.subcategory);
        ad.seq = ++adSeq;
        ads.add(ad);
        return ad;
    }

    private Ad ad(String id) {
        for (Ad ad : ads) {
            if (ad.id.equals(id)) {
                return ad;
            }
        }
        throw new ApiError(404, "No such ad");
    }

    private JsonObject adJson(Ad ad) {
        JsonObject json = ad.json.deepCopy();
        json.add("user", userJson(users.get(ad.userId)));
        return json;
    }

    private User newUser(String id, String firstName, String lastName, String phoneNumber) {
        User user = new User();
        user.id = id;
        user.firstName = firstName;
        user.lastName = lastName;
        user.phoneNumber = phoneNumber;
        users.put(id, user);
        return user;
    }

    private User userByPhone(String phoneNumber) {
        for (User user : users.values()) {
            if (user.phoneNumber.equals(phoneNumber)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose token this is, if the token was issued to userId. */
    private User userOfToken(String userId, String token) {
        if (userId == null || token == null || !userId.equals(tokens.get(token))) {
            throw new ApiError(401, "Your session is not valid. Please log in again.");
        }
        return users.get(userId);
    }

    private JsonObject otpReply(User user) {
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(user.phoneNumber, otp);
        System.out.println("OTP for " + user.phoneNumber + ": " + otp);
        JsonObject reply = message("An OTP has been sent to " + user.phoneNumber);
        reply.addProperty("userId", user.id);
        reply.addProperty("phoneNumber", user.phoneNumber);
        return reply;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    private JsonObject loginReply(User user, String token, String message) {
        JsonObject reply = message(message);
        reply.addProperty("token", token);
        reply.add("user", userJson(user));
        return reply;
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", user.id);
        json.addProperty("firstName", user.firstName);
        json.addProperty("lastName", user.lastName);
        json.addProperty("displayName", (user.firstName + " " + user.lastName).trim());
        json.addProperty("phoneNumber", user.phoneNumber);
        json.addProperty("profileImageURL", user.profileImageURL);
        return json;
    }

    private JsonObject icon(String fileName) {
        JsonObject icon = new JsonObject();
        icon.addProperty("url", staticUrl(fileName));
        icon.addProperty("name", fileName);
        return icon;
    }

    private String staticUrl(String fileName) {
        return baseUrl + "/static/" + fileName;
    }

    private String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static JsonObject message(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        return json;
    }

    /** A string member, or null when it is absent, JSON null or empty. */
    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    private static void require(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, message);
        }
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
