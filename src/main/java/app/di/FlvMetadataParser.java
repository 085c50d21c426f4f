/*
 * Parses a script-data tag to extract the total duration and a keyframe index of times and byte
 * positions. readMetadataTag checks for a string value equal to onMetaData followed by an array
 * value and reads that array through readEcmaArray. readAmfType recurses for nested values.
 * Results are left in the public fields for the caller to read, and the method itself always
 * returns false.
 */
package app.di;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlvMetadataParser extends MetadataParser {
    /**
     * Keeps this initial value unless a positive duration is found.
     */
    public long durationMicros = -9223372036854775807L;
    /**
     * Parallel arrays: index i holds a keyframe's time in microseconds and its byte position. Both
     * stay empty unless every entry parses.
     */
    public long[] keyframeTimes = new long[0];
    public long[] keyframePositions = new long[0];

    public FlvMetadataParser() {
        super(new DiscardingTrack());
    }

    /**
     * Reads one value whose type byte the caller has already consumed. Type 0 gives a double, 1 a
     * boolean, 2 a string, 3 and 8 maps, 10 a list and 11 a date. Any other type returns null
     * without consuming bytes, and callers drop null values.
     */
    public static Object readAmfType(ParsableByteArray parsableByteArray, int i) {
        if (i == 0) {
            return Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong()));
        }
        if (i == 1) {
            return Boolean.valueOf(parsableByteArray.readUnsignedByte() == 1);
        }
        if (i == 2) {
            return readAmfString(parsableByteArray);
        }
        if (i == 3) {
            HashMap map = new HashMap();
            while (true) {
                // Each entry is a key followed by a type byte, so the terminating type 9 also
                // comes after a key, which is read and discarded.
                String key = readAmfString(parsableByteArray);
                int type = parsableByteArray.readUnsignedByte();
                if (type == 9) {
                    return map;
                }
                Object value = readAmfType(parsableByteArray, type);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        if (i == 8) {
            return readEcmaArray(parsableByteArray);
        }
        if (i == 10) {
            int count = parsableByteArray.readUnsignedIntToInt();
            ArrayList arrayList = new ArrayList();
            for (int index = 0; index < count; index++) {
                Object value = readAmfType(parsableByteArray, parsableByteArray.readUnsignedByte());
                if (value != null) {
                    arrayList.add(value);
                }
            }
            return arrayList;
        }
        if (i != 11) {
            return null;
        }
        // The date is stored as a double of milliseconds followed by two more bytes, which are
        // skipped here.
        Date date = new Date((long) Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong())).doubleValue());
        parsableByteArray.skipBytes(2);
        return date;
    }

    public static String readAmfString(ParsableByteArray parsableByteArray) {
        // The length is a two-byte unsigned prefix; the bytes are decoded with the platform
        // default charset, and the position moves past them.
        int length = parsableByteArray.readUnsignedShort();
        int start = parsableByteArray.position;
        parsableByteArray.skipBytes(length);
        return new String(parsableByteArray.data, start, length);
    }

    public static HashMap<String, Object> readEcmaArray(ParsableByteArray parsableByteArray) {
        int count = parsableByteArray.readUnsignedIntToInt();
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = readAmfString(parsableByteArray);
            Object value = readAmfType(parsableByteArray, parsableByteArray.readUnsignedByte());
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    @Override
    public final boolean isFormatSupported(ParsableByteArray parsableByteArray) {
        return true;
    }

    @Override
    public final boolean readMetadataTag(ParsableByteArray parsableByteArray, long j) {
        if (parsableByteArray.readUnsignedByte() != 2) {
            return false;
        }
        // Only the name onMetaData followed by type 8 is accepted; anything else returns false and
        // leaves the fields unchanged.
        if (!"onMetaData".equals(readAmfString(parsableByteArray)) || parsableByteArray.readUnsignedByte() != 8) {
            return false;
        }
        Map metadata = readEcmaArray(parsableByteArray);
        Object durationValue = metadata.get("duration");
        if (durationValue instanceof Double) {
            double duration = ((Double) durationValue).doubleValue();
            if (duration > 0.0d) {
                // Converts seconds to microseconds, e.g. 12.5 becomes 12500000.
                this.durationMicros = (long) (duration * 1000000.0d);
            }
        }
        Object keyframesValue = metadata.get("keyframes");
        if (keyframesValue instanceof Map) {
            Map keyframes = (Map) keyframesValue;
            Object positionsValue = keyframes.get("filepositions");
            Object timesValue = keyframes.get("times");
            if ((positionsValue instanceof List) && (timesValue instanceof List)) {
                List positions = (List) positionsValue;
                List times = (List) timesValue;
                // The count comes from the times list, and positions is indexed with the same i.
                int size = times.size();
                this.keyframeTimes = new long[size];
                this.keyframePositions = new long[size];
                for (int i = 0; i < size; i++) {
                    Object position = positions.get(i);
                    Object time = times.get(i);
                    // A single non-double entry empties both arrays, so times and positions never
                    // get out of step.
                    if (!(time instanceof Double) || !(position instanceof Double)) {
                        this.keyframeTimes = new long[0];
                        this.keyframePositions = new long[0];
                        break;
                    }
                    this.keyframeTimes[i] = (long) (((Double) time).doubleValue() * 1000000.0d);
                    // The position is truncated to a whole byte offset, e.g. 1024.0 becomes 1024,
                    // while a time of 0.04 seconds becomes 40000 microseconds.
                    this.keyframePositions[i] = ((Double) position).longValue();
                }
            }
        }
        return false;
    }
}
