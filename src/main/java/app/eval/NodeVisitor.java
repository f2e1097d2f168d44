/*
 * Collects, in visiting order, every visited element the evaluator accepts, passing tail as the
 * root; other node kinds are ignored, and leaving a node does nothing.
 */
package app.eval;

import dom.Element;
import dom.Node;

/**
 * Node Visitor
 */
public class NodeVisitor implements Visitor {
    public final Element tail;
    public final Elements head;
    public final QueryEvaluator evaluator;


    /**
     * Appends matches to the caller's list, which is not cleared first.
     */
    public NodeVisitor(Element tail, Elements head, QueryEvaluator evaluator) {
        this.tail = tail;
        this.head = head;
        this.evaluator = evaluator;
    }

    @Override
    public void head(Node node, int depth) {
        if (node instanceof Element) {
            Element el = (Element) node;
            if (evaluator.matches(tail, el)) {
                head.add(el);
            }
        }
    }

    @Override
    public void tail(Node node, int depth) {
    }
}
