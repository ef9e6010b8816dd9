/*
 * Index-addressed list that grows on demand: setting past the end pads with nulls, reading beyond
 * the end returns null, and clearing beyond the end does nothing.
 */
package com.miretra.parser.ast.clean;

import java.util.ArrayList;

public class SparseList<T> {

  private ArrayList<T> items = new ArrayList<T>();

  public T set(int index, T t) {
    //pad empty
    if (index + 1 > items.size()) {
      for (int i=items.size(); i < index+1; i++) {
        items.add(i, null);
      }
    }
    items.set(index, t);
    return t;
  }

  public int size() {
    return items.size();
  }

  public T get(int index) {
    if (index >= size()) return null;
    return items.get(index);
  }

  public void clearAt(int index) {
    if (index < size()) {
      items.set(index, null);
    }
  }
}
