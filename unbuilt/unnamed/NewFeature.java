/*
 * Stores one feature entry (id, title, description, icon URL) and converts it to and from a JSON
 * string for caching.
 */
package unnamed;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFeature implements Cacheable, Serializable {

	public long id;

	public String title;
	public String description;
	public String iconUrl;

	@Override
	public void fromJson(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		if (jsonObject.has("id")) {
			this.id = jsonObject.getLong("id");
		} else {
			// An absent id becomes -1, while absent title or description leave the current field
			// values unchanged.
			this.id = -1;
		}

		if (jsonObject.has("title")) {
			this.title = jsonObject.getString("title");
		}

		if (jsonObject.has("description")) {
			this.description = jsonObject.getString("description");
		}

		this.iconUrl = jsonObject.optString("icon_url", "");
	}

	@Override
	public String toJson() throws JSONException {
		// org.json's put removes a key whose value is null, so null fields are left out of the
		// output.
		return new JSONObject()
				.put("id", this.id)
				.put("title", this.title)
				.put("description", this.description)
				.put("icon_url", this.iconUrl)
				.toString();
	}
}
