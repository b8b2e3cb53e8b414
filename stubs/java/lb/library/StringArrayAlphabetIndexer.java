// Stands in for the StringArrayAlphabetIndexer of lb.library (not served): one section per first
// letter of a sorted string array; with useOnlyAToZ, what starts with no letter A-Z goes to "#".
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class StringArrayAlphabetIndexer implements SectionIndexer {
    public static class AlphaBetSection {
        private final String name;
        final int startIndex;

        AlphaBetSection(String name, int startIndex) {
            this.name = name;
            this.startIndex = startIndex;
        }

        public String getName() {
            return name;
        }
    }

    private final AlphaBetSection[] sections;
    private final int[] sectionOfPosition;

    public StringArrayAlphabetIndexer(String[] items, boolean useOnlyAToZ, boolean caseSensitive) {
        List<AlphaBetSection> list = new ArrayList<AlphaBetSection>();
        sectionOfPosition = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String name = sectionName(items[i], useOnlyAToZ, caseSensitive);
            AlphaBetSection last = list.isEmpty() ? null : list.get(list.size() - 1);
            if (last == null || !last.name.equals(name)) {
                last = new AlphaBetSection(name, i);
                list.add(last);
            }
            sectionOfPosition[i] = list.size() - 1;
        }
        sections = list.toArray(new AlphaBetSection[list.size()]);
    }

    private static String sectionName(String item, boolean useOnlyAToZ, boolean caseSensitive) {
        if (item == null || item.length() == 0) {
            return "#";
        }
        char c = caseSensitive ? item.charAt(0) : Character.toUpperCase(item.charAt(0));
        if (useOnlyAToZ && (Character.toUpperCase(c) < 'A' || Character.toUpperCase(c) > 'Z')) {
            return "#";
        }
        return String.valueOf(c);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0) {
            return 0;
        }
        return sections[Math.max(0, Math.min(sectionIndex, sections.length - 1))].startIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionOfPosition.length == 0) {
            return 0;
        }
        return sectionOfPosition[Math.max(0, Math.min(position, sectionOfPosition.length - 1))];
    }
}
