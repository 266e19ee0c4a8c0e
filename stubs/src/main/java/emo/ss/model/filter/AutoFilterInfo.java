// Stand-in for the document engine: one column's AutoFilter condition: custom criteria, top N, or
// above or below the average.
package emo.ss.model.filter;

import emo.ss.data.filter.TopTenFilter;
import emo.ss.model.data.FilterCriteria;

import java.util.List;

public class AutoFilterInfo extends TopTenFilter {
    /** The kind of condition (the filter panel's 5: custom, 21: top N, 22: above, 23: below average), 0 for none. */
    public int kind;
    private FilterCriteria criteria = new FilterCriteria();

    public void setValueFilterEnabled(boolean a0) { }
    public void setCriteria(FilterCriteria a0) {
        criteria = a0;
    }
    public FilterCriteria getCriteria() {
        return criteria;
    }

    /** Whether a cell of the column (its number, or null, and its text) passes, among the column's numbers. */
    public boolean accepts(Double number, String text, List<Double> numbers) {
        if (kind == 5) {
            return criteria.accepts(number, text);
        }
        if (kind == 0) {
            return true;
        }
        if (number == null || numbers.isEmpty()) {
            return false;
        }
        double sum = 0;
        for (double n : numbers) {
            sum += n;
        }
        double average = sum / numbers.size();
        if (kind == 22 || kind == 23) {
            return kind == 22 ? number > average : number < average;
        }
        // top N: at least the N-th largest (smallest) number, N a count or a percent of the numbers
        int count = (Integer) getTopTen().getCount();
        int n = Math.max(1, Math.min(numbers.size(), getTopTen().isPercent()
                ? (int) Math.ceil(numbers.size() * count / 100.0) : count));
        List<Double> sorted = new java.util.ArrayList<>(numbers);
        java.util.Collections.sort(sorted);
        return getTopTen().isBottom() ? number <= sorted.get(n - 1) : number >= sorted.get(sorted.size() - n);
    }
}
