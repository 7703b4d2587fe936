/*
 * Node of a ZipTree that holds one path segment, its parent, lazily created children and the
 * ZipEntry when the archive has an entry for exactly that path.
 */
package com.siemens.simaris.core.io;

import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;

public class ZipTreeElement {

  private final String name;
  private ZipEntry zipEntry;
  private final ZipTreeElement parent;
  private List<ZipTreeElement> children;
  private final ZipTree tree;

  /**
   * A node with a parent appends itself to the parent's children, but top-level nodes must be
   * added to the tree's list by the caller.
   */
  protected ZipTreeElement(final ZipTree pTree, final String pName, final ZipTreeElement pParent) {
    this.tree = pTree;
    this.parent = pParent;
    this.name = pName;
    if (this.parent != null) {
      this.parent.getChildren().add(this);
    }
  }

  public String getName() {
    return this.name;
  }

  protected void setZipEntry(final ZipEntry pZipEntry) {
    this.zipEntry = pZipEntry;
  }

  /**
   * Linear search that returns the first child with exactly this name, or null; it also creates
   * the child list if there is none yet.
   */
  public ZipTreeElement getChildren(final String pName) {
    for (final ZipTreeElement zte : this.getChildren()) {
      if (zte.getName().equals(pName)) {
        return zte;
      }
    }
    return null;
  }

  public List<ZipTreeElement> getChildren() {
    if (this.children == null) {
      this.children = new LinkedList<>();
    }
    return this.children;
  }

  public ZipEntry getZipEntry() {
    return this.zipEntry;
  }

  public ZipTreeElement getParent() {
    return this.parent;
  }

  /**
   * A node without an entry exists only as a folder implied by deeper paths, so it also counts as
   * a directory.
   */
  public boolean isDirectory() {
    if (this.zipEntry == null || this.zipEntry.isDirectory()) {
      return true;
    }
    return false;
  }

  public ZipTree getTree() {
    return this.tree;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
