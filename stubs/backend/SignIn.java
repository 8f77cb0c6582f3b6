/*
 * Stand-in for the sign-in service (Auth0), written for local runs and tests. It answers as the
 * data file's test user, already signed in, so that the Auth0 Android SDK 1.29 runs its real
 * Universal Login + PKCE flow and ID-token checks against it:
 *   GET  /authorize               302 to redirect_uri with code and the same state
 *   POST /oauth/token             authorization_code (PKCE S256 checked) and refresh_token grants,
 *                                 JSON or form body; POST /delegation takes the non-OIDC refresh
 *   GET  /userinfo                the bearer token's user, with the claims its scope allows
 *   GET  /v2/logout               302 to returnTo
 *   GET  /.well-known/jwks.json   the RSA key, made at start, that signs the RS256 tokens
 * The issuer is "http://HOST:PORT/" as the client addressed the server: what the SDK expects when
 * its domain is "http://127.0.0.1:PORT". Access tokens are RS256 JWTs for the requested audience;
 * the API endpoints accept them as bearer tokens until they expire.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.Call;
import static backend.BackendServer.GSON;
import static backend.BackendServer.Reply;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

/**
 * Answers the sign-in service's OAuth endpoints for one test user: authorize stores a one-use code
 * with its PKCE challenge, token exchanges it or a stored refresh token for RS256 tokens signed by
 * a key pair made in the constructor, and verify checks those tokens for userinfo and the API.
 */
final class SignIn {
    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();

    private final JsonObject auth;
    private final JsonObject user;
    private final String clientId;
    private final KeyPair keys;
    private final String kid;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> refreshTokens = new ConcurrentHashMap<>();

    SignIn(JsonObject data) {
        auth = data.getAsJsonObject("auth");
        user = data.getAsJsonObject("user");
        clientId = str(auth, "clientId");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        kid = randomToken(9);
    }

    /** Signs the test user in at once: a code for the PKCE challenge, sent back with the state. */
    Reply authorize(Call c) {
        Map<String, String> q = c.query;
        String redirect = q.get("redirect_uri");
        if (!clientId.equals(q.get("client_id"))) return Reply.text(400, "Unknown client_id");
        // Unlike Auth0, which rejects a redirect_uri that is not among the application's allowed
        // callback URLs, this stub redirects to any non-empty value.
        if (redirect == null || redirect.isEmpty()) return Reply.text(400, "Missing redirect_uri");
        if (!"code".equals(q.get("response_type"))) return back(c, "error=unsupported_response_type", "Only response_type=code is served");
        if (q.get("audience") != null && !q.get("audience").equals(str(auth, "audience"))) {
            return back(c, "error=access_denied", "Service not found: " + q.get("audience"));
        }
        if (q.get("code_challenge") == null || !"S256".equals(q.get("code_challenge_method"))) {
            return back(c, "error=invalid_request", "PKCE with code_challenge_method=S256 is required");
        }
        String code = randomToken(24);
        codes.put(code, obj(null, "challenge", q.get("code_challenge"), "redirect", redirect, "nonce", q.get("nonce"),
                "scope", q.containsKey("scope") ? q.get("scope") : "openid", "audience", q.get("audience"),
                "expires", System.currentTimeMillis() + 600000L));
        return back(c, "code=" + enc(code), null);
    }

    private static Reply back(Call c, String result, String description) {
        String redirect = c.query.get("redirect_uri");
        String state = c.query.get("state");
        return Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + result
                + (description == null ? "" : "&error_description=" + enc(description)) + (state == null ? "" : "&state=" + enc(state)));
    }

    Reply token(Call c) {
        if (!c.method.equals("POST")) return oauthError(405, "invalid_request", "Use POST");
        JsonObject body = c.params();
        if (body == null) return oauthError(400, "invalid_request", "Body must be JSON or form fields");
        String grantType = str(body, "grant_type");
        if (!clientId.equals(str(body, "client_id"))) return oauthError(401, "access_denied", "Unauthorized");
        if ("authorization_code".equals(grantType)) {
            JsonObject grant = codes.remove(String.valueOf(str(body, "code")));
            String verifier = str(body, "code_verifier");
            if (grant == null || grant.get("expires").getAsLong() < System.currentTimeMillis()) {
                return oauthError(403, "invalid_grant", "Invalid authorization code");
            }
            if (!str(grant, "redirect").equals(str(body, "redirect_uri"))) {
                return oauthError(403, "invalid_grant", "redirect_uri does not match the authorize request");
            }
            if (verifier == null || !B64.encodeToString(sha256(verifier)).equals(str(grant, "challenge"))) {
                return oauthError(403, "invalid_grant", "Failed to verify code verifier");
            }
            return Reply.json(200, issue(grant, c.base() + "/", true));
        }
        if ("refresh_token".equals(grantType) || "urn:ietf:params:oauth:grant-type:jwt-bearer".equals(grantType)) {
            JsonObject grant = refreshTokens.get(String.valueOf(str(body, "refresh_token")));
            return grant == null ? oauthError(403, "invalid_grant", "Unknown or invalid refresh token") : Reply.json(200, issue(grant, c.base() + "/", false));
        }
        return oauthError(403, "unsupported_grant_type", "Unsupported grant type: " + grantType);
    }

    /** The tokens of a grant; the ID token carries the nonce and a refresh token comes only on the code exchange. */
    private JsonObject issue(JsonObject grant, String issuer, boolean codeExchange) {
        long now = System.currentTimeMillis() / 1000;
        String scope = str(grant, "scope");
        JsonArray audiences = new JsonArray();
        if (str(grant, "audience") != null) audiences.add(str(grant, "audience"));
        audiences.add(issuer + "userinfo");
        JsonObject access = claims(issuer, now, auth.get("accessTokenSeconds").getAsLong());
        access.add("aud", audiences);
        access.addProperty("azp", clientId);
        access.addProperty("scope", scope);
        access.addProperty("jti", randomToken(12));
        JsonObject out = obj(null, "access_token", sign(access));
        if (hasScope(scope, "openid")) {
            JsonObject id = claims(issuer, now, auth.get("idTokenSeconds").getAsLong());
            id.addProperty("aud", clientId);
            id.addProperty("auth_time", now);
            if (codeExchange && str(grant, "nonce") != null) id.addProperty("nonce", str(grant, "nonce"));
            for (Map.Entry<String, JsonElement> e : profile(scope, issuer).entrySet()) id.add(e.getKey(), e.getValue());
            out.addProperty("id_token", sign(id));
        }
        out.addProperty("scope", scope);
        out.addProperty("expires_in", auth.get("accessTokenSeconds").getAsLong());
        out.addProperty("token_type", "Bearer");
        // In this stub a refresh token is kept in memory with no expiry, so every token is lost
        // when the server restarts.
        if (codeExchange && hasScope(scope, "offline_access")) {
            String refresh = randomToken(32);
            JsonObject kept = grant.deepCopy();
            kept.remove("nonce");
            refreshTokens.put(refresh, kept);
            out.addProperty("refresh_token", refresh);
        }
        return out;
    }

    private JsonObject claims(String issuer, long now, long lifetime) {
        return obj(null, "iss", issuer, "sub", str(user, "sub"), "iat", now, "exp", now + lifetime);
    }

    /** The test user's profile claims that the scope allows. */
    private JsonObject profile(String scope, String issuer) {
        JsonObject o = new JsonObject();
        if (hasScope(scope, "profile")) {
            o = obj(null, "name", str(user, "name"), "given_name", str(user, "givenName"), "family_name", str(user, "familyName"),
                    "nickname", str(user, "nickname"), "picture", issuer.replaceAll("/$", "") + str(user, "picture"),
                    "updated_at", Instant.now().toString());
        }
        if (hasScope(scope, "email")) {
            o.addProperty("email", str(user, "email"));
            o.add("email_verified", user.get("emailVerified"));
        }
        return o;
    }

    Reply userinfo(Call c) {
        JsonObject claims = verify(c.header("Authorization"), false);
        if (claims == null) return Reply.text(401, "Unauthorized");
        JsonObject out = obj(null, "sub", str(claims, "sub"));
        for (Map.Entry<String, JsonElement> e : profile(str(claims, "scope"), c.base() + "/").entrySet()) out.add(e.getKey(), e.getValue());
        return Reply.json(200, out);
    }

    /**
     * Unlike Auth0, which redirects only to returnTo URLs on the allowed logout list, this stub
     * redirects to any returnTo it is given, and with no returnTo it answers plain text "OK".
     */
    Reply logout(Call c) {
        String client = c.query.get("client_id");
        String returnTo = c.query.get("returnTo");
        if (client != null && !client.equals(clientId)) return Reply.text(400, "Unknown client_id");
        return returnTo == null || returnTo.isEmpty() ? Reply.text(200, "OK") : Reply.redirect(returnTo);
    }

    /**
     * The key set holds the one key made at start, so tokens signed before a restart no longer
     * verify, whereas Auth0 keeps publishing its tenant keys across requests.
     */
    Reply jwks() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        JsonObject jwk = obj(null, "alg", "RS256", "kty", "RSA", "use", "sig", "kid", kid,
                "n", B64.encodeToString(unsigned(key.getModulus())), "e", B64.encodeToString(unsigned(key.getPublicExponent())));
        return Reply.json(200, obj(null, "keys", Collections.singletonList(jwk)));
    }

    /**
     * The claims of a bearer token ("Bearer X" or just "X") that this server signed and that has
     * not expired; for the API its audience must also hold the configured audience. Else null.
     */
    JsonObject verify(String header, boolean forApi) {
        String token = header == null ? "" : header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(keys.getPublic());
            verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!verifier.verify(Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject claims = BackendServer.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (claims == null || claims.get("exp").getAsLong() * 1000 <= System.currentTimeMillis()) return null;
            boolean forAudience = claims.get("aud").isJsonArray() && claims.getAsJsonArray("aud").contains(auth.get("audience"));
            return !forApi || forAudience ? claims : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String sign(JsonObject claims) {
        JsonObject header = obj(null, "alg", "RS256", "typ", "JWT", "kid", kid);
        String input = B64.encodeToString(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + B64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(input.getBytes(StandardCharsets.US_ASCII));
            return input + "." + B64.encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply oauthError(int status, String error, String description) {
        return Reply.json(status, obj(null, "error", error, "error_description", description));
    }

    private static boolean hasScope(String scope, String wanted) {
        return scope != null && Arrays.asList(scope.split("\\s+")).contains(wanted);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b[0] == 0 && b.length > 1 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return B64.encodeToString(b);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
