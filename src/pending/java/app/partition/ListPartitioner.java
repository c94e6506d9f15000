/*
 * Splits a list into consecutive, ordered sublists of at most chunkSize elements. The sublists
 * come from subList, so they are views backed by the input list.
 */
package app.partition;

import java.util.ArrayList;
import java.util.List;

import transform.Transformer;

public final class ListPartitioner<T> implements Transformer {

    public final int chunkSize;

    public ListPartitioner(int chunkSize) {

        // Zero or a negative size is refused because it would keep index from ever advancing.
        if (chunkSize < 1) {
            throw new IllegalArgumentException("Chunk size must be greater than 0!");
        }

        this.chunkSize = chunkSize;
    }

    @Override
    public final Object apply(Object obj) {
        List shards = (List) obj;

        validation.Checks.checkNotNull(shards, "Shards must not be null!");
        validation.Checks.checkElements(shards);
        validation.Checks.checkList(shards);

        List<List<T>> result = new ArrayList<>();

        int shardCount = shards.size();

        int index = 0;

        // With 7 elements and chunkSize 3, the slices are [0,3), [3,6) and [6,7). An empty list
        // yields an empty result.
        while (index < shardCount) {

            int nextSliceSize = chunkSize;

            // the last slice takes only the remaining shards.
            if(index + chunkSize >= shardCount) {
                nextSliceSize = shardCount - index;
            }

            result.add(shards.subList(index, index + nextSliceSize));
            index += nextSliceSize;
        }

        return result;
    }
}
