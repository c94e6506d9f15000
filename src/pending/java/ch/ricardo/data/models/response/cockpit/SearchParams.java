/*
 * Holds one set of search filters as an immutable value. It can travel as JSON through the
 * @JsonName keys on its constructor, and between Android components as a Parcelable. The
 * constructor, copy and CREATOR all build instances from the same 23 values in the same positional
 * order, so that order is shared by JSON decoding, parcel reading and copying. writeToParcel and
 * CREATOR.createFromParcel form a matched pair: one writes the fields in declaration order with
 * null flags, and the other reads them back in exactly that order. equals, hashCode and toString
 * each visit all 23 fields, so a new field must be added to each of them and to both parcel
 * methods.
 */
package ch.ricardo.data.models.response.cockpit;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonClass;

import java.util.List;

import json.JsonName;

import util.Checks;

import parcel.ParcelLists;

/**
 * Marks the class for Moshi, which with generateAdapter set resolves the SearchParamsJsonAdapter
 * class by name instead of reflecting over the fields.
 */
@JsonClass(generateAdapter = true)
public final class SearchParams implements Parcelable {
    /**
     * Every field is a boxed type or a reference, so each may be null; a missing JSON key yields
     * null, and both the parcel code and hashCode keep null distinct from an empty list or zero.
     */
    public final List<Integer> languages;
    public final String searchSentence;
    /**
     * Prices are kept as strings, not numbers, so they pass through exactly as received and are
     * never parsed here.
     */
    public final String priceMin;
    public final String priceMax;
    public final List<Integer> itemConditions;
    public final List<Integer> paymentMethods;
    /**
     * sellerTypes travels under the JSON key member_classes, so its field name differs from its
     * wire name.
     */
    public final List<Integer> sellerTypes;
    public final List<Integer> availabilities;
    /**
     * category is read from and written to the JSON key category_nr.
     */
    public final Integer category;
    public final List<Integer> offerTypes;
    public final String sellerNickname;
    public final Integer areaId;
    public final Integer areaCountryId;
    public final Integer listingType;
    public final Integer sortingType;
    public final List<Integer> shippings;
    public final Integer zipCode;
    /**
     * latitude and longitude are the only Double fields; they are the only values written with
     * writeDouble, while every other number goes through writeInt.
     */
    public final Double latitude;
    public final Double longitude;
    public final Integer range;
    /**
     * fullMatch maps to search_full_match, while searchOneOf and searchExclude keep the search
     * prefix in their field names.
     */
    public final String fullMatch;
    public final String searchOneOf;
    public final String searchExclude;

    /**
     * Stores each argument as given, with no checks, so any combination of nulls is accepted.
     * Lists are kept by reference and not copied, so a caller that later changes a passed list
     * also changes this object's contents and its hash.
     */
    public SearchParams(
            List<Integer> languages,
            @JsonName(name = "search_sentence") String searchSentence,
            @JsonName(name = "price_min") String priceMin,
            @JsonName(name = "price_max") String priceMax,
            @JsonName(name = "item_conditions") List<Integer> itemConditions,
            @JsonName(name = "payment_methods") List<Integer> paymentMethods,
            @JsonName(name = "member_classes") List<Integer> sellerTypes,
            List<Integer> availabilities,
            @JsonName(name = "category_nr") Integer category,
            @JsonName(name = "offer_types") List<Integer> offerTypes,
            @JsonName(name = "seller_nickname") String sellerNickname,
            @JsonName(name = "area_id") Integer areaId,
            @JsonName(name = "area_country_id") Integer areaCountryId,
            @JsonName(name = "listing_type") Integer listingType,
            @JsonName(name = "sorting_type") Integer sortingType,
            List<Integer> shippings,
            @JsonName(name = "zip_code") Integer zipCode,
            Double latitude,
            Double longitude,
            Integer range,
            @JsonName(name = "search_full_match") String fullMatch,
            @JsonName(name = "search_one_of") String searchOneOf,
            @JsonName(name = "search_exclude") String searchExclude) {
        this.languages = languages;
        this.searchSentence = searchSentence;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.itemConditions = itemConditions;
        this.paymentMethods = paymentMethods;
        this.sellerTypes = sellerTypes;
        this.availabilities = availabilities;
        this.category = category;
        this.offerTypes = offerTypes;
        this.sellerNickname = sellerNickname;
        this.areaId = areaId;
        this.areaCountryId = areaCountryId;
        this.listingType = listingType;
        this.sortingType = sortingType;
        this.shippings = shippings;
        this.zipCode = zipCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.range = range;
        this.fullMatch = fullMatch;
        this.searchOneOf = searchOneOf;
        this.searchExclude = searchExclude;
    }

    // Lists are written as a presence flag, then the size, then the elements;
    // ParcelLists.readInto reads the next element into the list and returns the advanced index.
    public static final Parcelable.Creator<SearchParams> CREATOR = new Parcelable.Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            Checks.checkParameter(in, "parcel");
            // A list is rebuilt only when its flag int is nonzero; otherwise it stays null, which
            // keeps a null list distinct from an empty one.
            java.util.ArrayList<java.lang.Integer> _languages = null;
            if (in.readInt() != 0) {
                int _c_languages = in.readInt();
                // The size read from the parcel sets the initial capacity, and the loop stops once
                // the index from readInto reaches that size. For example, a list written as 1, 2,
                // 3, 7 reads flag 1, size 2, then the elements 3 and 7; a list written as 1, 0
                // gives an empty list because the loop test fails at once.
                _languages = new java.util.ArrayList<java.lang.Integer>(_c_languages);
                int i0 = 0;
                while (i0 != _c_languages) {
                    i0 = ParcelLists.readInto(in, _languages, i0, 1);
                }
            }
            // Strings carry no flag: readString returns what writeString wrote, null included, so
            // a null string comes back as null.
            java.lang.String searchSentence = in.readString();
            java.lang.String priceMin = in.readString();
            java.lang.String priceMax = in.readString();
            java.util.ArrayList<java.lang.Integer> _itemConditions = null;
            if (in.readInt() != 0) {
                int _c_itemConditions = in.readInt();
                _itemConditions = new java.util.ArrayList<java.lang.Integer>(_c_itemConditions);
                int i1 = 0;
                while (i1 != _c_itemConditions) {
                    i1 = ParcelLists.readInto(in, _itemConditions, i1, 1);
                }
            }
            java.util.ArrayList<java.lang.Integer> _paymentMethods = null;
            if (in.readInt() != 0) {
                int _c_paymentMethods = in.readInt();
                _paymentMethods = new java.util.ArrayList<java.lang.Integer>(_c_paymentMethods);
                int i2 = 0;
                while (i2 != _c_paymentMethods) {
                    i2 = ParcelLists.readInto(in, _paymentMethods, i2, 1);
                }
            }
            // sellerTypes is read at this position because writeToParcel writes it fourth among
            // the lists, after paymentMethods.
            java.util.ArrayList<java.lang.Integer> _sellerTypes = null;
            if (in.readInt() != 0) {
                int _c_sellerTypes = in.readInt();
                _sellerTypes = new java.util.ArrayList<java.lang.Integer>(_c_sellerTypes);
                int i3 = 0;
                while (i3 != _c_sellerTypes) {
                    i3 = ParcelLists.readInto(in, _sellerTypes, i3, 1);
                }
            }
            java.util.ArrayList<java.lang.Integer> _availabilities = null;
            if (in.readInt() != 0) {
                int _c_availabilities = in.readInt();
                _availabilities = new java.util.ArrayList<java.lang.Integer>(_c_availabilities);
                int i4 = 0;
                while (i4 != _c_availabilities) {
                    i4 = ParcelLists.readInto(in, _availabilities, i4, 1);
                }
            }
            // Nullable numbers use a flag int: 0 means null with nothing after it, and any other
            // value means one int follows.
            java.lang.Integer category;
            if (in.readInt() == 0) {
                category = null;
            } else {
                category = in.readInt();
            }
            java.util.ArrayList<java.lang.Integer> _offerTypes = null;
            if (in.readInt() != 0) {
                int _c_offerTypes = in.readInt();
                _offerTypes = new java.util.ArrayList<java.lang.Integer>(_c_offerTypes);
                int i5 = 0;
                while (i5 != _c_offerTypes) {
                    i5 = ParcelLists.readInto(in, _offerTypes, i5, 1);
                }
            }
            java.lang.String sellerNickname = in.readString();
            // areaId, areaCountryId, listingType and sortingType follow in that order, each with
            // the same flag-then-int layout as category.
            java.lang.Integer areaId;
            if (in.readInt() == 0) {
                areaId = null;
            } else {
                areaId = in.readInt();
            }
            java.lang.Integer areaCountryId;
            if (in.readInt() == 0) {
                areaCountryId = null;
            } else {
                areaCountryId = in.readInt();
            }
            java.lang.Integer listingType;
            if (in.readInt() == 0) {
                listingType = null;
            } else {
                listingType = in.readInt();
            }
            java.lang.Integer sortingType;
            if (in.readInt() == 0) {
                sortingType = null;
            } else {
                sortingType = in.readInt();
            }
            java.util.ArrayList<java.lang.Integer> _shippings = null;
            if (in.readInt() != 0) {
                int _c_shippings = in.readInt();
                _shippings = new java.util.ArrayList<java.lang.Integer>(_c_shippings);
                int i6 = 0;
                while (i6 != _c_shippings) {
                    i6 = ParcelLists.readInto(in, _shippings, i6, 1);
                }
            }
            java.lang.Integer zipCode;
            if (in.readInt() == 0) {
                zipCode = null;
            } else {
                zipCode = in.readInt();
            }
            // The two coordinates read their payload with readDouble, matching writeDouble;
            // reading them as ints would shift every later field.
            java.lang.Double latitude;
            if (in.readInt() == 0) {
                latitude = null;
            } else {
                latitude = in.readDouble();
            }
            java.lang.Double longitude;
            if (in.readInt() == 0) {
                longitude = null;
            } else {
                longitude = in.readDouble();
            }
            java.lang.Integer range;
            if (in.readInt() == 0) {
                range = null;
            } else {
                range = in.readInt();
            }
            // The three search-text strings are read last and with no flags, mirroring the last
            // three writeString calls.
            java.lang.String fullMatch = in.readString();
            java.lang.String searchOneOf = in.readString();
            java.lang.String searchExclude = in.readString();
            // Arguments go in constructor order; swapping two of the same type, such as priceMin
            // and priceMax, would compile and silently exchange the values.
            return new SearchParams(_languages, searchSentence, priceMin, priceMax, _itemConditions, _paymentMethods, _sellerTypes, _availabilities, category, _offerTypes, sellerNickname, areaId, areaCountryId, listingType, sortingType, _shippings, zipCode, latitude, longitude, range, fullMatch, searchOneOf, searchExclude);
        }

        @Override
        public SearchParams[] newArray(int size) {
            // Returns an array of the requested length with every slot null, ready for the caller
            // to fill.
            return new SearchParams[size];
        }
    };

    /**
     * Builds a new instance from the 23 arguments alone and takes nothing from this one, so every
     * value to keep must be passed back in. The lists given are shared with the new object, not
     * copied.
     */
    public final SearchParams copy(
            List<Integer> languages,
            @JsonName(name = "search_sentence") String searchSentence,
            @JsonName(name = "price_min") String priceMin,
            @JsonName(name = "price_max") String priceMax,
            @JsonName(name = "item_conditions") List<Integer> itemConditions,
            @JsonName(name = "payment_methods") List<Integer> paymentMethods,
            @JsonName(name = "member_classes") List<Integer> sellerTypes,
            List<Integer> availabilities,
            @JsonName(name = "category_nr") Integer category,
            @JsonName(name = "offer_types") List<Integer> offerTypes,
            @JsonName(name = "seller_nickname") String sellerNickname,
            @JsonName(name = "area_id") Integer areaId,
            @JsonName(name = "area_country_id") Integer areaCountryId,
            @JsonName(name = "listing_type") Integer listingType,
            @JsonName(name = "sorting_type") Integer sortingType,
            List<Integer> shippings,
            @JsonName(name = "zip_code") Integer zipCode,
            Double latitude,
            Double longitude,
            Integer range,
            @JsonName(name = "search_full_match") String fullMatch,
            @JsonName(name = "search_one_of") String searchOneOf,
            @JsonName(name = "search_exclude") String searchExclude) {
        return new SearchParams(languages, searchSentence, priceMin, priceMax, itemConditions, paymentMethods, sellerTypes, availabilities, category, offerTypes, sellerNickname, areaId, areaCountryId, listingType, sortingType, shippings, zipCode, latitude, longitude, range, fullMatch, searchOneOf, searchExclude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special contents flag is
        // reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SearchParams)) {
            return false;
        }

        SearchParams params = (SearchParams) o;
        if (!Checks.areEqual(languages, params.languages)) {
            return false;
        }
        if (!Checks.areEqual(searchSentence, params.searchSentence)) {
            return false;
        }
        if (!Checks.areEqual(priceMin, params.priceMin)) {
            return false;
        }
        if (!Checks.areEqual(priceMax, params.priceMax)) {
            return false;
        }
        if (!Checks.areEqual(itemConditions, params.itemConditions)) {
            return false;
        }
        if (!Checks.areEqual(paymentMethods, params.paymentMethods)) {
            return false;
        }
        if (!Checks.areEqual(sellerTypes, params.sellerTypes)) {
            return false;
        }
        if (!Checks.areEqual(availabilities, params.availabilities)) {
            return false;
        }
        if (!Checks.areEqual(category, params.category)) {
            return false;
        }
        if (!Checks.areEqual(offerTypes, params.offerTypes)) {
            return false;
        }
        if (!Checks.areEqual(sellerNickname, params.sellerNickname)) {
            return false;
        }
        if (!Checks.areEqual(areaId, params.areaId)) {
            return false;
        }
        if (!Checks.areEqual(areaCountryId, params.areaCountryId)) {
            return false;
        }
        if (!Checks.areEqual(listingType, params.listingType)) {
            return false;
        }
        if (!Checks.areEqual(sortingType, params.sortingType)) {
            return false;
        }
        if (!Checks.areEqual(shippings, params.shippings)) {
            return false;
        }
        if (!Checks.areEqual(zipCode, params.zipCode)) {
            return false;
        }
        if (!Checks.areEqual(latitude, params.latitude)) {
            return false;
        }
        if (!Checks.areEqual(longitude, params.longitude)) {
            return false;
        }
        if (!Checks.areEqual(range, params.range)) {
            return false;
        }
        if (!Checks.areEqual(fullMatch, params.fullMatch)) {
            return false;
        }
        if (!Checks.areEqual(searchOneOf, params.searchOneOf)) {
            return false;
        }
        if (!Checks.areEqual(searchExclude, params.searchExclude)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        int resultLanguages = languages == null ? 0 : languages.hashCode();
        int resultsearchSentence = searchSentence == null ? 0 : searchSentence.hashCode();
        int resultpriceMin = priceMin == null ? 0 : priceMin.hashCode();
        int resultpriceMax = priceMax == null ? 0 : priceMax.hashCode();
        int resultitemConditions = itemConditions == null ? 0 : itemConditions.hashCode();
        int resultpaymentMethods = paymentMethods == null ? 0 : paymentMethods.hashCode();
        int resultsellerTypes = sellerTypes == null ? 0 : sellerTypes.hashCode();
        int resultavailabilities = availabilities == null ? 0 : availabilities.hashCode();
        int resultcategory = category == null ? 0 : category.hashCode();
        int resultoffertypes = offerTypes == null ? 0 : offerTypes.hashCode();
        int resultsellernickname = sellerNickname == null ? 0 : sellerNickname.hashCode();
        int resultareaId = areaId == null ? 0 : areaId.hashCode();
        int resultareacountryid = areaCountryId == null ? 0 : areaCountryId.hashCode();
        int resultlistingtype = listingType == null ? 0 : listingType.hashCode();
        int resultsortingtype = sortingType == null ? 0 : sortingType.hashCode();
        int resultshippings = shippings == null ? 0 : shippings.hashCode();
        int resultzipcode = zipCode == null ? 0 : zipCode.hashCode();
        int resultlatitude = latitude == null ? 0 : latitude.hashCode();
        int resultlongitude = longitude == null ? 0 : longitude.hashCode();
        int resultrange = range == null ? 0 : range.hashCode();
        int resultfullmatch = fullMatch == null ? 0 : fullMatch.hashCode();
        int resultoneof = searchOneOf == null ? 0 : searchOneOf.hashCode();
        int resultexclude = searchExclude == null ? 0 : searchExclude.hashCode();

        // The first field ends up multiplied by 31 twenty-two times and the last not at all. For
        // example, if only searchExclude is set and its hash is 5, the result is 5; if only
        // languages is set with hash 5, the result is 5 times 31 to the 22nd power, wrapped to int
        // by overflow.
        hash = ((((((((((((((((((((((hash + resultLanguages )* 31 + resultsearchSentence)* 31 + resultpriceMin)
                * 31 + resultpriceMax)* 31 + resultitemConditions)* 31 + resultpaymentMethods)* 31 + resultsellerTypes)
                * 31 + resultavailabilities)* 31 + resultcategory)* 31 + resultoffertypes)* 31 + resultsellernickname)
                * 31 + resultareaId)* 31 + resultareacountryid)* 31 + resultlistingtype)* 31 + resultsortingtype)
                * 31 + resultshippings)* 31 + resultzipcode)* 31 + resultlatitude)* 31 + resultlongitude)* 31 + resultrange)
                * 31 + resultfullmatch)* 31 + resultoneof )* 31 + resultexclude;
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchParams(");
        sb.append("languages=").append(languages);
        sb.append(", searchSentence=").append(searchSentence);
        sb.append(", priceMin=").append(priceMin);
        sb.append(", priceMax=").append(priceMax);
        sb.append(", itemConditions=").append(itemConditions);
        sb.append(", paymentMethods=").append(paymentMethods);
        sb.append(", sellerTypes=").append(sellerTypes);
        sb.append(", availabilities=").append(availabilities);
        sb.append(", category=").append(category);
        sb.append(", offerTypes=").append(offerTypes);
        sb.append(", sellerNickname=").append(sellerNickname);
        sb.append(", areaId=").append(areaId);
        sb.append(", areaCountryId=").append(areaCountryId);
        sb.append(", listingType=").append(listingType);
        sb.append(", sortingType=").append(sortingType);
        sb.append(", shippings=").append(shippings);
        sb.append(", zipCode=").append(zipCode);
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", range=").append(range);
        sb.append(", fullMatch=").append(fullMatch);
        sb.append(", searchOneOf=").append(searchOneOf);
        sb.append(", searchExclude=").append(searchExclude);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameter(out, "out");
        // Each field is copied to a local and branched on null. Null writes a single 0; otherwise
        // 1 is written, then for a list its size and each element as an int, so [4, 9] becomes 1,
        // 2, 4, 9.
        List<Integer> _languages = languages;
        if (_languages == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_languages.size());
            for (java.lang.Integer _item : _languages) {
                // writeInt takes a primitive, so each element is unboxed here and must be
                // non-null.
                out.writeInt(_item);
            }
        }
        // Strings go straight to writeString, since the parcel encodes a null string by itself.
        out.writeString(searchSentence);
        out.writeString(priceMin);
        out.writeString(priceMax);
        List<Integer> _itemConditions = itemConditions;
        if (_itemConditions == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_itemConditions.size());
            for (java.lang.Integer _item : _itemConditions) {
                out.writeInt(_item);
            }
        }
        List<Integer> _paymentMethods = paymentMethods;
        if (_paymentMethods == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_paymentMethods.size());
            for (java.lang.Integer _item : _paymentMethods) {
                out.writeInt(_item);
            }
        }
        List<Integer> _sellerTypes = sellerTypes;
        if (_sellerTypes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_sellerTypes.size());
            for (java.lang.Integer _item : _sellerTypes) {
                out.writeInt(_item);
            }
        }
        List<Integer> _availabilities = availabilities;
        if (_availabilities == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_availabilities.size());
            for (java.lang.Integer _item : _availabilities) {
                out.writeInt(_item);
            }
        }
        // A nullable Integer writes 1 and then the value, so 0 and null stay distinct: category 0
        // becomes 1, 0, while a null category becomes just 0.
        Integer _category = category;
        if (_category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_category);
        }
        List<Integer> _offerTypes = offerTypes;
        if (_offerTypes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_offerTypes.size());
            for (java.lang.Integer _item : _offerTypes) {
                out.writeInt(_item);
            }
        }
        out.writeString(sellerNickname);
        Integer _areaId = areaId;
        if (_areaId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_areaId);
        }
        Integer _areaCountryId = areaCountryId;
        if (_areaCountryId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_areaCountryId);
        }
        Integer _listingType = listingType;
        if (_listingType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_listingType);
        }
        Integer _sortingType = sortingType;
        if (_sortingType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_sortingType);
        }
        List<Integer> _shippings = shippings;
        if (_shippings == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_shippings.size());
            for (java.lang.Integer _item : _shippings) {
                out.writeInt(_item);
            }
        }
        Integer _zipCode = zipCode;
        if (_zipCode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_zipCode);
        }
        Double _latitude = latitude;
        if (_latitude == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Coordinates use writeDouble so no precision is lost, matching readDouble on the
            // reading side.
            out.writeDouble(_latitude);
        }
        Double _longitude = longitude;
        if (_longitude == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(_longitude);
        }
        Integer _range = range;
        if (_range == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(_range);
        }
        // The three search-text strings are written last because CREATOR reads them last.
        out.writeString(fullMatch);
        out.writeString(searchOneOf);
        out.writeString(searchExclude);
    }
}
