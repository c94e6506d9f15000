/*
 * Search refinement kinds, each with a snake_case string key returned by getKey.
 */
package ch.ricardo.ui.searchResult;

public enum RefinementType {
    SPELLCHECK ("spellcheck"),
    /**
     * The key "reduce_search_sentence" is longer than the constant name, so name() and getKey
     * differ.
     */
    REDUCE_SENTENCE ("reduce_search_sentence"),
    REMOVE_CATEGORY ("remove_category"),
    REMOVE_CATEGORY_ADD_DESC ("remove_category_and_add_description");

    private final String key;
    RefinementType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
