// Stand-in for androidx.emoji2.text.EmojiMetadata (served, constructor restricted): entry [index] of the
// metadata list an emoji repository (app.data.DeviceUseDao built from a Typeface and a metadata list) holds.
package emoji;

import app.data.DeviceUseDao;
import flatbuffer.FlatBufferTableView;
import tables.DefaultStateHolderA;

public final class EmojiMetadataItem {
    private final DeviceUseDao repo;
    private final int index;

    public EmojiMetadataItem(DeviceUseDao repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata item table: field 4 the id, field 16 the codepoints. */
    public FlatBufferTableView getTable() {
        FlatBufferTableView list = (FlatBufferTableView) repo.database;
        DefaultStateHolderA item = new DefaultStateHolderA();
        int o = list.offset(6);
        if (o != 0) item.assign(list.indirect(list.vector(o) + index * 4), list.buffer);
        return item;
    }

    public int getCodepointAt(int at) {
        FlatBufferTableView table = getTable();
        int o = table.offset(16);
        return o != 0 ? table.buffer.getInt(table.vector(o) + at * 4) : 0;
    }
}
