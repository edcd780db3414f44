// Stand-in for androidx.emoji2.text.flatbuffer.Table (served, but its accessors are protected): a table inside
// a flatbuffer. position is the table's start in buffer; offset(field) is the field's offset from there, 0 when
// the field is absent.
package flatbuffer;

import java.nio.ByteBuffer;

public class FlatBufferTableView {
    public int position;
    public ByteBuffer buffer;

    public FlatBufferTableView assign(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
        return this;
    }

    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The absolute position an offset stored at [offset] points to. */
    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    /** Start of the elements of the vector in field offset [fieldOffset]. */
    public int vector(int fieldOffset) {
        int at = fieldOffset + position;
        return at + buffer.getInt(at) + 4;
    }

    public int vectorLength(int fieldOffset) {
        int at = fieldOffset + position;
        return buffer.getInt(at + buffer.getInt(at));
    }
}
