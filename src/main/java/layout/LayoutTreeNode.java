package layout;

import nodes.NodeWrapper;

/**
 * A node of the layout tree, as pointer input sees it: its coordinates are those of its outer
 * wrapper, through which hit testing starts.
 */
public class LayoutTreeNode {
    public final NodeWrapper coordinates;
    public final MeasurePass measurePass;

    public LayoutTreeNode(NodeWrapper outerWrapper) {
        this.coordinates = outerWrapper;
        this.measurePass = new MeasurePass(outerWrapper);
    }

    /** The node's measuring and placing state; its outer wrapper is the first to measure. */
    public static final class MeasurePass {
        public final NodeWrapper outerWrapper;

        public MeasurePass(NodeWrapper outerWrapper) {
            this.outerWrapper = outerWrapper;
        }
    }
}
