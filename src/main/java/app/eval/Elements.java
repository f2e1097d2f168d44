/*
 * A list of elements that can read the first matching attribute, clone each element into a new
 * list, and render all of them as newline-separated text.
 */
package app.eval;

import dom.Element;

import text.StringUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements
 */
public class Elements extends ArrayList<Element> {

    public Elements() {
        super();
    }

    public Elements(int initialCapacity) {
        super(initialCapacity);
    }

    public Elements(List<Element> elements) {
        super(elements);
    }

    /**
     * The first element that has the key wins; an empty string comes back when no element has it.
     */
    public String getAttribute(String key) {
        for (Element element : this) {
            if (element.hasAttr(key)) {
                return element.attr(key);
            }
        }
        return "";
    }

    @Override
    public Object clone() {
        Elements clone = new Elements(this.size());
        for (Element element : this) {
            clone.add(element.clone());
        }
        return clone;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtil2.borrowBuilder();
        for (Element element : this) {
            // This tests the built length, not the position, so empty renders add no separator:
            // renders "" and "a" yield "a".
            if (builder.length() != 0) {
                builder.append("\n");
            }
            builder.append(element.render());
        }
        return StringUtil2.releaseBuilder(builder);
    }
}
