/*
 * A storage entry of the OLE tree that keeps its children in insertion order and finds them by
 * name. getEntry URL-encodes the requested name and each child name as UTF-8 before comparing
 * them. It returns the first child whose encoded name equals the encoded request, or null.
 * closeAll walks the subtree recursively, closing streams and emptying every child list it passes.
 */
package com.tf.fastole2;

import com.tf.ole2.PoiPropertySet;
import com.seltatec.io.FileUtils;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class StorageDirectory extends OleEntry implements StorageEntry {

  protected Vector children = new Vector();

  StorageDirectory(TreeNode node, StorageEntry parent) {
    super(node, parent);
  }

  @Override
  public boolean isStream() {
    return false;
  }

  /**
   * A missing UTF-8 charset surfaces as an unchecked RuntimeException instead of a checked
   * exception.
   */
  private static String encodeName(String name) {
      try {
          return URLEncoder.encode(name, "utf8");
      } catch (UnsupportedEncodingException e) {
          throw new RuntimeException(e);
      }
  }

  @Override
  public Entry getEntry(String name) {
    String encodeName = encodeName(name);
    for (Iterator i = children.iterator(); i.hasNext();) {
      Entry child = (Entry) i.next();
      if (encodeName(child.getName()).equals(encodeName)) {
        return child;
      }

    }

    return null;
  }

  @Override
  public String[] getEntryNames() {
    String[] names = new String[children.size()];
    for (int i = 0; i < children.size(); i++) {
      Entry child = (Entry) children.get(i);
      names[i] = new String(child.getName());
    }
    return names;
  }

  final void addChild(Entry entry) {
    children.add(entry);
  }

  final void closeAll() {
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      Entry child = (Entry) iterator.next();
      // Any child that is not a directory is cast to StreamFile, so only those two entry types may
      // be added as children.
      if (child instanceof StorageDirectory) {
        ((StorageDirectory) child).closeAll();
      } else {
        ((StreamFile) child).close();
      }

    }

    children.clear();
  }

  @Override
  public byte[] getCLSID() {
    return node.clsid.toByteArray();
  }

  /**
   * Returns null when no entry has that name or when reading or parsing the property set throws;
   * the exception is printed and the input stream is closed in every case.
   */
  @Override
  public PropertySet getPropertySet(IOleFileSystem ifs, String name) {
    PoiPropertySet ps = null;
    StreamEntry stream = (StreamEntry) getEntry(name);
    if (stream != null) {
      InputStream inputStream = null;
      try {
        inputStream = stream.createInputStream();
        ps = new PoiPropertySet(inputStream);
      } catch (Exception exc) {
        exc.printStackTrace();
      } finally {
        FileUtils.closeQuietly(inputStream);
      }
    }
    return ps;
  }

}
