// Stand-in for androidx.compose.foundation.text.selection.OffsetProvider (internal there, renamed here): the
// position (packed Offset) a selection handle is drawn at.
package selection;

public interface OffsetProvider {
    long getPosition();
}
