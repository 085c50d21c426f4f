/*
 * Redeclares getHeaders with a concrete map of header names to value lists.
 */
package app.di;

import java.util.List;
import java.util.Map;

public interface HeaderSource extends HeaderProvider {
    @Override
    Map<String, List<String>> getHeaders();
}
