/*
 * Packages a search query, its SearchFilters, a search id and a FiltersUserOrigin into an
 * immutable Parcelable value. The four-argument constructor stores the values, while the masked
 * constructor substitutes defaults for chosen arguments before delegating to it. writeToParcel and
 * ParcelCreator share one field order, and equals, hashCode and toString cover all four fields.
 */
package ch.ricardo.ui.searchresult.filters;

import android.os.Parcel;
import android.os.Parcelable;

import ch.ricardo.data.search.SearchFilters;

import y0.s.b.n;

public final class FiltersInternalArgs implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public final String query;
    public final SearchFilters filters;
    public final String searchId;
    public final FiltersUserOrigin userOrigin;

    public FiltersInternalArgs(String query, SearchFilters searchFilters, String searchId, FiltersUserOrigin filtersUserOrigin) {
        // query is not passed to n.f and may be null; hashCode maps a null query to 0 and
        // writeToParcel writes it with writeString.
        n.f(searchFilters, "filters");
        n.f(searchId, "searchId");
        n.f(filtersUserOrigin, "userOrigin");
        this.query = query;
        this.filters = searchFilters;
        this.searchId = searchId;
        this.userOrigin = filtersUserOrigin;
    }

    // Bits of mask select which arguments fall back to their defaults.
    public FiltersInternalArgs(String query, SearchFilters searchFilters, String searchId, FiltersUserOrigin filtersUserOrigin, int mask) {
        // Bit 1 sets query to null, bit 2 replaces the filters with a newly built SearchFilters,
        // and bit 4 sets searchId to an empty string; userOrigin has no bit. For mask 5 (1 + 4),
        // query becomes null and searchId empty, while the given filters are kept.
        this((mask & 1) != 0 ? null : query, (mask & 2) != 0 ? new SearchFilters(null, null, null, false, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287, null) : searchFilters, (mask & 4) != 0 ? "" : searchId, filtersUserOrigin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FiltersInternalArgs) {
                FiltersInternalArgs filtersInternalArgs = (FiltersInternalArgs) obj;
                if (n.a(this.query, filtersInternalArgs.query) && n.a(this.filters, filtersInternalArgs.filters) && n.a(this.searchId, filtersInternalArgs.searchId) && n.a(this.userOrigin, filtersInternalArgs.userOrigin)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String query = this.query;
        int i = 0;
        // The hash folds the fields as ((queryHash * 31 + filtersHash) * 31 + searchIdHash) * 31 +
        // originHash, with 0 for any null.
        int hashCode = (query != null ? query.hashCode() : 0) * 31;
        SearchFilters searchFilters = this.filters;
        int hashCode2 = (hashCode + (searchFilters != null ? searchFilters.hashCode() : 0)) * 31;
        String searchId = this.searchId;
        int hashCode3 = (hashCode2 + (searchId != null ? searchId.hashCode() : 0)) * 31;
        FiltersUserOrigin filtersUserOrigin = this.userOrigin;
        if (filtersUserOrigin != null) {
            i = filtersUserOrigin.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FiltersInternalArgs(query=");
        builder.append(this.query);
        builder.append(", filters=");
        builder.append(this.filters);
        builder.append(", searchId=");
        builder.append(this.searchId);
        builder.append(", userOrigin=");
        builder.append(this.userOrigin);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // The write order (query, filters, searchId, userOrigin) is the order createFromParcel
        // reads back. The two strings sit first and third, so moving either breaks the match.
        parcel.writeString(this.query);
        parcel.writeParcelable(this.filters, i);
        parcel.writeString(this.searchId);
        parcel.writeParcelable(this.userOrigin, i);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            n.f(in, "in");
            // Both Parcelable reads use this class's loader so the SearchFilters and
            // FiltersUserOrigin classes can be found.
            return new FiltersInternalArgs(in.readString(),
                    (SearchFilters) in.readParcelable(FiltersInternalArgs.class.getClassLoader()), in.readString(),
                    (FiltersUserOrigin) in.readParcelable(FiltersInternalArgs.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int i) {
            return new FiltersInternalArgs[i];
        }
    }
}
