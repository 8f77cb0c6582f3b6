/*
 * Holds a country, country code, city and ttl, and converts them to and from a JSON string for
 * caching.
 */
package unnamed;

import com.instabug.library.internal.storage.cache.Cacheable;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocationCache implements Cacheable {

    public String country;
    public String countryCode;
    public String city;
    /**
     * Stays -1 until `fromJson` runs; after that it is 0 when the key is missing.
     */
    public long ttl = -1;

    @Override
    public void fromJson(String cachedBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(cachedBody);
        // `optString` gives an empty string for missing keys.
        country = jsonObject.optString("country");
        countryCode = jsonObject.optString("country_code");
        city = jsonObject.optString("city");
        ttl = jsonObject.optLong("ttl");
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // `JSONObject.put` with a null value removes the key, so null fields are left out of the
        // output.
        jsonObject.put("country", country)
                .put("country_code", countryCode)
                .put("city", city)
                .put("ttl", ttl);

        return jsonObject.toString();
    }
}
