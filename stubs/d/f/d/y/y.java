// Stand-in for Cloud Firestore's QuerySnapshot (not served by any registry here): the documents a query found, in order.
package d.f.d.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class y implements Iterable<x> {
    /** ViewSnapshot: its field b is the document set, with size(). */
    public final ViewSnapshot e;
    private final List<x> documents;

    public y(List<x> documents) {
        this.documents = Collections.unmodifiableList(new ArrayList<>(documents));
        e = new ViewSnapshot(new DocumentSet(documents.size()));
    }

    @Override
    public Iterator<x> iterator() {
        return documents.iterator();
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public static final class ViewSnapshot {
        public final DocumentSet b;

        ViewSnapshot(DocumentSet documents) {
            b = documents;
        }
    }

    public static final class DocumentSet {
        private final int size;

        DocumentSet(int size) {
            this.size = size;
        }

        public int size() {
            return size;
        }
    }
}
