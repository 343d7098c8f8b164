// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

/** Marker of the MVP models. */
public interface BaseModel {
}
