/*
 * Composite evaluators that run a list of child evaluators against the same root and node.
 * OrEvaluator matches only when every child matches, and AndEvaluator matches as soon as any child
 * does. The loops read the cached count, which updateCount must refresh after each change to the
 * list.
 */
package app.eval;

import text.StringUtil2;

import dom.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Evaluator
 */
public abstract class Evaluator extends QueryEvaluator {
    /**
     * The number of children the match loops visit; children added to the list without updateCount
     * are skipped.
     */
    public int count = 0;
    public final ArrayList<QueryEvaluator> evaluators = new ArrayList<>();

    public void updateCount() {
        this.count = this.evaluators.size();
    }

    public static final class OrEvaluator extends Evaluator {
        public OrEvaluator(Collection<QueryEvaluator> evaluators2) {
            evaluators.addAll(evaluators2);
            updateCount();
        }

        public OrEvaluator(QueryEvaluator... evaluators2) {
            this((Collection<QueryEvaluator>) Arrays.asList(evaluators2));
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Stops at the first failing child; with no children the node matches.
            for (int i = 0; i < count; i++) {
                QueryEvaluator s = evaluators.get(i);
                if (!s.matches(root, node)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // Children are joined by a single space.
            return StringUtil2.join(evaluators, " ");
        }
    }

    public static final class AndEvaluator extends Evaluator {

        public AndEvaluator(QueryEvaluator... evaluators2) {
            List<QueryEvaluator> list = Arrays.asList(evaluators2);
            if (count > 1) {
                evaluators.add(new OrEvaluator(list));
            } else {
                evaluators.addAll(list);
            }
            updateCount();
        }

        public AndEvaluator() {
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Returns on the first matching child; with no children nothing matches.
            for (int i = 0; i < count; i++) {
                QueryEvaluator s = evaluators.get(i);
                if (s.matches(root, node)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Appends a child and refreshes count so that matches sees it.
         */
        public void add(QueryEvaluator evaluator) {
            evaluators.add(evaluator);
            updateCount();
        }

        @Override
        public String toString() {
            return StringUtil2.join(evaluators, ", ");
        }
    }

}
