/*
 * Adds no members; all behavior is inherited from FlatBufferTableView.
 */
package tables;

import flatbuffer.FlatBufferTableView;

public final class DefaultStateHolderA extends FlatBufferTableView {
}
