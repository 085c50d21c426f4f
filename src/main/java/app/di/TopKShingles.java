/*
 * Helpers for picking a bounded set of word shingles by hash. buildShingle joins consecutive
 * words, hashShingles and modPow give hashes modulo MOD, and offerBounded keeps at most capacity
 * entries in a priority queue.
 */
package app.di;

import java.util.PriorityQueue;

import javax.annotation.ParametersAreNonnullByDefault;

import util.SdkLog;

@ParametersAreNonnullByDefault
public final class TopKShingles {
    private static final long MOD = 1073807359L;
    private static final long MAX_INT = 2147483647L;

    public static void offerBounded(int capacity, long hashValue, String shingle, int index, PriorityQueue<ShingleEntry> queue) {
        ShingleEntry entry = new ShingleEntry(hashValue, shingle, index);
        // A full queue accepts a new entry only if the head's index and hash are both no greater
        // than the new entry's. An equal entry is not added twice, and going over capacity polls
        // the head.
        if (queue.size() != capacity || (queue.peek().index <= index && queue.peek().hashValue <= hashValue)) {
            if (!queue.contains(entry)) {
                queue.add(entry);
                if (queue.size() > capacity) {
                    queue.poll();
                }
            }
        }
    }

    public static String buildShingle(String[] words, int start, int length) {
        // Needs a length of at least 1. For the words a b c d, start 1 and length 2 give "b c".
        if (words.length < start + length) {
            SdkLog.log("Unable to construct shingle");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int last = (length + start) - 1;
        while (start < last) {
            sb.append(words[start]);
            sb.append(' ');
            start++;
        }
        sb.append(words[last]);
        return sb.toString();
    }

    // Computes base^exponent modulo MOD by repeated squaring.
    public static long modPow(long base, int exponent) {
        // The exponent must be at least 1, because 0 recurses without end. For example, 3^5
        // becomes 9^2 = 81, and 81 times 3 = 243. With base under MOD, each product stays below
        // MOD squared, which fits in a long.
        if (exponent == 1) {
            return base;
        }
        if ((exponent & 1) == 0) {
            return modPow((base * base) % MOD, exponent >> 1) % MOD;
        }
        return (((modPow((base * base) % MOD, exponent >> 1) % MOD) * base) % MOD) % MOD;
    }

    // Rolling hash over the first count words, modulo MOD.
    public static long hashShingles(String[] words, int offset, int count) {
        long hash = (StringHasher.hash(words[0]) + MAX_INT) % MOD;
        for (int i = 1; i < count; i++) {
            hash = (((hash * 16785407) % MOD) + (((StringHasher.hash(words[i]) + MAX_INT) % MOD))) % MOD;
        }
        return hash;
    }
}
