// Stand-in for an R8-renamed library interface that app.version.ObjectHolder implements. Nothing in
// the app calls through it, so it declares no members.
package com.google.gson;

public interface y_2 {
}
