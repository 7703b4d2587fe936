/*
 * Builds a tree of ZipTreeElement nodes from a ZipFile's entries, with one node per
 * slash-separated name segment. getElements builds the top-level list on its first call by passing
 * each entry to addEntry, which finds or creates the nodes along the entry's path and attaches the
 * entry to the last one. sort reorders every level in place, and close releases the file and
 * leaves an empty tree.
 */
package com.siemens.simaris.core.io;

import com.siemens.simaris.core.internal.Activator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.Status;

/**
 * A Tree of a ZipFile. This class doesn't handle locks on the ZipFile.
 */
public class ZipTree {

  /**
   * Used as a regular expression in which the escaped slash matches a single forward slash, so
   * names are split only on '/'.
   */
  private static final String PATH_SEPA = "\\/";

  private ZipFile zipFile;
  /**
   * Top-level nodes: null until getElements first runs, then a LinkedList that addEntry and sort
   * modify in place, and an immutable empty list after close.
   */
  private List<ZipTreeElement> elements;
  /**
   * Charset used in addEntry to reinterpret entry names; null keeps each name as the ZipFile
   * reports it.
   */
  private final String fileEncoding;

  public ZipTree(final ZipFile pZipFile) {
    this(pZipFile, null);
  }

  public ZipTree(final ZipFile pZipFile, final String pFileEncoding) {
    if (pZipFile == null) {
      throw new NullPointerException("zipFile is null");
    }
    this.zipFile = pZipFile;
    this.fileEncoding = pFileEncoding;
  }

  /**
   * Later calls return the same cached list; if reading an entry fails, the nodes added so far are
   * kept and the error is only logged.
   */
  public List<ZipTreeElement> getElements() {
    if (this.elements == null) {
      if (this.zipFile != null) {
        this.elements = new LinkedList<>();
        try {
          for (final Enumeration<? extends ZipEntry> en = this.zipFile.entries();
              en.hasMoreElements(); ) {
            final ZipEntry zipEntry = en.nextElement();
            this.addEntry(zipEntry);
          }
        } catch (final Exception e) {
          Activator.getDefault().getLog()
              .log(new Status(Status.ERROR, "com.siemens.simaris.core",
                  "can't create zip tree for " + this.zipFile, e));
        }
      } else {
        this.elements = Collections.emptyList();
        Activator.getDefault().getLog()
            .log(new Status(Status.WARNING, "com.siemens.simaris.core",
                "request of elements on closed zip file",
                new IllegalStateException("request of elements on closed zip file")));
      }
    }
    return this.elements;
  }

  private void addEntry(final ZipEntry pZipEntry) {
    String path;
    if (this.fileEncoding != null) {
      try {
        // Encodes the name with the platform default charset and decodes those bytes as
        // fileEncoding; an unknown charset falls back to the name unchanged.
        path = new String(pZipEntry.getName().getBytes(), this.fileEncoding);
      } catch (final UnsupportedEncodingException e) {
        Activator.getDefault().getLog()
            .log(new Status(Status.ERROR, "com.siemens.simaris.core",
                "can't encode(" + this.fileEncoding + ") name " + pZipEntry.getName(), e));
        path = pZipEntry.getName();
      }
    } else {
      path = pZipEntry.getName();
    }
    ZipTreeElement element = null;
    // For example, 'a/b/c.txt' gives [a, b, c.txt]: a is found or created among the top-level
    // nodes, b under a, and c.txt under b receives the entry, while a and b get an entry only from
    // their own archive entries. A trailing slash leaves no empty last part, so 'a/' sets the
    // entry on node a.
    final String[] pathParts = path.split(ZipTree.PATH_SEPA);
    for (int i = 0, iLen = pathParts.length; i < iLen; i++) {
      final String pathPart = pathParts[i];
      if (element == null) {
        // searching in the first level of folders
        for (final ZipTreeElement zte : this.elements) {
          if (pathPart.equals(zte.getName())) {
            element = zte;
            break;
          }
        }
        if (element == null) {
          element = new ZipTreeElement(this, pathPart, null);
          this.elements.add(element);
        }
      } else {
        final ZipTreeElement child = element.getChildren(pathPart);
        if (child != null) {
          element = child;
        } else {
          // The constructor adds the new node to element's children, so no explicit add is needed
          // here.
          element = new ZipTreeElement(this, pathPart, element);
        }
      }
      if (i + 1 == iLen) {
        // last element
        element.setZipEntry(pZipEntry);
      }
    }
  }

  public void close() throws IOException {
    if (this.zipFile != null) {
      try {
        this.zipFile.close();
      } finally {
        // afterwards the tree is empty and getZipFile returns null
        this.zipFile = null;
        // Because this is in finally, the reset happens even when ZipFile.close throws.
        this.elements = Collections.emptyList();
      }
    }
  }

  public ZipFile getZipFile() {
    return this.zipFile;
  }

  /**
   * Sorts the entries according to the comparator
   *
   * @param pComparator Comparator to sort entries
   */
  public void sort(final Comparator<ZipTreeElement> pComparator) {
    if (pComparator != null) {
      // Builds the tree first if needed, so sorting also works before any call to getElements.
      final List<ZipTreeElement> list = this.getElements();
      this.sort(list, pComparator);
    }
  }

  /**
   * Depth first: sorts this level, then recurses into each node's children; a node with no
   * children stops at the size check.
   */
  private void sort(final List<ZipTreeElement> list, final Comparator<ZipTreeElement> pComparator) {
    if (list.size() > 0) {
      Collections.sort(list, pComparator);
      for (final ZipTreeElement zte : list) {
        this.sort(zte.getChildren(), pComparator);
      }
    } else {
      return;
    }
  }

  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer(64);
    sb.append("ZipTree with zip=");
    sb.append(this.zipFile);
    if (this.fileEncoding != null) {
      sb.append(", encoding=");
      sb.append(this.fileEncoding);
    }
    return sb.toString();
  }

}
