/*
 * Converts announcement items to and from JSON strings for caching, singly or as arrays. Arrays
 * are handled element by element through each item's string form. Nested features go through
 * NewFeature's own fromJson and toJson.
 */
package unnamed;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Announcement item cached as JSON. On a fresh instance, keys missing from the input leave fields at
 * their Java defaults. The answered flag is never written or read here, so it comes back false
 * after a round trip.
 */
public class AnnouncementItem implements Cacheable, Serializable {

    public long id;
    public String title;
    public String description;
    public ArrayList<String> options;
    public ArrayList<NewFeature> features;
    public String answer;
    public int type;
    public boolean answered;

    /**
     * A null array gives an empty list. Each element must be an object, or getJSONObject throws
     * JSONException.
     */
    public static ArrayList<AnnouncementItem> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<AnnouncementItem> questions = new ArrayList<>();

        if(jsonArray == null) {
            return questions;
        }

        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            AnnouncementItem question = new AnnouncementItem();
            // Each element is turned back into a string so the single-item parser can be reused.
            question.fromJson(jsonObject.toString());

            questions.add(question);
        }

        return questions;
    }

    /**
     * Inverse of fromJsonArray: each item's toJson output is parsed back into a JSONObject. A null
     * list gives an empty array.
     */
    public static JSONArray toJsonArray(ArrayList<AnnouncementItem> questions) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        if(questions == null) {
            return jsonArray;
        }

        for(AnnouncementItem question : questions) {
            jsonArray.put(new JSONObject(question.toJson()));

        }

        return jsonArray;
    }

    @Override
    public void fromJson(String questionJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(questionJson);

        // Each field is assigned only when its key is present, so on a reused instance an absent
        // key keeps the earlier value.
        if(jsonObject.has("id")) {
            this.id = jsonObject.getLong("id");
        }

        if(jsonObject.has("title")) {
            this.title = jsonObject.getString("title");
        }

        if(jsonObject.has("description")) {
            this.description = jsonObject.getString("description");
        }

        // A present options array replaces the whole list rather than merging into it.
        if(jsonObject.has("options")) {
            JSONArray jsonOptionsArray = jsonObject.getJSONArray("options");
            ArrayList<String> optionsList = new ArrayList<>();

            for(int i = 0; i < jsonOptionsArray.length(); i++) {
                optionsList.add(jsonOptionsArray.getString(i));
            }

            this.options = optionsList;
        }

        if(jsonObject.has("features")) {
            JSONArray featuresJsonArray = jsonObject.getJSONArray("features");
            ArrayList<NewFeature> features = new ArrayList<>();

            // Each element must be a JSON object, or getJSONObject throws.
            for(int i = 0; i < featuresJsonArray.length(); i++) {
                JSONObject featureJsonObject = featuresJsonArray.getJSONObject(i);
                NewFeature feature = new NewFeature();

                feature.fromJson(featureJsonObject.toString());

                features.add(feature);
            }

            this.features = features;
        }

        if(jsonObject.has("type")) {
            this.type = jsonObject.getInt("type");

        }

        if(jsonObject.has("answer")) {
            this.answer = jsonObject.getString("answer");
        }

    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ArrayList<NewFeature> features = this.features;

        JSONArray jsonArray = new JSONArray();

        // A null features list is written as an empty array, so after a round trip features comes
        // back as an empty list, not null.
        if(features != null) {
            for(NewFeature feature : features) {
                jsonArray.put(new JSONObject(feature.toJson()));

            }
        }


        // JSONObject.put with a null value removes the key, so a null title, answer or description
        // is left out, and fromJson then leaves that field null again.
        return jsonObject.put("id", this.id)
                .put("title", this.title)
                .put("options", new JSONArray(options))
                .put("features", jsonArray)
                .put("type", this.type)
                .put("answer", this.answer)
                .put("description", this.description)
                .put("type", this.type)
                .toString();
    }
}
