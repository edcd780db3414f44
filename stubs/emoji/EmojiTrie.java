// Stand-in for androidx.emoji2.text.MetadataRepo.Node (served, package-private): the codepoint trie of an
// emoji repository. add puts an item under the path of its codepoints start..end (inclusive).
package emoji;

import android.util.SparseArray;

public final class EmojiTrie {
    private final SparseArray<EmojiTrie> children;
    private EmojiMetadataItem item;

    public EmojiTrie(int defaultChildrenSize) {
        this.children = new SparseArray<>(defaultChildrenSize);
    }

    public EmojiTrie get(int codepoint) {
        return children.get(codepoint);
    }

    public EmojiMetadataItem getItem() {
        return item;
    }

    public void add(EmojiMetadataItem data, int start, int end) {
        int codepoint = data.getCodepointAt(start);
        EmojiTrie node = children.get(codepoint);
        if (node == null) {
            node = new EmojiTrie(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.add(data, start + 1, end);
        } else {
            node.item = data;
        }
    }
}
