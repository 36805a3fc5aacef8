/* Stand-in for the platform's path helpers. */
package com.fr.stable;

public class StableUtils {

    /** Joins parts with "/", leaving one separator between parts, e.g. ("a/", "/b") gives "a/b". */
    public static String pathJoin(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            part = part.replace('\\', '/');
            if (sb.length() == 0) {
                sb.append(part);
            } else {
                boolean slashEnd = sb.charAt(sb.length() - 1) == '/';
                boolean slashStart = part.startsWith("/");
                if (slashEnd && slashStart) {
                    sb.append(part.substring(1));
                } else if (slashEnd || slashStart) {
                    sb.append(part);
                } else {
                    sb.append('/').append(part);
                }
            }
        }
        return sb.toString();
    }
}
