/*
 * Reads encoder delay and padding from gapless metadata. hasGaplessTag scans the tag entries for a
 * matching comment tag or internal tag and hands its text to parseGaplessTag, which fills the two
 * fields.
 */
package app.di;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    public static final Pattern GAPLESS_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    /**
     * Both fields stay -1 until a tag parses with a non-zero value.
     */
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean hasGaplessTag(TagMetadata metadata) {
        // Stops at the first entry whose text parses. An entry that matches by description but
        // fails to parse is skipped, and the scan goes on.
        for (int i = 0; i < metadata.entries.length; i++) {
            MetadataEntry entry = metadata.entries[i];
            if (entry instanceof CommentTag) {
                CommentTag comment = (CommentTag) entry;
                if ("iTunSMPB".equals(comment.description) && parseGaplessTag(comment.text)) {
                    return true;
                }
            } else if (entry instanceof InternalTag) {
                InternalTag internal = (InternalTag) entry;
                if ("com.apple.iTunes".equals(internal.domain) && "iTunSMPB".equals(internal.description)
                        && parseGaplessTag(internal.text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean parseGaplessTag(String str) {
        // The pattern needs a leading space and does not capture the first 8-digit hex field. The
        // text " 00000000 00000840 000001CC" gives a delay of 0x840 = 2112 and a padding of 0x1CC
        // = 460. Values above 7FFFFFFF overflow parseInt and land in the catch. If both values are
        // zero, the method returns false and leaves the fields unchanged.
        Matcher matcher = GAPLESS_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                String group = matcher.group(1);
                int sdkInt = BuildVersion.sdkInt;
                int parseInt = Integer.parseInt(group, 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                if (parseInt > 0 || parseInt2 > 0) {
                    encoderDelay = parseInt;
                    encoderPadding = parseInt2;
                    return true;
                }
            } catch (NumberFormatException e) {
                // Malformed values are treated as no gapless info.
            }
        }
        return false;
    }
}
