// Stand-in for XPopup's PopupPosition enum (not served), under the R8 name the code uses:
// the side a drawer or popup opens from.
package wg;

public enum a_2 {
    Left, Right, Top, Bottom
}
