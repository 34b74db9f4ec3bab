/*
 * Lazily walks a file tree as a Kotlin Sequence, either top down or bottom up. Each iterator keeps
 * a stack with one node per directory being visited. computeNext asks the top node for its next
 * file, pushes a node for each subdirectory it yields, and pops nodes that are used up, so a
 * directory is listed only when the walk reaches it. A plain-file root is yielded once, and a root
 * that is neither a file nor a directory yields nothing.
 */
package filewalk;

import kotlin.NoWhenBranchMatchedException;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.sequences.Sequence;

import kotlin.collections.AbstractIterator;

public final class FileTreeWalk implements Sequence<File> {
    public final File root;

    public final WalkDirection direction;

    /**
     * The stack would need Integer.MAX_VALUE nodes before the depth check in computeNext stops a
     * descent.
     */
    public final int maxDepth;

    public FileTreeWalk(File root, WalkDirection direction) {
        this.root = root;
        this.direction = direction;
        maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public Iterator<File> iterator() {
        // Each call starts a fresh walk from root with its own stack, so the sequence can be
        // iterated more than once.
        return new FileTreeIterator();
    }

    public abstract static class WalkNode {
        public final File root;

        public WalkNode(File root) {
            this.root = root;
        }

        public abstract File nextFile();
    }

    public abstract static class DirectoryNode extends WalkNode {
        public DirectoryNode(File rootDir) {
            super(rootDir);
        }
    }

    public final class FileTreeIterator extends AbstractIterator<File> {
        public final ArrayDeque<WalkNode> stack;

        public FileTreeIterator() {
            stack = new ArrayDeque<WalkNode>();
            // The root's type decides the first node; a missing root ends iteration before any
            // element is produced.
            if (FileTreeWalk.this.root.isDirectory()) {
                stack.push(createNode(FileTreeWalk.this.root));
            } else if (FileTreeWalk.this.root.isFile()) {
                stack.push(new SingleFileNode(FileTreeWalk.this.root));
            } else {
                // nothing to walk: mark the iterator as done
                done();
            }
        }

        /**
         * The next file of the walk: the top node's next file, descending into each directory
         * it yields (other than the node's own root) and dropping nodes that are done.
         */
        @Override
        public void computeNext() {
            while (true) {
                WalkNode top = stack.peek();
                if (top == null) {
                    done();
                    return;
                }
                File file = top.nextFile();
                if (file == null) {
                    stack.pop();
                } else if (file.equals(top.root) || !file.isDirectory() || stack.size() >= maxDepth) {
                    setNext(file);
                    return;
                } else {
                    stack.push(createNode(file));
                }
            }
        }

        public final DirectoryNode createNode(File root) {
            // Any direction other than the two known constants throws.
            switch (direction) {
                case TOP_DOWN:
                    return new TopDownDirectoryNode(root);
                case BOTTOM_UP:
                    return new BottomUpDirectoryNode(root);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final class SingleFileNode extends WalkNode {
            /**
             * Ensures the file is yielded exactly once; later calls return null, so the node gets
             * popped.
             */
            public boolean visited;

            public SingleFileNode(File rootFile) {
                super(rootFile);
            }

            @Override
            public File nextFile() {
                if (visited) {
                    return null;
                }
                visited = true;
                return root;
            }
        }

        public final class BottomUpDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;
            public boolean listingFailed;

            public BottomUpDirectoryNode(File rootDir) {
                super(rootDir);
            }

            @Override
            public File nextFile() {
                // Children are listed on the first call only. A null listing, from an unreadable
                // directory or a non-directory, sets listingFailed so the listing is not retried,
                // and only the root is yielded.
                if (!listingFailed && children == null) {
                    if (FileTreeWalk.this == null) throw null;
                    children = root.listFiles();
                    if (children == null) {
                        if (FileTreeWalk.this == null) throw null;
                        listingFailed = true;
                    }
                }

                // childIndex moves past each returned child. After the last child the root is
                // returned once, and then null.
                if (children != null && childIndex < children.length) {
                    return children[childIndex++];
                } else {
                    if (!rootVisited) {
                        rootVisited = true;
                        return root;
                    } else {
                        if (FileTreeWalk.this == null) throw null;

                        return null;
                    }
                }
            }
        }

        public final class TopDownDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;

            public TopDownDirectoryNode(File rootDir) {
                super(rootDir);
            }

            @Override
            public File nextFile() {
                // The directory itself comes first, before it is listed.
                if (!rootVisited) {
                    if (FileTreeWalk.this == null) throw null;
                    rootVisited = true;
                    return root;
                }
                if (children != null && childIndex < children.length) {
                    return children[childIndex++];
                }
                // Listing happens on the second call, and an empty or failed listing returns null
                // at once, ending the node.
                if (children == null) {
                    children = root.listFiles();

                    if (children == null) {
                        if (FileTreeWalk.this == null) throw null;
                    }

                    if (children != null && children.length != 0) {
                        return children[childIndex++];
                    }
                }
                if (FileTreeWalk.this == null) throw null;

                return null;
            }
        }
    }
}
