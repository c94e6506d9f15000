/*
 * Converts SearchParams to and from JSON for Moshi, mapping each field to its snake_case key. The
 * constructor fetches four delegate adapters from Moshi once, one per value type, and toJson and
 * fromJson reuse them for every field of that type. Writing emits all 23 keys in a fixed order.
 * Reading walks the object's keys in any order, matches each against a prebuilt options table, and
 * fills local variables that are finally passed to the SearchParams constructor.
 */
package ch.ricardo.data.models.response.cockpit;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;

import json.JsonOutput;
import json.JsonTypes;

import kotlin.collections.EmptySet;

import util.Checks;

public final class SearchParamsJsonAdapter extends JsonAdapter<SearchParams> {
    /**
     * Each name's position here is the index that selectName returns, and the switch in fromJson
     * maps that index to a field. Reordering or inserting a name shifts every case after it. For
     * example, category_nr is ninth, so it arrives as case 8.
     */
    public final JsonReader.Options jsonOptions =
            JsonReader.Options.of("languages",
                    "search_sentence", "price_min", "price_max",
                    "item_conditions", "payment_methods", "member_classes",
                    "availabilities", "category_nr", "offer_types",
                    "seller_nickname", "area_id", "area_country_id",
                    "listing_type", "sorting_type", "shippings", "zip_code",
                    "latitude", "longitude", "range", "search_full_match",
                    "search_one_of", "search_exclude");
    /**
     * Each delegate serves every field of its type: seven Integer lists, seven Strings, seven
     * Integers and two Doubles.
     */
    public final JsonAdapter<List<Integer>> intListAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Double> doubleAdapter;

    /**
     * Resolves the delegates with no qualifier annotations, so Moshi supplies the plain adapter
     * for each type; the name passed last is the first field that uses that adapter.
     */
    public SearchParamsJsonAdapter(Moshi moshi) {
        super();
        Checks.checkParameter(moshi, "moshi");
        ParameterizedType listType;
        // Builds the List<Integer> type so that the list adapter handles its elements as Integer.
        listType = JsonTypes.parameterizedType(List.class, Integer.class);

        EmptySet noAnnotations;
        noAnnotations = EmptySet.INSTANCE;
        intListAdapter = moshi.adapter(listType, noAnnotations, "languages");
        stringAdapter = moshi.adapter(java.lang.String.class, noAnnotations, "searchSentence");
        intAdapter = moshi.adapter(java.lang.Integer.class, noAnnotations, "category");
        doubleAdapter = moshi.adapter(java.lang.Double.class, noAnnotations, "latitude");
    }

    @Override
    public void toJson(JsonOutput writer, SearchParams value_) {
        Checks.checkParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Every key is written even when its value is null, in the options-table order, leaving
        // how a null is written to the delegate; fromJson does not depend on this order.
        writer.name("languages");
        intListAdapter.toJson(writer, value_.languages);
        writer.name("search_sentence");
        stringAdapter.toJson(writer, value_.searchSentence);
        writer.name("price_min");
        stringAdapter.toJson(writer, value_.priceMin);
        writer.name("price_max");
        stringAdapter.toJson(writer, value_.priceMax);
        writer.name("item_conditions");
        intListAdapter.toJson(writer, value_.itemConditions);
        writer.name("payment_methods");
        intListAdapter.toJson(writer, value_.paymentMethods);
        // sellerTypes is written under member_classes, the same key that fromJson maps to case 6.
        writer.name("member_classes");
        intListAdapter.toJson(writer, value_.sellerTypes);
        writer.name("availabilities");
        intListAdapter.toJson(writer, value_.availabilities);
        writer.name("category_nr");
        intAdapter.toJson(writer, value_.category);
        writer.name("offer_types");
        intListAdapter.toJson(writer, value_.offerTypes);
        writer.name("seller_nickname");
        stringAdapter.toJson(writer, value_.sellerNickname);
        writer.name("area_id");
        intAdapter.toJson(writer, value_.areaId);
        writer.name("area_country_id");
        intAdapter.toJson(writer, value_.areaCountryId);
        writer.name("listing_type");
        intAdapter.toJson(writer, value_.listingType);
        writer.name("sorting_type");
        intAdapter.toJson(writer, value_.sortingType);
        writer.name("shippings");
        intListAdapter.toJson(writer, value_.shippings);
        writer.name("zip_code");
        intAdapter.toJson(writer, value_.zipCode);
        writer.name("latitude");
        doubleAdapter.toJson(writer, value_.latitude);
        writer.name("longitude");
        doubleAdapter.toJson(writer, value_.longitude);
        writer.name("range");
        intAdapter.toJson(writer, value_.range);
        writer.name("search_full_match");
        stringAdapter.toJson(writer, value_.fullMatch);
        writer.name("search_one_of");
        stringAdapter.toJson(writer, value_.searchOneOf);
        writer.name("search_exclude");
        stringAdapter.toJson(writer, value_.searchExclude);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(37);
        sb.append("GeneratedJsonAdapter(");
        sb.append("SearchParams");
        sb.append(')');
        String toString = sb.toString();
        Checks.checkExpression(toString, "StringBuilder(capacity).…builderAction).toString()");
        return toString;
    }

    @Override
    public SearchParams fromJson(JsonReader reader) {
        Checks.checkParameter(reader, "reader");
        reader.beginObject();
        List<Integer> languages = null;
        String searchSentence = null;
        String priceMin = null;
        String priceMax = null;

        List<Integer> itemConditions = null;
        List<Integer> paymentMethods = null;
        List<Integer> sellerTypes = null;
        List<Integer> availabilities = null;

        Integer category = null;

        List<Integer> offerTypes = null;
        String sellerNickname = null;
        Integer areaId = null;
        Integer areaCountryId = null;

        Integer listingType = null;
        Integer sortingType = null;
        List<Integer> shippings = null;
        Integer zipCode = null;

        Double latitude = null;
        Double longitude = null;
        Integer range = null;

        String fullMatch = null;
        String searchOneOf = null;
        String searchExclude = null;

        while (reader.hasNext()) {
            switch (reader.selectName(jsonOptions)) {
                // selectName returns -1 for a key that is not in the table, so the name and then
                // its value are skipped to reach the next key; unknown keys are ignored rather
                // than rejected.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    languages = intListAdapter.fromJson(reader);
                    break;
                case 1:
                    searchSentence = stringAdapter.fromJson(reader);
                    break;
                case 2:
                    priceMin = stringAdapter.fromJson(reader);
                    break;
                case 3:
                    priceMax = stringAdapter.fromJson(reader);
                    break;
                case 4:
                    itemConditions = intListAdapter.fromJson(reader);
                    break;
                case 5:
                    paymentMethods = intListAdapter.fromJson(reader);
                    break;
                case 6:
                    sellerTypes = intListAdapter.fromJson(reader);
                    break;
                case 7:
                    availabilities = intListAdapter.fromJson(reader);
                    break;
                case 8:
                    category = intAdapter.fromJson(reader);
                    break;
                case 9:
                    offerTypes = intListAdapter.fromJson(reader);
                    break;
                case 10:
                    sellerNickname = stringAdapter.fromJson(reader);
                    break;
                case 11:
                    areaId = intAdapter.fromJson(reader);
                    break;
                case 12:
                    areaCountryId = intAdapter.fromJson(reader);
                    break;
                case 13:
                    listingType = intAdapter.fromJson(reader);
                    break;
                case 14:
                    sortingType = intAdapter.fromJson(reader);
                    break;
                case 15:
                    shippings = intListAdapter.fromJson(reader);
                    break;
                case 16:
                    zipCode = intAdapter.fromJson(reader);
                    break;
                case 17:
                    // latitude and longitude are the only two fields read through the Double
                    // delegate.
                    latitude = doubleAdapter.fromJson(reader);
                    break;
                case 18:
                    longitude = doubleAdapter.fromJson(reader);
                    break;
                case 19:
                    range = intAdapter.fromJson(reader);
                    break;
                case 20:
                    fullMatch = stringAdapter.fromJson(reader);
                    break;
                case 21:
                    searchOneOf = stringAdapter.fromJson(reader);
                    break;
                case 22:
                    searchExclude = stringAdapter.fromJson(reader);
                    break;
            }
        }
        // Called once hasNext reports no more keys, this consumes the closing brace of the object.
        reader.endObject();

        // No field is required, so the constructor runs even when keys are missing, with the
        // arguments in its positional order.
        return new SearchParams(languages, searchSentence, priceMin, priceMax,
                itemConditions, paymentMethods, sellerTypes, availabilities,
                category, offerTypes, sellerNickname, areaId,
                areaCountryId, listingType, sortingType, shippings,
                zipCode, latitude, longitude, range,
                fullMatch, searchOneOf, searchExclude);
    }
}
